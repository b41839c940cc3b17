/*
 * Shows the level badge configs stored in shared preferences as a vertical list, one row per
 * config with its level range, picture url and picture. initData copies the stored list into
 * levelConfigs once, then attaches a LinearLayoutManager and the inner adapter. The adapter and
 * holder read that list and the activity as context, and nothing changes the list afterwards. If
 * no list is stored, the screen shows no rows.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SpHelper

class LevelBadgePreviewActivity : BaseActivity() {

    /**
     * Filled once in initData before the adapter is attached; the adapter reads it by position.
     */
    private val levelConfigs = ArrayList<LevelConfigBean>()

    override fun initData(savedInstanceState: Bundle?) {
        // getList can return null when nothing is stored under this key, and that case leaves the
        // list empty.
        val configs = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (configs != null) {
            levelConfigs.addAll(configs)
        }
        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.rvLevelBadge).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.rvLevelBadge).adapter = LevelBadgeAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_level_badge_preview
    }

    inner class LevelBadgeAdapter : RecyclerView.Adapter<LevelBadgeHolder>() {
        override fun onBindViewHolder(holder: LevelBadgeHolder, position: Int) {
            holder.bind(levelConfigs[position])
        }

        override fun getItemCount(): Int {
            return levelConfigs.size
        }

        /**
         * attachToRoot is false because RecyclerView adds the row view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelBadgeHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_level_badge_preview, parent, false)
            return LevelBadgeHolder(itemView)
        }
    }

    inner class LevelBadgeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivLevelBadge: ImageView = itemView.findViewById(R.id.ivLevelBadge)
        private val tvLevelRange: TextView = itemView.findViewById(R.id.tvLevelRange)
        private val tvPicUrl: TextView = itemView.findViewById(R.id.tvPicUrl)

        fun bind(levelConfig: LevelConfigBean) {
            // For example, minLevel 1 and maxLevel 10 show as "1-10".
            tvLevelRange.text = "${levelConfig.minLevel}-${levelConfig.maxLevel}"
            val picUrl = levelConfig.picUrl
            tvPicUrl.text = picUrl ?: ""
            // Clearing the drawable for an empty url stops a recycled row from keeping the
            // previous row's badge.
            if (!picUrl.isNullOrEmpty()) {
                ImageUtils.loadImageDefault(this@LevelBadgePreviewActivity, ivLevelBadge, picUrl)
            } else {
                ivLevelBadge.setImageDrawable(null)
            }
        }
    }
}
