/*
 * Loads the square's tab list and sends one dynamic request with an error handler. Calling refresh
 * posts to refreshTrigger, and switchMap then starts a new repository query whose result feeds
 * tabList; until the first refresh, tabList holds no value. loadSquare passes its arguments to
 * DynamicApi.addLike together with a DeleteCallback bound to the dynamic id.
 */
package com.jalvetor.mutter.ui.dynamic.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import cn.jzvd.Jzvd
import com.jalvetor.mutter.dynamic.presenter.SquareRepository
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.DynamicApi
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class SquareViewModel : ViewModel() {
    private val repository = SquareRepository()
    private val refreshTrigger = MutableLiveData<Int>()
    val tabList: LiveData<List<SquareTab>?> = refreshTrigger.switchMap {
        repository.querySquareTabs().asLiveData()
    }

    fun loadSquare(
        dynamicId: Int,
        type: Int,
        len: Int,
        videoWidth: Int,
        videoHeight: Int
    ) {
        DynamicApi.addLike(
            dynamicId,
            type,
            len,
            videoWidth,
            videoHeight,
            DeleteCallback(dynamicId)
        )
    }

    /**
     * postValue allows a call from any thread. The value itself is never read, since each emission
     * only restarts the query.
     */
    fun refresh() {
        refreshTrigger.postValue(0)
    }

    /**
     * Success is ignored. Only the error path acts, and only for a positive id.
     */
    class DeleteCallback(private val dynamicId: Int): ApiObserver<Any>() {
        override fun onSuccess(data: Any?) {
        }

        override fun onError(error: ApiException?) {
            // 250028: the dynamic no longer exists, so stop playback and announce its removal
            if (dynamicId > 0 && error != null && error.code == 250028) {
                // The server's extra text takes priority over the built-in message.
                if (!TextUtils.isEmpty(error.extra)) {
                    ToastUtils.showShortFormatted(error.extra)
                } else {
                    ToastUtils.showShortFormatted("作品不存在")
                }
                // Playback is stopped before the delete event goes out, so any listener that
                // removes the item no longer has a video playing.
                Jzvd.releaseAllVideos()
                EventBus.getDefault().post(DynamicDeleteEvent(dynamicId))
            }
        }
    }
}
