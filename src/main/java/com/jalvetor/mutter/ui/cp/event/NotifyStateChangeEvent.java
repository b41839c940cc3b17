package com.jalvetor.mutter.ui.cp.event;

/**
 * The notification setting changed.
 */
public class NotifyStateChangeEvent {
}
