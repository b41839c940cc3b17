/*
 * Carries one reloadRoomUser flag, set by the constructor and publicly writable.
 */
package com.jalvetor.mutter.manage.event;

public class AudioRoomReloadEvent {
    public boolean reloadRoomUser;

    public AudioRoomReloadEvent(boolean reloadRoomUser){
        this.reloadRoomUser = reloadRoomUser;
    }
}
