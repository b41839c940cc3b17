/*
 * Shows the user's billing history as tabbed pages in a ViewPager. initData picks one of two tab
 * sets: six pages with an extra clan page when the current uid equals the clan id in
 * FriendManager's groupList, otherwise five. It binds the pager to the matching one of two tab
 * layouts and hides the other. Route data can then choose the starting page, either by index or by
 * a TAB_TYPE name mapped onto whichever tab set is active. The back view is wired through the
 * Consumer accept callback.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.ui.personalcenter.fragment.BillPerFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.DealingsPerFragment;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.tab.MTabLayout;

import io.reactivex.functions.Consumer;

public class BillPerActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.top_tabLayout_id)
    MTabLayout mTabLayout;
    @BindView(R.id.top_tabLayout_id1)
    MTabLayout mTabLayout1;
    @BindView(R.id.viewpager_id)
    ViewPager mViewPager;
    @BindView(R.id.iv_bar_back_id)
    View iv_bar_back_id;
    private BillPagerAdapter pagerAdapter;
    /**
     * Index of the page shown first; it stays 0 when no route data is given.
     */
    private int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_lay;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(103);
        pagerAdapter = new BillPagerAdapter(getSupportFragmentManager());

        // Clan owners get an extra clan detail tab
        if (FriendManager.getInstance().groupList != null && FriendManager.getInstance().groupList.getClanId() == UserSessionManager.getInstance().getUid()) {
            // Fragments and titles are replaced before setAdapter, so the pager first reads a
            // count of six. The two arrays must keep the same length and order, because getItem
            // and getPageTitle both index them by position.
            pagerAdapter.fragments = new BaseFragment[]{
                    BillPerFragment.newInstance(0),
                    BillPerFragment.newInstance(4),
                    BillPerFragment.newInstance(3),
                    BillPerFragment.newInstance(1),
                    BillPerFragment.newInstance(2),
                    DealingsPerFragment.newInstance()
            };

            pagerAdapter.titles = new String[]{
                    AppUtils.getString2(R.string.recharge_detail),
                    AppUtils.getString2(R.string.recharge_detail_silver_coin),
                    AppUtils.getString2(R.string.clan_detail),
                    AppUtils.getString2(R.string.send_detail),
                    AppUtils.getString2(R.string.receive_detail),
                    AppUtils.getString2(R.string.dealings_detail_s)
            };
            // mTabLayout1 serves the six-tab set and mTabLayout the five-tab set; only the one in
            // use is visible and attached to the pager.
            mTabLayout.setVisibility(View.GONE);
            mTabLayout1.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout1.setupWithViewPager(mViewPager);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout1.setVisibility(View.GONE);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }

        // DATA_SELECT_POSITION is read first, and a known TAB_TYPE overrides it; an empty or
        // unrecognised TAB_TYPE keeps the index from DATA_SELECT_POSITION.
        if (router.getRouteData() != null) {
            selectedPosition = router.getRouteData().getInt("DATA_SELECT_POSITION", 0);
            switch (router.getRouteData().getString("TAB_TYPE", "")) {
                case "coins":
                    selectedPosition = 0;
                    break;
                case "silver":
                    selectedPosition = 1;
                    break;
                // The array length tells which tab set is active. In the six-tab set the clan page
                // is at 2; the five-tab set has no clan page, so this falls back to page 0.
                case "clan":
                    if (pagerAdapter.fragments.length == 6)
                        selectedPosition = 2;
                    else
                        selectedPosition = 0;
                    break;
                // From send onward the five-tab indexes are one lower because there is no clan
                // page, e.g. send is 3 with six tabs and 2 with five.
                case "send":
                    if (pagerAdapter.fragments.length == 6)
                        selectedPosition = 3;
                    else
                        selectedPosition = 2;
                    break;
                case "accept":
                    if (pagerAdapter.fragments.length == 6)
                        selectedPosition = 4;
                    else
                        selectedPosition = 3;
                    break;
                case "dealing":
                    if (pagerAdapter.fragments.length == 6)
                        selectedPosition = 5;
                    else
                        selectedPosition = 4;
                    break;
            }
        }
        // A limit of five keeps every other page alive from any position in a pager of at most six
        // pages, so switching tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setCurrentItem(selectedPosition);

        // Back clicks are throttled and then delivered to accept.
        ViewClickUtils.throttleClick(iv_bar_back_id, this);
    }

    @Override
    protected void toolBarSetting(BaseToolBar mToolBar) {
        super.toolBarSetting(mToolBar);
        mToolBar.hideLine();
        mToolBar.setStyle(0);
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the back view is registered with this Consumer, so any other id is ignored.
        if (view.getId() == R.id.iv_bar_back_id) {
            onBackPressed();
        }
    }

    /**
     * Serves the fragment and title arrays by position. The defaults are the five-tab set, which
     * initData replaces for clan owners.
     */
    public static class BillPagerAdapter extends FragmentPagerAdapter {
        /**
         * Every fragment is created together with the adapter, and getItem returns these same
         * instances instead of building new ones.
         */
        private BaseFragment[] fragments =
                {
                        BillPerFragment.newInstance(0),
                        BillPerFragment.newInstance(4),
                        BillPerFragment.newInstance(1),
                        BillPerFragment.newInstance(2),
                        DealingsPerFragment.newInstance()
                };

        private String[] titles = {
                AppUtils.getString2(R.string.recharge_detail),
                AppUtils.getString2(R.string.recharge_detail_silver_coin),
                AppUtils.getString2(R.string.send_detail),
                AppUtils.getString2(R.string.receive_detail),
                AppUtils.getString2(R.string.dealings_detail_s)
        };

        public BillPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
