/*
 * Loads pages of gift-wall entries from the API service on a background dispatcher, turns each
 * usable entry into a GlobalNotification, and publishes the list through LiveData. refreshNotices
 * sets pageNumber, resets offset and replaces the list, while loadNotices keeps pageNumber and
 * appends the next block. offset is shared by both and grows by pageSize after every fetch.
 * endFlag marks a short page, and emptyFlag marks an empty first page after a refresh.
 */
package com.jalvetor.mutter.ui.cp.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.api.bean.GiftNoticeBean
import com.jalvetor.mutter.manage.api.bean.PageInfoBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GiftTypeNoticeViewModel : ViewModel() {
    private val goodsWallKey = UrlUtils.getHostUrl("goods_wall")
    private val repository = HttpManager.getInstance().mapApiService
    private val pageSize = 20
    /**
     * Used as the page number until refreshNotices supplies another one.
     */
    private var pageNumber = 2
    /**
     * Counts the items already requested and is advanced after every fetch: 0, then 20, then 40.
     */
    private var offset = 0

    private suspend fun fetchNotices(): List<GlobalNotification> {
        val result = repository.fetchGiftNoticeWall(goodsWallKey, pageNumber, offset, pageSize)
        // pageData is null when getOrNull yields nothing or dataInfo is missing, and toNoticeList
        // turns that into an empty list.
        val pageData = result.getOrNull<BaseBean<PageInfoBean<GiftNoticeBean>>>()?.dataInfo
        return toNoticeList(pageData)
    }

    /**
     * 把礼物墙接口的数据转换为礼物横幅数据元
     */
    private fun toNoticeList(info: PageInfoBean<GiftNoticeBean>?): List<GlobalNotification> {
        // A null page, null data or empty data all give an empty list.
        return if (info?.data.isNullOrEmpty()) {
            emptyList()
        } else {
            val noticeList = ArrayList<GlobalNotification>()
            info?.data?.forEach {
                // Entries without a sender or a receiver are dropped. A raw page of 20 with one
                // dropped entry returns 19, which the callers' size check treats as the last page.
                if (it.userInfo == null || it.toUserInfo == null) {
                    return@forEach
                }
                val notice = GlobalNotification()
                notice.giftNum = it.num
                notice.time = it.ct
                notice.goodsId = it.goodsId
                notice.sender = it.userInfo.toUserInfo()
                notice.receiver = it.toUserInfo.toUserInfo()
                notice.roomId = it.roomNo
                notice.type = it.type
                notice.name = it.name
                notice.pic = it.pic
                noticeList.add(notice)
            }
            noticeList
        }
    }

    /**
     * Starts as an empty list so that loadNotices always has a list to copy and append to.
     */
    private val noticeData: MutableLiveData<List<GlobalNotification>> = MutableLiveData(
        emptyList()
    )

    fun getNotices(): LiveData<List<GlobalNotification>> {
        return noticeData
    }

    /**
     * Only refreshNotices updates this flag.
     */
    val emptyFlag = MutableLiveData<Boolean>(false)

    val endFlag = MutableLiveData<Boolean>(false)

    /**
     * Appends the next block after the current list, using the current pageNumber and offset.
     */
    fun loadNotices() {
        viewModelScope.launch(Dispatchers.IO) {
            val notices = fetchNotices()
            // A result shorter than pageSize means there is nothing more to load. The flag is
            // cleared only if it was set before.
            if (notices.size < pageSize) {
                endFlag.postValue(true)
            } else if (endFlag.value == true) {
                endFlag.postValue(false)
            }
            // The list is copied so that the posted value is a new list and the exposed one is not
            // changed in place.
            val currentNotice = noticeData.value?.toMutableList()
            currentNotice?.apply {
                addAll(notices)
                noticeData.postValue(this)
            }
            // The increment happens after the request, so the fetch used the old offset.
            offset += pageSize
        }
    }

    /**
     * Starts over from offset 0 for the given pageNumber and replaces the list instead of
     * appending to it.
     */
    fun refreshNotices(pageNumber: Int) {
        offset = 0
        this.pageNumber = pageNumber
        viewModelScope.launch(Dispatchers.IO) {
            val notices = fetchNotices()
            if (notices.size < pageSize) {
                endFlag.postValue(true)
            } else if (endFlag.value == true) {
                endFlag.postValue(false)
            }
            // offset is still 0 here, so only an empty first page sets emptyFlag.
            if (offset == 0 && notices.isEmpty()) {
                emptyFlag.postValue(true)
            } else {
                emptyFlag.postValue(false)
            }
            noticeData.postValue(notices)
            offset += pageSize
        }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }
}
