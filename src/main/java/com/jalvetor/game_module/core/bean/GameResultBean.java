/*
 * Carries a game result as three int codes read from the game's reply.
 */
package com.jalvetor.game_module.core.bean;

/**
 * 返回游戏结果
 */
public class GameResultBean {


    /**
     * inviterType : 1
     * resultType : 1
     * status : -1
     */

    private int inviterType;
    /**
     * Like the other two ints, this defaults to 0 until set; the sample in the comment above shows
     * values of 1 and -1.
     */
    private int resultType;
    /**
     * The sample marks status as -1, so negative values are expected here.
     */
    private int status;

    public int getInviterType() {
        return inviterType;
    }

    public int getResultType() {
        return resultType;
    }

    public int getStatus() {
        return status;
    }

    public void setInviterType(int inviterType) {
        this.inviterType = inviterType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
