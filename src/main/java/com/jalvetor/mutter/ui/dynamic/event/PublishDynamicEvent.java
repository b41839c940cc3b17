/*
 * Carries one public flag, onlyRefreshFind, which is false unless a sender sets it.
 */
package com.jalvetor.mutter.ui.dynamic.event;

public class PublishDynamicEvent {
    public boolean onlyRefreshFind;
}
