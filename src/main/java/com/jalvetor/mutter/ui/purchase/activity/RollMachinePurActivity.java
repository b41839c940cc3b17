/*
 * Runs the lucky-roll screen. The one-roll and ten-roll buttons each start a one-pass animation
 * and ask LuckRollPresenter for a result. The animation replays until showRollResult stores a
 * result, then the next animation end opens a result dialog and resetRollState restores the idle
 * animation and buttons. Roll prices arrive through showRollTimes and free-roll counts through
 * showUserGiftTimes and the shared PackageManager2 state, and a single roll uses a free roll
 * before any price check. While a roll is pending the buttons stay disabled, and that disabled
 * state also blocks back, preview and help.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeMessage;
import com.jalvetor.mutter.manage.event.SelfLeaveRoomSuccessEvent;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.purchase.contract.GiftSendCallback;
import com.jalvetor.mutter.purchase.contract.RollView;
import com.jalvetor.mutter.purchase.presenter.LuckRollPresenter;
import com.jalvetor.mutter.ui.home.event.ShopNewTipEvent;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.LuckTimeChangeEvent;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollTimesBean;
import com.jalvetor.mutter.ui.purchase.dialog.RollResult10Dialog;
import com.jalvetor.mutter.ui.purchase.dialog.RollResultPurDialog;
import com.jalvetor.mutter.ui.purchase.view.ShopToolPurBar;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path so the screen can be opened by path rather than by
 * class.
 */
@Route(path = "/mine/ui/decoratemyself/rollmachine")
public class RollMachinePurActivity extends BaseActivity implements Consumer<View>, RollView {

    @BindView(R.id.toolpurbar_id)
    ShopToolPurBar shopToolbarPur;
    @BindView(R.id.luck_marquee_view_id)
    MarqueeView marqueeView;
    @BindView(R.id.ll_luck_right_top_id)
    LinearLayout rollHelp;
    @BindView(R.id.fl_center_cont_id)
    FrameLayout rollContainer;
    @BindView(R.id.img_lurk_1_id)
    ImageView rollOne;
    @BindView(R.id.tv_lurk_one_num_id_id)
    TextView rollOneNum;
    @BindView(R.id.iv_lurk_one_num_id_id)
    ImageView rollOneNumImage;
    @BindView(R.id.img_lurk_roll_10_id)
    ImageView rollTen;
    @BindView(R.id.tv_right_10_num_lurk_id)
    TextView rollTenNum;
    @BindView(R.id.iv_right_10_num_lurk_id)
    ImageView rollTenNumImage;
    @BindView(R.id.ll_luck_preview_id)
    LinearLayout prizePreview;
    @BindView(R.id.sv_luck_3_id)
    SVGAImageView rollReady;
    @BindView(R.id.sv_luck_play_1_id)
    SVGAImageView rollPlayOne;
    @BindView(R.id.sv_play_10_id)
    SVGAImageView rollPlayTen;
    @BindView(R.id.ll_lurkl_bottom_id)
    LinearLayout rollContainer1;
    @BindView(R.id.tv_left_num_id)
    TextView freeRollNum;
    /**
     * Created in initData with this activity as its view; every roll request, tab selection and
     * attach call goes through it.
     */
    private GiftSendCallback presenter;
    private RollResultPurDialog rollResultDialog;
    /**
     * Result of the pending roll. showRollResult sets it, both animation callbacks read it to
     * choose between replaying and showing the dialog, and resetRollState clears it so the next
     * roll waits again.
     */
    private RollResultPurBean rollResult;
    /**
     * Chooses which result dialog showRollResultDialog opens; startRoll sets it before each
     * request.
     */
    private boolean isSingleRoll;
    private RollResult10Dialog rollResult10Dialog;
    /**
     * Roll price keyed by roll count (keys 1 and 10 are read). It is null until showRollTimes
     * runs, and while it is null the price checks in startRoll are skipped.
     */
    private HashMap<Integer, RollTimesBean> rollTimesMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Below API 23 the free heap is estimated in MB as max minus used. For example, max 128,
        // total 100 and free 10 gives 128 - (100 - 10) = 38, so the screen stays; anything under
        // 20 finishes it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Runtime runtimeInfo = Runtime.getRuntime();
            long maxMemorySize = runtimeInfo.maxMemory();
            long totalMemorySize = runtimeInfo.totalMemory();
            long freeMemorySize = runtimeInfo.freeMemory();
            //剩下的内存空间
            double leftMemory = maxMemorySize / 1024.0 / 1024.0 - (totalMemorySize / 1024.0 / 1024.0 - freeMemorySize / 1024.0 / 1024.0);
            // finish only asks for the activity to close; super.onCreate and the tracking call
            // below still run.
            if (leftMemory < 20) {
                //内存剩余空间不足20M，关闭抽奖页面
                finish();
            }
        }

        super.onCreate(savedInstanceState);

        EventTracker.report(this, "enter_roll_egg", "", "");

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the flag that showRollResultDialog and the GoodsNoticeMessage handler store, so
        // the package red point survives leaving and returning.
        shopToolbarPur.showPackageRedPoint(SpHelper.getInstance().getBoolean("new_packagegood"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roll_machine_lay;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        registerEvent();
        presenter = new LuckRollPresenter(this);
        refreshToolbar();

        // All clicks are throttled and routed to accept; the ids of rollPlayOne and rollPlayTen
        // have no case there, so taps on the animations fall through.
        ViewClickUtils.throttleClick(prizePreview, this);
        ViewClickUtils.throttleClick(rollHelp, this);
        ViewClickUtils.throttleClick(rollOne, this);
        ViewClickUtils.throttleClick(rollTen, this);
        ViewClickUtils.throttleClick(rollPlayOne, this);
        ViewClickUtils.throttleClick(rollPlayTen, this);


        // Both animation callbacks implement the same wait. Each finish replays the one-pass
        // animation while no result is stored, or hands over to showRollResultDialog once
        // showRollResult has set rollResult.
        rollPlayTen.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {
                LogUtils.v("RollMachineActivity___", "十连抽：onRepeat");
            }

            @Override
            public void onFinished() {
                LogUtils.v("RollMachineActivity___", "十连抽：onFinished");
                // A null bound view means the bindings were cleared (unbind nulls every field), so
                // the callback stops before touching views.
                if (prizePreview == null) {
                    return;
                }
                if (rollResult == null) {
                    SvgaUtils.playAssetSvgaWithLoop(rollPlayTen, "luck/svga_luck_2.svga", false);
                } else {
                    showRollResultDialog();
                }
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        rollPlayOne.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (prizePreview == null) {
                    return;
                }
                if (rollResult == null) {
                    SvgaUtils.playAssetSvgaWithLoop(rollPlayOne, "luck/svga_luck_2.svga", false);
                } else {
                    showRollResultDialog();
                }
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }
        });
        setRollAvailable(RoomController.getInstance().isInRoom());

        // The loading dialog stays until showRollTimes or showRollLoading dismisses it.
        FullScreenLoadingDialog.getInstance(this).show();
        presenter.onAttach();
        presenter.onTabChanged(2);
        presenter.onItemClick(2);

    }

    private void setRollAvailable(boolean isAvailable) {
    }

    @Override
    public void accept(View v) throws Exception {
        // Preview and help return early while rollOne is disabled, which is the state
        // setRollButtonsEnabled(false) keeps for the length of a roll.
        switch (v.getId()) {
            case R.id.img_back_id:
                onBackPressed();
                break;
            case R.id.ll_luck_preview_id:
                if (rollOne != null && !rollOne.isEnabled()) {
                    return;
                }
                router.startActivity(RollPrizePreviewPurActivity.class);
                break;
            case R.id.ll_luck_right_top_id:
                if (rollOne != null && !rollOne.isEnabled()) {
                    return;
                }

                AnalyticsManager.getInstance().reportEvent("roll_egg_help");
                RoomNavigator.openWebPage(this, UrlUtils.getHostUrl("luck_desc"), AppUtils.getString2(R.string.roll_help_s));
                break;
            case R.id.img_lurk_1_id:
                startRoll(1);
                break;
            case R.id.img_lurk_roll_10_id:
                startRoll(10);
                break;

        }
    }

    /**
     * A single roll uses a free roll when the shared times info shows one left, and then skips the
     * price check; otherwise, and for every ten roll, the price from rollTimesMap is checked
     * first. After the checks the buttons lock, the idle animation hides and the play animation
     * starts before the request, so only that animation's finish callback can show the result.
     */
    private void startRoll(int rate) {
        if (rate == 1) {
            isSingleRoll = true;
            AnalyticsManager.getInstance().reportEvent("roll_egg_one");
            // This is 1 or 0, never the remaining count: for example, 3 free rolls left still
            // sends 1.
            int freeRollTimes = (PackageManager2.getInstance().getLuckTimesInfo2() != null && PackageManager2.getInstance().getLuckTimesInfo2().getTimes() > 0) ? 1 : 0;
            // If rollTimesMap has not arrived yet, the price check is skipped and the request is
            // still sent.
            if (freeRollTimes == 0 && rollTimesMap != null) {
                RollTimesBean rollOneTimes = rollTimesMap.get(1);
                if (hasEnoughGoods(rollOneTimes)) return;
            }
            setRollButtonsEnabled(false);
            SvgaUtils.playAssetSvgaWithLoop(rollPlayOne, "luck/svga_luck_2.svga", false);
            rollPlayOne.setVisibility(View.VISIBLE);
            rollReady.stopAnimation(false);
            rollReady.setVisibility(View.INVISIBLE);
            presenter.onSendResult(1, freeRollTimes);

        } else {
            isSingleRoll = false;

            AnalyticsManager.getInstance().reportEvent("roll_egg_ten");

            if (rollTimesMap != null) {
                RollTimesBean rollTenTimes = rollTimesMap.get(10);
                if (hasEnoughGoods(rollTenTimes)) return;
            }

            setRollButtonsEnabled(false);
            rollPlayTen.setVisibility(View.VISIBLE);
            SvgaUtils.playAssetSvgaWithLoop(rollPlayTen, "luck/svga_luck_2.svga", false);
            rollReady.stopAnimation(false);
            rollReady.setVisibility(View.INVISIBLE);
            // Ten rolls always pass 0 as the second argument, so only a single roll passes the
            // freeRollTimes value.
            presenter.onSendResult(rate, 0);
        }
    }

    // Returns true (and shows a warning) when the roll cannot be paid for
    private boolean hasEnoughGoods(RollTimesBean rollTimesBean) {
        if (rollTimesBean == null) {
            return true;
        }
        if (rollTimesBean.getGoodsType() == 108) {
            if (GoodsNumCache.getInstance().getItem108Count() < Integer.parseInt(rollTimesBean.getGoodsNum())) {
                AppUtils.showBalanceWarningFor(this, 60056);
                return true;
            }
        } else {
            if (GoodsNumCache.getInstance().getItem100Count() < Integer.parseInt(rollTimesBean.getGoodsNum())) {
                AppUtils.showBalanceWarning(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // While rollOne is disabled a roll is pending, so back is swallowed until resetRollState
        // re-enables the buttons.
        if (rollOne != null && !rollOne.isEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void setRollButtonsEnabled(boolean enabled) {
        // Skips all view changes once the activity is destroyed.
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        if (enabled) {
            rollOne.setAlpha(1f);
            rollTen.setAlpha(1f);
            setLoadingVisible(false);
        } else {
            rollOne.setAlpha(0.5f);
            rollTen.setAlpha(0.5f);
            setLoadingVisible(true);
        }
        // The enabled state of rollOne doubles as the roll-in-progress flag read by accept and
        // onBackPressed, so both buttons and the toolbar change together.
        rollOne.setEnabled(enabled);
        rollTen.setEnabled(enabled);
        shopToolbarPur.setCk(enabled);
    }

    private void setLoadingVisible(boolean isVisible) {
    }

    private void releaseResources() {
    }

    //抽奖结果返回执行
    private void showRollResultDialog() {
        LogUtils.v("RollMachineActivity___", "展示结果");
        // A missing or empty list cannot fill a dialog, so the error toast shows and the screen
        // unlocks instead.
        if (rollResult == null || rollResult.getList() == null || rollResult.getList().size() == 0) {
            ToastUtils.showShortRes(R.string.data_err);
            resetRollState();
            return;
        }

        // The returned free-roll count replaces the shared value, other listeners get a
        // LuckTimeChangeEvent, and the single-roll label is redrawn; without shared info this step
        // is skipped.
        if (PackageManager2.getInstance().getLuckTimesInfo2() != null) {
            PackageManager2.getInstance().getLuckTimesInfo2().setTimes(rollResult.getTimes());
            EventBus.getDefault().post(new LuckTimeChangeEvent(2));
            refreshRollTimes();
        }

        if (isSingleRoll) {
            // Dialogs are created once and reused. The single-roll dialog's roll-again action goes
            // through startRoll(1), so the free-roll and price checks run again.
            if (rollResultDialog == null) {
                rollResultDialog = new RollResultPurDialog(this);
                rollResultDialog.setListener(new RollResultPurDialog.RollAgainListener() {
                    @Override
                    public void onRollAgain() {
                        startRoll(1);
                    }
                });
            }
            // A single roll shows only the first entry of the list.
            rollResultDialog.showReward(rollResult.getList().get(0));
            rollResultDialog.show();
        } else {
            if (rollResult10Dialog == null) {
                rollResult10Dialog = new RollResult10Dialog(this);
            }
            rollResult10Dialog.setRewards(rollResult.getList());
            rollResult10Dialog.show();
        }

        // Sets the red point now and stores the flag that onResume reads later.
        shopToolbarPur.showPackageRedPoint(true);
        SpHelper.getInstance().putBoolean("new_packagegood", true);
        EventBus.getDefault().post(new ShopNewTipEvent());
        // Runs last so the buttons unlock only after the dialog is shown.
        resetRollState();
    }

    /**
     * Returns the screen to idle: clears the result, shows the ready animation, hides both play
     * animations and unlocks the buttons. showRollError also calls it, so a failed request unlocks
     * the screen too.
     */
    private void resetRollState() {
        // Clearing rollResult first makes the next roll's animation loop wait for a fresh result.
        rollResult = null;
        rollReady.startAnimation();
        rollReady.setVisibility(View.VISIBLE);
        rollPlayOne.stopAnimation(false);
        rollPlayOne.setVisibility(View.INVISIBLE);
        rollPlayTen.stopAnimation(false);
        rollPlayTen.setVisibility(View.INVISIBLE);
        setRollButtonsEnabled(true);
    }

    /**
     * EventBus delivers these on the main thread because the handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfLeaveRoomSuccessEvent event) {
        setRollAvailable(false);
    }

    /**
     * 余额变化更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangeEvent event) {
        refreshToolbar();
    }

    /**
     * A goods notice marks the package red point both on screen and in the stored flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNoticeMessage message) {
        shopToolbarPur.showPackageRedPoint(true);
        SpHelper.getInstance().putBoolean("new_packagegood", true);
    }

    /**
     * Redraws both balances in the toolbar; it also runs on each BalanceChangeEvent.
     */
    private void refreshToolbar() {
        shopToolbarPur.refreshFragmentNum();
        shopToolbarPur.refreshGoldNum();
    }

    @Override
    public void showRollCount(int count) {
    }

    @Override
    public void showRollCost(int cost) {
    }

    /**
     * Stores the info in PackageManager2, where startRoll and showRollResultDialog also read it.
     */
    @Override
    public void showUserGiftTimes(UserGiftTimesInfoBean info) {
        PackageManager2.getInstance().setLuckTimesInfo2(info);
        refreshRollTimes();
    }

    /**
     * The free-roll check runs first and sets hasFreeRoll so the price text below does not
     * overwrite the free label. For example, 2 free rolls show the free text and the count
     * formatted with ci_d_s. With 0 the count hides and, once rollTimesMap exists, the single-roll
     * price is shown.
     */
    private void refreshRollTimes() {
        UserGiftTimesInfoBean luckTimesInfo2 = PackageManager2.getInstance().getLuckTimesInfo2();
        boolean hasFreeRoll = false;
        if (luckTimesInfo2 != null) {
            if (PackageManager2.getInstance().getLuckTimesInfo2().getTimes() > 0) {
                rollOneNum.setText(AppUtils.getString2(R.string.free_s));
                freeRollNum.setText(String.format(AppUtils.getString2(R.string.ci_d_s), PackageManager2.getInstance().getLuckTimesInfo2().getTimes()));
                freeRollNum.setVisibility(View.VISIBLE);
                hasFreeRoll = true;
            } else {
                freeRollNum.setVisibility(View.INVISIBLE);
            }
        }

        // Without prices nothing more can be drawn; showRollTimes calls this again once they
        // arrive.
        if (rollTimesMap == null) {
            return;
        }
        RollTimesBean rollOneTimes = rollTimesMap.get(1);
        if (rollOneTimes != null) {
            if (!hasFreeRoll) {
                rollOneNum.setText(rollOneTimes.getGoodsNum());
            }
            // The icon follows the goods type: 108 uses icon_silver_coin and any other type
            // ic_gold_coin, the same split hasEnoughGoods uses to pick which count to check.
            if (rollOneTimes.getGoodsType() == 108) {
                rollOneNumImage.setImageResource(R.mipmap.icon_silver_coin);
            } else {
                rollOneNumImage.setImageResource(R.mipmap.ic_gold_coin);
            }
        }
    }


    @Override
    public void showRollLoading(int code) {
        FullScreenLoadingDialog.getInstance(RollMachinePurActivity.this).dismiss();

        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    @Override
    public void showRollError(int code, String msg) {
        // Resets first so the screen unlocks whatever the code. Codes 60003 and 60056 get the
        // balance warning, 120009 shows the given message, and any other code shows the generic
        // failure text.
        resetRollState();
        if (code == 60003 || code == 60056) {
            AppUtils.showBalanceWarningFor(this, code);
        } else if (code == 120009) {
            ToastUtils.showShortText(msg);
        } else {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        }
    }

    @Override
    public void showRollResult(RollResultPurBean rollResult) {
        this.rollResult = rollResult;
        AppUtils.applyGoodsRewards(rollResult.getGoodsNumInfoBeanList());
        List<RollResultPurBean.LuckListBean> luckList = rollResult.getList();
        if (luckList != null && luckList.size() > 0) {
            for (RollResultPurBean.LuckListBean luckListBean : luckList) {
                switch (luckListBean.getType()) {
                    case 112:
                    case 11: {
                        // Goods are looked up by the prize id converted to a string.
                        GoodsItemBean goods = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(luckListBean.getId()));
                        if (goods != null) {
                            PackageManager2.getInstance().addPackage(goods, luckListBean.getCount(), luckListBean.getGoodsExchange(), luckListBean.getType());
                        }
                    }
                    break;
                    case 2: {
                        GoodsItemBean goods = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(luckListBean.getId()));
                        if (goods != null) {
                            PackageManager2.getInstance().addPackage(goods, luckListBean.getCount(), luckListBean.getGoodsExchange(), luckListBean.getType());
                        }
                    }
                    break;
                }
            }
        }
        LevelProgressManager.INSTANCE.loadLevelProgress();
    }

    @Override
    public void showLuckHistory(List<LuckHistoryInfoPerBean> data) {
        List<String> info = new ArrayList<>();
        String userName;
        String userPeople;
        for (LuckHistoryInfoPerBean luckHistoryInfoPerBean : data) {
            userName = luckHistoryInfoPerBean.getUserInfo().getUserName();
            userPeople = luckHistoryInfoPerBean.getName();
            info.add(String.format(getBaseContext().getResources().getString(R.string.roll_tile2), userName, userPeople, luckHistoryInfoPerBean.getCount()));
        }
        marqueeView.startWithList(info);
    }

    @Override
    public void showRollTimes(HashMap<Integer, RollTimesBean> res) {
        FullScreenLoadingDialog.getInstance(RollMachinePurActivity.this).dismiss();
        // Stored before refreshRollTimes runs, because that method returns early while the map is
        // null.
        rollTimesMap = res;

        RollTimesBean rollTenTimes = rollTimesMap.get(10);
        if (rollTenTimes != null) {
            rollTenNum.setText(rollTenTimes.getGoodsNum());
            if (rollTenTimes.getGoodsType() == 108) {
                rollTenNumImage.setImageResource(R.mipmap.icon_silver_coin);
            } else {
                rollTenNumImage.setImageResource(R.mipmap.ic_gold_coin);
            }
        }

        refreshRollTimes();
    }
}
