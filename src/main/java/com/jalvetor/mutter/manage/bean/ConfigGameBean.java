/*
 * A small Serializable bean of int flags and a PartyGames list, read and written only through
 * plain getters and setters. Two fields start at 1, not 0, so their getters return 1 until they
 * are set.
 */
package com.jalvetor.mutter.manage.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigGameBean implements Serializable {
    private int gameWorldImOpen;
    /**
     * Defaults to 1, unlike gameWorldImOpen, which starts at 0.
     */
    private int gameWorldImChatOpen = 1;
    private List<PartyGames> partyGames;
    /**
     * Starts at 1 rather than 0, and the setter can overwrite it with any int.
     */
    private  int cacheMode=1;
    private int verifyStatus;

    public int getCacheMode() {
        return cacheMode;
    }

    public int getGameWorldImChatOpen() {
        return gameWorldImChatOpen;
    }

    public int getGameWorldImOpen() {
        return gameWorldImOpen;
    }

    /**
     * Returns the shared list, or null if it was never set.
     */
    public List<PartyGames> getPartyGames() {
        return partyGames;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setGameWorldImChatOpen(int gameWorldImChatOpen) {
        this.gameWorldImChatOpen = gameWorldImChatOpen;
    }

    public void setGameWorldImOpen(int gameWorldImOpen) {
        this.gameWorldImOpen = gameWorldImOpen;
    }

    public void setPartyGames(List<PartyGames> partyGames) {
        this.partyGames = partyGames;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
