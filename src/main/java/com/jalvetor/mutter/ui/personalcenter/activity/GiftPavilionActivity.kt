/*
 * Shows a user's gift pavilion: a level section followed by badge sections, laid out on a
 * four-column grid. initData reads the user and room ids from the launch intent, builds the
 * adapter over a shared item list and loads. loadData reshapes the view model's result into that
 * flat list. onResume reloads it unless skipResumeRefresh is set, and clears that flag when it
 * skips.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityGitfPavilionLayoutBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.GiftPavilionAdapter
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GiftPavilionViewModel
import com.jalvetor.mutter.utils.ViewClickUtils

class GiftPavilionActivity : BaseDbActivity<ActivityGitfPavilionLayoutBinding>() {

    private var roomId: Int = 0
    var adapter: GiftPavilionAdapter? = null
    /**
     * Mixed item list: one entry holding the whole level list, then for each non-empty badge group
     * a title string followed by its badges.
     */
    private val items: MutableList<Any> = mutableListOf()
    private var skipResumeRefresh: Boolean = false
    private var userId:String? = null
    private val viewModel by viewModels<GiftPavilionViewModel>()

    companion object {
        // Passes both ids as intent extras under the same keys that initData reads back.
        fun start(context: Context,userId:String?,roomId:Int) {
            val intent = Intent(context, GiftPavilionActivity::class.java)
            intent.putExtra("userId",userId)
            intent.putExtra("roomId",roomId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_gitf_pavilion_layout

    override fun initData(bundle: Bundle?) {
        ViewClickUtils.throttleClick(mDatabind.b) { v: View ->
            onBackClick(v)
        }
        val intent = intent
        if (intent != null) {
            roomId = intent.getIntExtra("roomId", 0)
            userId = intent.getStringExtra("userId")
        }
        adapter = GiftPavilionAdapter(items)
        adapter?.setUserLevel(roomId)
        adapter?.setUserId(userId)
        val layoutManager = GridLayoutManager(this, 4)
        // View types 0 and 1 span all four columns; any other item takes one cell, so badges fill
        // four per row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter?.getItemViewType(position)
                return if (viewType == 1 || viewType == 0) 4 else 1
            }
        }
       mDatabind.c.layoutManager = layoutManager
        mDatabind.c.adapter = adapter
        loadData()
    }

     fun loadData() {
         // Each call observes a new result from the view model. A null result leaves the items as
         // they were, but the adapter is still notified.
         viewModel.getUserGiftPavilion(userId).observe(this){
             if(it != null) {
                 items.clear()
                 // Each level's next score is the following level's score, and the last level
                 // keeps its own: scores 0, 100, 300 give next scores 100, 300, 300. The user's
                 // level, score, gray flag, gray text and lit-badge count are copied onto every
                 // level.
                 it.pavilionLevelVoList?.forEachIndexed { index, infos ->
                     infos.pavilionLevelNextScore =
                     it.run { pavilionLevelVoList?.getOrNull(index+1)?.pavilionLevelScore } ?: infos.pavilionLevelScore
                     infos.userPavilionLevel = it.userPavilionLevel;
                     infos.userPavilionScore = it.userPavilionScore;
                     infos.grayFlag = it.grayFlag;
                     infos.grayBadgeText = it.grayBadgeText;
                     it.userLightBadgeVoList?.let {
                         infos.userLightSize = it.size
                     }
                 }
                 // The whole level list goes in as a single item, before any section.
                 it.pavilionLevelVoList?.let {
                     items.add(it)
                 }
                 // A title string is added only for a non-empty group; an empty group adds
                 // nothing.
                 it.userLightBadgeVoList?.let {
                     if(it.isNotEmpty())  items.add("已收集")
                     items.addAll(it)
                 }
                 it.userProgressBadgeVoList?.let {
                     if(it.isNotEmpty())  items.add("收集中")
                     items.addAll(it)
                 }
                 it.userNotCollectBadgeVoList?.let {
                     if(it.isNotEmpty())  items.add("未收集")
                     items.addAll(it)
                 }
             }
             adapter?.notifyDataSetChanged()
         }
    }

    override fun onResume() {
        super.onResume()
        if (this.skipResumeRefresh) {
            this.skipResumeRefresh = false
            return
        }
        loadData()
    }

    private fun onBackClick(v: View) {
        finish()
    }
}
