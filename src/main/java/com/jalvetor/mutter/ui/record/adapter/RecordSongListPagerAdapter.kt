/*
 * Builds one RecordSongListFragment per SongListTagInfo, passing its topId and topName, and uses
 * topName as the tab title. Only the visible page is resumed, and setPrimaryItem keeps the
 * fragment last made primary.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import com.jalvetor.mutter.ui.record.fragment.RecordSongListFragment

@SuppressLint("WrongConstant")
class RecordSongListPagerAdapter(fm: FragmentManager, private val tagList: List<SongListTagInfo>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mCurrentFragment: Fragment? = null // 当前的对象

    override fun getCount(): Int = tagList.size

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for that position, so
     * tagList is read once per page.
     */
    override fun getItem(position: Int): Fragment = RecordSongListFragment.newInstance(tagList[position].topId, tagList[position].topName)

    override fun getPageTitle(position: Int): CharSequence? {
        return tagList[position].topName
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        //记录当前Fragment对象
        mCurrentFragment = obj as Fragment
        super.setPrimaryItem(container, position, obj)
    }
}
