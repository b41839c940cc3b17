/*
 * Hosts the decoration shop: a tab strip over one VarietyDecorateFragment per page id, a header
 * with three currency counts, and dialogs for buying, gifting and failed exchanges. initView picks
 * four or five tabs from the room-check flag, sizing the static pageIds and the fragments array
 * together before fragments and adapter are built. Balances load through the view model into
 * GoodsNumCache, which both the labels and the purchase checks read. A confirmed purchase runs an
 * exchange; its result updates the cache and posts a BalanceChangeEvent, and this activity,
 * registered on EventBus from initView until onDestroy, answers by refreshing its labels.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself;

import ai.zile.app.base.ui.BaseActivity;
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.databinding.MineActivityShopBinding;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeMessage;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.mine.dialog.ShopBuyDialog;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.VarietyDecorateFragment;
import com.jalvetor.mutter.ui.dynamic.activity.MarkupContactsActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.CoinToSilverCoinActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.PatchGuideDialog;
import com.jalvetor.mutter.ui.purchase.event.PackageNotifiyEvent;
import com.jalvetor.mutter.ui.room.event.DownMp4EndEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/ui/decoratemyself")
public class ShopHomePurActivity extends BaseActivity<ShopHomePurViewModel, MineActivityShopBinding> {
    /**
     * Tab order for ids and titles. This field is static and is replaced in initView with a
     * four-entry array when room check is enabled, and reset to the five-entry array otherwise.
     */
    public static int[] pageIds = new int[]{3, 9, 8, 10, 99};

    /**
     * Page id to open on start, read from the page_id extra; 3 is the first tab's id.
     */
    private int pageId = 3;

    @Override
    public void initImmersionBar() {
        // The window is not fitted to system windows, so content draws under the status bar;
        // initView pushes the title bar down by the status bar height plus 6dp.
        ImmersionBar.with(this).fitsSystemWindows(false).init();
    }

    /**
     * 头像框，聊天气泡，进场特效，主页特效，道具
     */
    private Fragment fragments[] = new Fragment[5];
    /**
     * Built lazily and reused for every failed exchange.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_shop;
    }

    @Override
    protected void initView() {
        // Must run before initFragments and the adapter, which size themselves from fragments and
        // pageIds; with room check on, page id 8 and its tab are dropped and the item 106 count is
        // hidden.
        if (AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()) {
            mDatabind.tvItem106Count.setVisibility(View.GONE);
            mDatabind.item106Icon.setVisibility(View.GONE);
            fragments = new Fragment[4];
            pageIds = new int[]{3, 9, 10, 99};
        } else {
            pageIds = new int[]{3, 9, 8, 10, 99};
        }
        mDatabind.setActivity(this);
        mDatabind.setLifecycleOwner(this);
        // Pairs with unregister in onDestroy; the subscribers below update labels, the effect
        // preview and the new-item dot.
        EventBusUtils.register(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDatabind.titleBar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight() + DisplayUtils.dp2px(6.0F);
        if (getIntent() != null) {
            // A missing extra keeps 3; an id not in pageIds later maps to the first tab.
            pageId = getIntent().getIntExtra("page_id", 3);
        }

        initFragments();
        mDatabind.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // On the second tab with the new-item dot showing, the dot is hidden and
                // PackageNotifiyEvent is posted; reselecting also stores false for
                // new_packagegood.
                if (tab.getPosition() == 1 && mDatabind.newPackageDot.getVisibility() == View.VISIBLE) {
                    SpHelper.getInstance().putBoolean("new_packagegood", false);
                    PackageNotifiyEvent.postEvent();
                    mDatabind.newPackageDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unlike reselection, this path leaves the stored flag unchanged.
                if (tab.getPosition() == 1 && mDatabind.newPackageDot.getVisibility() == View.VISIBLE) {
                    PackageNotifiyEvent.postEvent();
                    mDatabind.newPackageDot.setVisibility(View.GONE);
                }

                // The custom view is attached the first time a tab is styled and reused after
                // that; it replaces the default label, so the tab text is copied in. Selected tabs
                // get 18sp bold and unselected tabs 14sp normal.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
                tabTextView.setTextColor(mDatabind.tabLayout.getTabTextColors());
                tabTextView.setTextSize(18);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextView.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
                tabTextView.setTextColor(mDatabind.tabLayout.getTabTextColors());
                tabTextView.setTextSize(14);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTextView.setText(tab.getText());
            }
        });

        // TabLayout builds its tabs from the adapter's page titles once setAdapter runs.
        mDatabind.tabLayout.setupWithViewPager(mDatabind.viewPager);
        // A limit of 5 keeps every page created, while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // resumes only the visible one.
        mDatabind.viewPager.setOffscreenPageLimit(5);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mDatabind.viewPager.setAdapter(tabPagerAdapter);

        // Example: page_id 10 opens index 3 with five tabs and index 2 with four; page_id 8 with
        // four tabs is not found and opens index 0.
        mDatabind.viewPager.setCurrentItem(indexOf(pageIds, pageId));
    }

    /**
     * Serves the prebuilt fragments; getCount follows fragments.length, so titles needs at least
     * that many entries.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"头像框", "聊天气泡", "进场特效", "主页特效", "道具"};

        TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
            // The four-title list leaves out the third title, matching the removal of page id 8
            // from pageIds.
            if (fragments.length == 4 && AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()) {
                titles = new String[]{"头像框", "聊天气泡", "主页特效", "道具"};
            }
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

    @Override
    protected void initObserver() {
        super.initObserver();
        mViewModel.fetchCurrentBalance().observe(this, goodsListGetCurrentBalanceResult -> onShopDataLoaded(goodsListGetCurrentBalanceResult));
    }

    private void onShopDataLoaded(List<GoodsNumInfoPerBean> goodsListGetCurrentBalanceResult) {
        // Caches the full list for later balance checks, then rewrites the three labels from the
        // cache.
        hideLoading();
        //缓存一份银币数量
        GoodsNumCache.getInstance().setGoodsList(goodsListGetCurrentBalanceResult);
        refreshCoinCounts();
    }

    /**
     * Wired to the failed-exchange dialog's cancel button, not its confirm button.
     */
    private void onConfirmDialogOk(ConfirmDialog confirmDialog) {
        RoomNavigator.openMyBackground(this);
        confirmDialog.dismiss();
    }

    private void showExchangeFailedDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle(AppUtils.getString2(R.string.fragment_less_exchange_failed_s));
            confirmDialog.setCancelText(AppUtils.getString2(R.string.package_decompose_s));
            confirmDialog.setConfirmText(AppUtils.getString2(R.string.ok_s));
            // The cancel button, labelled with package_decompose_s, navigates through
            // onConfirmDialogOk; the confirm button only dismisses.
            confirmDialog.setOnCancelListener((ConfirmDialog.ConfirmDialogCancelListener) dialog -> onConfirmDialogOk(dialog));
            confirmDialog.setOnConfirmListener(AnimatedBaseDialog::dismiss);
        }
        // Keeps a second show from stacking on a visible dialog.
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.show();
    }

    private ShopBuyDialog shopBuyDialog;

    private void refreshCoinCounts() {
        // Labels show the cache's formatted text, so they change only after the cache is updated.
        mDatabind.tvItem100Count.setText(GoodsNumCache.getInstance().getItem100CountText());
        mDatabind.tvItem106Count.setText(GoodsNumCache.getInstance().getItem106CountText());
        mDatabind.tvItem108Count.setText(GoodsNumCache.getInstance().getItem108CountText());
    }

    public void goBack() {
        onBackPressed();
    }


    public void showBuyDialog(ShopInfoPurBean shopInfoPurBean) {

        // One dialog is reused, and both callbacks are set again on every call, replacing the
        // earlier ones.
        if (shopBuyDialog == null) {
            shopBuyDialog = new ShopBuyDialog(this);
        }
        shopBuyDialog.setOnConfirmCallback(new Function1<ShopInfoPurBean, Unit>() {
            @Override
            public Unit invoke(ShopInfoPurBean shopInfoPurBean) {
                if (shopInfoPurBean != null) {

                    // Checks the cached balance of the currency picked by ctype. Example: ctype
                    // 100 costing 50 with 30 cached shows the balance warning and stops. A ctype
                    // other than 100, 106 or 108 passes every check.
                    if (shopInfoPurBean.getCtype() == 106 && GoodsNumCache.getInstance().getItem106Count() < shopInfoPurBean.getCgoodsNum()) {
                        showExchangeFailedDialog();
                        return null;
                    }
                    if (shopInfoPurBean.getCtype() == 100 && GoodsNumCache.getInstance().getItem100Count() < shopInfoPurBean.getCgoodsNum()) {
                        AppUtils.showBalanceWarning(ShopHomePurActivity.this);
                        return null;
                    }
                    if (shopInfoPurBean.getCtype() == 108 && GoodsNumCache.getInstance().getItem108Count() < shopInfoPurBean.getCgoodsNum()) {
                        AppUtils.showBalanceWarningFor(ShopHomePurActivity.this, 60056);
                        return null;
                    }
                    // Exchanges a quantity of 1; showExchangeResult closes this overlay and the
                    // buy dialog.
                    FullScreenLoadingDialog.getInstance(ShopHomePurActivity.this).show();
                    mViewModel.exchangeGoods(shopInfoPurBean.getGoodsShopId(), 1).observe(ShopHomePurActivity.this, goodsListGetCurrentBalanceResult -> showExchangeResult(goodsListGetCurrentBalanceResult));

                }
                return null;
            }
        });

        shopBuyDialog.setOnPurchaseCallback(new Function1<ShopInfoPurBean, Unit>() {
            @Override
            public Unit invoke(ShopInfoPurBean shopInfoPurBean) {
                if (shopInfoPurBean != null) {
                    // Gifting runs the same balance checks as buying, then passes the goods shop
                    // id to MarkupContactsActivity in give mode instead of exchanging here.
                    if (shopInfoPurBean.getCtype() == 106 && GoodsNumCache.getInstance().getItem106Count() < shopInfoPurBean.getCgoodsNum()) {
                        showExchangeFailedDialog();
                        return null;
                    }
                    if (shopInfoPurBean.getCtype() == 100 && GoodsNumCache.getInstance().getItem100Count() < shopInfoPurBean.getCgoodsNum()) {
                        AppUtils.showBalanceWarning(ShopHomePurActivity.this);
                        return null;
                    }
                    if (shopInfoPurBean.getCtype() == 108 && GoodsNumCache.getInstance().getItem108Count() < shopInfoPurBean.getCgoodsNum()) {
                        AppUtils.showBalanceWarningFor(ShopHomePurActivity.this, 60056);
                        return null;
                    }
                    Intent intent = new Intent(ShopHomePurActivity.this, MarkupContactsActivity.class);
                    intent.putExtra("key_from_type", "from_type_give");
                    intent.putExtra("key_goods_shop_id", shopInfoPurBean.getGoodsShopId());
                    startActivity(intent);
                }
                return null;
            }
        });

        shopBuyDialog.showDefault(shopInfoPurBean);
    }

    public void openCoinExchange() {//打开银币兑换
        startActivity(new Intent(this, CoinToSilverCoinActivity.class));
    }

    /**
     * 打开钱包页面
     */
    public void openWallet() {
        ARouter.getInstance().build("/mine/ui/decoratemyself/mywallet").navigation();
    }

    /**
     * 打开滚蛋页面
     */
    public void openRollMachine() {
        ARouter.getInstance().build("/mine/ui/decoratemyself/rollmachine").navigation();
        // Reports the same event name as openRollEggPage, which opens the background page instead
        // of this route.
        AnalyticsManager.getInstance().reportEvent("shop_roll_egg_enter");
    }

    public void openRollEggPage() {
        RoomNavigator.openMyBackground(this);
        AnalyticsManager.getInstance().reportEvent("shop_roll_egg_enter");
    }

    private PatchGuideDialog patchGuideDialog;

    public void showPatchGuideDialog() {
        // Created once; its bag button opens the background page and its roll button the
        // roll-machine route.
        if (patchGuideDialog == null) {
            patchGuideDialog = new PatchGuideDialog(this);
            patchGuideDialog.setListener(new PatchGuideDialog.PatchGuideCallback() {
                @Override
                public void onBagClick() {
                    RoomNavigator.openMyBackground(ShopHomePurActivity.this);
                }

                @Override
                public void onRollClick() {
                    ARouter.getInstance().build("/mine/ui/decoratemyself/rollmachine").navigation();
                }
            });
        }
        patchGuideDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownMp4EndEvent endEvent) {
        // Runs on the main thread and plays the effect for the finished download only if a buy
        // dialog has been created.
        if (endEvent != null) {
            if (shopBuyDialog != null) {
                shopBuyDialog.showEffect(String.valueOf(endEvent.getGoodsId()));
            }
        }

    }

    private void initFragments() {
        // Needs fragments to have at least pageIds.length slots, which initView ensures by
        // resizing both together.
        for (int index = 0; index < pageIds.length; index++) {
            fragments[index] = VarietyDecorateFragment.newInstance(pageIds[index]);
        }
    }

    public void showExchangeResult(List<GoodsNumInfoPerBean> goodsListGetCurrentBalanceResult) {
        // In this class it is reached through the buy dialog's confirm path, so shopBuyDialog
        // exists. An empty result closes both overlays without a toast or cache change.
        shopBuyDialog.dismiss();
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (goodsListGetCurrentBalanceResult.size() == 0) {
            return;
        }
        ToastUtils.showShortRes(R.string.shop_goods_exchange_success);
        for (GoodsNumInfoPerBean result : goodsListGetCurrentBalanceResult) {
            // Only types 100, 106, 101 and 108 update the cache; other entries are skipped.
            switch (result.getType()) {
                case 100:
                    GoodsNumCache.getInstance().setItem100Count(result.getNum());
                    break;
                case 106:
                    GoodsNumCache.getInstance().setItem106Count(result.getNum());
                    break;
                case 101:
                    GoodsNumCache.getInstance().setItem101Count(result.getNum());
                    break;
                case 108:
                    GoodsNumCache.getInstance().setItem108Count(result.getNum());
                    break;
            }
        }
        // This activity receives its own BalanceChangeEvent and refreshes its labels from the
        // updated cache.
        EventBus.getDefault().post(new BalanceChangeEvent());
        PackageNotifiyEvent.postEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangeEvent endEvent) {
        refreshCoinCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNoticeMessage goodsNoticeMessage) {
        // Shows the new-item dot and stores true for new_packagegood; the second tab's listener
        // hides the dot again.
        mDatabind.newPackageDot.setVisibility(View.VISIBLE);
        SpHelper.getInstance().putBoolean("new_packagegood", true);
    }

    /**
     * Returns the first match, or 0 when pageId is absent or the array is empty.
     */
    private int indexOf(int[] pageIds, int pageId) {
        int index = 0;
        for (int i = 0; i < pageIds.length; i++) {
            if (pageIds[i] == pageId) {
                index = i;
                break;
            }
        }
        return index;
    }
}
