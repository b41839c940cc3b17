/*
 * Carries one public boolean, isShow, taken from the constructor argument.
 */
package com.jalvetor.mutter.ui.home.event;

public class TabMeRedPointEvent {
    public boolean isShow;

    public TabMeRedPointEvent(boolean isShow){
        this.isShow = isShow;
    }
}
