/*
 * Carries one public boolean, isRefresh, taken from the constructor argument.
 */
package com.jalvetor.mutter.ui.home.event;

public class VoiceTabStateChangeEvent {
    public boolean isRefresh;
    public VoiceTabStateChangeEvent(boolean isRefresh){
        this.isRefresh = isRefresh;
    }
}
