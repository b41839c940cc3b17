/*
 * Builds the song page's tab fragments from a list of tab descriptions, one page per entry with
 * the entry's tabName as title. getItem picks the fragment type by tabId: 2 is the works list, 3
 * is the rating list, and any other id gets NewVersionTipFragment. The song fields from the
 * constructor are passed into the fragments it creates. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the visible page is resumed, and setPrimaryItem keeps a reference to that page's fragment.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.ui.record.bean.SongAggregationInfo
import com.jalvetor.mutter.ui.record.fragment.NewVersionTipFragment
import com.jalvetor.mutter.ui.record.fragment.SongAggregationFragment
import com.jalvetor.mutter.ui.record.fragment.SongRatingListFragment

/**
 * 歌曲合集Tab适配器
 */
@SuppressLint("WrongConstant")
class SongAggregationPagerAdapter(fm: FragmentManager, private val songType: Int,
                                  private val songId: String, private val songName: String,
                                  private val singer: String,
                                  private val tagList: List<SongAggregationInfo.SongAggregationTabInfo>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var currentFragment: Fragment? = null

    override fun getCount(): Int = tagList.size

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a new
     * instance is not made on every page change.
     */
    override fun getItem(position: Int): Fragment {
        val tabInfo = tagList[position]
        return when {
            (tabInfo.tabId == 2) -> {

                // 全部作品
                SongAggregationFragment.newInstance(tagList[position].tabId, songType, songId)
            }

            (tabInfo.tabId == 3) -> {

                // 歌曲打分
                SongRatingListFragment.newInstance(tagList[position].tabId, songType, songId, songName, singer)
            }

            else -> {

                // 未添加的Tab
                NewVersionTipFragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = tagList[position].tabName

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        // The current page's fragment is stored before the base class updates its lifecycle state.
        currentFragment = item as Fragment
        super.setPrimaryItem(container, position, item)
    }

}
