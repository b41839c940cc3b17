/*
 * Declares a single notification of a swap between two int positions, from and to.
 */
package com.jalvetor.mutter.contract;

public interface MicSwapCallback {

    void onMicSwap(int from, int to);
}
