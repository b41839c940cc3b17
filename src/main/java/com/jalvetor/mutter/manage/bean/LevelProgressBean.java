/*
 * A mutable data holder with a getter and setter for every field except expLimit, which can only
 * be read.
 */
package com.jalvetor.mutter.manage.bean;

import java.util.List;

/**
 * The user's platform level and experience (stored under LEVEL_LEVEL_INFO); nextLevel is null at the top level.
 */
public class LevelProgressBean {
    private int level;
    private int score;
    /**
     * Boxed so that it can hold null, unlike the int fields, which read as 0 when they are never
     * set.
     */
    private Integer nextLevel;
    private int currentLevelScore;
    private int nextLevelScore;
    /**
     * The element type is Object, so any caller has to cast each entry itself.
     */
    private List<Object> rightList;
    private int expLimit;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Callers must check for null before unboxing this into an int, or a NullPointerException is
     * thrown.
     */
    public Integer getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(Integer nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getCurrentLevelScore() {
        return currentLevelScore;
    }

    public void setCurrentLevelScore(int currentLevelScore) {
        this.currentLevelScore = currentLevelScore;
    }

    public int getNextLevelScore() {
        return nextLevelScore;
    }

    public void setNextLevelScore(int nextLevelScore) {
        this.nextLevelScore = nextLevelScore;
    }

    public List<Object> getRightList() {
        return rightList;
    }

    public void setRightList(List<Object> rightList) {
        this.rightList = rightList;
    }

    public int getExpLimit() {
        return expLimit;
    }
}
