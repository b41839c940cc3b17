/*
 * Shows a gift-exchange panel for a chosen room user and passes each send from the panel to a
 * presenter, then reacts to the result. The panel is opened by an ExchangeGiftShowEvent carrying
 * the user. It closes on a tap on the outer container, a ClickMaskEvent or a finished send. On
 * success the package gifts are reloaded, a HideMaskEvent is posted and the panel hides. Send
 * errors are turned into toasts or a balance warning.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.gift.callback.SimpleSendView;
import com.jalvetor.mutter.gift.callback.UserInfoCallback;
import com.jalvetor.mutter.gift.presenter.GroupGiftPresenter;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.present.view.GiftExchangePanelLayout;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.ExchangeGiftShowEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
* @explain 打开兑换礼物弹框
* */
public class RoomGiftExchangePanelBlock extends BaseSlice<RoomActivity> implements SimpleSendView {
    /**
     * Bound from the layout; every use below null-checks it first.
     */
    @BindView(R.id.chat_gift_panel_id_new)
    GiftExchangePanelLayout giftPanelLayout;
    /**
     * Created in initViews with this slice as its view; it receives every send from the panel.
     */
    UserInfoCallback presenter;

    @Override
    protected void initViews() {
        register();
        presenter = new GroupGiftPresenter(RoomGiftExchangePanelBlock.this);
        giftPanelLayout.setCallback(new GiftExchangePanelLayout.GiftSendCallback() {
            @Override
            public void onSend(int tab, @NonNull GiftPanelPreBean bean, int num, @NonNull UserInfo userInfo) {
                // Room id and type are read from RoomController at the moment of sending, so each
                // send uses the current room; from the chosen bean only the goods id is passed.
                presenter.onUserInfo(tab, num, bean.getGoodsId(), RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), userInfo);
            }
        });
        // Taps on the outer container go through ViewClickUtils.throttleClick rather than a plain
        // click listener.
        ViewClickUtils.throttleClick(mSliceRoomGift, this::onGiftSliceClick);
    }

    @BindView(R.id.id_slice_room_gift)
    FrameLayout mSliceRoomGift;

    /**
     * Hides first, then posts HideMaskEvent so the mask is told to go away as well.
     */
    private void onGiftSliceClick(View v) throws Exception {
        hide();
        EventBus.getDefault().post(new HideMaskEvent());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_gift_exchange_panel;
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    /**
     * Shows the slice before handing over the user; if the panel view is not bound, the slice
     * still shows but no user is set.
     */
    public void showExchangeForUser(UserInfo userInfo) {
        super.show();
        if (giftPanelLayout != null){
            giftPanelLayout.setUserInfo(userInfo);}
    }

    /**
     * A tap on the mask only hides; unlike onGiftSliceClick it posts no HideMaskEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeGiftShowEvent event) {
        showExchangeForUser(event.userInfo);
    }

    /**
     * Each close path ends here, so onPanelReady runs after every hide, whether it came from a
     * tap, a mask click or a finished send.
     */
    @Override
    public void hide() {
        super.hide();
        if (giftPanelLayout != null) {
            giftPanelLayout.onPanelReady();
        }
    }

    /**
     * Reloads package gifts before hiding, then posts HideMaskEvent and closes, in that order.
     */
    @Override
    public void onSendFinished() {
        if (giftPanelLayout != null) {
            giftPanelLayout.loadPackageGifts();
        }
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Override
    public void onSendError(int errCode, int http_status, String errMsg) {
        handleErrorCode(errCode, http_status, errMsg);
    }

    /**
     * Each listed code maps to its own string resource. 60003 is the only code where http_status
     * matters: 1 opens the balance warning and any other value shows package_limit. For an
     * unlisted code with a non-empty errMsg, that message is shown as is. With a null or empty
     * errMsg, request_failed_s is formatted with the code; for example, code 12345 fills 12345
     * into that string.
     */
    private void handleErrorCode(int errCode, int http_status, String errMsg) {
        switch (errCode) {
            case 60003: {
                if (http_status == 1) {
                    AppUtils.showBalanceWarning(getActivity());
                } else {
                    ToastUtils.showShortRes(R.string.package_limit);
                }
                break;
            }
            case 60028: {
                ToastUtils.showShortRes(R.string.no_send_gift_to_self);
                break;
            }
            case 40015: {
                ToastUtils.showShortRes(R.string.text_user_not_in_room_s);
                break;
            }
            case 40036: {
                ToastUtils.showShortRes(R.string.room_pk_gift_limit);
                break;
            }
            case 40099: {
                ToastUtils.showShortRes(R.string.room_pk_gift_red);
                break;
            }
            case 130003: {
                ToastUtils.showShortRes(R.string.contract_limit_s);
                break;
            }
            case 130004: {
                ToastUtils.showShortRes(R.string.contract_limit_opposite_s);
                break;
            }
            case 130011: {
                ToastUtils.showShortRes(R.string.contract_limit_expand);
                break;
            }
            case 130012: {
                ToastUtils.showShortRes(R.string.contract_limit_opposite_expand);
                break;
            }
            case 130020: {
                ToastUtils.showShortRes(R.string.contract_no_down);
                break;
            }
            default: {
                if (errMsg != null && errMsg.length() > 0) {
                    ToastUtils.showShortText(errMsg);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(
                            R.string.request_failed_s), errCode));
                }
                break;
            }
        }
    }
}
