/*
 * Shows a topic's collapsing header above a tabbed pager whose pages are chosen only after the
 * view model's room-recommendation result arrives. initData wires the click handlers and reads the
 * topic id, or a serialized TopicInfo, from the launching intent. It then observes
 * topicRecommendRoomList, whose result can set hideParticipation before setupTabs builds the
 * pages. The fragments list is shared: setupTabs fills it, SquareAdapter serves it, and the page
 * and title listeners check its element types to toggle the publish and participate buttons.
 * loadTopicInfo stores topic info, registers it with TopicHelper and binds the header, while
 * onDestroy passes null to TopicHelper.setTopicInfo.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.dialog.TopicSongDialogFragment
import com.jalvetor.mutter.ui.dynamic.fragment.TopicDynamicFragment
import com.jalvetor.mutter.ui.dynamic.fragment.TopicWorksEnergyFragment
import com.jalvetor.mutter.ui.dynamic.fragment.TopicWorksFragment
import com.jalvetor.mutter.ui.dynamic.helper.TopicHelper
import com.jalvetor.mutter.ui.dynamic.model.TopicViewModel
import com.jalvetor.mutter.ui.home.fragment.TopicRoomListFragment
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.tab.MTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout

/**
 * Topic page with a collapsing header and a tab pager. The tabs depend on topicSubType and on
 * whether the topic has any rooms. The OnTabSelectListener callbacks do nothing.
 */
open class TopicDetailsActivity : BaseActivity(), OnTabSelectListener {

    /**
     * Stays 0 until initData reads intent_id or the id of the intent's TopicInfo; the pages and
     * the room-list request are keyed by it.
     */
    var topicId = 0
    /**
     * Filled from the intent_data extra or by loadTopicInfo; the publish and participate click
     * handlers read it at click time, so a null value changes what they do.
     */
    var topicInfo: TopicInfo? = null
    /**
     * bindTopicInfo writes the header views only while this is 0.0f.
     */
    private var progress = 0.0f
    /**
     * Page order for the pager; indices must match the titles list given to SquareAdapter, and the
     * page listener and title click test element types here.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList()
    private var needsRefresh = false
    private var viewModel: TopicViewModel? = null
    /**
     * Set when the topic detail reports topicType 1; from then on setupTabs and the page listener
     * keep llImmediateParticipation hidden.
     */
    private var hideParticipation = false

    /**
     * 清除待刷新标志
     */
    fun clearPendingRefresh() {
        if (needsRefresh) {
            needsRefresh = false
        }
    }

    /**
     * Builds pages by subtype: "1" gives a single dynamic page, "2" gives works then works energy,
     * and anything else, including null, gives works, dynamic, works energy. With hasRoomList a
     * room-list page is appended last, so subtype "2" with rooms yields four tabs. It then
     * attaches the adapter and tab layout and installs the page, title-click and app-bar
     * listeners.
     */
    private fun setupTabs(hasRoomList: Boolean, topicSubType: String?) {
        val tabTitles = mutableListOf<String>()

        when (topicSubType) {
            "1" -> {
                // 子类型 1：动态
                fragments.add(TopicDynamicFragment(topicId, 2))
                tabTitles.add("动态")

                // The page listener only fires when the selection changes, so the first page's
                // buttons are set here directly.
                findViewById<ImageView>(R.id.ivPublish).visibility = View.VISIBLE
            }

            "2" -> {
                // 子类型 2：作品 → 作品能量榜
                fragments.add(TopicWorksFragment(topicId, 2))
                fragments.add(TopicWorksEnergyFragment(topicId, 2))
                tabTitles.add("作品")
                tabTitles.add("作品能量榜")

                // The first page here is works, so participation is shown up front unless the
                // topic type hid it.
                if (!hideParticipation) {
                    findViewById<LinearLayout>(R.id.llImmediateParticipation).visibility =
                        View.VISIBLE
                }
            }

            else -> {
                // 其他子类型：作品 → 动态 → 作品能量榜
                fragments.add(TopicWorksFragment(topicId, 2))
                fragments.add(TopicDynamicFragment(topicId, 2))
                fragments.add(TopicWorksEnergyFragment(topicId, 2))
                tabTitles.add("作品")
                tabTitles.add("动态")
                tabTitles.add("作品能量榜")

                if (!hideParticipation) {
                    findViewById<LinearLayout>(R.id.llImmediateParticipation).visibility =
                        View.VISIBLE
                }
            }
        }

        // 有聊天室时追加热门聊天室
        if (hasRoomList) {
            val roomListFragment = TopicRoomListFragment.newInstance(topicId.toString())
            fragments.add(roomListFragment)
            tabTitles.add("热门聊天室")
        }

        // Titles come from tabTitles while pages come from the shared fragments list, so both must
        // be filled in the same order before this point; this behavior lets only the current page
        // reach the resumed state.
        findViewById<ViewPager>(R.id.viewpager).adapter =
            SquareAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabTitles)
        findViewById<MTabLayout>(R.id.mlTopicDetails).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))

        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Shows publish only on a dynamic page, and participation only on a works page when
            // hideParticipation is false.
            override fun onPageSelected(position: Int) {
                if (fragments[position] is TopicDynamicFragment) {
                    findViewById<ImageView>(R.id.ivPublish).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivPublish).visibility = View.GONE
                }

                // 作品页显示即时参与按钮
                if (fragments[position] is TopicWorksFragment && !hideParticipation) {
                    findViewById<LinearLayout>(R.id.llImmediateParticipation).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llImmediateParticipation).visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Tapping the collapsed title scrolls every page of the four known types back to the top
        // and then re-expands the header.
        findViewById<TextView>(R.id.ivTitle).setOnClickListener {
            for (i in fragments.indices) {
                val fragment = fragments[i]
                if (fragment is TopicWorksFragment) {
                    fragment.scrollToTop()
                } else if (fragment is TopicDynamicFragment) {
                    fragment.scrollToTop()
                } else if (fragment is TopicWorksEnergyFragment) {
                    fragment.scrollToTop()
                } else if (fragment is TopicRoomListFragment) {
                    fragment.scrollToTop()
                }
            }

            findViewById<AppBarLayout>(R.id.appBar).setExpanded(true)
        }

        // alpha is the share of the header still expanded: with totalScrollRange 600 and
        // verticalOffset -150, alpha is 450/600 = 0.75, so ivBack is 0.75 opaque, ivBack2 is 0.25,
        // and the title bar background alpha is 255*150/600 = 63.75, truncated to 63.
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            var alpha =
                (appBarLayout.totalScrollRange - Math.abs(verticalOffset)) / appBarLayout.totalScrollRange.toFloat()
            findViewById<ImageView>(R.id.ivBack2).alpha = 1 - alpha
            findViewById<ImageView>(R.id.ivBack).alpha = alpha
            // The white background is set again on every callback before its alpha is applied, so
            // the bar fades from transparent when expanded to opaque when fully collapsed.
            findViewById<ConstraintLayout>(R.id.constraintTitle)
                .setBackgroundColor(Color.parseColor("#ffffff"))
            findViewById<ConstraintLayout>(R.id.constraintTitle).background.alpha =
                (255 * Math.abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()).toInt()

            // Only a fully collapsed header, where alpha is exactly 0, shows the title text; the
            // checks avoid reassigning an unchanged visibility.
            if (alpha == 0f) {
                if (findViewById<TextView>(R.id.ivTitle).visibility != View.VISIBLE) {
                    findViewById<TextView>(R.id.ivTitle).visibility = View.VISIBLE
                }
            } else {
                if (findViewById<TextView>(R.id.ivTitle).visibility != View.GONE) {
                    findViewById<TextView>(R.id.ivTitle).visibility = View.GONE
                }
            }
        })

        // At most four pages exist, so with three kept on each side of the current one every page
        // stays created.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 3
    }

    /**
     * Fills the header from topicInfo, putting the same "# " prefixed name into both the collapsed
     * title and the header name; does nothing while topicInfo is null or progress is not zero.
     */
    fun bindTopicInfo() {
        if (progress == 0.0f && topicInfo != null) {
            findViewById<TextView>(R.id.ivTitle).text = "# " + topicInfo!!.topicName
            findViewById<TextView>(R.id.tvTopicName).text = "# " + topicInfo!!.topicName
            findViewById<TextView>(R.id.tvTopicContent).text = topicInfo!!.desc
            findViewById<TextView>(R.id.tvUseCount).text = topicInfo!!.useCount.toString()
            findViewById<TextView>(R.id.tvGetCount).text = topicInfo!!.getCount.toString()
            ImageUtils.loadProcessedImage(
                this,
                findViewById(R.id.ivBg),
                UrlUtils.resolveImageUrl(topicInfo!!.bgImage)
            )
        }
    }

    /**
     * Ignores null; otherwise stores the info, registers its id and name with TopicHelper and
     * binds the header, and a null topicName throws at the !! before binding.
     */
    fun loadTopicInfo(info: TopicInfo?) {
        if (info != null) {
            topicInfo = info
            TopicHelper.instance
                .createTopic(topicInfo!!.topicId, topicInfo!!.topicName!!)
            bindTopicInfo()
        }
    }

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.activity_topic_details
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivBack)) {
            finish()
        }


        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivPublish)) {
            // Navigate to publish dynamic page with pre-filled topic tag
            val currentTopicInfo = topicInfo
            
            // Only a TopicInfo with a positive topicId is handed to PublishDynamicActivity.start;
            // otherwise the publish page opens through the router without a topic.
            if (currentTopicInfo != null && currentTopicInfo.topicId > 0) {
                // Use startWithTopic to pass topic info
                PublishDynamicActivity.start(this, currentTopicInfo)
            } else {
                // If topic info not available, start without topic
                router?.startActivity(PublishDynamicActivity::class.java)
            }
        }

        // 即时参与功能 - 弹出歌曲列表
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llImmediateParticipation)) {
            // Read at click time, so with no topic info the click does nothing.
            val currentTopicInfo = topicInfo
            if (currentTopicInfo != null) {
                val topicName = currentTopicInfo.topicName
                // Registers the topic with TopicHelper only for a non-empty name, but the song
                // dialog opens for the topic id either way.
                if (topicName != null && !TextUtils.isEmpty(topicName)) {
                    TopicHelper.instance
                        .createTopic(currentTopicInfo.topicId, topicName)
                }
                val dialog = TopicSongDialogFragment(currentTopicInfo.topicId)
                // On dismiss the dialog is removed explicitly if still added;
                // commitAllowingStateLoss lets that run even after the activity has saved its
                // state.
                dialog.setDismissCallback {
                    if (dialog.isAdded) {
                        supportFragmentManager.beginTransaction()
                            .remove(dialog)
                            .commitAllowingStateLoss()
                    }
                }
                dialog.show(supportFragmentManager, "TopicSongDialogFragment")
            }
        }

        // intent_id takes precedence: when present, intent_data is never read, so topicInfo is not
        // filled from the intent.
        if (intent != null) {
            if (intent.hasExtra("intent_id")) {
                topicId = intent.getIntExtra("intent_id", 0)
            } else if (intent.hasExtra("intent_data")) {
                // The nullable cast accepts a missing or null extra, in which case topicId stays
                // 0.
                topicInfo = intent.getSerializableExtra("intent_data") as TopicInfo?
                if (topicInfo != null) {
                    topicId = topicInfo!!.topicId
                }
            }
        }

        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(TopicViewModel::class.java)
        viewModel?.apply {
            // Tabs are built inside this observer, so no pages exist before the first result; if
            // the call returns null no observer is registered and no tabs are built.
            topicRecommendRoomList(topicId.toString())?.observe(this@TopicDetailsActivity) {
                // 根据 topicType 决定是否显示即时参与按钮
                if (it != null && it.topicDetail != null) {
                    val topicDetail = it.topicDetail
                    if (topicDetail != null && topicDetail.topicType == 1) {
                        // 话题类型为 1 时隐藏即时参与按钮
                        hideParticipation = true
                        findViewById<LinearLayout>(R.id.llImmediateParticipation).visibility = View.GONE
                    }
                }

                // A non-empty roomList adds the room-list tab; a null result still builds tabs,
                // taking the default branch because the subtype is then null.
                if (it?.roomList != null && it.roomList.size > 0) {
                    setupTabs(
                        true,
                        it.topicDetail?.topicSubType
                    )
                } else {
                    setupTabs(
                        false,
                        it?.topicDetail?.topicSubType
                    )
                }
            }
        }

    }

    /**
     * Inner class so it reads the activity's fragments list for count and items, while titles come
     * from the list it is given; both must have equal length and order.
     */
    inner class SquareAdapter(
        fm: FragmentManager,
        behavior: Int,
        private val titles: List<String>
    ) : FragmentPagerAdapter(fm, behavior) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    override fun onTabSelect(position: Int) {
    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * Clears TopicHelper's topic info before the base teardown runs.
     */
    open override fun onDestroy() {
        TopicHelper.instance.setTopicInfo(null)
        super.onDestroy()
    }

    /**
     * Releases the shared DynamicAudioPlayer each time the activity pauses.
     */
    override fun onPause() {
        super.onPause()
        DynamicAudioPlayer.getInstance().release()
    }

    /**
     * Exposes the header AppBarLayout to code outside the activity.
     */
    fun getAppBar(): AppBarLayout {
        return findViewById(R.id.appBar)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, topicId: Int) {
            val intent = Intent(context, TopicDetailsActivity::class.java)
            intent.putExtra("intent_id", topicId)
            context.startActivity(intent)
        }
    }
}
