/*
 * Shows the roll prize preview in a ViewPager whose adapter holds one page, a ShopRollFragment
 * titled from pic_headgear_s.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.purchase.fragment.ShopRollFragment;
import com.jalvetor.mutter.utils.AppUtils;

public class RollPrizePreviewPurActivity extends BaseActivity {

    @BindView(R.id.viewpager_id)
    ViewPager viewPager;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The adapter uses the activity's support fragment manager and is set on the bound pager
        // each time initData runs.
        ShopHomeAdapter adapter = new ShopHomeAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roll_prize_preview_lay;
    }

    public static class ShopHomeAdapter extends FragmentPagerAdapter {

        /**
         * Fragments and titles are built once, when the adapter is created. getCount uses the
         * fragments array length, so titles must keep the same length and order or getPageTitle
         * can index past its end.
         */
        private final BaseFragment[] fragments = {
                ShopRollFragment.newInstance(),
        };


        private final String[] titles = {
                AppUtils.getString2(R.string.pic_headgear_s),
        };

        public ShopHomeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions from 0 to getCount() - 1, so position indexes the
            // array directly.
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}
