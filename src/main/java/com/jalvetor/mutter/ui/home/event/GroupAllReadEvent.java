/*
 * Carries one public flag, isdel, which stays false unless the boolean constructor passes true.
 */
package com.jalvetor.mutter.ui.home.event;

public class GroupAllReadEvent {

    public boolean isdel = false;

    public GroupAllReadEvent(){
    }

    public GroupAllReadEvent(boolean isdel){
        this.isdel = isdel;
    }
}
