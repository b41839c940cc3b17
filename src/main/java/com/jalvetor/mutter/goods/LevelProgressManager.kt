/*
 * Fetches platform level progress, saves it and its right list through SpHelper, then posts
 * LevelScoreUpdate so listeners can reread the saved values.
 */
package com.jalvetor.mutter.goods

import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.ui.room.event.LevelScoreUpdate
import com.jalvetor.mutter.utils.SpHelper
import org.greenrobot.eventbus.EventBus

object LevelProgressManager {

    /**
     * 发起网络请求，获取等级进度，更新本地缓存并发送 LevelScoreUpdate
     */
    fun loadLevelProgress() {
        ServiceApi.fetchPlatformLevel(object : ApiObserver<LevelProgressBean>() {
            override fun onSuccess(bean: LevelProgressBean?) {
                // A null body writes nothing and posts no event.
                bean?.let {
                    SpHelper.getInstance().putObject("LEVEL_LEVEL_INFO", it)
                    // An empty right list is not written, so the last saved list stays.
                    if (it.rightList != null && !it.rightList.isNullOrEmpty()) {
                        SpHelper.getInstance().putObject("LEVEL_RIGHT_CONFIG", it.rightList)
                    }
                    // Posted after the writes, so receivers read fresh values.
                    EventBus.getDefault().post(LevelScoreUpdate())
                }
            }

            override fun onError(e: ApiException) {
            }
        })
    }
}
