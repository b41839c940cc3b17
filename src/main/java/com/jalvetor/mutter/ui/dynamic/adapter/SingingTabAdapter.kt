/*
 * Gives ViewPager2 one RecordSongListFragment per song-list tag, built from that tag's topId and
 * topName, so the page count equals the number of tags.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import com.jalvetor.mutter.ui.record.fragment.RecordSongListFragment

class SingingTabAdapter(
    fragment: Fragment,
    private val songListTags: List<SongListTagInfo>
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, and ViewPager2 decides when to call it and when to
        // recreate a page.
        return RecordSongListFragment.newInstance(songListTags[position].topId, songListTags[position].topName)
    }

    override fun getItemCount(): Int {
        return songListTags.size
    }
}
