/*
 * Serves a fixed set of fragments to a ViewPager by position; page titles can be supplied later
 * through setTitles.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the personal center (profile, works, gifts): a fixed array of fragments with the tab titles set by
 * setTitles.
 */
public class PersonalAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    private String[] titles;

    public PersonalAdapter(@NonNull FragmentManager fm, int behavior, Fragment[] fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // No bounds check here: position must be below getCount(), which the pager keeps.
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null array yields zero pages instead of failing.
        return fragments == null ? 0 : fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Null when titles were never set or there are fewer titles than pages; e.g. 3 fragments
        // with 2 titles give no title at position 2.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
