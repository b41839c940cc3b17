/*
 * Lists skills in two titled groups and sends each tap to the screen for that skill's verification
 * state. Each value from the view model's skills feed rebuilds the shared items list of String
 * headers and Skill objects, and Adapter turns that list into title rows and skill rows by type.
 * The list is observed and the adapter attached before the fetch is requested. An AuthCommit event
 * delivered on the main thread marks matching skills as in progress and refreshes the rows.
 */
package com.jalvetor.mutter.ui.play.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.play.bean.AuthCommit
import com.jalvetor.mutter.ui.play.bean.Skill
import com.jalvetor.mutter.ui.play.viewmodel.SkillViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_skill_selection.*
import kotlinx.android.synthetic.main.item_skill_selection.view.*
import kotlinx.android.synthetic.main.item_skill_title.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SkillSelectionActivity : BaseActivity() {

    private val viewModel: SkillViewModel by viewModels()

    /**
     * Mixed list: a String is a group header and any other element is read as a Skill; every
     * adapter callback indexes into it.
     */
    private val items = mutableListOf<Any>()

    override fun getLayoutId(): Int = R.layout.activity_skill_selection

    override fun initData(savedInstanceState: Bundle?) {
        registerEvent()
        setStatusBarStyle(104)
        toolbar.setTitle(getString(R.string.certified_god))

        // Each emission replaces the list with the "游戏" header and its skills, then the "娱乐"
        // header and its skills. Headers are added even when their group is null. A null emission
        // changes nothing.
        viewModel.skills.observe(this) { skills ->
            skills?.let {
                // For example, game = [A, B] and entertainment = null give items ["游戏", A, B,
                // "娱乐"]: four rows with view types 2, 1, 1, 2.
                items.clear()
                items.add("游戏")
                if (it.game != null) {
                    items.addAll(it.game)
                }
                items.add("娱乐")
                if (it.entertainment != null) {
                    items.addAll(it.entertainment)
                }
                // A full refresh, since the whole list was replaced.
                rvContent.getAdapter()?.notifyDataSetChanged()
            }
        }

        rvContent.adapter = Adapter()

        // Requested after the observer and adapter are in place, so the result lands in a list
        // that is ready to show it.
        viewModel.getSkillsSelection()

        EventTracker.report(this, "toplay_skillapprove", null, null)
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val titleViewType = 0x2
        private val skillViewType = 0x1

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            // The type depends on class alone, so any String put into items becomes a header row.
            return if (items[position] is String) {
                titleViewType
            } else {
                skillViewType
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == titleViewType) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_skill_title, parent, false)
                return TitleHolder(view)
            }
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_skill_selection, parent, false)
            return SkillHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder's class, set in onCreateViewHolder from the view type, decides the cast,
            // so items and view types must agree or the cast throws.
            if (holder is SkillHolder) {
                holder.bind(items[position] as Skill)
            } else if (holder is TitleHolder) {
                holder.bind(items[position] as String)
            }
        }

    }

    inner class SkillHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(skill: Skill) {
            itemView.apply {
                ImageUtils.loadProcessedImage(context,ivSkillIcon,skill.banner)
                // Status 1 shows the in-progress icon and 2 the done icon; any other value hides
                // the icon with GONE, so a recycled row keeps no stale icon.
                when (skill.userSkillStatus) {
                    1 -> {
                        ivSkillStatus.setImageResource(R.mipmap.icon_status_doing)
                        ivSkillStatus.visibility = View.VISIBLE
                    }
                    2 -> {
                        ivSkillStatus.setImageResource(R.mipmap.icon_status_done)
                        ivSkillStatus.visibility = View.VISIBLE
                    }
                    else -> ivSkillStatus.visibility = View.GONE
                }
                // The listener is set again on every bind, so it always refers to the skill now
                // shown in this row.
                setOnClickListener { onItemClick(skill, itemView, it) }
            }
        }

        private fun onItemClick(skill: Skill, view: View, v: View) {
            // 0 opens verification for the skill, 1 opens the waiting screen by skill name, 2
            // shows a toast, and any other value does nothing.
            when (skill.userSkillStatus) {
                0 -> {
                    SkillAuthActivity.startWithSkill(view.context, skill)
                }
                1 -> {
                    AuthWaitingActivity.start(view.context, skill.name)
                }
                2 -> {
                    ToastUtils.showShortRes(R.string.certified_complete)
                }
            }
        }

    }

    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(title: String) {
            itemView.tvSkillTitle.setText(title)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthCommit) {
        // A null skillId is ignored; otherwise the id is converted with toInt and every Skill with
        // that skillId is set to status 1.
        event.skillId?.let {
            for (obj in items) {
                if (obj is Skill) {
                    if (obj.skillId == it.toInt()) {
                        obj.userSkillStatus = 1
                    }
                }
            }
            // After this refresh the changed rows show the in-progress icon, and a tap on them
            // opens the waiting screen.
            rvContent.getAdapter()?.notifyDataSetChanged()
        }
    }

}
