/*
 * Sends the claim for one red packet through RedPackRepository and hands the outcome back as
 * LiveData. Errors become an empty bean, sometimes with a toast, so the caller gets a single reply
 * either way.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.OpenReedPack2Bean
import com.jalvetor.mutter.utils.ToastUtils

class RoomRedOpen2ViewModel(application: Application) : BaseViewModel<RedPackRepository>(application) {

    override fun getRepository(): RedPackRepository {
        return RedPackRepository()
    }

    /**
     * Returns a fresh LiveData per call, so each caller observes only the outcome of its own
     * request.
     */
    fun requestOpenRedPack(redId: Int): MutableLiveData<OpenReedPack2Bean> {
        val onBroadcastObservable = MutableLiveData<OpenReedPack2Bean>()
        dataStreamFliter.subscribe(repository.openRedPack(redId), {
            // A null success value posts nothing, so the observer is not called for it.
            if (null != it) {
                onBroadcastObservable.value = it
            }
        }, {
            // Any error posts an empty bean. ResultException code 0 does so silently, and other codes
            // also toast the message. Every error still reaches error.
            onBroadcastObservable.value = OpenReedPack2Bean(null, null)
            if (it is ResultException && it.code != 0) {
                ToastUtils.showShortFormatted(it.message.toString())
            }
            error.value = it

        })
        return onBroadcastObservable
    }
}
