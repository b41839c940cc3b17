/*
 * Supplies the pages and tab titles for a ViewPager from a fixed list of fragments. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class PlaylistGroupAdapter(fm : FragmentManager? , private val fragments : ArrayList<Fragment>) :
    FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
    /**
     * There are two titles, so page titles exist only for positions 0 and 1, matching the two
     * fragments the dialog adds.
     */
    private val titles = arrayOf("房间播放列表", "点歌")

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
