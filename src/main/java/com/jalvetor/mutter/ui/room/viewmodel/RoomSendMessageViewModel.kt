/*
 * Sends a horn message on the IO dispatcher and reports the outcome with toasts. A rejected
 * response shows the server's retMsg or a network error, then reloads horn goods through
 * HornManager. An accepted response copies the returned HornInfo list into a Horn, refreshes goods
 * counts, saves that Horn under "USER_HORN" and then posts a RoomSendHornEvent. A thrown request
 * error only shows the network error toast.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manager.HornManager
import com.jalvetor.mutter.ui.room.bean.Horn
import com.jalvetor.mutter.ui.room.bean.HornInfo
import com.jalvetor.mutter.ui.room.event.RoomSendHornEvent
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class RoomSendMessageViewModel : ViewModel() {

    fun sendHorn(content: String, url: String?, type: Int, level: Int, roomId: String, giftNum: Int) {
        val reqUrl = UrlUtils.getHostUrl("horseracelamp_send_message")
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns a thrown request error into a failed Result, so at most one of the
            // two let blocks below runs. A successful call that returns null runs neither.
            val result = runCatching {
                HttpManager.getInstance().getMapApiService().sendHornMessage(
                    reqUrl,
                    content,
                    url,
                    type,
                    level,
                    roomId,
                    giftNum
                )
            }
            result.getOrNull()?.let { bean ->
                if (!bean.requestSuccess()) {
                    // A null or empty retMsg falls back to a local message.
                    if (bean.retMsg?.isNotEmpty() == true) {
                        ToastUtils.showShortText(bean.retMsg)
                    } else {
                        ToastUtils.showShortRes(R.string.network_error)
                    }
                    HornManager.loadHornGoods(true)
                } else {
                    if (bean.retMsg?.isNotEmpty() == true) {
                        ToastUtils.showShortText(bean.retMsg)
                    } else {
                        ToastUtils.showShortText("审核中，五分钟内发送成功！")
                    }
                    // A null dataInfo leaves the Horn with an empty list rather than a null one.
                    val list = bean.dataInfo as List<HornInfo>?
                    val horn = Horn().apply {
                        this.list = ArrayList<HornInfo>().apply {
                            list?.let {
                                this.addAll(it)
                            }
                        }
                    }
                    //更新喇叭数量
                    GoodsNumCache.getInstance().fetchGoodsNums()
                    // This is saved before the event is posted, so a subscriber that reads
                    // USER_HORN when the event arrives finds this Horn.
                    SpHelper.getInstance().putObject("USER_HORN", horn)
                    EventBus.getDefault().post(RoomSendHornEvent())
                }
            }
            result.exceptionOrNull()?.let {
                ToastUtils.showShortRes(R.string.network_error)
            }
        }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }

}
