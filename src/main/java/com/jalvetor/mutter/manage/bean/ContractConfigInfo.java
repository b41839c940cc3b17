/*
 * A plain holder for six int values, each named as a level limit. It has no logic, and every field
 * starts at 0 until its setter is called. Unlike the other beans in this package it does not
 * implement Serializable, so Java serialization fails with NotSerializableException on any object
 * graph that holds a non-null instance of it.
 */
package com.jalvetor.mutter.manage.bean;

public class ContractConfigInfo {
    /**
     * Like the other five limits, this is a bare int with no range check in its setter.
     */
    private int upMicAnimationLevelLimit;
    private int runwayAnimationLevelLimit;
    private int roomAnimationLevelLimit;
    private int messageSpecialEffectLevelLimit;
    private int roomEntryAnimationLevelLimit;
    private int relationLabelLevelLimit;

    public int getMessageSpecialEffectLevelLimit() {
        return messageSpecialEffectLevelLimit;
    }

    public int getRelationLabelLevelLimit() {
        return relationLabelLevelLimit;
    }

    public int getRoomAnimationLevelLimit() {
        return roomAnimationLevelLimit;
    }

    public int getRoomEntryAnimationLevelLimit() {
        return roomEntryAnimationLevelLimit;
    }

    public int getRunwayAnimationLevelLimit() {
        return runwayAnimationLevelLimit;
    }

    public int getUpMicAnimationLevelLimit() {
        return upMicAnimationLevelLimit;
    }

    /**
     * Stores the value as given; negative values are accepted.
     */
    public void setMessageSpecialEffectLevelLimit(int messageSpecialEffectLevelLimit) {
        this.messageSpecialEffectLevelLimit = messageSpecialEffectLevelLimit;
    }

    public void setRelationLabelLevelLimit(int relationLabelLevelLimit) {
        this.relationLabelLevelLimit = relationLabelLevelLimit;
    }

    public void setRoomAnimationLevelLimit(int roomAnimationLevelLimit) {
        this.roomAnimationLevelLimit = roomAnimationLevelLimit;
    }

    public void setRoomEntryAnimationLevelLimit(int roomEntryAnimationLevelLimit) {
        this.roomEntryAnimationLevelLimit = roomEntryAnimationLevelLimit;
    }

    public void setRunwayAnimationLevelLimit(int runwayAnimationLevelLimit) {
        this.runwayAnimationLevelLimit = runwayAnimationLevelLimit;
    }

    public void setUpMicAnimationLevelLimit(int upMicAnimationLevelLimit) {
        this.upMicAnimationLevelLimit = upMicAnimationLevelLimit;
    }
}
