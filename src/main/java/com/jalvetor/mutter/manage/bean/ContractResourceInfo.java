/*
 * Plain holder for one contract entry: two int fields, an id and a type, plus string fields and
 * one list of strings, all with matching getters and setters and no checks or derived values. Ints
 * default to 0 and the strings and list to null, so a reader must handle missing values itself.
 */
package com.jalvetor.mutter.manage.bean;

import java.util.List;

public class ContractResourceInfo {
    private String contractNameIcon;
    /**
     * Neither contractType nor goodsId is range-checked; zero means either an explicit zero or a
     * field never set, and the two cannot be told apart here.
     */
    private int contractType;
    private int goodsId;
    private String messageSpecialEffect;
    /**
     * The only multi-valued field; setMicAnimation stores the given list reference, so the same
     * list object is shared with whoever set it.
     */
    private List<String> micAnimation;
    private String relationLabel;
    private String roomAnimation;
    private String roomEntryAnimation;
    /**
     * runwayAnimation and runwayFirstFrame are set independently, so nothing here keeps one
     * present when the other is.
     */
    private String runwayAnimation;
    private String runwayFirstFrame;

    public String getContractNameIcon() {
        return contractNameIcon;
    }

    public int getContractType() {
        return contractType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getMessageSpecialEffect() {
        return messageSpecialEffect;
    }

    public List<String> getMicAnimation() {
        return micAnimation;
    }

    public String getRelationLabel() {
        return relationLabel;
    }

    public String getRoomAnimation() {
        return roomAnimation;
    }

    public String getRoomEntryAnimation() {
        return roomEntryAnimation;
    }

    public String getRunwayAnimation() {
        return runwayAnimation;
    }

    public String getRunwayFirstFrame() {
        return runwayFirstFrame;
    }

    public void setContractNameIcon(String contractNameIcon) {
        this.contractNameIcon = contractNameIcon;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setMessageSpecialEffect(String messageSpecialEffect) {
        this.messageSpecialEffect = messageSpecialEffect;
    }

    public void setMicAnimation(List<String> micAnimation) {
        this.micAnimation = micAnimation;
    }

    public void setRelationLabel(String relationLabel) {
        this.relationLabel = relationLabel;
    }

    public void setRoomAnimation(String roomAnimation) {
        this.roomAnimation = roomAnimation;
    }

    public void setRoomEntryAnimation(String roomEntryAnimation) {
        this.roomEntryAnimation = roomEntryAnimation;
    }

    public void setRunwayAnimation(String runwayAnimation) {
        this.runwayAnimation = runwayAnimation;
    }

    public void setRunwayFirstFrame(String runwayFirstFrame) {
        this.runwayFirstFrame = runwayFirstFrame;
    }
}
