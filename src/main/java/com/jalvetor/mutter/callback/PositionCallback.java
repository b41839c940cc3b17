/*
 * Single-method callback that is given a new int position.
 */
package com.jalvetor.mutter.callback;

public interface PositionCallback {
    void onPositionChanged(int position);
}
