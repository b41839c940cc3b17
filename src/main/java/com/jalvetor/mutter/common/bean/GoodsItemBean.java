/*
 * Holds one goods entry, the row type that GoodsBean pairs with the GoodsItemBean DAO: ids, names,
 * icon and resource strings, a long ct, and many int codes for levels, display, corner badges,
 * noble rank, banners and flags. Every field is public and also has a getter and a setter, so
 * writing through the field or the accessor reaches the same value; nothing validates fields or
 * links one to another. There is an empty constructor and a full one taking every field.
 */
package com.jalvetor.mutter.common.bean;

/**
 * 商品实体
 *
 */
public class GoodsItemBean {
    /**
     * 商品图标
     */
    public String icon;
    /**
     * resource and animation are plain strings stored beside icon; this class neither loads nor
     * checks them.
     */
    public String resource;
    public String animation;
    public String desc;
    /**
     * The id is a String, not an int, and it comes first in the full constructor even though it is
     * declared after desc.
     */
    public String id;
    /**
     * 商品名
     */
    public String name;
    /**
     * ct is the only long field; every other number here is an int, so it must not be narrowed
     * when copied.
     */
    public long ct;
    public int status;
    public int type;
    /**
     * 商品等级
     */
    public int grade;
    /**
     * worth is an int with no bound; zero or negative values pass through as given.
     */
    public int worth;
    public int addType;
    public int delivery;
    public int noticeType;
    public int curType;
    /**
     * luckGoodsLevel and luckGoodsLevelConsume are separate ints; setting one leaves the other
     * unchanged.
     */
    public int luckGoodsLevel;
    public int luckGoodsLevelConsume;
    /**
     * secondName is independent of secondNameStatus; a name can be set while the status stays at
     * 0.
     */
    public String secondName;
    /**
     * 二级名称启用状态
     */
    public int secondNameStatus;
    public int showSort;
    public int showType;
    public int goodsLevel;
    /**
     * goodsUser and goodsRoom are each an int stored beside a String id; each pair is set
     * separately and never kept consistent.
     */
    public int goodsUser;
    public String goodsUserId;
    public int goodsRoom;
    public String goodsRoomId;
    /**
     * The corner group is one int plus two strings; goodsCornerRgb is stored as text and is not
     * parsed here.
     */
    public int goodsCorner;
    public String goodsCornerRgb;
    public String goodsCornerText;
    /**
     * goodsNoble, goodsNobleLevel and goodsNobleName are three independent fields; none is derived
     * from another.
     */
    public int goodsNoble;
    public int goodsNobleLevel;
    public String goodsNobleName;
    public int boxLevel;
    public int goodsPallet;
    /**
     * 商品子类型
     */
    public int goodsSubType;
    /**
     * goodsContractLevel shares its name with a field of GoodsGiftItemBean, but neither class
     * copies values into the other.
     */
    public int forbidState;
    public int goodsContractLevel;
    /**
     * bannerUrl and bannerLink are strings stored as given, and bannerPanelClose is an int beside
     * them.
     */
    public String bannerUrl;
    public String bannerLink;
    public int bannerPanelClose;
    /**
     * 月卡礼物
     */
    public int goodsMonthCard;
    /**
     * 是否可命名
     */
    public int isGiftNaming;

    /**
     * Leaves every string null and every number 0, ct included.
     */
    public GoodsItemBean() {
    }

    /**
     * Argument order differs from field order: id leads, and desc sits after
     * luckGoodsLevelConsume. With long runs of int parameters, a swapped pair still compiles and
     * lands in the wrong fields, so match arguments by name and position. Example: passing grade's
     * value in worth's slot and worth's in grade's swaps the two without any error.
     */
    public GoodsItemBean(String id, String icon, String resource, String animation, String name, long ct, int status, int type, int grade, int worth, int addType, int delivery, int noticeType, int curType, int luckGoodsLevel, int luckGoodsLevelConsume, String desc, String secondName, int secondNameStatus, int showSort, int showType, int goodsLevel, int goodsUser, String goodsUserId, int goodsRoom, String goodsRoomId, int goodsCorner, String goodsCornerRgb, String goodsCornerText, int goodsNoble, int goodsNobleLevel, String goodsNobleName, int boxLevel, int goodsPallet, int goodsSubType, int forbidState, int goodsContractLevel, String bannerUrl, String bannerLink, int bannerPanelClose, int goodsMonthCard, int isGiftNaming) {
        this.id = id;
        this.icon = icon;
        this.resource = resource;
        this.animation = animation;
        this.name = name;
        this.ct = ct;
        this.status = status;
        this.type = type;
        this.grade = grade;
        this.worth = worth;
        this.addType = addType;
        this.delivery = delivery;
        this.noticeType = noticeType;
        this.curType = curType;
        this.luckGoodsLevel = luckGoodsLevel;
        this.luckGoodsLevelConsume = luckGoodsLevelConsume;
        // desc is assigned here, part way through, matching its parameter position rather than its
        // declaration.
        this.desc = desc;
        this.secondName = secondName;
        this.secondNameStatus = secondNameStatus;
        this.showSort = showSort;
        this.showType = showType;
        this.goodsLevel = goodsLevel;
        this.goodsUser = goodsUser;
        this.goodsUserId = goodsUserId;
        this.goodsRoom = goodsRoom;
        this.goodsRoomId = goodsRoomId;
        this.goodsCorner = goodsCorner;
        this.goodsCornerRgb = goodsCornerRgb;
        this.goodsCornerText = goodsCornerText;
        this.goodsNoble = goodsNoble;
        this.goodsNobleLevel = goodsNobleLevel;
        this.goodsNobleName = goodsNobleName;
        this.boxLevel = boxLevel;
        this.goodsPallet = goodsPallet;
        this.goodsSubType = goodsSubType;
        this.forbidState = forbidState;
        this.goodsContractLevel = goodsContractLevel;
        this.bannerUrl = bannerUrl;
        this.bannerLink = bannerLink;
        this.bannerPanelClose = bannerPanelClose;
        this.goodsMonthCard = goodsMonthCard;
        // Last assignment; the constructor stores each argument as passed, so a null string
        // argument leaves its field null.
        this.isGiftNaming = isGiftNaming;
    }

    /**
     * Getters and setters below are sorted alphabetically, not by field order, and each only reads
     * or writes its own field.
     */
    public int getAddType() {
        return addType;
    }

    public String getAnimation() {
        return animation;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public int getBannerPanelClose() {
        return bannerPanelClose;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getBoxLevel() {
        return boxLevel;
    }

    /**
     * Returns the raw long; assigning it to an int would drop the high bits.
     */
    public long getCt() {
        return ct;
    }

    public int getCurType() {
        return curType;
    }

    public int getDelivery() {
        return delivery;
    }

    public String getDesc() {
        return desc;
    }

    public int getForbidState() {
        return forbidState;
    }

    public int getGoodsContractLevel() {
        return goodsContractLevel;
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

    public int getGoodsLevel() {
        return goodsLevel;
    }

    public int getGoodsMonthCard() {
        return goodsMonthCard;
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

    public int getGoodsPallet() {
        return goodsPallet;
    }

    public int getGoodsRoom() {
        return goodsRoom;
    }

    public String getGoodsRoomId() {
        return goodsRoomId;
    }

    public int getGoodsSubType() {
        return goodsSubType;
    }

    public int getGoodsUser() {
        return goodsUser;
    }

    public String getGoodsUserId() {
        return goodsUserId;
    }

    public int getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIsGiftNaming() {
        return isGiftNaming;
    }

    public int getLuckGoodsLevel() {
        return luckGoodsLevel;
    }

    public int getLuckGoodsLevelConsume() {
        return luckGoodsLevelConsume;
    }

    public String getName() {
        return name;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getResource() {
        return resource;
    }

    public String getSecondName() {
        return secondName;
    }

    public int getSecondNameStatus() {
        return secondNameStatus;
    }

    public int getShowSort() {
        return showSort;
    }

    public int getShowType() {
        return showType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getWorth() {
        return worth;
    }

    /**
     * Setters store any value, negatives included, with no check and no effect on other fields.
     */
    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setBannerPanelClose(int bannerPanelClose) {
        this.bannerPanelClose = bannerPanelClose;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBoxLevel(int boxLevel) {
        this.boxLevel = boxLevel;
    }

    /**
     * Takes a long to match the field; int arguments widen without loss.
     */
    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setCurType(int curType) {
        this.curType = curType;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForbidState(int forbidState) {
        this.forbidState = forbidState;
    }

    public void setGoodsContractLevel(int goodsContractLevel) {
        this.goodsContractLevel = goodsContractLevel;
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

    public void setGoodsLevel(int goodsLevel) {
        this.goodsLevel = goodsLevel;
    }

    public void setGoodsMonthCard(int goodsMonthCard) {
        this.goodsMonthCard = goodsMonthCard;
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

    public void setGoodsPallet(int goodsPallet) {
        this.goodsPallet = goodsPallet;
    }

    public void setGoodsRoom(int goodsRoom) {
        this.goodsRoom = goodsRoom;
    }

    public void setGoodsRoomId(String goodsRoomId) {
        this.goodsRoomId = goodsRoomId;
    }

    public void setGoodsSubType(int goodsSubType) {
        this.goodsSubType = goodsSubType;
    }

    public void setGoodsUser(int goodsUser) {
        this.goodsUser = goodsUser;
    }

    public void setGoodsUserId(String goodsUserId) {
        this.goodsUserId = goodsUserId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGiftNaming(int isGiftNaming) {
        this.isGiftNaming = isGiftNaming;
    }

    public void setLuckGoodsLevel(int luckGoodsLevel) {
        this.luckGoodsLevel = luckGoodsLevel;
    }

    public void setLuckGoodsLevelConsume(int luckGoodsLevelConsume) {
        this.luckGoodsLevelConsume = luckGoodsLevelConsume;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setSecondNameStatus(int secondNameStatus) {
        this.secondNameStatus = secondNameStatus;
    }

    public void setShowSort(int showSort) {
        this.showSort = showSort;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Last setter; like the rest it returns void, so calls cannot be chained.
     */
    public void setWorth(int worth) {
        this.worth = worth;
    }
}
