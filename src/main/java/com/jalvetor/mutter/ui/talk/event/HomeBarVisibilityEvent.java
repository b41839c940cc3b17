/*
 * Carries a single int visibility state, named for the home bar.
 */
package com.jalvetor.mutter.ui.talk.event;

public class HomeBarVisibilityEvent {
    public int visibilityState;

    public HomeBarVisibilityEvent(int visibilityState) {
        this.visibilityState = visibilityState;
    }
}
