/*
 * Gives a fragment pager one page per tag string, with the tag as the page title. Only the page on
 * screen is resumed. Each page is a new list fragment created with no arguments.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetor.mutter.ui.personalcenter.fragment.VoiceCardListFragment

class VoiceCardListPagerAdapter(
    fm: FragmentManager,
    private val tags: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tags.size

    override fun getItem(position: Int): Fragment = VoiceCardListFragment()

    override fun getPageTitle(position: Int): CharSequence = tags[position]
}
