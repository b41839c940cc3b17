/*
 * Shows the song-chart screen: a tab strip above a swipeable pager with one page per chart, plus
 * throttled buttons for search and uploading a work. initData binds the clicks, registers a tab
 * listener that styles each tab's custom label view, then observes the view model's chart list.
 * Each non-null list builds a new pager adapter, links the tab layout to the pager and gives every
 * tab after the first an unselected label view. Clicks reach accept, which opens the search or
 * upload screen.
 */
package com.jalvetor.mutter.ui.record.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.dynamic.activity.UploadVideoActivity
import com.jalvetor.mutter.ui.find.activity.RecordSearchSongActivity
import com.jalvetor.mutter.ui.record.adapter.RecordSongListPagerAdapter
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.tab.MTabLayout
import com.google.android.material.tabs.TabLayout
import io.reactivex.functions.Consumer

/**
 * Implements Consumer<View> so that ViewClickUtils.throttleClick can hand each click it lets
 * through to accept.
 */
class RecordSongListActivity : BaseActivity(), Consumer<View> {

    /**
     * Created lazily on first use in observeViewModel; ViewModelProvider scopes it to this
     * activity, so it outlives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(RecordSongListViewModel::class.java) }
    /**
     * Null until the first non-null list arrives, then replaced with a fresh adapter on every
     * later emission.
     */
    private var pagerAdapter: RecordSongListPagerAdapter? = null

    override fun getLayoutId(): Int = com.jalvetor.coolcp.R.layout.activity_record_song_list

    /**
     * The tab listener is registered here, before any list can arrive, so it is already attached
     * when the observer wires the pager to the tabs.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        bindClickListeners()
        setupTabListener()
        observeViewModel()
    }

    private fun bindClickListeners() {
        ViewClickUtils.throttleClick(findViewById<LinearLayoutCompat>(R.id.llRecordSongListSearch), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvRecordSongListUploadWork), this)
    }

    private fun setupTabListener() {
        findViewById<MTabLayout>(R.id.mlRecordSongListTag).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The label view is inflated on demand, and both callbacks use the same layout, so
                // whichever callback touches a tab first creates it.
                if (tab.customView == null) {
                    tab.setCustomView(com.jalvetor.coolcp.R.layout.custom_tab_layout_text_song_list_tag)
                }
                val view = tab.customView!!.findViewById<TextView>(com.jalvetor.coolcp.R.id.tv_song_list_tag)
                view.setTextColor(findViewById<MTabLayout>(R.id.mlRecordSongListTag).tabTextColors)
                view.text = tab.text
                // Selected and unselected tabs differ only in this rounded background; text and
                // colour are set the same way in both callbacks.
                view.setBackgroundResource(com.jalvetor.coolcp.R.drawable.rectangle_ff6d77_r22)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(com.jalvetor.coolcp.R.layout.custom_tab_layout_text_song_list_tag)
                }
                val view = tab.customView!!.findViewById<TextView>(com.jalvetor.coolcp.R.id.tv_song_list_tag)
                view.setTextColor(findViewById<MTabLayout>(R.id.mlRecordSongListTag).tabTextColors)
                view.text = tab.text
                // Resource id 0 removes the background, reverting the label to its unselected
                // look.
                view.setBackgroundResource(0)
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun observeViewModel() {
        // Null emissions are ignored, so the previous pager and tabs stay in place.
        viewModel.getSongTopList().observe(this) { list ->
            list?.let {
                pagerAdapter = RecordSongListPagerAdapter(supportFragmentManager, it)
                findViewById<ViewPager>(R.id.vpRecordSongList).adapter = pagerAdapter
                // ViewPager keeps up to nine pages on each side of the current one alive instead
                // of destroying their fragments.
                findViewById<ViewPager>(R.id.vpRecordSongList).offscreenPageLimit = 9
                findViewById<MTabLayout>(R.id.mlRecordSongListTag).setupWithViewPager(findViewById<ViewPager>(R.id.vpRecordSongList))

                // Tabs after the first get the unselected custom view
                for (i in 0 until findViewById<MTabLayout>(R.id.mlRecordSongListTag).tabCount) {
                    // Tab 0 is left for the selection listener rather than styled here.
                    if (i == 0) continue
                    // Tabs that already have a label view, for example from the listener, are left
                    // as they are.
                    if (findViewById<MTabLayout>(R.id.mlRecordSongListTag).getTabAt(i)?.customView == null) {
                        findViewById<MTabLayout>(R.id.mlRecordSongListTag).getTabAt(i)?.setCustomView(com.jalvetor.coolcp.R.layout.custom_tab_layout_text_song_list_tag)
                        val view = findViewById<MTabLayout>(R.id.mlRecordSongListTag).getTabAt(i)?.customView?.findViewById<TextView>(com.jalvetor.coolcp.R.id.tv_song_list_tag)
                        view?.text = findViewById<MTabLayout>(R.id.mlRecordSongListTag).getTabAt(i)?.text
                        view?.setBackgroundResource(0)
                    }
                }
            }
        }
    }

    /**
     * Ids other than the two bound in bindClickListeners fall through and do nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            com.jalvetor.coolcp.R.id.llRecordSongListSearch -> startActivity(RecordSearchSongActivity.createIntent(this))
            // router is nullable, so no screen opens when it is null.
            com.jalvetor.coolcp.R.id.tvRecordSongListUploadWork -> router?.startActivity(UploadVideoActivity::class.java)
        }
    }
}
