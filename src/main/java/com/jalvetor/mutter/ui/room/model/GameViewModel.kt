package com.jalvetor.mutter.ui.room.model

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.RoomGameInfo
import com.jalvetor.mutter.utils.ToastUtils

class GameViewModel(
    application: Application
) : BaseViewModel<RoomGameRepository>(application) {

    override fun getRepository(): RoomGameRepository {
        return RoomGameRepository()
    }

    /**
     * Returns a new LiveData on every call. A null result leaves it unset; a failure sets it to null
     * (the room's game block then offers a reload) and goes to the shared error LiveData.
     */
    fun loadRoomGameInfo(gameId: Int): MutableLiveData<RoomGameInfo?> {
        val livedata = MutableLiveData<RoomGameInfo?>()
        dataStreamFliter.subscribe(repository.getRoomGameTypeInfo(gameId),
            {
                it?.let {
                    livedata.value = it
                }
            },
            { throwable ->
                livedata.value = null
                if (throwable is ResultException && throwable.message != null) {
                    throwable.message?.let {
                        ToastUtils.showShortFormatted(it)
                    }
                }
                // Every failure reaches error, whether or not a toast was shown.
                error.setValue(throwable)
            })
        return livedata
    }
}
