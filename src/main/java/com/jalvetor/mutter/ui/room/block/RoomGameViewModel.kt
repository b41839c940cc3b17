/*
 * Sends the exit-game request for a room through RoomGameRepository and returns a new
 * MutableLiveData that the subscription fills. RoomGameBlock observes this after a GameExitBean.
 * Non-null replies are posted as they are, and every failure reaches BaseViewModel's error
 * LiveData.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastUtils

class RoomGameViewModel(application: Application) : BaseViewModel<RoomGameRepository>(application) {

    override fun getRepository(): RoomGameRepository {
        return RoomGameRepository()
    }


    /** 退出游戏 */
    fun exitGame(roomId: Int): MutableLiveData<Any> {
        val exitEvent = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.outRoomGame(roomId), {
            onExitGameLoaded(exitEvent, it)
        }, {
            onExitGameError(exitEvent, it)
        })
        return exitEvent
    }


    private fun onExitGameLoaded(info: MutableLiveData<Any>, data: Any?) {
        data?.run {
            info.value = this
        }
    }

    private fun onExitGameError(info: MutableLiveData<Any>, e: Throwable) {
        if (e is ResultException) {
            val code = e.code
            // Any ResultException posts "" so an observer still receives a value when the exit
            // fails.
            info.value = ""
            // Code 250012 is silent; otherwise the message is toasted, or, with no message, a
            // nonzero code such as 7 shows "请求失败，code7".
            if (e.code != 250012) {
                if (e.message != null) {
                    e.message?.run {
                        ToastUtils.showShortFormatted(this)
                    }
                } else if (code != 0) {
                    ToastUtils.showShortFormatted("请求失败，code$code")
                }
            }
        }
        error.value = e
    }
}
