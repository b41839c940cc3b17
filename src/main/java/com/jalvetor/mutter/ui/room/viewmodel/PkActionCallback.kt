/*
 * Reports a failed PK action request to the user with a short toast; a successful result is
 * accepted without any visible effect.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils

class PkActionCallback : ApiObserver<Any?>() {
    public override fun onError(e: ApiException?) {
        if (e != null) {
            // The server's extra text takes priority; otherwise the error code is formatted into
            // the generic request-failed string.
            if (!TextUtils.isEmpty(e.extra)) {
                ToastUtils.showShortText(e.extra)
            } else {
                ToastUtils.showShortText(
                    String.format(
                        AppUtils.getString2(R.string.request_failed_s),
                        e.code
                    )
                )
            }
        }
    }

    public override fun onSuccess(bean: Any?) {

    }
}
