/*
 * Both tabs live in one layout, and showTab switches the visibility of their containers. initData
 * wires the views, selects the tab given by the intent and starts two loads. The config load fills
 * the match tab's text and is the state that openSetting and match both depend on, so neither does
 * anything until it has arrived. A successful match reloads the config, keeping the free-match
 * count current, and opens the chat with the matched user; the task list is loaded once, and each
 * task opens the chat with its partner.
 */
package com.jalvetor.mutter.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.home.bean.AnonMatchConfigInfo
import com.jalvetor.mutter.ui.home.bean.PretendCPTaskInfo
import com.jalvetor.mutter.ui.home.dialog.AnonMatchSettingDialog
import com.jalvetor.mutter.ui.home.viewmodel.PretendCPViewModel
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.ToastUtils

/**
 * The pretend-CP page: tab 0 is the anonymous match (free matches left, price, preference dialog
 * and the match button, which opens the chat with the matched user), tab 1 the pretend-CP task
 * list. RoomNavigator.openPretendCPMatch opens it on the given tab.
 */
class PretendCPMatchActivity : BaseActivity() {
    private val viewModel: PretendCPViewModel by lazy { ViewModelProvider(this)[PretendCPViewModel::class.java] }
    /**
     * Null until the first config arrives; openSetting edits this same object in place.
     */
    private var config: AnonMatchConfigInfo? = null
    private val tasks = mutableListOf<PretendCPTaskInfo>()
    private val taskAdapter = TaskAdapter()

    override fun getLayoutId(): Int = R.layout.activity_pretend_cp_match_layout

    override fun isShowAudioRoomView(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(103)
        val tabLayout = findViewById<TabLayout>(R.id.tabPretendCp)
        // The tab order must match showTab: index 0 shows the match container and index 1 the task
        // container.
        tabLayout.addTab(tabLayout.newTab().setText("匿名匹配"))
        tabLayout.addTab(tabLayout.newTab().setText("CP任务"))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val recyclerView = findViewById<RecyclerView>(R.id.rvPretendCpTask)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = taskAdapter
        findViewById<View>(R.id.ivPretendCpBack).setOnClickListener { finish() }
        findViewById<View>(R.id.ivPretendCpSetting).setOnClickListener { openSetting() }
        findViewById<View>(R.id.tvPretendCpMatch).setOnClickListener { match() }

        // Out-of-range extras are clamped: 5 becomes 1 and -2 becomes 0.
        val position = intent.getIntExtra(DATA_TAB_POSITION, 0).coerceIn(0, 1)
        // TabLayout selects the first added tab by itself, so selecting tab 0 reports no change,
        // and showTab has to be called directly.
        tabLayout.getTabAt(position)?.select()
        showTab(position)
        loadConfig()
        // A null bean or missing data shows the empty text instead of keeping the old tasks.
        viewModel.getPretendCPListInfo().observe(this) { bean ->
            tasks.clear()
            bean?.dataInfo?.let { tasks.addAll(it) }
            taskAdapter.notifyDataSetChanged()
            findViewById<View>(R.id.tvPretendCpTaskEmpty).visibility = if (tasks.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun showTab(position: Int) {
        findViewById<View>(R.id.layoutPretendCpMatch).visibility = if (position == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.layoutPretendCpTask).visibility = if (position == 1) View.VISIBLE else View.GONE
    }

    private fun loadConfig() {
        viewModel.getPretendCPConfigInfo().observe(this) { bean ->
            val info = bean?.dataInfo ?: return@observe
            // Reached only with data; a failed or empty response keeps the previous config and
            // text.
            config = info
            // With free matches left, only their count is shown; otherwise the price per match and
            // the daily limit are shown.
            findViewById<TextView>(R.id.tvPretendCpMatchInfo).text = if (info.anonMatchFreeNum > 0) {
                "今日免费匹配剩余${info.anonMatchFreeNum}次"
            } else {
                "${info.anonMatchNeedCoin}金币/次，今日最多${info.anonMatchNumLimit}次"
            }
        }
    }

    private fun openSetting() {
        // Ignored until the config is loaded.
        val info = config ?: return
        AnonMatchSettingDialog(this, info.matchGender, info.allowMatching).apply {
            setOnSettingChangedListener { matchGender, allowMatching ->
                info.matchGender = matchGender
                info.allowMatching = allowMatching
            }
        }.show()
    }

    private fun match() {
        val info = config ?: return
        // The argument is chosen from the cached config, so it uses the free-match count from the
        // last loadConfig.
        viewModel.matchAnonUser(if (info.anonMatchFreeNum > 0) 0 else 1).observe(this) { bean ->
            val user = bean?.dataInfo
            // Success needs a bean that reports success and carries a user; anything else is
            // treated as a failure.
            if (bean != null && bean.requestSuccess() && user != null) {
                // Reloaded so that the free-match count and its text take account of the match
                // just made.
                loadConfig()
                TalkActivity.start(this, user.toUserId.toString(), "匿名匹配")
            } else if (!bean?.retMsg.isNullOrEmpty()) {
                ToastUtils.showShortText(bean?.retMsg)
            }
        }
    }

    private inner class TaskAdapter : RecyclerView.Adapter<TaskHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder =
            TaskHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pretend_cp_task, parent, false))

        override fun getItemCount(): Int = tasks.size

        override fun onBindViewHolder(holder: TaskHolder, position: Int) {
            val task = tasks[position]
            holder.day.text = "第${task.taskDay}天"
            // Any status other than 1 counts as in progress.
            holder.status.text = if (task.taskStatus == 1) "已完成" else "进行中"
            holder.itemView.setOnClickListener {
                TalkActivity.start(this@PretendCPMatchActivity, task.toUserId.toString(), "假装情侣")
            }
        }
    }

    private class TaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val day: TextView = itemView.findViewById(R.id.tvPretendCpTaskDay)
        val status: TextView = itemView.findViewById(R.id.tvPretendCpTaskStatus)
    }

    companion object {
        private const val DATA_TAB_POSITION = "DATA_TAB_POSITION"

        /**
         * The tab position is stored as given; initData clamps it.
         */
        fun newIntent(context: Context, defaultTabPosition: Int): Intent =
            Intent(context, PretendCPMatchActivity::class.java).putExtra(DATA_TAB_POSITION, defaultTabPosition)
    }
}
