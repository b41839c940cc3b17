/*
 * Hosts a ViewPager2 under a custom tab strip whose pages are built from the parallel lists tabs
 * and fragments, so both must stay the same length and order. The pageType given to newInstance
 * picks the title button and layout: 100 shows a search button and a festival header, 200 shows a
 * close button and drops the content's bottom margin. The festival header is drawn once in
 * initViews and redrawn on each ConfigBean event. Tab text styling is applied by the mediator
 * callback when tabs are attached and later by TabStyleListener. refreshCurrentPage and
 * onHiddenChanged pass their call on to whichever child page is current.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.databinding.FragmentMessageBinding
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.dynamic.bean.SquareTab
import com.jalvetor.mutter.ui.dynamic.fragment.NotifyFragment
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.event.UnreadAllNumEvent
import com.jalvetor.mutter.ui.personalcenter.activity.FocusActivity
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseDbFragment<FragmentMessageBinding>() {


    override fun getLayoutId(): Int = R.layout.fragment_message

    /**
     * Drives both the adapter's item count and each tab's label; each tabId is stored as the tab's
     * tag. Index i here must match index i in fragments.
     */
    private val tabs: List<SquareTab> = listOf(
        SquareTab(1, "私信")
    )
    // 100: search action and festival header; 200: close action
    private var pageType = 0

    /**
     * Lazy, so the list is first built in setupTabs during initViews, after newInstance has set
     * pageType, which FriendFragment receives. The same instances are handed to the adapter and
     * looked up by index in refreshCurrentPage and onHiddenChanged.
     */
    private val fragments: List<BaseFragment> by lazy {
        listOf(FriendFragment.newInstance(pageType))
    }

    override fun initViews() {
        registerEventBus()
        if (pageType == 100) {
            binding.ivTitleAction.setImageResource(R.mipmap.ic_search_black)
            // Draws the header from whatever config is already held; later config changes reach it
            // through onEvent(ConfigBean).
            updateFestivalBanner()
        } else if (pageType == 200) {
            binding.ivTitleAction.setImageResource(R.mipmap.icon_close)
            binding.ivTitleAction.setPadding(
                DisplayUtils.dp2px(4f),
                DisplayUtils.dp2px(4f),
                DisplayUtils.dp2px(4f),
                DisplayUtils.dp2px(4f)
            )
            // The cast requires contentLayout to sit inside a FrameLayout; any other parent would
            // throw ClassCastException here.
            val setFrameLayoutParams = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
            setFrameLayoutParams.bottomMargin = 0
        }
        setupTabs()
        ViewClickUtils.throttleClick(binding.llMomentLike) {
            context?.let { FocusActivity.startWithChat(it, 2, true) }
        }
        ViewClickUtils.throttleClick(binding.ivTitleAction) {
            when (pageType) {
                100 -> {
                    // While healthy mode is on, a limit dialog is shown instead of the search
                    // screen, and return@throttleClick leaves only this click lambda.
                    if (HealthyHelper.instance().isHealthyModelOpen) {
                        HealthLimitDialog.create(context).show()
                        return@throttleClick
                    } else {
                        SearchActivity.start(activity, "消息")
                    }
                }
                200 -> {
                    // Closing is done by passing the press to the host activity's back handling.
                    if (activity != null) activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Looks up the child at the pager's current index and calls the refresh method of its type; a
     * page of any other type is left alone. With one tab the index is always 0.
     */
    fun refreshCurrentPage() {
        val fragment = fragments[binding.viewPager2.currentItem]
        if (fragment is FriendFragment) {
            fragment.refreshData()
        } else if (fragment is NotifyFragment) {
            fragment.reloadCurrentFragment()
        }
    }

    /**
     * Runs on the main thread for each posted ConfigBean; the payload is ignored and the config is
     * read again from AppConfigManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ConfigBean) {
        updateFestivalBanner()
    }

    private fun updateFestivalBanner() {
        // Only pageType 100 has a festival header, so the other modes return here.
        if (pageType != 100) return
        val bean = AppConfigManager.instance.config
        val festivalTopImage = bean?.festivalAtmosphere?.topImage
        // A null config, a null festivalAtmosphere or an empty topImage all take the else branch
        // and show the default viewHead.
        if (!festivalTopImage.isNullOrEmpty()) {
            binding.viewHead.visibility = View.GONE
            binding.ivFestivalHead.visibility = View.VISIBLE
            ImageUtils.loadProcessedImageNoPlaceholder(
                context,
                binding.ivFestivalHead,
                festivalTopImage
            )
        } else {
            binding.viewHead.visibility = View.VISIBLE
            binding.ivFestivalHead.visibility = View.GONE
            // Clearing the drawable stops an earlier festival image from staying in the hidden
            // view.
            binding.ivFestivalHead.setImageDrawable(null)
        }
    }

    private fun setupTabs() {
        binding.viewPager2.offscreenPageLimit = 1
        binding.tabs.setLineWidth(3)
        binding.tabs.setupWithViewPager(binding.viewPager2)
        binding.viewPager2.adapter = MessageAdapter(this, tabs, fragments)
        // attach() runs this callback for each tab: it creates the custom view on first use,
        // styles it bold dark if its position equals the current item and normal grey otherwise,
        // then sets the label both in the view and as tab.text, since TabStyleListener later
        // copies tab.text into the view.
        TabLayoutMediator(binding.tabs, binding.viewPager2) { tab, position ->
            if (tab.customView == null) tab.setCustomView(R.layout.tab_message_text)
            binding.tabs.setScrollPosition(position, 0f, true)
            tab.customView?.apply {
                val textView = findViewById<TextView>(R.id.tv_tab_text)
                if (position == binding.viewPager2.currentItem) {
                    textView.setTextColor(AppUtils.getColor2(R.color.color_030303))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    textView.setTextColor(AppUtils.getColor2(R.color.color_8f9395))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                textView.text = tabs[position].tabName
            }
            tab.text = tabs[position].tabName
            tab.tag = tabs[position].tabId
        }.attach()
        // Added after attach, so from here on selection changes restyle tabs through this listener
        // rather than the mediator callback.
        binding.tabs.addOnTabSelectedListener(TabStyleListener())
    }

    /**
     * Only a FriendFragment current page is told of the hide or show change; other page types get
     * no call.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val fragment = fragments[binding.viewPager2.currentItem]
        if (fragment is FriendFragment) {
            fragment.onHiddenChanged(hidden)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnreadAllNumEvent) {
    }

    /**
     * createFragment returns the prebuilt instance at that index instead of making a new one, and
     * the count comes from tabList, so a fragmentList shorter than tabList would throw
     * IndexOutOfBoundsException.
     */
    inner class MessageAdapter(
        fm: Fragment,
        private val tabList: List<SquareTab>,
        private val fragmentList: List<BaseFragment>
    ) : FragmentStateAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return tabList.size
        }
    }

    /**
     * Keeps the custom tab text in sync with selection: selected tabs get the dark colour in bold
     * and unselected ones the grey colour in normal weight, both at 15dp, each creating the custom
     * view if it is still missing.
     */
    class TabStyleListener : TabLayout.OnTabSelectedListener {


        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null) {
                if (tab.customView == null) tab.setCustomView(R.layout.tab_message_text)
                val customView = tab.customView
                customView?.apply {
                    val textView = findViewById<TextView>(R.id.tv_tab_text)
                    textView.setTextColor(AppUtils.getColor2(R.color.color_030303))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textView.text = tab.text
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab != null) {
                if (tab.customView == null) tab.setCustomView(R.layout.tab_message_text)
                val customView = tab.customView
                customView?.apply {
                    val textView = findViewById<TextView>(R.id.tv_tab_text)
                    textView.setTextColor(AppUtils.getColor2(R.color.color_8f9395))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    textView.text = tab.text
                }
            }
        }

        /**
         * Reselecting a tab changes nothing, as its style is already set.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(pageType: Int): MessageFragment {
            val fragment = MessageFragment()
            fragment.pageType = pageType
            return fragment
        }
    }
}
