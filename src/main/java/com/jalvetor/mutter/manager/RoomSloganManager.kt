/*
 * Fetches the room slogan map from room_slogan_list through HttpManager's RxJava chain, delivering
 * results on the main thread. The last non-empty result is kept in memory, keyed by integer index.
 * A failed or empty response leaves the previous slogans in place.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.scheduler.ApiSchedulers

/**
 * 房间宣传语管理类
 *
 * 调用 room_slogan_list 拉取并持有房间宣传语列表，供其他地方获取使用。
 */
object RoomSloganManager {

    /**
     * Replaced as a whole and never changed in place. It stays empty until the first successful
     * non-empty fetch.
     */
    private var slogans: Map<Int, List<String>> = emptyMap()

    /**
     * 提供给外部调用：调用 room_slogan_list 接口拉取宣传语并存到本地持有。
     */
    fun fetchSlogans() {
        HttpManager.getInstance().mapApiService
            .observeIntegerListMap(UrlUtils.getUrl("room_slogan_list"))
            .map(HttpManager.BaseBeanMapper())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(SloganCallback())
    }

    /**
     * 获取房间宣传语（调用 fetchSlogans 成功后可用）
     */
    fun getSlogans(index: Int): List<String>? {
        // Returns null for an index that has no entry.
        return slogans[index]
    }

    /**
     * 保存房间宣传语，空数据不覆盖已有内容
     */
    fun setSlogans(newSlogans: Map<Int, List<String>>?) {
        val s = newSlogans?.takeIf { it.isNotEmpty() }
        if (s != null) {
            slogans = s
        }
    }

    /**
     * 房间宣传语列表请求结果回调，请求成功时自动写入
     */
    private class SloganCallback : ApiObserver<Map<Int, List<String>>>() {
        override fun onSuccess(body: Map<Int, List<String>>) {
            setSlogans(body)
        }

        /**
         * Errors are ignored, so the stored slogans stay unchanged.
         */
        override fun onError(e: ApiException) {}
    }

}
