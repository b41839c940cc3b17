/*
 * Holds one user's contract (CP) relationship record: level and score, relation type, subclass and
 * time, display colors, background URLs, a cached user profile and goods pricing. Most members are
 * getter/setter pairs over private fields, and some fields are public. Three methods compute their
 * results instead of returning stored values. getContractInfo turns relationType into an agreement
 * through the goods and agreement singletons. getCPLevelIcon sorts contractLevel into one of five
 * level icons, and getCpKeepsakeIcon maps sortNum to a flag icon. None of them cache anything, so
 * each call uses the current field values and whatever data the singletons hold at that moment.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;

public class UserAgreeBean {
    private int contractLevel;
    private int contractScore;
    private String contractName;
    private String contractTextColor;
    private String contractBackTextColor;
    private String contractBackUrl;

    public String getContractNewBgUrl() {
        return contractNewBgUrl;
    }

    public void setContractNewBgUrl(String contractNewBgUrl) {
        this.contractNewBgUrl = contractNewBgUrl;
    }

    private String contractNewBgUrl;

    /**
     * Sort-number codes that getCpKeepsakeIcon compares with sortNum. Only the first four have an
     * icon of their own there, so CP_SORT_NUM_NEW (5) gets the default flag, the same as normal.
     */
    public static int CP_SORT_NUM_NORMAL = 1; // 默认
    public static int CP_SORT_NUM_SWEET = 2;  // 甜蜜
    public static int CP_SORT_NUM_LOVE = 3;  // 恩爱
    public static int CP_SORT_NUM_ETERNITY = 4; // 永恒
    public static int CP_SORT_NUM_NEW = 5;//新的CP样式

    public static int SUBCLASS_OLD_CP = 2;//老的
    public static int SUBCLASS_NEW_CP = 3;//新的

    public String getContractNewFontColor() {
        return contractNewFontColor;
    }

    public void setContractNewFontColor(String contractNewFontColor) {
        this.contractNewFontColor = contractNewFontColor;
    }

    private String contractNewFontColor;
    public String getContractNewLevelBgColor() {
        return contractNewLevelBgColor;
    }

    public void setContractNewLevelBgColor(String contractNewLevelBgColor) {
        this.contractNewLevelBgColor = contractNewLevelBgColor;
    }

    private String contractNewLevelBgColor;
    private String contractBackUrlByCategory;
    private String contractBackByCategoryNew;
    private String contractMinicardBak;
    /**
     * Stored by reference: setUserInfo keeps the caller's instance, so later changes to that
     * object show through getUserInfo.
     */
    private CacheUserSimpleBean userInfo;
    public String goodsIcon;
    public int goodsId;//唯一标识
    public boolean showContractFrame;//是否显示外圈
    private int coins;
    public int localGoldContractPrice;
    public int localSliverContractPrice;
    private boolean isLocalEmpty;
    private long relationTime;
    private int contractLevelType;
    private int contractLevelScore;
    private String contractScoreLineColor;
    private String contractScoreBackColor;
    private int relationLevel;
    private int relationScore;
    private int relationTypeSubclass;

    public int getDefaultContract() {
        return defaultContract;
    }

    public void setDefaultContract(int defaultContract) {
        this.defaultContract = defaultContract;
    }

    private int defaultContract;
    //契约守护等级图标
    private String contractEquityLevelIcon;

    public int getRelationLevel() {
        return relationLevel;
    }

    public void setRelationLevel(int relationLevel) {
        this.relationLevel = relationLevel;
    }

    public int getRelationScore() {
        return relationScore;
    }

    public void setRelationScore(int relationScore) {
        this.relationScore = relationScore;
    }

    public int getRelationTypeSubclass() {
        return relationTypeSubclass;
    }

    public void setRelationTypeSubclass(int relationTypeSubclass) {
        this.relationTypeSubclass = relationTypeSubclass;
    }

    public int getContractScore() {
        return contractScore;
    }

    public void setContractScore(int contractScore) {
        this.contractScore = contractScore;
    }

    public String getContractScoreLineColor() {
        return contractScoreLineColor;
    }

    public void setContractScoreLineColor(String contractScoreLineColor) {
        this.contractScoreLineColor = contractScoreLineColor;
    }

    public String getContractScoreBackColor() {
        return contractScoreBackColor;
    }

    /**
     * Writes contractScoreBackColor, which is the field that getContractScoreBackColor returns.
     */
    public void setContractScoreScoreColor(String contractScoreBackColor) {
        this.contractScoreBackColor = contractScoreBackColor;
    }

    public int getContractLevelType() {
        return contractLevelType;
    }

    public void setContractLevelType(int contractLevelType) {
        this.contractLevelType = contractLevelType;
    }

    public int getContractLevelScore() {
        return contractLevelScore;
    }

    public void setContractLevelScore(int contractLevelScore) {
        this.contractLevelScore = contractLevelScore;
    }

    public long getRelationTime() {
        return relationTime;
    }

    public void setRelationTime(long relationTime) {
        this.relationTime = relationTime;
    }

    public boolean isLocalEmpty() {
        return isLocalEmpty;
    }

    public void setLocalEmpty(boolean localEmpty) {
        isLocalEmpty = localEmpty;
    }

    /**
     * sortNum is read by getCpKeepsakeIcon, which compares it against the CP_SORT_NUM_ codes to
     * pick a flag icon.
     */
    private int state;
    private int sortNum;
    /**
     * relationType is the contract type that getContractInfo first maps to a goods id and then to
     * an agreement.
     */
    private int relationType;
    private int heartbeatValue;

    public boolean isShowContractFrame() {
        return showContractFrame;
    }

    public void setShowContractFrame(boolean showContractFrame) {
        this.showContractFrame = showContractFrame;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getContractBackUrlByCategory() {
        return contractBackUrlByCategory;
    }

    public void setContractBackUrlByCategory(String contractBackUrlByCategory) {
        this.contractBackUrlByCategory = contractBackUrlByCategory;
    }

    public String getContractBackByCategoryNew() {
        return contractBackByCategoryNew;
    }

    public void setContractBackByCategoryNew(String contractBackByCategoryNew) {
        this.contractBackByCategoryNew = contractBackByCategoryNew;
    }

    public String getContractMinicardBak() {
        return contractMinicardBak;
    }

    public String getContractBackTextColor() {
        return contractBackTextColor;
    }

    public void setContractBackTextColor(String contractBackTextColor) {
        this.contractBackTextColor = contractBackTextColor;
    }

    public int getHeartbeatValue() {
        return heartbeatValue;
    }

    public void setHeartbeatValue(int heartbeatValue) {
        this.heartbeatValue = heartbeatValue;
    }

    public String getContractTextColor() {
        return contractTextColor;
    }

    public void setContractTextColor(String contractTextColor) {
        this.contractTextColor = contractTextColor;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * @return the userInfo
     */
    public CacheUserSimpleBean getUserInfo() {
        return userInfo;
    }

    /**
     * @param userInfo the userInfo to set
     */
    public void setUserInfo(CacheUserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * @return the contractLevel
     */
    public int getContractLevel() {
        return contractLevel;
    }

    /**
     * @param contractLevel the contractLevel to set
     */
    public void setContractLevel(int contractLevel) {
        this.contractLevel = contractLevel;
    }


    /**
     * @return the contractBackUrl
     */
    public String getContractBackUrl() {
        return contractBackUrl;
    }

    /**
     * @param contractBackUrl the contractBackUrl to set
     */
    public void setContractBackUrl(String contractBackUrl) {
        this.contractBackUrl = contractBackUrl;
    }

    /**
     * @return the contractName
     */
    public String getContractName() {
        return contractName;
    }

    /**
     * @param contractName the contractName to set
     */
    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * @return the contractInfo
     */
    public AgreementInfo getContractInfo() {
        // Computed on every call rather than stored. relationType is mapped to a goods id through
        // the overall goods item, and that id is then looked up in the agreement manager. Both
        // singletons must already be loaded for the result to match this record, and changing
        // relationType changes what the next call returns.
        int goodsIdByRelationType = GoodsResourceManager.getInstance().getOverallItem().getGoodsIdByContractType(relationType);
        return AgreementManager.getInstance().getAgreementByGoodsId(goodsIdByRelationType);
    }


    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }


    public String getContractEquityLevelIcon() {
        return contractEquityLevelIcon;
    }

    public void setContractEquityLevelIcon(String contractEquityLevelIcon) {
        this.contractEquityLevelIcon = contractEquityLevelIcon;
    }

    //根据契约等级获取等级图标
    public int getCPLevelIcon() {
        // Sorts contractLevel into five icons using ranges of 20 that include their upper bound. 0
        // to 20 gives icon_cp_level_1, 21 to 40 gives icon_cp_level_20, 41 to 60 gives
        // icon_cp_level_40, 61 to 80 gives icon_cp_level_60, and anything above 80 gives
        // icon_cp_level_80.
        int level = contractLevel;
        // Example: level 40 returns icon_cp_level_20, but level 41 returns icon_cp_level_40. A
        // negative level matches no range and falls to the final else, which also returns
        // icon_cp_level_1.
        if (level >= 0 && level <= 20) {
            return R.mipmap.icon_cp_level_1;
        } else if (level > 20 && level <= 40) {
            return R.mipmap.icon_cp_level_20;
        } else if (level > 40 && level <= 60) {
            return R.mipmap.icon_cp_level_40;
        } else if (level > 60 && level <= 80) {
            return R.mipmap.icon_cp_level_60;
        } else if (level > 80) {
            return R.mipmap.icon_cp_level_80;
        } else
            return R.mipmap.icon_cp_level_1;
    }

    public int getCpKeepsakeIcon() {
        // Maps sortNum 1 to 4 onto flags 1 to 4. Any other value returns flag 1, the same as the
        // normal type. This includes 0, which a fresh object starts with, and CP_SORT_NUM_NEW.
        if (sortNum == CP_SORT_NUM_NORMAL)  return R.mipmap.ic_cp_flag_1;
        else if (sortNum == CP_SORT_NUM_SWEET)  return R.mipmap.ic_cp_flag_2;
        else if (sortNum == CP_SORT_NUM_LOVE)  return R.mipmap.ic_cp_flag_3;
        else if (sortNum == CP_SORT_NUM_ETERNITY)  return R.mipmap.ic_cp_flag_4;
        else return R.mipmap.ic_cp_flag_1;
    }

}
