/*
 * Loads gift notices from the gift notice wall API and exposes them to the UI as LiveData. A
 * refresh resets paging, then fetches one top notice, one high-priority notice and the first page
 * of normal notices in parallel on the IO dispatcher, and posts the merged result. Later loads
 * append further pages to the existing list. Each response is turned into GlobalNotification
 * objects by toNotices, which tags each one with the category code it was requested with.
 */
package com.jalvetor.mutter.ui.cp.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.api.bean.GiftNoticeBean
import com.jalvetor.mutter.manage.api.bean.PageInfoBean
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GiftNoticeViewModel : ViewModel() {

    private val goodsWallKey = UrlUtils.getHostUrl("goods_wall")
    private val api = HttpManager.getInstance().mapApiService
    private val pageSize = 30
    /**
     * Start position of the next normal-notice page. getNormalNotices reads it when it builds the
     * request, and each finished load adds pageSize, so pages go 0, 30, 60 no matter how many
     * items came back.
     */
    private var offset = 0

    private val notices = MutableLiveData<List<GlobalNotification>>(emptyList())
    val noticesData: LiveData<List<GlobalNotification>> get() = notices

    private val topNotice = MutableLiveData<GlobalNotification>()
    val topNoticeData: LiveData<GlobalNotification> get() = topNotice

    val emptyState = MutableLiveData<Boolean>(false)
    val hasMore = MutableLiveData<Boolean>(false)

    private val errorMessage = MutableLiveData<String>()



    override fun onCleared() {
        viewModelScope.cancel()
    }

    /**
     * 刷新数据
     */
    fun refreshNotices() {
        // Reset before launching so the normal-notice request inside the coroutine asks for the
        // first page.
        offset = 0
        viewModelScope.launch(Dispatchers.IO) {
            // 三个请求并发进行
            val topNoticeResult = async { getTopNotice() }
            val highNoticeResult = async { getHighNotice() }
            val noticesResult = async { getNormalNotices() }

            // 拿到结果，并随之操作
            val topNotice = topNoticeResult.await()
            val highNotice = highNoticeResult.await()
            val normalNotices = noticesResult.await().toMutableList()

            if (normalNotices.size < pageSize) {
                hasMore.postValue(true)
            } else if (hasMore.value == true) {
                hasMore.postValue(false)
            }

            // The empty state is shown only when all three requests produced nothing; a response
            // whose getOrNull result is null becomes an empty list through toNotices.
            if (topNotice == null && highNotice == null && normalNotices.isEmpty()) {
                emptyState.postValue(true)
            } else {
                emptyState.postValue(false)
            }

            // 如果置顶礼物存在，
            if (topNotice != null) {
                // 置顶消息单独展示，高优消息放在列表开头
                this@GiftNoticeViewModel.topNotice.postValue(topNotice)
                // When a top notice exists it fills the separate top slot and the high notice goes
                // to index 0 of the list; for example, top T, high H and list [A, B] give top T
                // and list [H, A, B].
                if (highNotice != null) {
                    normalNotices.add(0, highNotice)
                }
            } else {
                // Without a top notice, the high notice is promoted into the top slot instead of
                // the list.
                if (highNotice != null) {
                    this@GiftNoticeViewModel.topNotice.postValue(highNotice)
                }
            }

            notices.postValue(normalNotices)
            offset += pageSize
        }
    }

    /**
     * 通知列表加载
     */
    fun loadNotices() {
        viewModelScope.launch(Dispatchers.IO) {
            val normalNotices = getNormalNotices()
            if (normalNotices.size < pageSize) {
                hasMore.postValue(true)
            } else if (hasMore.value == true) {
                hasMore.postValue(false)
            }
            // Appends to a copy of the current list, so the posted value is a new list object
            // rather than the one observers already hold.
            val data = notices.value?.toMutableList()
            data?.run {
                data.addAll(normalNotices)
                notices.postValue(data)
            }
            offset += pageSize
        }
    }

    /**
     * 获取置顶的消息
     */
    private suspend fun getTopNotice() =
        api.fetchGiftNoticeWall(goodsWallKey, 3, 0, 1).getOrNull()?.dataInfo.toNotices(3).firstOrNull()

    /**
     * 获取高优的消息
     */
    private suspend fun getHighNotice() =
        api.fetchGiftNoticeWall(goodsWallKey, 2, 0, 1).getOrNull()?.dataInfo.toNotices(2).firstOrNull()

    /**
     * 获取全局通告的列表
     */
    private suspend fun getNormalNotices() =
        api.fetchGiftNoticeWall(goodsWallKey, 1, offset, pageSize).getOrNull()?.dataInfo.toNotices(1)

    /**
     * 将基类转为全局通告类
     */
    private fun PageInfoBean<GiftNoticeBean>?.toNotices(type: Int): List<GlobalNotification> {
        // A null page or empty data gives an empty list. Items missing sender or receiver info are
        // skipped, and for any type other than 1 the loop stops after the first item kept, so type
        // 3 data [A without userInfo, B, C] yields [B].
        val data = this?.data
        return if (data.isNullOrEmpty()) emptyList()
        else mutableListOf<GlobalNotification>().apply {
            for (notice in data) {
                if (notice.userInfo == null || notice.toUserInfo == null) continue
                val notification = GlobalNotification()
                notification.giftNum = notice.num
                notification.time = notice.ct
                notification.goodsId = notice.goodsId
                notification.sender = notice.userInfo.toUserInfo()
                notification.receiver = notice.toUserInfo.toUserInfo()
                notification.roomId = notice.roomNo
                notification.typetypetype = type // 标注留给界面区分
                notification.type = notice.type
                notification.name = notice.name
                notification.pic = notice.pic
                add(notification)
                // 只拿置顶部分展示一条
                if (type != 1) break
            }
        }
    }
}
