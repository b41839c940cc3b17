/*
 * Describes how a shared game is opened: the invite type, the game ID and whether the join and
 * exit buttons are hidden.
 */
package com.jalvetor.game_module.core.bean;

/**
 * Unset ints stay 0, which is neither invite type 1 nor 2 and does not hide the buttons.
 */
public class ShareGameInfo {
    //1：创建房间 2：加入房间
    private int inviterType;
    //游戏id
    private String gameId;
    //1 不显示 加入和退出游戏
    private int isHideBtn;

    public String getGameId() {
        return gameId;
    }
    public int getInviterType() {
        return inviterType;
    }
    public int getIsHideBtn() {
        return isHideBtn;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setInviterType(int inviterType) {
        this.inviterType = inviterType;
    }

    public void setIsHideBtn(int isHideBtn) {
        this.isHideBtn = isHideBtn;
    }
}
