/*
 * Shows the dress-up shop: a header with the user's avatar wearing the current headgear, coin and
 * patch counts, and a two-page pager holding the headgear shop and the user's package. initData
 * wires throttled clicks, builds both fragments with callbacks that put headgear on the avatar or
 * remove it, and links the tab layout to the pager; a route argument of "package" opens the second
 * page. The red dot on the package tab follows a stored preference flag. Goods notices set the
 * flag, reselecting the tab clears it, and onResume reapplies it. The count labels read from a
 * shared goods cache, which presenter callbacks and balance events refresh.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.personalcenter.contract.GoodsListView;
import com.jalvetor.mutter.personalcenter.presenter.GoodsNumPresenter;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.PatchGuideDialog;
import com.jalvetor.mutter.ui.purchase.event.PackageNotifiyEvent;
import com.jalvetor.mutter.ui.purchase.fragment.MyPackageFragment;
import com.jalvetor.mutter.ui.purchase.fragment.ShopHeadgearPurFragment;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeMessage;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;

/**
 * 装扮商城
 *
 */
public class ShopHomePurActivity extends BaseActivity implements Consumer<View>, GoodsListView {
    /**
     * Pages of the pager, indexed by tab position: 0 is the headgear shop and 1 is the package.
     * Its length is the adapter's page count, so it must match pageTitles in size and order.
     */
    private final BaseFragment[] fragments = new BaseFragment[2];
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    AvatarView userPic;
    @BindView(R.id.tablayout)
    MTabLayout tabLayout;
    @BindView(R.id.tv_dress_get)
    TextView tvDressGet;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_patch_count)
    TextView tvPatchCount;
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    @BindView(R.id.iv_my_package_red_point)
    ImageView mRedPoint;

    /**
     * Built on the first insufficient-balance callback and reused after that.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Built on the first tap on the patch count and reused for later taps.
     */
    private PatchGuideDialog patchGuideDialog;

    /**
     * Route argument read in initData. When it is "package", the pager starts on page 1 and
     * onResume leaves the red dot as it is.
     */
    private String tabType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        registerEvent();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();

        // Pushes the back button below the status bar plus a 6dp gap; for example, a 72px status
        // bar with 6dp converting to 18px gives a 90px top margin.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight() + DisplayUtils.dp2px(6);
        // Each throttled view passes its clicks to accept(View), which dispatches by view id.
        ViewClickUtils.throttleClick(ivBack, this);
        ViewClickUtils.throttleClick(tvDressGet, this);
        ViewClickUtils.throttleClick(tvCoinCount, this);
        ViewClickUtils.throttleClick(tvPatchCount, this);

        ShopHeadgearPurFragment shopHeadgearPurFragment = ShopHeadgearPurFragment.newInstance(1);
        // Selecting an item in the shop shows its headgear on the avatar at once, and a balance
        // shortfall opens the exchange-failed dialog.
        shopHeadgearPurFragment.setItemListener(new ShopHeadgearPurFragment.ShopItemListener() {
            @Override
            public void onInsufficientBalance() {
                showExchangeFailedDialog();
            }

            @Override
            public void onItemSelected(ShopInfoPurBean shopInfoPurBean) {
                applyHeadgear(shopInfoPurBean.getGoodsId());
            }
        });
        fragments[0] = shopHeadgearPurFragment;

        MyPackageFragment myPackageFragment = MyPackageFragment.newInstance();
        myPackageFragment.setActionListener(new MyPackageFragment.OnPackageActionListener() {
            @Override
            public void onPackageEquipped(PackageInfoPurBean bean) {
                applyHeadgear(String.valueOf(bean.getGoodsId()));
            }

            @Override
            public void onPackageUnequipped(PackageInfoPurBean bean) {
                // The null check covers a callback arriving after unbind has cleared the bound
                // views.
                if (userPic != null) {
                    userPic.setDynamicHeadgear(null);
                }
            }
        });
        fragments[1] = myPackageFragment;

        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            userPic.setPic(user.getAvatar());
            // hatId is turned into text so it can share applyHeadgear with the string ids from the
            // fragments. A hatId of 0 becomes "0", which leaves the avatar without headgear.
            String hatId = String.valueOf(user.hatId);
            applyHeadgear(hatId);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the package tab while its dot shows posts PackageNotifiyEvent and
                // hides the dot; unlike onTabReselected, this path leaves the stored flag
                // unchanged.
                if(tab.getPosition() == 1) {
                    if(mRedPoint.getVisibility() == View.VISIBLE) {
                        PackageNotifiyEvent.postEvent();
                        mRedPoint.setVisibility(View.GONE);
                    }
                }
                // A tab gets its custom text view the first time it is styled. Selected tabs use
                // 15sp bold and unselected tabs 13sp normal, so both callbacks must set every
                // style property.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                View view = tab.getCustomView();
                TextView tvTab = view.findViewById(R.id.tv_tab);
                tvTab.setTextColor(tabLayout.getTabTextColors());
                tvTab.setTextSize(15);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTab.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                View view = tab.getCustomView();
                TextView tvTab = view.findViewById(R.id.tv_tab);
                tvTab.setTextColor(tabLayout.getTabTextColors());
                tvTab.setTextSize(13);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTab.setText(tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect of the package tab with the dot visible clears the persisted flag as
                // well as hiding the dot.
                if (tab.getPosition() == 1
                        && mRedPoint.getVisibility() == View.VISIBLE) {
                    SpHelper.getInstance().putBoolean("new_packagegood", false);
                    PackageNotifiyEvent.postEvent();
                    mRedPoint.setVisibility(View.GONE);
                }
            }
        });
        // The tabs take their count and titles from the pager's adapter, and the listener added
        // above styles them as the selection changes.
        tabLayout.setupWithViewPager(viewPager);
        // There are only two pages, so a limit of 2 keeps both fragments alive while either one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // Only the visible page reaches RESUMED.
        ShopPagerAdapter adapter = new ShopPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        new GoodsNumPresenter(ShopHomePurActivity.this)
                .hideLoading();
        if (router.getRouteData() != null){
            tabType = router.getRouteData().getString("tab_type");
            // Only the exact value "package" opens page 1, without animation; any other value, or
            // none, keeps page 0.
            if (!TextUtils.isEmpty(tabType) && "package".equals(tabType)){
                viewPager.setCurrentItem(1,false);
            }
        }
    }

    /**
     * Switches to the package page without animation when a PackageTabEvent is posted, and skips
     * the switch once the views have been unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageTabEvent event) {
        if (tabLayout != null) {
            viewPager.setCurrentItem(1,false);
        }
    }

    /**
     * Cancel action of the exchange-failed dialog: scrolls to the package page with animation,
     * then closes the dialog.
     */
    private void goToPackageTab(ConfirmDialog dialog) {
        viewPager.setCurrentItem(1);
        dialog.dismiss();
    }

    /**
     * The cancel button leads to the package page and the confirm button only closes the dialog.
     * The isShowing check keeps repeated callbacks from showing the same dialog twice.
     */
    private void showExchangeFailedDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle(AppUtils.getString2(R.string.fragment_less_exchange_failed_s));
            confirmDialog.setCancelText(AppUtils.getString2(R.string.package_decompose_s));
            confirmDialog.setConfirmText(AppUtils.getString2(R.string.ok_s));
            confirmDialog.setOnCancelListener((ConfirmDialog.ConfirmDialogCancelListener) dialog -> goToPackageTab(dialog));
            confirmDialog.setOnConfirmListener(dialog -> dialog.dismiss());
        }
        if (confirmDialog.isShowing()) return;
        confirmDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
       // If the screen was opened on the package tab, the dot is left untouched. Otherwise it
       // mirrors the persisted flag each time the screen returns to the front.
       if (TextUtils.isEmpty(tabType) || !"package".equals(tabType)){
           boolean newPackageGoodsHit = SpHelper.getInstance().getBoolean("new_packagegood");
           mRedPoint.setVisibility(newPackageGoodsHit ? View.VISIBLE : View.GONE);
       }
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_dress_get:
                router.startActivity(RollMachinePurActivity.class);
                AnalyticsManager.getInstance().reportEvent("shop_roll_egg_enter");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_coin_count:
                router.startActivity(MyWalletPerActivity.class);
                break;
            case R.id.tv_patch_count:
                if (patchGuideDialog == null) {
                    patchGuideDialog = new PatchGuideDialog(this);
                    patchGuideDialog.setListener(new PatchGuideDialog.PatchGuideCallback() {
                        @Override
                        public void onRollClick() {
                            router.startActivity(RollMachinePurActivity.class);
                            AnalyticsManager.getInstance().reportEvent("shop_roll_egg_enter");
                        }

                        @Override
                        public void onBagClick() {
                            // Guards against a guide callback arriving after the bound views are
                            // cleared.
                            if (viewPager != null) {
                                viewPager.setCurrentItem(1);
                            }
                        }
                    });
                }
                patchGuideDialog.show();
                break;
            default:
                break;
        }

    }


    /**
     * Serves the fragments already built in the outer array instead of creating new ones, and
     * serves titles from pageTitles in the same order.
     */
    class ShopPagerAdapter extends FragmentPagerAdapter {
        private final String[] pageTitles = new String[]{
                AppUtils.getString2(R.string.pic_headgear_s),
                AppUtils.getString2(R.string.package_s)
        };


        ShopPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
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
            return pageTitles[position];
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangeEvent event) {
        refreshCounts();
    }

    /**
     * Empty marker event; posting it makes this screen switch to the package page.
     */
    public static class PackageTabEvent {}

    /**
     * Both labels take their text from the shared GoodsNumCache, so they show whatever the cache
     * last received.
     */
    private void refreshCounts() {
        tvCoinCount.setText(GoodsNumCache.getInstance().getItem100CountText());
        tvPatchCount.setText(GoodsNumCache.getInstance().getItem106CountText());
    }

    @Override
    public void showGoods(List<GoodsNumInfoPerBean> list) {
        GoodsNumCache.getInstance().setGoodsList(list);
        refreshCounts();
    }

    @Override
    public void showGoodsError(int resultCode) {
        refreshCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNoticeMessage message){
        mRedPoint.setVisibility(View.VISIBLE);
        SpHelper.getInstance().putBoolean("new_packagegood",true);
    }

    /**
     * 佩戴头饰
     * @param goodsId 商品的id，为 "0" 时不处理
     */
    private void applyHeadgear(@Nullable String goodsId) {
        // A lookup that finds no goods leaves the current headgear in place rather than clearing
        // it.
        if (!"0".equals(goodsId)) {
            GoodsItemBean bean = GoodsResourceManager.getInstance().findGoodsById(goodsId);
            if (bean != null) {
                userPic.setDynamicHeadgear(bean);
            }
        }
    }

}
