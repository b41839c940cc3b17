/*
 * Observer for the PK response request that accepts both error and success results without acting
 * on either.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException

/**
 * 响应请求
 *
 */
public class PkResultCallback : ApiObserver<Any?>() {
    public override fun onError(e: ApiException?) {

    }

    public override fun onSuccess(bean: Any?) {

    }
}
