/*
 * Holds the settings of one goods item and turns its animation resource name and a seat position
 * into relative paths of files inside that item's resource folder. Each path getter asks
 * GoodsResourceManager to map goodsResourceAnim to a folder name, then appends a fixed file name
 * chosen by position tier. getMicResource also checks for that file under AppDirs.getGoodsDir()
 * and asks ZipAnimManager to fetch the item's package when the file is absent. Identity rests on
 * goodsId alone, so hashing and equality treat items with the same id as one.
 */
package com.jalvetor.mutter.manage.bean;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.ZipAnimManager;

import java.io.File;

public class AgreementInfo {
    private int goodsWorth;
    /**
     * Key passed to GoodsResourceManager.getResourceName to get the folder name that every path
     * getter puts first, so set it before calling any of them.
     */
    private String goodsResourceAnim;
    private String bannerUrl;
    private String bannerLink;
    private String goodsSecondName;
    private int goodsSecondNameState;
    private int bannerPanelClose;
    private String icon;
    private int price;
    private String name;
    private int consumeAddLevelScore;
    private int goodsType;
    /**
     * Sole basis of hashCode and equals, and the id sent to ZipAnimManager when a mic display file
     * is missing.
     */
    private int goodsId;
    private int goodsSendId;

    public String getGoodsResourceAnim() {
        return goodsResourceAnim;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public int getBannerPanelClose() {
        return bannerPanelClose;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getConsumeAddLevelScore() {
        return consumeAddLevelScore;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setConsumeAddLevelScore(int consumeAddLevelScore) {
        this.consumeAddLevelScore = consumeAddLevelScore;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsResourceAnim(String goodsResourceAnim) {
        this.goodsResourceAnim = goodsResourceAnim;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setBannerPanelClose(int bannerPanelClose) {
        this.bannerPanelClose = bannerPanelClose;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * File names inside the item's resource folder; the getters below pick a numbered one by
     * position tier.
     */
    private static final String RESOURCE_LINKAGE1 = "linkage_1.svga";
    private static final String RESOURCE_LINKAGE2 = "linkage_2.svga";
    private static final String RESOURCE_LINKAGE3 = "linkage_3.svga";
    private static final String RESOURCE_APPLY0 = "newapply.svga";
    private static final String RESOURCE_MIC_DISPLAY1 = "micdisplay_1.svga";
    private static final String RESOURCE_MIC_DISPLAY2 = "micdisplay_2.svga";
    private static final String RESOURCE_MIC_DISPLAY3 = "micdisplay_3.svga";

    private static final String RESOURCE_MIC_ICON1 = "micdisplay_1.png";
    private static final String RESOURCE_MIC_ICON2 = "micdisplay_2.png";
    private static final String RESOURCE_MIC_ICON3 = "micdisplay_3.png";

    private static final String RESOURCE_MIC_MICDISCARD = "micdiscard.png";

    // Positions up to 10 use the first resource, 11-20 the second, all above 20 the third.
    public String getTriggerResource(int position) {
        // Starts at the third tier so every position from 21 upward keeps it, including values
        // above 30 that reach the default branch; for example, 35 falls to default, breaks at the
        // check and returns linkage_3.svga.
        String resName = RESOURCE_LINKAGE3;
        switch (position) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                resName = RESOURCE_LINKAGE2;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                break;
            default:
                if (position > 30) {
                    break;
                }
                // Reached for every position of 10 or less, zero and negatives included, so 0 or
                // -1 give linkage_1.svga.
                resName = RESOURCE_LINKAGE1;
                break;
        }
        // The result is a relative path made of the folder from goodsResourceAnim, the separator
        // and the file name; getMicResource resolves the same form against AppDirs.getGoodsDir().
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + resName;
    }

    /**
     * Same folder prefix with the single apply animation, whatever the position.
     */
    public String getApplyResource() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_APPLY0;
    }

    public String getMicResource(int position) {
        // Same tiering as getTriggerResource: 5 gives micdisplay_1.svga, 15 gives
        // micdisplay_2.svga, and 25 or 40 keep micdisplay_3.svga.
        String resName = RESOURCE_MIC_DISPLAY3;
        switch (position) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                resName = RESOURCE_MIC_DISPLAY2;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                break;
            default:
                if (position > 30) {
                    break;
                }
                resName = RESOURCE_MIC_DISPLAY1;
                break;
        }
        String resName0 = GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + resName;
        // The relative path is resolved against the goods directory only to test whether the file
        // is present; the returned value stays relative.
        File file = new File(AppDirs.getGoodsDir(), resName0);
        if (!file.exists()) {//不存在，去下载
            // The download is requested by goodsId with the mic display type rather than by file
            // name. The path is still returned when the file is missing, so the caller may receive
            // a path to a file that is not yet present.
            ZipAnimManager.getInstance().prepareAnimation(goodsId, ZipAnimManager.CONTRACT_MIC_DISPLAY_TYPE);
        }
        return resName0;
    }

    public String getMicIcon(int position) {
        // Same tiers, picking the PNG icon instead; unlike getMicResource, this does not check the
        // file or request a download.
        String resName = RESOURCE_MIC_ICON3;
        switch (position) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                resName = RESOURCE_MIC_ICON2;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                break;
            default:
                if (position > 30) {
                    break;
                }
                resName = RESOURCE_MIC_ICON1;
                break;
        }
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + resName;
    }

    /**
     * Discard image in the same folder, whatever the position.
     */
    public String getMicdiscard() {
        return GoodsResourceManager.getInstance().getResourceName(goodsResourceAnim) + File.separator + RESOURCE_MIC_MICDISCARD;
    }

    @Override
    public int hashCode() {
        // An equal goodsId gives an equal hash, which matches equals. Other fields are ignored, so
        // two infos that differ only in price or name collide and compare equal.
        return this.goodsId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null or non-AgreementInfo argument fails the instanceof test and gives false;
        // otherwise equality means an equal goodsId, compared through hashCode.
        return obj instanceof AgreementInfo && this.hashCode() == ((AgreementInfo) obj).hashCode();
    }
}
