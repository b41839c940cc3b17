package com.jalvetor.mutter.ui.cp.event;

/**
 * The list of received friend requests changed.
 */
public class ApplyListChangeEvent {
}
