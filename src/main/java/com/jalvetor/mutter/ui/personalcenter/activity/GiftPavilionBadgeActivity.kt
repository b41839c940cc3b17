/*
 * Shows one gift pavilion badge and its goods in a four-column grid. initData reads the launch
 * extras and builds the adapter over the activity's goodsList. It then calls loadBadgeInfo, which
 * asks GiftPavilionViewModel for the badge and refills that same list in place. onResume calls
 * loadBadgeInfo again, unless skipNextResume is set.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityGitfPavilionBadgeLayoutBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.GiftPavilionBadgeAdapter
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GiftPavilionViewModel
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 礼物馆徽章列表
 */
class GiftPavilionBadgeActivity : BaseDbActivity<ActivityGitfPavilionBadgeLayoutBinding>() {

    /** 跳转 参数  */
    private var goCardSecond: Int? = 0
    private var levelId = 0
    private var userId: String? = null
    private val goodsList: MutableList<Any> = ArrayList()
    var adapter: GiftPavilionBadgeAdapter? = null
        private set
    private var skipNextResume = false
    private val viewModel: GiftPavilionViewModel by viewModels()

    /**
     * When info is non-null, the list is rebuilt as the badge object first, then its goods, so a
     * badge with 3 goods gives 4 items. A null result keeps the old items, but the adapter is
     * still notified.
     */
    fun loadBadgeInfo() {
        viewModel.getUserGiftPavilionBadge(userId, goCardSecond).observe(this) { info ->
            info?.let {
                mDatabind.tvBadgeName.text = it.badgeName
                goodsList.clear()
                goodsList.add(it)
                it.badgeGoodsVoList?.let { goods -> goodsList.addAll(goods) }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        ViewClickUtils.throttleClick(mDatabind.back) {
            finish()
        }

        intent?.let {
            // These keys match the ones start writes: "badgeId" goes into goCardSecond and
            // "roomId" into levelId. A missing number gives 0, and a missing userId stays null.
            goCardSecond = it.getIntExtra("badgeId", 0)
            levelId = it.getIntExtra("roomId", 0)
            userId = it.getStringExtra("userId")
        }

        adapter = GiftPavilionBadgeAdapter(goodsList).also {
            it.setUserLevel(levelId)
            it.setUserId(userId)
        }
        val gridLayoutManager = GridLayoutManager(this, 4)
        // Items the adapter reports as type 0 take all 4 columns, and every other item takes 1.
        // With 5 items where only the first is type 0, the grid has one full row, then a row of 4.
        // If adapter is null, every span is 1.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type: Int? = adapter?.getItemViewType(position)
                return when (type) {
                    0 -> 4
                    else -> 1
                }
            }
        }

        mDatabind.recyclerView.layoutManager = gridLayoutManager
        mDatabind.recyclerView.adapter = adapter

        // 获取徽章详情
        loadBadgeInfo()
    }

    override fun onResume() {
        super.onResume()
        // If skipNextResume is set, one resume is skipped and the flag is cleared. Otherwise every
        // return to this screen fetches the badge again.
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        loadBadgeInfo()
    }

    companion object {

        /**
         * levelId is stored under "roomId" and endId under "badgeId", which are the keys initData
         * reads back.
         */
        fun start(context: Context, userId: String?, levelId: Int, endId: Int?) {
            val intent = Intent(context, GiftPavilionBadgeActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("roomId", levelId)
            intent.putExtra("badgeId", endId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_gitf_pavilion_badge_layout
    }
}
