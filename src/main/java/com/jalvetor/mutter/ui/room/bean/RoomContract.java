/*
 * Pairs a contract type, level and score with the two users involved, and resolves the full
 * agreement details on demand. getContractInfo asks the AgreementManager singleton for the entry
 * matching contractType on every call, so the result follows whatever that manager holds at that
 * moment.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;

public class RoomContract {

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public int getContractLevel() {
        return contractLevel;
    }

    public void setContractLevel(int contractLevel) {
        this.contractLevel = contractLevel;
    }

    public int getContractScore() {
        return contractScore;
    }

    public void setContractScore(int contractScore) {
        this.contractScore = contractScore;
    }


    public com.jalvetor.mutter.ui.register.bean.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(com.jalvetor.mutter.ui.register.bean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public com.jalvetor.mutter.ui.register.bean.UserInfo getToUser() {
        return toUser;
    }

    public void setToUser(com.jalvetor.mutter.ui.register.bean.UserInfo toUser) {
        this.toUser = toUser;
    }

    // 契约id
    private int contractType;
    // 契约等级
    private int contractLevel;
    // 衡量数值
    private int contractScore;
    // 用户信息
    private com.jalvetor.mutter.ui.register.bean.UserInfo userInfo;
    // 对方信息
    private com.jalvetor.mutter.ui.register.bean.UserInfo toUser;

    // 获取契约信息
    public AgreementInfo getContractInfo() {
        // Nothing is cached here. If contractType was never set, the lookup is made with its
        // default 0.
        return AgreementManager.getInstance().getAgreementByContractType(contractType);
    }

}
