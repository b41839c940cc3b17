/*
 * Carries an add flag set by the constructor and changeable afterwards through setAdd.
 */
package com.jalvetor.mutter.manage.event;

public class RongGameChatEvent {
    boolean isAdd;


    public RongGameChatEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
