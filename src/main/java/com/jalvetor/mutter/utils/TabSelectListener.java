package com.jalvetor.mutter.utils;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout listener whose three callbacks do nothing, so a caller overrides only the ones it
 * needs (PersonRankFragment listens to onTabSelected alone).
 */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
