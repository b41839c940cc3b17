/*
 * Shows a pager of activity cards from an ActivityListInfo, plus a tip toggle that records the
 * user's choice to hide them. setData fills the list, wires the banner, adapter and click
 * handlers, and keeps the info for later. show reads todayNotPopUp to set the tip's visibility,
 * and dismiss saves today's date under activityGroupId when the tip is selected.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.bean.ActivityItemInfo
import com.jalvetor.mutter.common.bean.ActivityListInfo
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.ui.home.adapter.ActivityListAdapter
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ViewClickUtils
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.dialog_activity_list.*

/**
 * 动态活动弹窗
 */
class ActivityListDialog(context: Context) : AnimatedBaseDialog(context) {
    // A fresh list on each setData call, handed to the adapter as its data; it stays empty when
    // the info has no activitys.
    private var items: ArrayList<ActivityItemInfo>? = null
    private var adapter: ActivityListAdapter? = null

    // Kept by setData so show and dismiss can read todayNotPopUp and activityGroupId; when null,
    // the tip's visibility is left as it is and nothing is saved.
    private var activityListInfo: ActivityListInfo? = null

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_activity_list, group, false)
    }

    override fun initViews() {
    }

    fun setData(activityListInfo: ActivityListInfo?) {
        this.items = ArrayList();
        this.activityListInfo = activityListInfo
        activityListInfo?.activitys?.let {
            this.items?.clear()
            this.items?.addAll(it)
        }

        // items was assigned just above, so the non-null assertion holds even when
        // activityListInfo is null.
        adapter = ActivityListAdapter(items!!)

        // Side space that centres a 296dp page: a 1080px screen at density 3 gives (1080 - 888) /
        // 2 = 96px, which becomes 32dp for the gallery call.
        var padding = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(296F)) / 2
        bannerActivityList.setBannerGalleryMZ(DisplayUtils.px2dp(padding.toFloat()))
        bannerActivityList.setIndicator(CircleIndicator(context))
        bannerActivityList.setAdapter(adapter)

        bannerActivityList.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the adapter's highlighted page in step with the banner.
            override fun onPageSelected(position: Int) {
                adapter?.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        adapter?.setActivityItemListener(object : ActivityListAdapter.ActivityItemListener {
            override fun onItemClick(info: ActivityItemInfo) {
                LinkRouter.routeInternal(context, info.href)
            }

            override fun onClose() {
                dismiss()
            }


        })
        // The tip acts as a checkbox; its selected state is read only in dismiss.
        ViewClickUtils.throttleClick(tvActivityNotShowTip) {
            tvActivityNotShowTip.isSelected = !tvActivityNotShowTip.isSelected
        }
    }

    override fun show() {
        super.show()
        activityListInfo?.let {
            if (it.todayNotPopUp) {
                tvActivityNotShowTip.visibility = View.VISIBLE
            } else {
                tvActivityNotShowTip.visibility = View.GONE
            }
        }
    }

    override fun dismiss() {
        super.dismiss()

        // Stores today's date keyed by the group id; nothing is written if the info or its group
        // id is null.
        if (tvActivityNotShowTip.isSelected) {
            activityListInfo?.let {
                var date = DateUtils2.formatDateYmd(System.currentTimeMillis())
                it.activityGroupId?.let { groupId ->
                    PrefStore.putString(
                        groupId,
                        date
                    )
                }
            }
        }
    }
}
