package com.jalvetor.mutter.ui.talk.event;

/**
 * The message (conversation) list should be loaded again; from names who asked, e.g. "from_friend_active".
 */
public class RefreshMessageListEvent {
    private String from;

    public RefreshMessageListEvent() {
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
