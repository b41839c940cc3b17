/*
 * Single-method callback that receives an ApiObserver typed for PemInfo results.
 */
package com.jalvetor.mutter.callback;

import com.jalvetor.mutter.common.bean.PemInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;

public interface PemInfoListener {
    void onPemInfo(ApiObserver<PemInfo> observer);
}
