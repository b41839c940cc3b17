/*
 * Turns a list of song-list tags into pager pages: each position builds a
 * RecordSearchSongListFragment from that tag's topId and topName, and topName also labels the tab,
 * so page order follows list order.
 */
package com.jalvetor.mutter.ui.find.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.ui.find.fragment.RecordSearchSongListFragment
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo

class RecordSingingTabAdapter(fm: FragmentManager, list:MutableList<SongListTagInfo>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val tagList:MutableList<SongListTagInfo> = list;

    override fun getCount(): Int {
        return tagList.size;
    }

    /**
     * Called only when the pager holds no fragment for this position yet.
     */
    override fun getItem(position: Int): Fragment {
        return RecordSearchSongListFragment.newInstance(tagList[position].topId, tagList[position].topName)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tagList[position].topName;
    }
}
