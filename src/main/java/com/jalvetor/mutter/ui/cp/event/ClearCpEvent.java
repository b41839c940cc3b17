package com.jalvetor.mutter.ui.cp.event;

/**
 * The CP relations were cleared.
 */
public class ClearCpEvent {
}
