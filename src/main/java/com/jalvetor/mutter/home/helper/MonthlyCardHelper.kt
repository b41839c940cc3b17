/*
 * Shows month-card rewards on the home page. checkMonthlyCard fetches the daily rewards unless a
 * successful check is stored for today, then always goes on to the instant-rewards request. That
 * request opens one dialog per item with non-empty instant goods. A MonthCardUpdateEvent runs the
 * instant request at once when HomeActivity is on top; otherwise it sets pending so the next
 * refresh repeats it.
 */
package com.jalvetor.mutter.home.helper

import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.MonthlyCardBean
import com.jalvetor.mutter.ui.home.bean.MonthlyCardRewardListBean
import com.jalvetor.mutter.ui.home.dialog.MonthlyCardDayRewardsDialog
import com.jalvetor.mutter.ui.home.dialog.MonthlyCardRewardsDialog
import com.jalvetor.mutter.ui.register.event.MonthCardUpdateEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.PrefStore
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 月卡领取 + 奖励弹窗
 */
class MonthlyCardHelper {

    private var activity: HomeActivity? = null
    /**
     * Set by an update that arrived off the home page. Cleared only by a successful
     * instant-rewards response.
     */
    private var pending = false

    companion object {

    }

    fun start(act: HomeActivity) {
        this.activity = act
        EventBusUtils.register(this)
    }

    fun release() {
        activity = null
        EventBusUtils.unregister(this)
    }

    /**
     * 收到 [MonthCardUpdateEvent] 时，若当前在首页就展示即时奖励，
     * 否则先把事件标记为待处理，等 [refresh] 时再展示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MonthCardUpdateEvent) {
        val top = ActivityTracker.getInstance().currentActivity
        if (top is HomeActivity) {
            showInstantRewards()
        } else {
            pending = true
        }
    }

    /** resume 时调用，把之前没来得及弹的事件补上 */
    fun refresh() {
        if (pending) {
            showInstantRewards()
        }
    }

    fun checkMonthlyCard() {
        // 当天是否已经检查过：检查过就直接展示即时奖励，否则走日常弹窗流程
        val last = PrefStore.getLong(PrefStore.isCheckShowMonthCarDialogKey())
        // A stored value of 0 means no check has succeeded yet.
        if (last != 0L && DateUtils2.isToday(last)) {
            showInstantRewards()
        } else {
            fetchMonthlyCard()
        }
    }

    private fun fetchMonthlyCard() {
        ServiceApi.fetchMonthCardDaily(object : ApiObserver<MonthlyCardBean>() {
            override fun onSuccess(data: MonthlyCardBean?) {
                if (ActivityUtils.isDestroyed(activity)) return
                // The daily dialog opens only if the pro or the normal rewards are non-empty.
                if (data != null
                    && (!data.pro?.rewards.isNullOrEmpty() || !data.normal?.rewards.isNullOrEmpty())
                ) {
                    activity?.let { MonthlyCardDayRewardsDialog(it).showRewards(data) }
                }
                // 本地标记"已检查"
                PrefStore.putLong(
                    PrefStore.isCheckShowMonthCarDialogKey(),
                    System.currentTimeMillis()
                )
                // The stamp is written even when no dialog opened, so an empty success still
                // counts as checked for today.
                showInstantRewards()
            }

            // The stamp is not written on failure, so the next checkMonthlyCard fetches the daily
            // rewards again.
            override fun onError(e: ApiException?) {
                // 失败也继续请求即时奖励
                showInstantRewards()
            }
        })
    }

    private fun showInstantRewards() {
        ServiceApi.fetchMonthCardInstant(object : ApiObserver<List<MonthlyCardRewardListBean>>() {
            override fun onSuccess(data: List<MonthlyCardRewardListBean>?) {
                if (ActivityUtils.isDestroyed(activity)) return
                // A null list shows nothing but still clears pending.
                data?.forEach { item ->
                    item.instant?.takeIf { it.isNotEmpty() }?.let {
                        // return@forEach skips this item only when the activity has been released.
                        MonthlyCardRewardsDialog(activity ?: return@forEach).showGoods(it)
                    }
                }
                pending = false
            }

            // pending stays set, so a later refresh retries.
            override fun onError(e: ApiException?) {
                // 失败不处理
            }
        })
    }
}
