/*
 * Plain holder for one gift goods item: names, icons, a resource value, prices, levels and
 * flag-like ints, all stored as given. Unlike KeepsakeInfo it derives no resource paths, and no
 * method reads one field to compute another. Ints default to 0 and strings to null, so an unset
 * field looks the same as a zero or missing value from the source.
 */
package com.jalvetor.mutter.manage.bean;

public class PresentInfo {

    /**
     * bannerLink, bannerPanelClose, bannerUrl, goodsContractLevel, goodsMonthCard and isGiftNaming
     * are public, so they can be read or written directly as well as through their accessors; both
     * routes reach the same field.
     */
    public String bannerLink;

    public int bannerPanelClose;
    public String bannerUrl;
    /**
     * boxLevel, goodsLevel, giftGrade and the other level ints carry no bounds here; zero is both
     * the default and a storable value.
     */
    private int boxLevel;
    private int consumeAddLevelScore;
    private String desc;
    private int giftGrade;
    private String giftIcon;
    private String giftName;
    /**
     * giftResource is kept as a raw string; nothing here turns it into a file path.
     */
    private String giftResource;
    public int goodsContractLevel;
    /**
     * goodsCorner, goodsCornerRgb and goodsCornerText are set independently; the colour string is
     * neither parsed nor validated, so a malformed value passes through unchanged.
     */
    private int goodsCorner;
    private String goodsCornerRgb;
    private String goodsCornerText;
    private int goodsId;
    private int goodsLevel;
    public int goodsMonthCard;
    /**
     * goodsNoble, goodsNobleLevel and goodsNobleName form a trio with no consistency enforced
     * between them.
     */
    private int goodsNoble;
    private int goodsNobleLevel;
    private String goodsNobleName;
    private int goodsPallet;
    /**
     * goodsRoom is an int while goodsRoomId is a string; the two are separate fields and neither
     * is derived from the other. goodsUser and goodsUserId follow the same pattern.
     */
    private int goodsRoom;
    private String goodsRoomId;
    /**
     * goodsSecondNameState can be nonzero while goodsSecondName is null, as each has its own
     * setter.
     */
    private String goodsSecondName;
    private int goodsSecondNameState;
    /**
     * goodsSendId and goodsSendTypeId are plain ints; no lookup or range check happens here.
     */
    private int goodsSendId;
    private int goodsSendTypeId;
    private int goodsType;
    private int goodsUser;
    private String goodsUserId;
    private int goodsWorth;
    /**
     * isGiftNaming is an int rather than a boolean, so its getter is getIsGiftNaming and any
     * value, not just 0 or 1, is stored unchanged.
     */
    public int isGiftNaming;
    /**
     * luckGoodsLevel and luckGoodsLevelConsume are set separately; nothing keeps them consistent.
     */
    private int luckGoodsLevel;
    private int luckGoodsLevelConsume;
    /**
     * price and goodsWorth are independent ints with no sign checks; a negative or zero value is
     * stored as given.
     */
    private int price;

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

    public int getConsumeAddLevelScore() {
        return consumeAddLevelScore;
    }

    public String getDesc() {
        return desc;
    }

    public int getGiftGrade() {
        return giftGrade;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftResource() {
        return giftResource;
    }

    /**
     * Reads the public goodsContractLevel field, which may have been assigned directly rather than
     * through setGoodsContractLevel.
     */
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

    public int getGoodsId() {
        return goodsId;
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

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getGoodsUser() {
        return goodsUser;
    }

    public String getGoodsUserId() {
        return goodsUserId;
    }

    public int getGoodsWorth() {
        return goodsWorth;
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

    public int getPrice() {
        return price;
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

    public void setConsumeAddLevelScore(int consumeAddLevelScore) {
        this.consumeAddLevelScore = consumeAddLevelScore;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGiftGrade(int giftGrade) {
        this.giftGrade = giftGrade;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftResource(String giftResource) {
        this.giftResource = giftResource;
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

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsLevel(int goodsLevel) {
        this.goodsLevel = goodsLevel;
    }

    /**
     * goodsMonthCard is public; this setter and direct assignment are interchangeable.
     */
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

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsUser(int goodsUser) {
        this.goodsUser = goodsUser;
    }

    public void setGoodsUserId(String goodsUserId) {
        this.goodsUserId = goodsUserId;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    /**
     * Writes the same public field that code may also assign directly, so a value set either way
     * is seen by getIsGiftNaming.
     */
    public void setIsGiftNaming(int isGiftNaming) {
        this.isGiftNaming = isGiftNaming;
    }

    public void setLuckGoodsLevel(int luckGoodsLevel) {
        this.luckGoodsLevel = luckGoodsLevel;
    }

    public void setLuckGoodsLevelConsume(int luckGoodsLevelConsume) {
        this.luckGoodsLevelConsume = luckGoodsLevelConsume;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
