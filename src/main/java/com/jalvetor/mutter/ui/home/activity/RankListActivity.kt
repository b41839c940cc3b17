/*
 * Hosts a two-page ranking screen, person at index 0 and room at index 1, in a ViewPager. The tab
 * headers and the back, rules and weekly-star buttons all go through throttled clicks to the
 * single accept method. updateTabs keeps the bold typeface, the selected state and the pager page
 * in step. PersonRankEvent from EventBus switches which of rules and weekStar is visible. It also
 * records selectedTab and lastEventPosition, which accept reads to choose the rules popup text.
 * The page_type extra picks the first tab.
 */
package com.jalvetor.mutter.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.home.dialog.RankRulePopup
import com.jalvetor.mutter.ui.home.event.PersonRankEvent
import com.jalvetor.mutter.ui.home.fragment.rank.PersonRankFragment
import com.jalvetor.mutter.ui.home.fragment.rank.RoomRankFragment
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_rank_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RankListActivity : BaseActivity(), Consumer<View> {
    /**
     * Page order matches the tab indices used by updateTabs: person first, then room.
     */
    private val fragments: MutableList<BaseFragment> = mutableListOf()


    @Suppress("DEPRECATION")
    private fun updateTabs(tab: Int) {
        personTab.typeface = Typeface.defaultFromStyle(
            when (tab) {
                0 -> {
                    Typeface.BOLD
                }
                else -> {
                    Typeface.NORMAL
                }
            }
        )
        roomTab.typeface = Typeface.defaultFromStyle(
            when (tab) {
                1 -> {
                    Typeface.BOLD
                }
                else -> {
                    Typeface.NORMAL
                }
            }
        )
        personTab.isSelected = tab == 0
        roomTab.isSelected = tab == 1
        rankViewPager.setCurrentItem(tab, false)
    }


    override fun initData(bundle: Bundle?) {
        registerEvent()
        fragments.add(PersonRankFragment())
        fragments.add(RoomRankFragment())

        // Only the visible page reaches the resumed state; an offscreen limit of 2 keeps both
        // pages alive.
        rankViewPager.adapter = RankAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        rankViewPager.offscreenPageLimit = 2

        intent?.apply {
            // The literal is compared first, so a missing extra or a null pageType selects the
            // person tab.
            if ("rank_room" == getStringExtra("page_type")) {
                updateTabs(1)
            } else {
                updateTabs(0)
            }
        } ?: updateTabs(0)

        // loversTab is registered too, but accept has no branch for its id, so its clicks reach
        // the empty else.
        setClickListeners(
            loversTab,
            personTab,
            roomTab,
            back,
            rules,
            weekStar
        )
        EventTracker.report(this, "enter_rank", "", "")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PersonRankEvent) {
        if (event.position == 1) {
            rules.visibility = View.VISIBLE
            weekStar.visibility = View.GONE
            selectedTab = 0
            lastEventPosition = event.position
        } else {
            rules.visibility = View.GONE
            weekStar.visibility = View.VISIBLE
        }
    }

    private var ruleDialog: RankRulePopup? = null

    /**
     * Stays -1 until the first PersonRankEvent with position 1; in this class it is only ever set
     * to 0.
     */
    private var selectedTab = -1
    private var lastEventPosition = -1

    override fun accept(v: View?) {
        when (v?.id) {
            R.id.personTab -> {
                updateTabs(0)
            }
            R.id.roomTab -> {
                updateTabs(1)
                rules.visibility = View.GONE
                weekStar.visibility = View.VISIBLE
            }
            R.id.back -> {
                finish()
            }
            R.id.rules -> {
                // The popup is built on first use and reused; its text is set again on each open.
                if (ruleDialog == null) {
                    ruleDialog = RankRulePopup(this)
                }
                ruleDialog?.apply {
                    val config = AppConfigManager.instance.config
                    // While selectedTab is still -1, no branch sets text, so the popup shows
                    // whatever text it already has.
                    when (selectedTab) {
                        0 -> {
                            if (lastEventPosition == 1) {
                                setInfoText("“获取礼物”荣誉星“即可上榜")
                            } else {
                                // With no config or an empty selfRankDesc, the bundled
                                // person_rank_rule string is used.
                                if (config == null || TextUtils.isEmpty(config.selfRankDesc)) {
                                    setInfoTextRes(R.string.person_rank_rule)
                                } else {
                                    setInfoText(config.selfRankDesc)
                                }
                            }
                        }
                        1 -> {
                            if (config == null || TextUtils.isEmpty(config.selfRankDesc)) {
                                setInfoText("")

                            } else {
                                setInfoText(config.cpRankDesc)
                            }
                        }
                        else -> {}
                    }
                    // Anchored to the rules view, offset by its height and aligned to the end
                    // edge.
                    showAtAnchor(rules, rules.height, Gravity.END)
                }
            }
            R.id.weekStar -> {
                // The weekly-star page URL is resolved from a host key and opened as a web page,
                // then the visit is reported with the "rank" source.
                RoomNavigator.openWebUrl(this@RankListActivity, UrlUtils.getHostUrl("weekly_star_rank_h5_url"))
                EventTracker.report(this@RankListActivity, "enter_weeklist", "page_from", "rank")
            }
            else -> {}
        }
    }

    fun setClickListeners(vararg views: View) {
        // Each view gets a throttled click that calls this activity's accept.
        views.forEach { v -> ViewClickUtils.throttleClick(v, this) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rank_list
    }

    /**
     * Serves pages straight from the fragments list, so the list must be filled before this
     * adapter is set.
     */
    inner class RankAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    companion object {
        /**
         * A null pageType stores a null extra, which opens the person tab.
         */
        fun start(context: Context, pageType: String?) {
            val intent = Intent(context, RankListActivity::class.java)
            intent.putExtra("page_type", pageType)
            context.startActivity(intent)
        }
    }
}
