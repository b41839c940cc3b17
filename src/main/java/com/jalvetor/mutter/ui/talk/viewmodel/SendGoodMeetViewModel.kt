/*
 * Fetches the goods offered for a friend application and sends a gift to open a chat, publishing
 * each result through LiveData. Both requests run on the IO dispatcher in viewModelScope and
 * report back with postValue, so observers receive the results on the main thread. Failures become
 * null or an error bean instead of being thrown.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.ui.cp.bean.GoodsMeetBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendGoodMeetViewModel : ViewModel() {
    /**
     * Holds the server reply to the last send call, or a locally built error bean when that call
     * threw.
     */
    private var goodsNumLiveData: MutableLiveData<BaseBean<GoodsNumInfoPerBean>> = MutableLiveData()
    private var goodsListLiveData: MutableLiveData<List<GoodsMeetBean>> = MutableLiveData()
    val goodsList: MutableLiveData<List<GoodsMeetBean>>
        get() = goodsListLiveData

    val goodsNum: MutableLiveData<BaseBean<GoodsNumInfoPerBean>>
        get() = goodsNumLiveData


    fun getApplyFriendGoodsList() {
        val url = UrlUtils.getUrl("apply_friend_goods_list")
        viewModelScope.launch(Dispatchers.IO) {
            HttpManager.getInstance().mapApiService
                .fetchGoodsMeetList(url)
                .onInValid {
                    exception.message?.let { ToastUtils.showShortFormatted(it) }
                }
                .getOrNull()
                ?.let {
                    // Posts the dataInfo list. When getOrNull gives null, null is posted instead,
                    // so observers can tell that the load ended without data.
                    goodsList.postValue(it.dataInfo)
                } ?: kotlin.run {
                    goodsList.postValue(null)
            }
        }
    }

    fun send(userId: String, giftId: Int?, giftNum: Int?) {
        val url = UrlUtils.getUrl("im_begin_with_gift")
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching catches any exception thrown by the request, so the coroutine does not
            // fail on a network error.
            val result = runCatching {
                HttpManager.getInstance().mapApiService.beginGiftChat(url, userId, giftId, giftNum)
            }
            if(result.isSuccess){
                goodsNum.postValue(result.getOrNull())
            }
            // A thrown exception is replaced by an error bean with code -9 and a fixed message.
            // This way observers of goodsNum see either the reply or this bean.
            result.exceptionOrNull()?.let {
                goodsNum.postValue(ReturnInfo.error(-9,"网络有点问题，请再试一下"))
            }
        }
    }

}
