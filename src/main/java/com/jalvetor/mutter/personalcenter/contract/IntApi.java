/*
 * Contract for a request with two ints, reporting through an ApiObserver<Object>.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface IntApi {
    void requestIntInt(int age, int pageSize, ApiObserver<Object> observer);
}
