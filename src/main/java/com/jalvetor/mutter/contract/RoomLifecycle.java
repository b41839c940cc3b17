/*
 * Declares start and stop hooks plus a query for whether it is active.
 */
package com.jalvetor.mutter.contract;

public interface RoomLifecycle {
    void onStart();
    boolean isActive();
    void onStop();
}
