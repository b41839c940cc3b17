/*
 * Holds one ring goods item's display, price and level values plus banner fields, and turns its
 * goodsResourceAnim key into file paths for the ring's visual assets. Each path getter asks the
 * GoodsResourceManager singleton for a name built from goodsResourceAnim, then appends
 * File.separator and a fixed file name. The key is read at call time and no path is cached, so a
 * later setGoodsResourceAnim changes every path returned afterwards.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.goods.GoodsResourceManager;

import java.io.File;

public class RingInfo {
    private String name;
    private String icon;
    private String desc;
    private int goodsType;
    private int goodsId;
    private int price;
    private int goodsSendId;
    private String goodsSecondName;
    private int goodsSecondNameState;
    private int luckGoodsLevel;
    /**
     * The only field the path getters read; it is passed unchanged to
     * GoodsResourceManager.getResourceName on every call.
     */
    private String goodsResourceAnim;
    private int goodsWorth;
    private int consumeAddLevelScore;
    private int grade;


    /**
     * File names appended after the resolved resource name; for a resolved name R,
     * getBackgroundResource returns R + File.separator + background.svga.
     */
    private static final String RESOURCE_BACKGROUND = "background.svga";
    private static final String RESOURCE_MINI_BACKGROUND = "minibackground.svga";
    private static final String RESOURCE_MIC_LINKAGE_1 = "miclinkage_1.svga";
    private static final String RESOURCE_MIC_LINKAGE_2 = "miclinkage_2.svga";
    private static final String RESOURCE_GIFT_RUNWAY = "giftrunway.svga";
    /**
     * The one non-SVGA file among these names, used only by getGiftRunwayPngResource.
     */
    private static final String RESOURCE_GIFT_RUNWAY_PNG = "giftrunway.png";
    private static final String RESOURCE_RING = "ring.svga";
    private static final String RESOURCE_RING_JOIN = "ringjoin.svga";
    private static final String RESOURCE_RING_GIFT = "ringgift.svga";
    // 推荐、飘屏、活动
    public int bannerPanelClose;
    public String bannerUrl;
    public String bannerLink;

    /** 房间背景 */
    public String getBackgroundResource() {
        // Recomputed on each call from the current goodsResourceAnim, so it resolves under the
        // same directory as every other path getter.
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_BACKGROUND;
    }
    /** 最小化房间 */
    public String getMiniBackgroundResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_MINI_BACKGROUND;
    }

    /** 麦位连线，少于9时用第一种，否则用第二种 */
    public String getMicLinkageResource(int onlines) {
        // The threshold is strict: onlines 8 picks miclinkage_1 and 9 picks miclinkage_2, while
        // zero or negative counts also fall to the first file.
        if(onlines<9){
            return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_MIC_LINKAGE_1;

        }else{
            // Reached for every onlines of 9 or more, with no upper limit.
            return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_MIC_LINKAGE_2;

        }
    }

    /** 礼物跑道 */
    public String getGiftRunwayResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_GIFT_RUNWAY;
    }

    /** 礼物跑道 静图*/
    public String getGiftRunwayPngResource() {
        // Differs from getGiftRunwayResource only in the appended file name, so both resolve under
        // the same directory.
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_GIFT_RUNWAY_PNG;
    }
    /** 戒指 */
    public String getRingResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_RING;
    }

    /** 进房动画 */
    public String getRingJoinResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_RING_JOIN;
    }
    /** 送礼动画 */
    public String getRingGiftResource() {
        // Built the same way as the other path getters, differing only by the ringgift.svga file
        // name.
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_RING_GIFT;
    }

    /**
     * Returns the public field, which callers may also have written directly.
     */
    public int getBannerPanelClose() {
        return bannerPanelClose;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerLink() {
        return bannerLink;
    }


    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getPrice() {
        return price;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    public int getLuckGoodsLevel() {
        return luckGoodsLevel;
    }

    /**
     * Returns the raw key, not the resolved name the path getters build on.
     */
    public String getGoodsResourceAnim() {
        return goodsResourceAnim;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public int getConsumeAddLevelScore() {
        return consumeAddLevelScore;
    }

    public int getGrade() {
        return grade;
    }

    public void setBannerPanelClose(int bannerPanelClose) {
        this.bannerPanelClose = bannerPanelClose;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setLuckGoodsLevel(int luckGoodsLevel) {
        this.luckGoodsLevel = luckGoodsLevel;
    }

    /**
     * Changes the result of every path getter from their next call, since none of them keeps a
     * previously built path.
     */
    public void setGoodsResourceAnim(String goodsResourceAnim) {
        this.goodsResourceAnim = goodsResourceAnim;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public void setConsumeAddLevelScore(int consumeAddLevelScore) {
        this.consumeAddLevelScore = consumeAddLevelScore;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
