/*
 * Hosts the room's page container, a ViewPager whose single page is a RoomHomeFragment, and opens
 * the lucky bag dialog when an OpenLuckyBagEvent arrives. initViews subscribes the block to the
 * event bus before building the fragment array and the adapter that reads from it. The onPause and
 * onResume hooks pause or resume updates of the dialog only while it is on screen.
 */
package com.jalvetor.mutter.ui.room.block;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.LuckyBagDialog;
import com.jalvetor.mutter.ui.room.event.OpenLuckyBagEvent;
import com.jalvetor.mutter.ui.room.event.RoomPagerChangeEvent;
import com.jalvetor.mutter.ui.room.fragment.RoomHomeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPagerBlock extends BaseSlice<RoomActivity> {
    @BindView(R.id.id_debris_room_vew_pager)
    ViewPager mViewPager;
    /**
     * Reads the fragments array on each call, so the array must exist before setAdapter runs.
     */
    RoomPagerAdapter pagerAdapter;
    Fragment[] fragments;
    LuckyBagDialog luckyBagDialog;

    @Override
    protected int getLayoutRes() {
        return  R.layout.block_room_pager;
    }

    @Override
    protected void initViews() {
        register();
        // Fills the array before the adapter is created, because getCount and getItem index into
        // it directly.
        fragments = new Fragment[1];
        fragments[0] = new RoomHomeFragment();
        pagerAdapter = new RoomPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager clamps the index to the valid range, so with one page this shows page 0.
        mViewPager.setCurrentItem(1);
        mViewPager.setOffscreenPageLimit(3);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Checks that the dialog exists and is showing, so lifecycle calls never reach a dialog
        // that was never created or was closed.
        if(luckyBagDialog!=null&&luckyBagDialog.isShowing()){
            luckyBagDialog.pauseUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(luckyBagDialog!=null&&luckyBagDialog.isShowing()){
            luckyBagDialog.resumeUpdates();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPagerChangeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenLuckyBagEvent event) {
        // Dismisses any dialog still open before a new one replaces the field, so only one is
        // shown at a time.
        if(luckyBagDialog!=null&&luckyBagDialog.isShowing()){
            luckyBagDialog.dismiss();
        }
        luckyBagDialog = new LuckyBagDialog(getActivity());
        luckyBagDialog.show();
    }

    class RoomPagerAdapter extends FragmentPagerAdapter {
        public RoomPagerAdapter(FragmentManager fm) {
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
    }


    /**
     * Calls pauseBlocks on the first page only when the array has an entry and that entry is a
     * RoomHomeFragment; otherwise it does nothing.
     */
    public void refreshHomeFragment() {
        if (fragments.length > 0) {
            if (fragments[0] instanceof RoomHomeFragment) {
                ((RoomHomeFragment) fragments[0]).pauseBlocks();
            }
        }
    }
}
