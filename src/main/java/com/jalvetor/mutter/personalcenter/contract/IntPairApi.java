/*
 * Contract for a request taking two ints, with no callback.
 */
package com.jalvetor.mutter.personalcenter.contract;

public interface IntPairApi {
    void requestIntPair(int page, int errorCode);
}
