package com.jalvetor.mutter.manager.event;

/**
 * A room draw config was loaded again (LuckDrawManager); type 1 is the lucky draw entry, whose
 * block then re-reads the cached config.
 */
public class LuckDrawUpdateEvent {
    private final int type;

    public LuckDrawUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
