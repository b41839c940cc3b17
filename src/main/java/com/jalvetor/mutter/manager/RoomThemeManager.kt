/*
 * Fetches room topic tag types from get_topic_tag_type and keeps them in the public themes list.
 * setThemes refills that list in place only when given a non-empty list. Because the same list
 * instance is cleared and refilled, anyone holding the reference sees each update.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.scheduler.ApiSchedulers
import com.jalvetor.mutter.manage.bean.RoomThemeBean

/**
 * 房间标签管理类，调用 [fetchThemes] 拉取接口并存到本地持有。
 */
object RoomThemeManager {

    /**
     * Public and mutable, so outside code can also change it directly.
     */
    val themes: MutableList<RoomThemeBean> = mutableListOf()

    /**
     * 提供给外部调用：调用 get_topic_tag_type 接口拉取房间标签并存到本地持有。
     */
    fun fetchThemes() {
        HttpManager.getInstance().mapApiService
            .observeRoomThemes(UrlUtils.getUrl("get_topic_tag_type"))
            .map(HttpManager.BaseBeanMapper())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(ThemeCallback())
    }

    /**
     * 保存房间标签 bean
     */
    fun setThemes(newThemes: List<RoomThemeBean>?) {
        // A null or empty list returns early and keeps the previous themes.
        val list = newThemes?.takeIf { it.isNotEmpty() } ?: return
        themes.clear()
        themes += list
    }

    fun clearThemes() {
        themes.clear()
    }

    /**
     * 房间标签列表请求结果回调，请求成功时自动写入
     */
    private class ThemeCallback : ApiObserver<List<RoomThemeBean>>() {
        override fun onSuccess(body: List<RoomThemeBean>) {
            setThemes(body)
        }

        /**
         * Request errors are ignored, so the existing themes remain.
         */
        override fun onError(e: ApiException) {}
    }

}
