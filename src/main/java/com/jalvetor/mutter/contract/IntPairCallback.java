/*
 * Declares four callbacks with identical three-int signatures, told apart only by which method is
 * called.
 */
package com.jalvetor.mutter.contract;

public interface IntPairCallback {

    void onCountA(int a, int b, int c);

    void onCountB(int a, int b, int c);

    void onCountC(int a, int b, int c);

    void onCountD(int a, int b, int c);
}
