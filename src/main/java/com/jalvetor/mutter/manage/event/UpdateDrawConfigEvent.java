package com.jalvetor.mutter.manage.event;

/**
 * The lucky-draw config changed; type 0 means the treasure box has to be loaded again.
 */
public class UpdateDrawConfigEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
