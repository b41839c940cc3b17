/*
 * Holds one string per ring visual element, from background and mic linkage to gift runway, join
 * and gift animations, each behind a plain getter and setter. Values are stored exactly as set,
 * with no path building, and stay null until set.
 */
package com.jalvetor.mutter.manage.bean;

public class RingResourceInfo {
    /** 背景 */
    private String ringBackground;
    /** 最小化背景 */
    private String ringMiniBackground;
    /** 麦位连线 */
    private String ringMicLinkage;
    /** 礼物跑道 */
    private String ringGiftRunway;
    /** 礼物跑道fallback */
    private String ringGiftRunwayImg;
    /** 戒指 */
    private String ringKeep;
    /** 头像特效 */
    private String ringIntimacyWing;
    /** 进房动画 */
    private String ringJoin;
    /** 送礼花样 */
    private String ringGift;

    public String getRingBackground() {
        return ringBackground;
    }

    public String getRingMiniBackground() {
        return ringMiniBackground;
    }

    /**
     * A single value, unlike RingInfo.getMicLinkageResource, which picks between two files by
     * online count.
     */
    public String getRingMicLinkage() {
        return ringMicLinkage;
    }

    public String getRingGiftRunway() {
        return ringGiftRunway;
    }

    /**
     * Kept separately from ringGiftRunway; neither getter falls back to the other.
     */
    public String getRingGiftRunwayImg() {
        return ringGiftRunwayImg;
    }

    public String getRingKeep() {
        return ringKeep;
    }

    /**
     * No RingInfo path getter corresponds to this value.
     */
    public String getRingIntimacyWing() {
        return ringIntimacyWing;
    }

    public String getRingJoin() {
        return ringJoin;
    }

    public String getRingGift() {
        return ringGift;
    }

    /**
     * Setters store the argument as given, with no null or format check.
     */
    public void setRingBackground(String ringBackground) {
        this.ringBackground = ringBackground;
    }

    public void setRingMiniBackground(String ringMiniBackground) {
        this.ringMiniBackground = ringMiniBackground;
    }

    public void setRingMicLinkage(String ringMicLinkage) {
        this.ringMicLinkage = ringMicLinkage;
    }

    public void setRingGiftRunway(String ringGiftRunway) {
        this.ringGiftRunway = ringGiftRunway;
    }

    public void setRingGiftRunwayImg(String ringGiftRunwayImg) {
        this.ringGiftRunwayImg = ringGiftRunwayImg;
    }

    public void setRingKeep(String ringKeep) {
        this.ringKeep = ringKeep;
    }

    public void setRingIntimacyWing(String ringIntimacyWing) {
        this.ringIntimacyWing = ringIntimacyWing;
    }

    public void setRingJoin(String ringJoin) {
        this.ringJoin = ringJoin;
    }

    public void setRingGift(String ringGift) {
        this.ringGift = ringGift;
    }
}
