/*
 * Shows two ranking lists as the two pages of a view pager under a tab header. initData reads the
 * starting tab and a child page type from the intent, builds the pager and applies the matching
 * tab styling, and only then registers throttled click handlers that all call accept. accept
 * switches pages and restyles the header for the two tabs, closes the screen, or opens a rules web
 * page. The fragment list is filled in initViewPager and the adapter reads it directly.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.ui.home.fragment.rank.NewCpRankFragment;
import com.jalvetor.mutter.ui.home.fragment.rank.TotalRankFragment;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.LimitViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Consumer<View> lets one accept method serve as the click callback for all four
 * throttled views.
 */
public class CpListActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.viewPager)
    LimitViewPager mViewPager;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_new_cp)
    TextView tv_new_cp;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.iv_total_line)
    ImageView iv_total_line;
    @BindView(R.id.iv_cp_line)
    ImageView iv_cp_line;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.iv_rank_tips)
    View iv_rank_tips;
    /**
     * Passed straight to setCurrentItem, so only 0 and 1 name a page. Only the value 1 triggers
     * the extra header styling in initViewPager.
     */
    private int rankType = 0; // 0总榜 1新CP榜
    /**
     * Passed to TotalRankFragment.newInstance when the first page is created; nothing else in this
     * activity reads it.
     */
    private int childPageType = 0;

    /**
     * List order is the pager index: position 0 is the total ranking and position 1 the new CP
     * ranking, matching the ids handled in accept. initViewPager appends to it on every call, so
     * it must run only once.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initViewPager() {
        fragments.add(TotalRankFragment.newInstance(childPageType));
        fragments.add(NewCpRankFragment.newInstance());
        FragmentManager manager = getSupportFragmentManager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches the
        // resumed state.
        RankPagerAdapter rankPagerAdapter = new RankPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(rankPagerAdapter);
        // Selecting the page has to follow setAdapter, because the pager has no pages to select
        // before it has an adapter.
        mViewPager.setCurrentItem(rankType);
        // For rankType 1 the header gets the same styling that tapping tv_new_cp applies in
        // accept; for any other value the views keep the styling they had from the layout.
        if (rankType == 1) {
            tv_new_cp.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
            tv_new_cp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv_total.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80));
            tv_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            iv_cp_line.setVisibility(View.VISIBLE);
            iv_total_line.setVisibility(View.GONE);
            top.setBackgroundResource(R.mipmap.icon_new_cp_bg);
        }
    }

    private void bindClickListeners() {
        ViewClickUtils.throttleClick(tv_total, this);
        ViewClickUtils.throttleClick(tv_new_cp, this);
        ViewClickUtils.throttleClick(iv_back, this);
        ViewClickUtils.throttleClick(iv_rank_tips, this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(107);
        // Missing extras fall back to 0, so a plain launch opens the total ranking with child page
        // type 0.
        if (getIntent() != null) {
            rankType = getIntent().getIntExtra("extra_cp_list_rank_type", 0);
            childPageType = getIntent().getIntExtra("extra_cp_list_rank_child_page_type", 0);
        }
        // Both fields read above must be set before the pager is built, because initViewPager uses
        // them.
        initViewPager();
        bindClickListeners();
    }

    @Override
    public void accept(View view) throws Exception {
        int viewId = view.getId();
        // Each tab tap selects its page and mirrors the styling. The chosen tab gets color_ffffff
        // at 22sp with its underline visible, and the other tab gets color_ffffff_80 at 15sp with
        // its underline gone. The header background is then swapped to the matching image.
        if (viewId == R.id.tv_total) {
            mViewPager.setCurrentItem(0);

            tv_total.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
            tv_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv_new_cp.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80));
            tv_new_cp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            iv_total_line.setVisibility(View.VISIBLE);
            iv_cp_line.setVisibility(View.GONE);
            top.setBackgroundResource(R.mipmap.icon_cp_list_bg);
        } else if (viewId == R.id.tv_new_cp) {
            mViewPager.setCurrentItem(1);

            tv_new_cp.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
            tv_new_cp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv_total.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80));
            tv_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            iv_cp_line.setVisibility(View.VISIBLE);
            iv_total_line.setVisibility(View.GONE);
            top.setBackgroundResource(R.mipmap.icon_new_cp_bg);
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_rank_tips) {
            // Opens the host URL built for the "cp_rules" key.
            RoomNavigator.openWebUrl(this, UrlUtils.getHostUrl("cp_rules"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cp_list;
    }

    /**
     * An inner, non-static class, so getCount and getItem read the activity's fragments list.
     * getItem hands back the same stored instances instead of creating new ones.
     */
    private class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
