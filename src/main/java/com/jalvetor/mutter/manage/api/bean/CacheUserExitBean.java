package com.jalvetor.mutter.manage.api.bean;

/**
 * One level entry of a cached user: its type (1 wealth, 2 charm) and score.
 */
public class CacheUserExitBean {
    private int type;
    private int score;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
