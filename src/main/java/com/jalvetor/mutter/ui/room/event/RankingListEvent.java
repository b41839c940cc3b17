package com.jalvetor.mutter.ui.room.event;

public class RankingListEvent {
      public boolean openInVisible;

    /**
     * The parameter is stored unchanged.
     */
    public RankingListEvent(boolean openInVisible) {
        this.openInVisible = openInVisible;
    }

}
