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
     * Returns a new LiveData on every call. A null result leaves it unset, and failures go to the
     * shared error LiveData instead.
     */
    fun loadRoomGameInfo(gameId: Int): MutableLiveData<RoomGameInfo?> {
        val livedata = MutableLiveData<RoomGameInfo?>()
        dataStreamFliter.subscribe(repository.getRoomGameTypeInfo2(gameId),
            {
                it?.let {
                    livedata.value = it
                }
            },
            { throwable ->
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
