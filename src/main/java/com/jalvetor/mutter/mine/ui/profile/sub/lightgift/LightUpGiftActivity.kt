/*
 * Shows a user's gift wall as a four-column grid split into a lit section and an unlit section,
 * each headed by a title row. initData reads userId, userName, roomId and isNoLight from the
 * intent, then observes the map from the view model's loadGiftWall and passes it to populateList.
 * populateList appends title rows and gift items to the shared list, which the lazily built
 * adapter is constructed over. Tapping a gift item opens a help dialog that also receives the room
 * id. When isNoLight is set and both sections have items, the grid smooth-scrolls to the unlit
 * title half a second after the data arrives.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift

import ai.zile.app.base.adapter.OnItemBindListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar

import android.annotation.SuppressLint
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.MineProfileLightupGiftBinding
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.adapter.GiftProfileAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.dialog.GiftHelpDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.view.TopSmoothScroller

/**
 *  Desc：点亮礼物
 */
@Route(path = "/mine/profile/lightupgift")
class LightUpGiftActivity : BaseActivity<LightUpGiftViewModel, MineProfileLightupGiftBinding>(),
    OnItemBindListener<Any, ViewDataBinding> {

    private var userId: String? = null
    var userName: String? = null
        private set
    private var roomId: Int = 0
    /**
     * When true, populateList schedules the scroll to the unlit section once the data is loaded.
     */
    var isNoLight: Boolean = false
        private set

    // 当前页面的个人信息面板礼物的list
    val list = ObservableArrayList<Any>()

    /**
     * Built over the same list that populateList fills; setting this activity as bindListener is
     * what routes item taps to onItemBind.
     */
    private val adapter: GiftProfileAdapter by lazy {
        GiftProfileAdapter(this, list).apply {
            bindListener = this@LightUpGiftActivity
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_profile_lightup_gift
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        userId = intent.getStringExtra("userId")
        userName = intent.getStringExtra("userName")
        roomId = intent.getIntExtra("roomId", 0)
        isNoLight = intent.getBooleanExtra("isNoLight", false)

        if (userName != null) {
            binding.tvHeadTitle.text = userName + "的礼物墙"
        }

        // loadGiftWall returns a new LiveData on every call, and populateList only appends, so
        // each emitted map adds its rows after whatever is already in list.
        viewModel.loadGiftWall(userId + "").observe(this) { map->
            populateList(this, map)
        }

        val adapter: GiftProfileAdapter = adapter

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
    }

    override fun initView() {
        binding.run {
            activity = this@LightUpGiftActivity
            lifecycleOwner = this@LightUpGiftActivity

            initListener()

            val mLayoutManager = GridLayoutManager(
                rvContent.context, 4
            )
            // View type 0 spans all 4 columns. Every other type gets a single cell, including the
            // null result when no adapter is set.
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = binding.rvContent.adapter?.getItemViewType(position)
                    return if (viewType == 0) {
                        4
                    } else {
                        1
                    }
                }
            }
            rvContent.layoutManager = mLayoutManager
            rvContent.adapter = adapter
        }
    }

    /** The back arrow closes the wall. */
    private fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
    }

    /**
     * Only GiftWallPerInfo2 items open the dialog; title rows and any other item types are
     * ignored.
     */
    override fun onItemBind(v: View, item: Any, binding: ViewDataBinding) {
        when (item) {
            is GiftWallPerInfo2 -> {
                GiftHelpDialog(this).showGiftInfo(item, roomId)
            }
        }
    }

    companion object {
        /**
         * Reads only keys 11 (lit) and 12 (unlit); key 13 from the view model is not shown.
         * Example: 3 lit and 2 unlit gives ["已点亮 3", 3 items, "未点亮", 2 items], 7 entries. An empty
         * or missing section gets no title row.
         */
        private fun populateList(activity: LightUpGiftActivity, bean: Map<Int, MutableList<GiftWallPerInfo2>>?) {
            bean?.let { map ->
                val lightGiftList = map[11]
                val unlitList = map[12]

                if (!lightGiftList.isNullOrEmpty()) {
                    activity.list.add(GiftTitleBean().apply { name = "已点亮 ${lightGiftList.size}" })
                    activity.list.addAll(lightGiftList)
                }
                if (!unlitList.isNullOrEmpty()) {
                    activity.list.add(GiftTitleBean().apply { name = "未点亮" })
                    activity.list.addAll(unlitList)
                }

                // 自动滚动到未点亮位置
                if (activity.isNoLight && !lightGiftList.isNullOrEmpty() && !unlitList.isNullOrEmpty()) {
                    // The scroll runs 500 ms later, after the grid has had time to lay out the new
                    // rows.
                    activity.binding.rvContent.postDelayed({
                        scrollToUnlitSection(activity, lightGiftList)
                    }, 500)
                }
            }
        }

        private fun scrollToUnlitSection(activity: LightUpGiftActivity, lightGiftList: List<Any>) {
            // The delayed callback can fire after the activity is gone, so it returns early in
            // that case.
            if (ActivityUtils.isDestroyed(activity)) return

            val smoothScroller = TopSmoothScroller(activity).apply {
                // The lit title is at index 0 and the lit gifts fill 1..n, so the unlit title sits
                // at n + 1. With 3 lit gifts the target is 4. This holds only if list was empty
                // before populateList ran.
                targetPosition = lightGiftList.size + 1
            }

            activity.binding.rvContent.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }
}
