/*
 * Declares a single no-argument completion callback, onDone.
 */
package com.jalvetor.mutter.utils.callback;

public interface Callback2 {
    void onDone();
}
