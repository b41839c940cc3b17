/*
 * Shows the song-request screen: a search entry, an upload entry, a back button, and a tab row
 * over a ViewPager2 whose pages are built from the SongListTagInfo list that
 * RecordSongListViewModel delivers through LiveData. initViews wires the click handlers and then
 * starts observing that list. A null result hides the tab row and shows the failed placeholder,
 * whose retry callback sets retryRequested and observes again. A non-null list builds a
 * SingingTabAdapter, binds tabs with TabLayoutMediator, and keeps each tab's custom view bold
 * black when selected and normal otherwise. onResume reports a tab event only when the fragment is
 * shown in HomeActivity's tab 0.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentRequestNumberSingingBinding
import com.jalvetor.mutter.ui.dynamic.activity.UploadVideoActivity
import com.jalvetor.mutter.ui.dynamic.adapter.SingingTabAdapter
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setDebouncedClick
import com.jalvetor.mutter.view.tab.MTabLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// 点歌
class RequestNumberSingingFragment : BaseDbFragment<FragmentRequestNumberSingingBinding>() {
    override fun getLayoutId() = R.layout.fragment_request_number_singing
    /**
     * Created on first access and scoped to this fragment, so repeated calls to
     * observeSongListTags read the same view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[RecordSongListViewModel::class.java]
    }
    /**
     * Replaced with a new adapter each time a non-null list arrives.
     */
    private var tabAdapter: SingingTabAdapter? = null
    /**
     * Stays false until the placeholder's retry is used, so the first failure only shows the
     * placeholder and the network toast appears only on failures after a retry.
     */
    var retryRequested = false
        private set

    override fun initViews() {
        setupClickListeners()

        // 获取歌曲标签
        observeSongListTags()
    }

    private fun setupClickListeners() {
        // Does nothing when the fragment has no activity, and shows the health-limit dialog
        // instead of opening search while HealthyHelper reports health mode open.
        mDatabind.searchLayout.setDebouncedClick {
            activity?.let {
                if (HealthyHelper.instance().isHealthyModelOpen) {
                    HealthLimitDialog.create(context).show()
                    return@setDebouncedClick
                }
                SearchActivity.start(activity, "伴唱")
            }
        }

        mDatabind.uploadText.setDebouncedClick {
            // Checks run in order: risk level 2 takes precedence over the fraudInitialized flag,
            // and only when neither applies is the upload screen opened and the click reported; a
            // user with no session has a null riskLevel and passes the first check.
            if (UserSessionManager.instance.user?.riskLevel == 2) {
                ToastUtils.showShortText(AppUtils.getString2(R.string.no_level_publish_content))
            }  else if(NanApplication.fraudInitialized){
                ToastUtils.showShortText(AppUtils.getString2(R.string.work_uploading_not_do_any_thing))
            } else {
                activityHelper?.startActivityWithBundle(
                    UploadVideoActivity::class.java,
                    UploadVideoActivity.createArgs(2)
                )
                // A guild member flag of 1 gives the first label; any other value, or no user at
                // all, gives the second.
                val userType = UserSessionManager.instance.user?.takeIf { it.isGuildMember == 1 }?.let { "工会用户" } ?: "普通用户"
                ContentReporter.trackCreateEntryClick(userType,"导入作品")
            }
        }


        // Back finishes the whole host activity, with throttling against repeated taps.
        ViewClickUtils.throttleClick(mDatabind.backIcon){
            activity?.finish()
        }
    }

    private fun observeSongListTags() {
        // Observes with this fragment as lifecycle owner, so results arrive only while it is at
        // least started; the view lookups below go through the nullable view and are skipped if it
        // is gone.
        viewModel.getSongTopList().observe(this) { topList ->
            if (topList == null) {
                if (retryRequested) {
                    ToastUtils.showShortText("当前网络不可用，请检查网络设置")
                }
                // On failure the tab row is hidden and the placeholder switches to its failed
                // state with retryLoad as its callback.
                view?.findViewById<LinearLayout>(MutterR.id.llRecordSongListTag)?.visibility = View.GONE
                mDatabind?.placeholderView?.showFailed()
                mDatabind?.placeholderView?.setFailedCallback { retryLoad() }
            } else {
                // Success reverses the failure state: the tab row is shown and the placeholder
                // dismissed.
                view?.findViewById<LinearLayout>(MutterR.id.llRecordSongListTag)?.visibility = View.VISIBLE
                mDatabind?.placeholderView?.dismiss()

                // 处理数据
                tabAdapter = SingingTabAdapter(this, topList as MutableList<SongListTagInfo>)
                // The pager is given the adapter just built from this list.
                view?.findViewById<ViewPager2>(MutterR.id.vpRecordSongList)?.adapter = tabAdapter
                // Keeps up to 9 pages on each side of the current one alive instead of recreating
                // them on swipe.
                view?.findViewById<ViewPager2>(MutterR.id.vpRecordSongList)?.offscreenPageLimit = 9

                //1、绑定viewpager（执行顺序一）
                view?.findViewById<MTabLayout>(MutterR.id.mlRecordSongListTag)
                    ?.setupWithViewPager(view?.findViewById<ViewPager2>(MutterR.id.vpRecordSongList))
                //2、绑定tablayoutMediator（执行顺序二）
                TabLayoutMediator(
                    view?.findViewById<MTabLayout>(MutterR.id.mlRecordSongListTag)!!,
                    view?.findViewById<ViewPager2>(MutterR.id.vpRecordSongList)!!
                ) { tab, position ->
                    tab.run {
                        // The custom view is inflated once per tab; later styling reuses it.
                        if (customView == null) {
                            setCustomView(R.layout.item_tab_default)
                        }
                        // Tab text and tag come from the list entry at the same position as the
                        // page.
                        text = topList.get(position)?.topName
                        tag = topList.get(position)?.topId
                        customView?.let {
                            // The first styling depends on the pager's current item when attach
                            // runs; for example, with currentItem 0, tab 0 gets bold black text
                            // and every other tab the normal color_000000_40 text.
                            if(position == this@RequestNumberSingingFragment.view?.findViewById<ViewPager2>(MutterR.id.vpRecordSongList)?.currentItem){
                                it.findViewById<TextView>(R.id.tv_tab_default).apply {
                                    this.setTextColor(AppUtils.getColor2(R.color.color_000000))
                                    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
                                    this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                                    this.text = tab.text
                                }
                            }else{
                                it.findViewById<TextView>(R.id.tv_tab_default).apply {
                                    this.setTextColor(AppUtils.getColor2(R.color.color_000000_40))
                                    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
                                    this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                                    this.text = tab.text
                                }
                            }
                        }
                    }
                }.attach()
                //3、Tab切换监听
                view?.findViewById<MTabLayout>(MutterR.id.mlRecordSongListTag)
                    ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        // Later selection changes restyle tabs here, using the same bold black
                        // look that the first pass gives the current item.
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            tab?.run {
                                if (customView == null) {
                                    setCustomView(R.layout.item_tab_default)
                                }
                                customView?.let {
                                    it.findViewById<TextView>(R.id.tv_tab_default).apply {
                                        this.setTextColor(AppUtils.getColor2(R.color.color_000000))
                                        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
                                        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                                        this.text = tab.text
                                    }
                                }
                            }
                        }

                        // The size stays 13dp in both states; only colour and weight switch back.
                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            tab?.run {
                                if (customView == null) {
                                    setCustomView(R.layout.item_tab_default)
                                }
                                customView?.let {
                                    it.findViewById<TextView>(R.id.tv_tab_default).apply {
                                        this.setTextColor(AppUtils.getColor2(R.color.color_000000_40))
                                        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
                                        this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                                        this.text = tab.text
                                    }
                                }
                            }
                        }

                        // Reselecting leaves the current style as it is.
                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }
                    })
            }
        }


    }

    /**
     * Used as the placeholder's failed callback: it flags the retry so a further failure shows the
     * toast, then asks the view model for the list again by observing anew.
     */
    private fun retryLoad() {
        // 重试加载
        retryRequested = true
        observeSongListTags()
    }

    override fun onResume() {
        super.onResume()
        // Reports only when the host is HomeActivity and its tab 0 is current; any other host
        // reports nothing.
        if (activity is HomeActivity && (activity as? HomeActivity)?.getCurrentTab() == 0) {
            ContentReporter.trackToptabSelected("点唱", 3)
        }
    }
}
