package com.jalvetor.mutter.ui.cp.event;

/**
 * Leave the batch-delete mode of the friend list.
 */
public class QuitBatchDelFreindEvent {
}
