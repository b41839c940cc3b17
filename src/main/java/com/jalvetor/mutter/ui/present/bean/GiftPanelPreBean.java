/*
 * Wraps one gift-panel item in a single shape, built from a present, agreement, ring or package
 * entry. Each constructor copies the fields its source supplies and leaves the rest at 0 or null.
 * The source object is kept as giftInfo so callers can reach type-specific data. Identity is a
 * derived number: hashCode uses luckType when it is positive, and otherwise sendId times ten plus
 * goodsSendTypeId. equals compares only those numbers.
 */
package com.jalvetor.mutter.ui.present.bean;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.List;

public class GiftPanelPreBean {


    /**
     * Together with goodsSendTypeId, this forms the hash when luckType is not positive; the
     * package constructor fills it from the goods id.
     */
    private int sendId;
    private int goodsId;
    private String icon;
    private String name;
    private int price;

    private int tagId;

    private String goodsSecondName;
    private int goodsSecondNameState;
    public int goodsType;

    /**
     * Holds the source record, typed as Object because four unrelated types can be stored here;
     * check its type before casting it back.
     */
    private Object giftInfo;


    /**
     * Three constructors take this from the caller, and package entries fix it at -1, so a panel
     * bean and a package bean with the same sendId hash differently.
     */
    private int goodsSendTypeId;

    public List<GiftPanelInfo.BoxSendNum> boxSendNumEnum;

    public String bannerUrl;
    public String bannerLink;
    public int bannerPanelClose;
    public int consumeAddLevelScore;


    private int goodsLevel;
    /**
     * Only the package constructor sets this; a positive value replaces sendId and goodsSendTypeId
     * as the whole hash.
     */
    private int luckType;

    public boolean isFreeGift;
    public int isFreeGiftTime;
    public int isFreeGiftNum;
    public int isFreeGiftState;
    /**
     * The item count is filled only from a package entry.
     */
    private int num;

    /**
     * The corner badge fields are copied only from PresentInfo; other sources leave them 0 or
     * null.
     */
    private int goodsCorner;
    private String goodsCornerRgb;
    private String goodsCornerText;

    public int boxLevel;
    public String desc;

    /**
     * The noble fields are likewise filled only from PresentInfo.
     */
    private int goodsNoble;
    private int goodsNobleLevel;
    private String goodsNobleName;

    public int luckGoodsLevel;
    public int luckGoodsLevelConsume;
    public int goodsContractLevel;
    public int goodsMonthCard;

    public int isGiftNaming;

    /**
     * Copies the widest set of fields, including corner, noble, box-level, luck-level, contract,
     * month-card and naming data, which the other constructors skip.
     */
    public GiftPanelPreBean(PresentInfo giftInfo, int goodsSendTypeId, List<GiftPanelInfo.BoxSendNum> boxSendNumEnum) {
        this.sendId = giftInfo.getGoodsSendId();
        this.name = giftInfo.getGiftName();
        this.icon = giftInfo.getGiftIcon();
        this.price = giftInfo.getPrice();
        this.goodsId = giftInfo.getGoodsId();
        // A gift grade of 3 gives tagId 1; any other grade, such as 2, gives 0.
        this.tagId = giftInfo.getGiftGrade() == 3 ? 1 : 0;
        this.goodsSecondName = giftInfo.getGoodsSecondName();
        this.goodsSecondNameState = giftInfo.getGoodsSecondNameState();
        this.goodsLevel = giftInfo.getGoodsLevel();
        this.giftInfo = giftInfo;
        this.goodsSendTypeId = goodsSendTypeId;

        this.goodsCorner = giftInfo.getGoodsCorner();
        this.goodsCornerRgb = giftInfo.getGoodsCornerRgb();
        this.goodsCornerText = giftInfo.getGoodsCornerText();

        this.goodsNoble = giftInfo.getGoodsNoble();
        this.goodsNobleLevel = giftInfo.getGoodsNobleLevel();
        this.goodsNobleName = giftInfo.getGoodsNobleName();
        this.boxLevel = giftInfo.getBoxLevel();
        this.desc = giftInfo.getDesc();

        this.luckGoodsLevel = giftInfo.getLuckGoodsLevel();
        this.luckGoodsLevelConsume = giftInfo.getLuckGoodsLevelConsume();
        this.goodsContractLevel = giftInfo.getGoodsContractLevel();

        this.boxSendNumEnum = boxSendNumEnum;
        this.goodsType = giftInfo.getGoodsType();
        this.consumeAddLevelScore = giftInfo.getConsumeAddLevelScore();
        this.bannerUrl = giftInfo.getBannerUrl();
        this.bannerLink = giftInfo.getBannerLink();
        this.bannerPanelClose = giftInfo.getBannerPanelClose();


        goodsMonthCard = giftInfo.getGoodsMonthCard();
        isGiftNaming = giftInfo.getIsGiftNaming();
    }


    /**
     * Copies only the common display, second-name, banner and level-score fields. tagId is fixed
     * at 0, and desc, goodsLevel, boxLevel and the luck fields stay at their defaults.
     */
    public GiftPanelPreBean(AgreementInfo giftInfo, int goodsSendTypeId, List<GiftPanelInfo.BoxSendNum> boxSendNumEnum) {
        this.sendId = giftInfo.getGoodsSendId();
        this.goodsId = giftInfo.getGoodsId();
        this.name = giftInfo.getName();
        this.icon = giftInfo.getIcon();
        this.price = giftInfo.getPrice();
        this.tagId = 0;

        this.goodsSecondName = giftInfo.getGoodsSecondName();
        this.goodsSecondNameState = giftInfo.getGoodsSecondNameState();

        this.giftInfo = giftInfo;
        this.goodsSendTypeId = goodsSendTypeId;
        this.boxSendNumEnum = boxSendNumEnum;
        this.goodsType = giftInfo.getGoodsType();
        this.bannerUrl = giftInfo.getBannerUrl();
        this.bannerLink = giftInfo.getBannerLink();
        this.bannerPanelClose = giftInfo.getBannerPanelClose();

        this.consumeAddLevelScore = giftInfo.getConsumeAddLevelScore();
    }

    /**
     * Same as the agreement form, plus desc and luckGoodsLevel.
     */
    public GiftPanelPreBean(RingInfo giftInfo, int goodsSendTypeId, List<GiftPanelInfo.BoxSendNum> boxSendNumEnum) {
        this.sendId = giftInfo.getGoodsSendId();
        this.goodsId = giftInfo.getGoodsId();
        this.name = giftInfo.getName();
        this.icon = giftInfo.getIcon();
        this.price = giftInfo.getPrice();
        this.desc = giftInfo.getDesc();
        this.tagId = 0;

        this.goodsSecondName = giftInfo.getGoodsSecondName();
        this.goodsSecondNameState = giftInfo.getGoodsSecondNameState();

        this.giftInfo = giftInfo;
        this.goodsSendTypeId = goodsSendTypeId;
        this.boxSendNumEnum = boxSendNumEnum;
        this.goodsType = giftInfo.getGoodsType();
        this.luckGoodsLevel = giftInfo.getLuckGoodsLevel();


        consumeAddLevelScore = giftInfo.getConsumeAddLevelScore();
        this.bannerUrl = giftInfo.getBannerUrl();
        this.bannerLink = giftInfo.getBannerLink();
        this.bannerPanelClose = giftInfo.getBannerPanelClose();
    }

    /**
     * Uses the package goods id as sendId whatever the luck type is, so only hashing and these few
     * fields are set for lucky entries.
     */
    public GiftPanelPreBean(PackageInfoPurBean giftInfo) {

        this.luckType = giftInfo.getLuckType();
        this.num = giftInfo.getNum();

        this.sendId = giftInfo.getGoodsId();
        // Display fields are copied only when luckType is 0. For any other value, name, icon,
        // price, goodsId and giftInfo stay null or 0, and the bean hashes by luckType if it is
        // positive.
        if (luckType == 0) {
            this.goodsId = giftInfo.getGoodsId();
            this.name = giftInfo.getName();
            this.icon = giftInfo.getGoodsIoc();
            this.price = giftInfo.getGoodsWorth();
            this.tagId = 0;

            this.goodsSecondName = giftInfo.getGoodsSecondName();
            this.goodsSecondNameState = giftInfo.getGoodsSecondNameState();
            this.giftInfo = giftInfo;
            consumeAddLevelScore = giftInfo.getConsumeAddLevelScore();
        }

        // Package entries carry no send type, so -1 goes into the hash. For example, sendId 57
        // gives 57 * 10 - 1 = 569.
        this.goodsSendTypeId = -1;
        this.goodsType = giftInfo.getGoodsType();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two beans are equal exactly when their hash values match. For example, two package
        // entries with luckType 3 are equal even if their num differs.
        return obj instanceof GiftPanelPreBean && this.hashCode() == obj.hashCode();
    }

    public int getBoxLevel() {
        return boxLevel;
    }

    public List<GiftPanelInfo.BoxSendNum> getBoxSendNumEnum() {
        return boxSendNumEnum;
    }

    public Object getGiftInfo() {
        return giftInfo;
    }

    public int getGoodsCorner() {
        return goodsCorner;
    }

    public String getGoodsCornerRgb() {
        return goodsCornerRgb;
    }

    public String getGoodsCornerText() {
        return goodsCornerText;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsLevel() {
        return goodsLevel;
    }

    public int getGoodsNoble() {
        return goodsNoble;
    }

    public int getGoodsNobleLevel() {
        return goodsNobleLevel;
    }

    public String getGoodsNobleName() {
        return goodsNobleName;
    }

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public String getIcon() {
        return icon;
    }

    public int getLuckType() {
        return luckType;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public int getSendId() {
        return sendId;
    }

    public int getTagId() {
        return tagId;
    }

    @Override
    public int hashCode() {
        // A positive luckType is the whole hash: 3 returns 3. Otherwise sendId 57 with
        // goodsSendTypeId 2 gives 572. Very large sendId values wrap around in int multiplication.
        if (luckType > 0) {
            return luckType;
        } else {
            return sendId * 10 + goodsSendTypeId;
        }
    }

    public boolean isSilverType() {
        // Reads goodsType, which every constructor sets from its source.
        return goodsType == 11 || goodsType == 113;
    }

    public void setBoxLevel(int boxLevel) {
        this.boxLevel = boxLevel;
    }

    /**
     * Accepts any object; getGiftInfo returns it as stored, so readers must cast to whichever type
     * was put here.
     */
    public void setGiftInfo(Object giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setGoodsCorner(int goodsCorner) {
        this.goodsCorner = goodsCorner;
    }

    public void setGoodsCornerRgb(String goodsCornerRgb) {
        this.goodsCornerRgb = goodsCornerRgb;
    }

    public void setGoodsCornerText(String goodsCornerText) {
        this.goodsCornerText = goodsCornerText;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsLevel(int goodsLevel) {
        this.goodsLevel = goodsLevel;
    }

    public void setGoodsNoble(int goodsNoble) {
        this.goodsNoble = goodsNoble;
    }

    public void setGoodsNobleLevel(int goodsNobleLevel) {
        this.goodsNobleLevel = goodsNobleLevel;
    }

    public void setGoodsNobleName(String goodsNobleName) {
        this.goodsNobleName = goodsNobleName;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    /**
     * Changing this, sendId or luckType changes hashCode and equals, so the bean must not be
     * changed while it sits in a hash-based set or is used as a map key.
     */
    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * A positive value makes this the entire hash and equality key.
     */
    public void setLuckType(int luckType) {
        this.luckType = luckType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * This feeds the hash whenever luckType is not positive.
     */
    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
