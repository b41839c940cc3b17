package com.jalvetor.mutter.ui.room.event;

public class RankingListEvent {
      public boolean openInVisible;

    /**
     * The parameter named should is stored unchanged as openInVisible.
     */
    public RankingListEvent(boolean should) {
        this.openInVisible = should;
    }

}
