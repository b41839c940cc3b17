/*
 * Loads a room game's player list and sends the exit-game request through RoomGameOldRepository.
 * Each public method returns a fresh MutableLiveData that its subscription fills later. Non-null
 * results are posted as they are. Failures can show a toast and always reach BaseViewModel's error
 * LiveData.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.RoomGameUserListBean
import com.jalvetor.mutter.utils.ToastUtils

class RoomGameOldViewModel(application: Application) : BaseViewModel<RoomGameOldRepository>(application) {

    override fun getRepository(): RoomGameOldRepository {
        return RoomGameOldRepository()
    }

    /** 获取玩家列表 */
    fun fetchUserList(roomId: Int): MutableLiveData<RoomGameUserListBean> {
        // A null bean leaves this LiveData without a value, so observers see nothing on an empty
        // reply.
        val userListEvent = MutableLiveData<RoomGameUserListBean>()
        dataStreamFliter.subscribe(repository.getRoomGameUserList(roomId), {
            onUserListLoaded(userListEvent, it)
        }, {
            onUserListError(it)
        })
        return userListEvent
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


    private fun onUserListLoaded(info: MutableLiveData<RoomGameUserListBean>, bean: RoomGameUserListBean?) {
        bean?.run {
            info.value = this
        }
    }

    private fun onUserListError(e: Throwable) {
        // A toast appears only for a ResultException with a nonzero code; other failures reach
        // only the error LiveData.
        if (e is ResultException && e.code != 0) {
            ToastUtils.showShortFormatted(e.message.toString())
        }
        error.value = e
    }

    private fun onExitGameLoaded(info: MutableLiveData<Any>, data: Any?) {
        data?.run {
            info.value = this
        }
    }

    private fun onExitGameError(info: MutableLiveData<Any>, e: Throwable) {
        if (e is ResultException) {
            val code = e.code
            // Any ResultException posts "" so the caller still gets a value on failure; other
            // exceptions post nothing here.
            info.value = ""

            // Code 250012 shows no toast; otherwise the message is shown, or, with no message, a
            // nonzero code such as 5 shows "请求失败，code5".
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
