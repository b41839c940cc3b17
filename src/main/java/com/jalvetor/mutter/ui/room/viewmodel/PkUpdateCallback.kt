/*
 * Handles the Retrofit reply to the PK status refresh; only a delivered body that the server marks
 * unsuccessful produces feedback, shown as a toast of its message.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * PK 接口回调
 *
 */
public class PkUpdateCallback : Callback<BaseBean<Any>> {
    public override fun onResponse(call: Call<BaseBean<Any>>, response: Response<BaseBean<Any>>) {
        if (response.isSuccessful() && response.body() != null) {
            if (response.body()?.requestSuccess() == true) {


            } else if (!TextUtils.isEmpty(response.body()?.retMsg)) {
                ToastUtils.showShortText(response.body()?.retMsg)
            }
        }

    }

    public override fun onFailure(call: Call<BaseBean<Any>>, t: Throwable) {

    }
}
