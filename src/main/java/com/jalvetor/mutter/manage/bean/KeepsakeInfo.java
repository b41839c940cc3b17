/*
 * Holds the data for one keepsake goods item and derives file paths for its animation resources.
 * Each resource getter passes goodsResourceAnim to GoodsResourceManager.getResourceName and
 * appends a separator and a fixed file name, recomputing the path on every call; the remaining
 * members are plain stored values with no checks.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.goods.GoodsResourceManager;

import java.io.File;

public class KeepsakeInfo {

    /**
     * The first three file names are private and reachable only through their getters; the two
     * mini card names below are public so other code can refer to them too.
     */
    private static final String RESOURCE_KEEPSAKE = "keepsake.svga";
    private static final String RESOURCE_KEEPSAKE_JOIN = "keepsakejoin.svga";
    private static final String RESOURCE_MIC_LINKAGE = "miclinkage.svga";
    public static final String RESOURCE_RELATION_MINI_CARD_SVGA = "relationminicard.svga";
    public static final String RESOURCE_RELATION_MINI_CARD_PNG = "relationminicard.png";

    /**
     * The banner fields are public and also have getters and setters; both routes reach the same
     * field.
     */
    public int bannerPanelClose;
    public String bannerLink;
    public String bannerUrl;
    private String desc;
    private int grade;
    private int goodsId;
    private String icon;
    private int luckGoodsLevel;
    private String name;
    private int price;
    /**
     * The single input to every resource path getter; it is null until set, and what
     * getResourceName does with null is up to GoodsResourceManager.
     */
    private String goodsResourceAnim;
    private int goodsSendId;
    private String goodsSecondName;
    /**
     * goodsSecondName and goodsSecondNameState are set separately, so the state can be nonzero
     * while the name is null.
     */
    private int goodsSecondNameState;
    private int consumeAddLevelScore;
    private int goodsType;

    /**
     * goodsWorth and price are separate ints set independently; nothing here relates or
     * range-checks them.
     */
    private int goodsWorth;

    public String getBannerLink() {
        return bannerLink;
    }

    public int getBannerPanelClose() {
        return bannerPanelClose;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getConsumeAddLevelScore() {
        return consumeAddLevelScore;
    }

    public String getDesc() {
        return desc;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsResourceAnim() {
        return goodsResourceAnim;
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

    public int getGoodsType() {
        return goodsType;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public int getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * If getResourceName gave "k", this would return "k/keepsakejoin.svga"; getKeepsakeResource
     * and getMicLinkageResource differ only in the appended name.
     */
    public String getKeepsakeJoinResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_KEEPSAKE_JOIN;
    }

    public String getKeepsakeResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_KEEPSAKE;
    }

    public int getLuckGoodsLevel() {
        return luckGoodsLevel;
    }

    public String getMicLinkageResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_MIC_LINKAGE;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Shares its base with getRelationMiniCardSvgaResource, so the PNG and SVGA mini card files
     * sit side by side under the same resource name.
     */
    public String getRelationMiniCardPngResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_RELATION_MINI_CARD_PNG;
    }

    public String getRelationMiniCardSvgaResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_RELATION_MINI_CARD_SVGA;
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

    public void setConsumeAddLevelScore(int consumeAddLevelScore) {
        this.consumeAddLevelScore = consumeAddLevelScore;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Because paths are not cached, changing this value immediately changes what every resource
     * getter returns.
     */
    public void setGoodsResourceAnim(String goodsResourceAnim) {
        this.goodsResourceAnim = goodsResourceAnim;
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

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLuckGoodsLevel(int luckGoodsLevel) {
        this.luckGoodsLevel = luckGoodsLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
