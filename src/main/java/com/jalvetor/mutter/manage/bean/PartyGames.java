/*
 * Plain holder for one game entry: three strings and two ints with getters and setters and no
 * checks.
 */
package com.jalvetor.mutter.manage.bean;

public class PartyGames {

    /**
     * The strings start as empty rather than null, but their setters accept null; being
     * package-private, they can also be set directly from this package.
     */
    String gameId = "";
    String gameName = "";
    String gameUrl = "";
    private int gameStatus, verify;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getVerify() {
        return verify;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }
}
