package com.jalvetor.mutter.ui.room.event;

/**
 * The immortal-game block posts the page it shows (url), or null when it closes, so the toolbar can offer it again.
 */
public class CheckImmortalGameSuspendEvent {
    private String url;

    public CheckImmortalGameSuspendEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
