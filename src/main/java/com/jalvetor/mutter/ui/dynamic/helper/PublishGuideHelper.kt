/*
 * Caches the publish-guide data fetched from the server and decides whether the guide should be
 * shown. A successful fetch stores the bean and posts it on the default EventBus. shouldShowGuide
 * then requires the bean's show flag and that no close was recorded today. markGuideClosed stores
 * the close time in preferences and posts a CloseDynamicGuideEvent.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicGuideBean
import com.jalvetor.mutter.ui.dynamic.event.CloseDynamicGuideEvent
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.PrefStore
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PublishGuideHelper {
    var guideBean: DynamicGuideBean? = null

    fun fetchPublishGuide() {
        val hostUrl = UrlUtils.getHostUrl("getContentPublishGuide")
        HttpManager.getInstance().mapApiService.getContentPublishGuide(hostUrl).enqueue(object : Callback<BaseBean<DynamicGuideBean>> {
            override fun onResponse(call: Call<BaseBean<DynamicGuideBean>>, response: Response<BaseBean<DynamicGuideBean>>) {
                val body = response.body()
                if (body == null || !response.isSuccessful) return
                guideBean = body.dataInfo
                if (guideBean != null) {
                    EventBus.getDefault().post(guideBean)
                }
            }

            override fun onFailure(call: Call<BaseBean<DynamicGuideBean>>, t: Throwable) {}
        })
    }

    fun shouldShowGuide(): Boolean {
        if (guideBean == null || !guideBean!!.show) return false
        val closedTime = PrefStore.getLong(PrefStore.closeDynamicTimeKey())
        // A stored time of 0 means the guide was never closed; otherwise a close at any time today
        // hides the guide until the date changes.
        return closedTime == 0L || !DateUtils2.isToday(closedTime)
    }

    fun clearGuideBean() {
        guideBean = null
    }

    fun hideGuide() {
        if (guideBean == null) {
            // Creating an empty bean here stops ensureGuideLoaded from fetching again, so the
            // hidden state lasts until clearGuideBean runs.
            guideBean = DynamicGuideBean()
        }
        guideBean?.show = false
    }

    fun ensureGuideLoaded() {
        if (guideBean == null) {
            fetchPublishGuide()
        }
    }

    fun markGuideClosed() {
        PrefStore.putLong(PrefStore.closeDynamicTimeKey(), System.currentTimeMillis())
        EventBus.getDefault().post(CloseDynamicGuideEvent())
    }
}
