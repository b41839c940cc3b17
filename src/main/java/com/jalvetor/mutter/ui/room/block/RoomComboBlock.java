/*
 * Drives the floating combo-send button in the room: while it is shown it pulses, each tap resends
 * the current gift through GiftPresenter with a pop animation, and a countdown on the progress
 * view hides it. The presenter shows it through showActionB and hides it through showActionA, C or
 * D, the last also reporting send errors; each show posts RoomJumpLucyButtomVisible(false).
 * EventBus events refresh the coin balance, reload level progress and open a brief chorus window
 * that keeps the button hidden.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.contract.RoomActionView;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.manage.api.message.room.GiftSendMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.room.presenter2.GiftPresenter;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.ChorusSingFinishEvent;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.RoomJumpLucyButtomVisible;
import com.jalvetor.mutter.ui.room.view.RoundProgressView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomComboBlock extends BaseSlice<RoomActivity> implements RoomActionView {
    @BindView(R.id.id_slice_room_combo)
    View mrootView;
    @BindView(R.id.id_me_cp_combine_id)
    RoundProgressView mCpvCombo;
    @BindView(R.id.iv_combine_id)
    ImageView mIvCombo;
    @BindView(R.id.iv_coin_icon)
    ImageView ivCoinIcon;
    @BindView(R.id.tv_coin_count)
    TextView tv_coin_count;
    @BindView(R.id.RLCoin)
    RelativeLayout RLCoin;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_combo;
    }

    GiftPresenter presenter;

    private boolean chorusActive;
    
    Handler handler = new Handler();
    
    /**
     * Idle pulse: scales the root from 100% to 110% around its centre over 750 ms and back,
     * repeating forever, so one full pulse takes 1.5 s. It returns early if the root is not bound.
     */
    private void startIdleAnimation() {
        if (mrootView == null) {
            return;
        }
        mrootView.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f,1.1f, 1.0f,1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(750);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        mrootView.startAnimation(scaleAnimation);
    }
    
    /**
     * Tap feedback: the root jumps to 130% and shrinks to 100% over 300 ms. A callback posted with
     * the same 300 ms delay then hides the block if a chorus window opened meanwhile, or otherwise
     * restarts the pulse while the activity is alive.
     */
    private void playClickAnimation() {
        mrootView.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.3f,1.0f, 1.3f,1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        mrootView.startAnimation(scaleAnimation);
        // 点击动画结束后恢复空闲动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chorusActive) {
                    showActionA();
                } else {
                    if (!ActivityUtils.isActivityDestroyed(getActivity())) {
                        startIdleAnimation();
                    }
                }
            }
        }, 300);
    }
    
    @Override
    protected void initViews() {
        register();
        mCpvCombo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a chorus window a tap only hides the block; otherwise it plays the pop
                // animation and sends the selected gift once more.
                if (chorusActive) {
                    showActionA();
                } else {
                    playClickAnimation();
                    presenter.sendGift();
                }
            }
        });
        mCpvCombo.setCallback(new RoundProgressView.Callback() {
            @Override
            public void onFinish() {
                showActionA();
            }
        });
        presenter = getActivity().getPresenter(GiftPresenter.class, this);
    }

    /**
     * Always posts RoomJumpLucyButtomVisible(true), undoing the false posted by showActionB.
     */
    @Override
    public void showActionA() {
        mrootView.clearAnimation();
        hide();
        EventBus.getDefault().post(new RoomJumpLucyButtomVisible(true));
    }

    @Override
    public void showActionB() {
        // Inside the chorus window the block must stay hidden, so show requests are ignored.
        if (chorusActive){
            return;
        }
        // The coin row appears only when a gift is selected and its luck level is non-zero. Goods
        // type 11 shows the silver icon with the item-108 count, and any other type shows the gold
        // icon with the item-100 count.
        if(presenter.gift!=null&&presenter.gift.getLuckGoodsLevel()!=0) {
            RLCoin.setVisibility(View.VISIBLE);
            if (presenter.gift.getGoodsType() == 11) {
                ivCoinIcon.setImageResource(R.mipmap.icon_silver_coin);
                tv_coin_count.setText(GoodsNumCache.getInstance().getItem108CountText());
            } else {
                ivCoinIcon.setImageResource(R.mipmap.ic_gold_coin);
                tv_coin_count.setText(GoodsNumCache.getInstance().getItem100CountText());
            }
        }else {
            RLCoin.setVisibility(View.GONE);
        }
        // Restarts the countdown on every show, so each call restarts the window before the
        // progress view's onFinish hides the block.
        mCpvCombo.setCountDown(5000);
        show();
        startIdleAnimation();
        EventBus.getDefault().post(new RoomJumpLucyButtomVisible(false));

    }

    @Override
    public void showActionC() {
        showActionA();
    }

    @Override
    public void showActionD(int status, String message, int errorType) {
        // Hides first, then maps the status. 40015 gets the not-in-room toast. 60003 opens the
        // balance warning when errorType is 1 and shows the package-limit toast otherwise. Any
        // other status shows the server message, or the generic failure text with the status
        // number when the message is null or empty.
        showActionA();
        switch (status) {
            case 40015: ToastUtils.showShortRes(R.string.text_user_not_in_room_s); break;
            case 60003:
                if (errorType == 1) {
                    AppUtils.showBalanceWarning(getActivity());
                } else {
                    ToastUtils.showShortRes(R.string.package_limit);
                }
                break;
            default:
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortText(message);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), status));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangeEvent event) {
        // Refreshes only the icon and count for the current gift and leaves RLCoin's visibility
        // unchanged; with no gift selected nothing is updated.
        if(presenter.gift==null) {
            return;
        }
        if (presenter.gift.getGoodsType() == 11) {
            ivCoinIcon.setImageResource(R.mipmap.icon_silver_coin);
            tv_coin_count.setText(GoodsNumCache.getInstance().getItem108CountText());
        } else {
            ivCoinIcon.setImageResource(R.mipmap.ic_gold_coin);
            tv_coin_count.setText(GoodsNumCache.getInstance().getItem100CountText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChorusSingFinishEvent event) {
        // Opens a 500 ms window. The block hides now, and until the delayed reset clears
        // chorusActive, taps, show requests and pending tap callbacks all hide the block instead
        // of sending or pulsing.
        chorusActive = true;
        showActionA();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chorusActive = false;
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSendMessage message){
        // Any gift message in the room triggers a level-progress reload, whether or not this block
        // is visible.
        LevelProgressManager.INSTANCE.loadLevelProgress();
    }
}
