/*
 * Holds process-wide barrage-guide state and runs the guide's network and display steps. The two
 * request methods enqueue calls whose responses replace guideBean when the body is present and the
 * HTTP status is successful; only the info fetch also posts the new bean on the default EventBus.
 * showBarrageGuide chooses where the guide appears: a works-detail screen already in front handles
 * it itself, otherwise a dialog is shown on the given HomeActivity. Failed requests are ignored
 * and leave guideBean unchanged.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import android.app.Activity
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicBarrageGuideBean
import com.jalvetor.mutter.ui.dynamic.dialog.BarrageGuideDialog
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.dialog.BarrageCommentDialog
import com.jalvetor.mutter.ui.home.dialog.BarrageSettingDialog
import com.jalvetor.mutter.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BarrageGuideHelper {
    var enabled = true
    var guidePopup: BarrageSettingDialog? = null
    var guideText: String? = null
    var guideIndex = 0
    var guideType = 0
    var guideDialog: BarrageCommentDialog? = null
    var guideBean: DynamicBarrageGuideBean? = null

    fun closeContentExposure() {
        val hostUrl = UrlUtils.getHostUrl("closeContentExposureTask")
        // The response data replaces guideBean without posting any event, so other code learns of
        // the change only by reading the field.
        HttpManager.getInstance().mapApiService.closeContentExposureTask(hostUrl).enqueue(object : Callback<BaseBean<DynamicBarrageGuideBean>> {
            override fun onResponse(call: Call<BaseBean<DynamicBarrageGuideBean>>, response: Response<BaseBean<DynamicBarrageGuideBean>>) {
                val body = response.body()
                if (body == null || !response.isSuccessful) return
                guideBean = body.dataInfo
            }

            override fun onFailure(call: Call<BaseBean<DynamicBarrageGuideBean>>, t: Throwable) {}
        })
    }

    fun fetchContentExposureTaskInfo(force: Boolean) {
        val hostUrl = UrlUtils.getHostUrl("getContentExposureTaskInfo")
        HttpManager.getInstance().mapApiService.getContentExposureTaskInfo(hostUrl, force).enqueue(object : Callback<BaseBean<DynamicBarrageGuideBean>> {
            override fun onResponse(call: Call<BaseBean<DynamicBarrageGuideBean>>, response: Response<BaseBean<DynamicBarrageGuideBean>>) {
                val body = response.body()
                if (body == null || !response.isSuccessful) return
                guideBean = body.dataInfo
                if (guideBean != null) {
                    // The bean itself is posted, so subscribers to DynamicBarrageGuideBean receive
                    // it; a null dataInfo clears guideBean but posts nothing.
                    EventBus.getDefault().post(guideBean)
                }
            }

            override fun onFailure(call: Call<BaseBean<DynamicBarrageGuideBean>>, t: Throwable) {}
        })
    }

    /**
     * Nothing is shown when the tracked foreground activity is finished, or, if it is not a
     * works-detail screen, when the given HomeActivity is null or finished.
     */
    fun showBarrageGuide(feedId: Int, guideType: Int, activity: HomeActivity?) {
        val foregroundActivity: Activity? = ActivityTracker.getInstance().currentActivity

        if (ActivityUtils.isActivityFinished(foregroundActivity)) {
            return
        }

        // A works-detail screen already in front shows the guide itself, so no dialog or new
        // screen is opened.
        if (foregroundActivity is WorksDetailActivity) {
            foregroundActivity.showBarrageGuide(feedId, guideType)
            return
        }

        if (ActivityUtils.isActivityFinished(activity)) {
            return
        }

        val dialogActivity = activity ?: return
        val dialog = BarrageGuideDialog(dialogActivity, guideType).apply {
            // Closing the dialog opens the works-detail screen for feedId with the guide flag set
            // to true, so the guide carries on there.
            setOnCloseCallback {
                WorksDetailActivity.startWithBarrageGuide(dialogActivity, feedId, "弹幕引导查看", true)
            }
        }
        dialog.show()
    }
}
