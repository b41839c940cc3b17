/*
 * Carries one list position, stored unchecked, so negative values pass through.
 */
package com.jalvetor.mutter.manage.event;

public class RoomMessageRefreshEvent {
    public int position;


    public RoomMessageRefreshEvent(int position) {
        this.position = position;
    }

}
