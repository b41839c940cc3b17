/*
 * Backs a fragment pager whose page count and titles come from tagList, while each page's fragment
 * is chosen by index alone. Only the visible fragment is resumed, and setPrimaryItem records it.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.ui.record.fragment.NewVersionTipFragment
import com.jalvetor.mutter.ui.record.fragment.RecordChoiceFragment
import com.jalvetor.mutter.ui.record.fragment.RecordHotFragment

class RecordPreparePagerAdapter(fm: FragmentManager, private val tagList: List<String>, private val mSceneId: String?, private val mRoomId: String?, private val mRecordSourceName: String?, private val mRecordSourceType: Int, private val mTabIndex: Int, private val mRecordStyleSceneTag: String?) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mCurrentFragment: Fragment? = null

    override fun getCount(): Int = tagList.size

    override fun getItem(position: Int): Fragment {
        // Position 0 builds a RecordHotFragment and 1 a RecordChoiceFragment from the constructor
        // arguments, and only the latter gets source type and tab index. Any other index gets a
        // NewVersionTipFragment, so with four titles pages 2 and 3 both show it.
        return if (position == 0) RecordHotFragment.newInstance(mSceneId, mRoomId, mRecordSourceName, mRecordStyleSceneTag)
        else if (position == 1) RecordChoiceFragment.newInstance(mSceneId, mRoomId, mRecordSourceName, mRecordSourceType, mTabIndex, mRecordStyleSceneTag)
        else NewVersionTipFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = tagList[position]

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        mCurrentFragment = obj as Fragment
        super.setPrimaryItem(container, position, obj)
    }
}
