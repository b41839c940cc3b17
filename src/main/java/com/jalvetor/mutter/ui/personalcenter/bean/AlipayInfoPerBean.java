/*
 * Holds the withdrawal account details as plain fields with one getter and one setter each; no
 * method checks or converts a value.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * The withdrawal account the user last entered (kept per user): selectType 0 Alipay, 1 bank card.
 */
public class AlipayInfoPerBean {
    /**
     * Defaults to 0, so a bean whose type was never set reads as Alipay.
     */
    private int selectType;
    private String name;
    private String account;
    private String tel;
    /**
     * The two picture fields below share their names with IdCardBean's fields for the uploaded
     * front and back pictures.
     */
    private String idCard;
    private String idCardFaceUrl;
    private String idCardEmblemUrl;
    private String bankAccount;
    private String bankLocation;

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        // Any int is accepted; values other than 0 and 1 are stored as given.
        this.selectType = selectType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardFaceUrl() {
        return idCardFaceUrl;
    }

    public void setIdCardFaceUrl(String idCardFaceUrl) {
        this.idCardFaceUrl = idCardFaceUrl;
    }

    public String getIdCardEmblemUrl() {
        return idCardEmblemUrl;
    }

    public void setIdCardEmblemUrl(String idCardEmblemUrl) {
        this.idCardEmblemUrl = idCardEmblemUrl;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankLocation() {
        return bankLocation;
    }

    public void setBankLocation(String bankLocation) {
        this.bankLocation = bankLocation;
    }
}
