/*
 * Shows a two-page pager of rank pages, with two tab labels and a sliding title background under
 * them. initViews reads the starting page from the arguments, builds the pager and attaches
 * throttled tab clicks. Page swipes and tab clicks both recolour the tabs through highlightTabs,
 * while title_bg follows the swipe offset. The fragments list is shared with the inner pager
 * adapter, which reads its size and items directly.
 */
package com.jalvetor.mutter.ui.home.fragment.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TotalRankFragment extends BaseFragment implements Consumer<View> {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_daily)
    TextView tv_daily;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.title_bg)
    View title_bg;
    /**
     * Index of the page shown first, taken from the arguments in initViews and 0 when there are
     * none.
     */
    private int pageType = 0;
    /**
     * Backing pages for TotalRankPagerAdapter; position 0 is DailyWeekFragment.newInstance(0) and
     * position 1 is newInstance(1).
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * throttleClick sends taps on either tab to this fragment's accept.
     */
    private void bindClickListeners() {
        ViewClickUtils.throttleClick(tv_daily, this);
        ViewClickUtils.throttleClick(tv_week, this);
    }

    /**
     * Called from initViews each time the view is created. fragments is refilled on each call, so
     * it always holds two pages.
     */
    private void setupViewPager() {
        fragments.clear();
        fragments.add(DailyWeekFragment.newInstance(0));
        fragments.add(DailyWeekFragment.newInstance(1));
        FragmentManager fm = getChildFragmentManager();
        // With this behaviour only the visible page is resumed, and the other page stays at most
        // started.
        TotalRankPagerAdapter adapter = new TotalRankPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // While the pager sits between pages 0 and 1 the reported position is 0 and v runs
                // from 0 to 1 in either swipe direction. For example, a 90px-wide title_bg at v =
                // 0.5 is shifted by 45px.
                if (i == 0) {
                    title_bg.setTranslationX(title_bg.getMeasuredWidth() * v);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    highlightTabs(tv_daily, tv_week);
                } else {
                    highlightTabs(tv_week, tv_daily);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // setCurrentItem comes after the adapter is set, so a pageType of 1 can resolve to the
        // second page.
        mViewPager.setCurrentItem(pageType);
        // For page 1 the tab colours and title_bg are set directly. The fixed 90dp shift matches
        // the swipe end point only while title_bg is 90dp wide.
        if (pageType == 1) {
            highlightTabs(tv_week, tv_daily);
            title_bg.setTranslationX(DisplayUtils.dp2px(90f));
        }
    }

    /**
     * Stores pageType under "extra_rank_page_type", the same key initViews reads back.
     */
    public static TotalRankFragment newInstance(int pageType) {
        TotalRankFragment dailyWeekFragment = new TotalRankFragment();
        Bundle args = new Bundle();
        args.putInt("extra_rank_page_type",pageType);
        dailyWeekFragment.setArguments(args);
        return dailyWeekFragment;
    }


    /**
     * The first label gets the highlight colour and the second gets the plain colour.
     */
    private void highlightTabs(TextView touch, TextView text) {
        touch.setTextColor(AppUtils.getColor2(R.color.color_ff6aa2));
        text.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
    }

    @Override
    protected void initViews() {
        if (getArguments()!=null) {
            pageType = getArguments().getInt("extra_rank_page_type",0);
        }
        setupViewPager();
        bindClickListeners();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_daily:
                mViewPager.setCurrentItem(0);
                highlightTabs(tv_daily, tv_week);
                break;
            case R.id.tv_week:
                mViewPager.setCurrentItem(1);
                highlightTabs(tv_week, tv_daily);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_total_rank;
    }

    /**
     * A non-static inner class, so getCount and getItem read the fragment's current fragments
     * list.
     */
    private class TotalRankPagerAdapter extends FragmentPagerAdapter {
        public TotalRankPagerAdapter(@NonNull FragmentManager fm, int behavior) {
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
