/*
 * Holds display strings and counters as plain private fields with getter/setter pairs and no
 * logic; every value is stored exactly as given.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class UserMentorInfo {

    private String mentorBgUrl;
    private String mentorIcon;
    private String honoraryTitles;
    /**
     * masterUserId and masterUsername are separate fields set by separate setters, so they can
     * disagree.
     */
    private int masterUserId;
    private String masterUsername;
    private int prenticeNum;
    private int mentorLevel;
    /**
     * Nothing keeps mentorLevel at or below mentorMaxLevel, so code drawing progress must handle a
     * level above the maximum or a maximum of 0.
     */
    private int mentorMaxLevel;
    private int prestigeScore;
    /**
     * Likewise, prestigeScore is not bounded by prestigeMax, and dividing score by max for a ratio
     * needs a zero check, since an unset max is 0.
     */
    private int prestigeMax;
    /**
     * Counts read 0 when never set, the same as a real zero.
     */
    private int graduationNum;

    public String getMentorBgUrl() {
        return mentorBgUrl;
    }

    public void setMentorBgUrl(String mentorBgUrl) {
        this.mentorBgUrl = mentorBgUrl;
    }

    public String getMentorIcon() {
        return mentorIcon;
    }

    public void setMentorIcon(String mentorIcon) {
        this.mentorIcon = mentorIcon;
    }

    public String getHonoraryTitles() {
        return honoraryTitles;
    }

    public void setHonoraryTitles(String honoraryTitles) {
        this.honoraryTitles = honoraryTitles;
    }

    public int getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(int masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getMasterUsername() {
        return masterUsername;
    }

    public void setMasterUsername(String masterUsername) {
        this.masterUsername = masterUsername;
    }

    public int getPrenticeNum() {
        return prenticeNum;
    }

    public void setPrenticeNum(int prenticeNum) {
        this.prenticeNum = prenticeNum;
    }

    public int getMentorLevel() {
        return mentorLevel;
    }

    public void setMentorLevel(int mentorLevel) {
        this.mentorLevel = mentorLevel;
    }

    public int getMentorMaxLevel() {
        return mentorMaxLevel;
    }

    public void setMentorMaxLevel(int mentorMaxLevel) {
        this.mentorMaxLevel = mentorMaxLevel;
    }

    public int getPrestigeScore() {
        return prestigeScore;
    }

    public void setPrestigeScore(int prestigeScore) {
        this.prestigeScore = prestigeScore;
    }

    public int getPrestigeMax() {
        return prestigeMax;
    }

    public void setPrestigeMax(int prestigeMax) {
        this.prestigeMax = prestigeMax;
    }

    public int getGraduationNum() {
        return graduationNum;
    }

    public void setGraduationNum(int graduationNum) {
        this.graduationNum = graduationNum;
    }
}
