/*
 * Shows a timed prompt in the room that lets the current user send one gift to everyone else on
 * the mics during a chorus. EventBus events carrying chorus info pick a mode: 0 for the headcount
 * tip and 1 for the score tip. The block then fetches the mic list, drops duplicates and the
 * current user, looks up the mode's gift, shows its name and total cost, and starts a countdown.
 * The prompt hides when the countdown ends, when singing finishes or when no gift is found, and a
 * tap checks the coin balance before sending through GiftPresenter.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.gift.callback.UserDetailView;
import com.jalvetor.mutter.gift.presenter.GiftPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.ChorusShowGiftEvent;
import com.jalvetor.mutter.ui.personalcenter.event.ChorusSingFinishEvent;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;
import com.jalvetor.mutter.ui.room.view.RoundProgressView;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChorusSendGiftShowBlock extends BaseSlice<RoomActivity> implements Consumer<View>, UserDetailView {

    @BindView(R.id.cl_send_gift)
    View cl_send_gift;
    @BindView(R.id.iv_avatar)
    RoundImageView iv_avatar;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.roundProgressView)
    RoundProgressView roundProgressView;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;
    @BindView(R.id.tv_coins)
    TextView tv_coins;
    /**
     * Set by each successful mic-list fetch and read when the prompt is tapped.
     */
    private List<UserInfo> receivers;
    private PresentInfo giftInfo;
    private KtvMessageChorusInfo chorusInfo;
    // 0：按人数提示送礼；1：按分数提示送礼
    private int sendMode;
    /**
     * Created at the end of initViews and used only to send the gift on tap.
     */
    GiftPresenter presenter;

    /**
     * The presenter callbacks below have empty bodies, so the outcome of a send leaves this prompt
     * as it is.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void sendGiftFailed(int code, int status, String msg) {

    }

    @Override
    public void onMessageError(int code, int status, String msg) {

    }

    @Override
    public void onStatusError(int code, int status, String msg) {

    }

    @Override
    public void onPresentToUsers(UserInfo[] userInfos, PresentInfo presentInfo, int count, int result) {

    }

    @Override
    public void onPackageToUsers(UserInfo[] userInfos, PackageInfoPurBean packageInfoPurBean, int count, int day, long expriedTime) {

    }

    @Override
    public void onPresentToUser(UserInfo userInfo, PresentInfo presentInfo, int count, int result) {

    }

    @Override
    public void onPackageToUser(UserInfo userInfo, PackageInfoPurBean packageInfoPurBean, int count, int day, long expriedTime) {

    }

    @Override
    public void onAgreementToUser(UserInfo userInfo, AgreementInfo agreementInfo, int day) {

    }

    @Override
    public void onCountLoaded(int count) {

    }

    @Override
    public void onIdsResult(int count, int result) {

    }

    @Override
    public void onLevelProgress(LevelProgressBean levelProgressBean) {

    }

    @Override
    public void showGoodsListDetail(List<GoodsNumInfoPerBean> datas) {

    }

    @Override
    public void onUserError(int code, int status, String msg) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_chrous_room_send_gift_show;
    }

    /**
     * Hides the prompt at once so it appears only after a qualifying chorus event, then shows the
     * current user's avatar and wires the countdown to hide it.
     */
    @Override
    protected void initViews() {
        //默认隐藏
        hideWithAnimation(true);
        register();
        // Taps go through a throttle and then to this block's accept.
        ViewClickUtils.throttleClick(cl_send_gift, this);
        ImageUtils.loadImageWithPlaceholder(getActivity(), iv_avatar, UrlUtils.resolveImageUrl(UserSessionManager.getInstance().getUser().getAvatar()), R.mipmap.ic_pic_default_oval);
        roundProgressView.setCallback(new RoundProgressView.Callback() {

            @Override
            public void onFinish() {
                hide();
            }

        });
        presenter = new GiftPresenter(this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * A chorus message selects headcount mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageChorusInfo info) {
        chorusInfo = info;
        showSendModeTip(0);
    }

    /**
     * This event selects score mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChorusShowGiftEvent info) {
        chorusInfo = info.getInfo();
        showSendModeTip(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChorusSingFinishEvent info) {
        hide();
    }

    /**
     * Events whose info is null or does not allow sending are ignored, and the previous mode is
     * kept; either way the caller has already replaced chorusInfo.
     */
    private void showSendModeTip(int sendMode) {
        if (chorusInfo != null && chorusInfo.getShowGoodsSend()) {
            this.sendMode = sendMode;
            loadGiftAndReceivers();
        }
    }

    /**
     * Sets the tip text at once, then fills in the gift, receivers and cost when the mic list
     * arrives.
     */
    private void loadGiftAndReceivers() {
        if (sendMode == 0) {
            tv_info.setText(chorusInfo.getUserNumTipInfo());
        } else if (sendMode == 1) {
            tv_info.setText(chorusInfo.getUserScoreTipInfo());
        }
        RoomController.getInstance().fetchMicList(RoomController.getInstance().getRoomId(), new ApiObserver<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> result) {
                receivers = filterReceivers(result);
                // sendMode is read again when the response arrives, so if a newer event switched
                // the mode meanwhile, the newer mode's gift is used.
                if (sendMode == 0) {
                    giftInfo = PresentManager.getInstance().findPresent(chorusInfo.getUserNumTipGoodsId());
                } else if (sendMode == 1) {
                    giftInfo = PresentManager.getInstance().findPresent(chorusInfo.getUserScoreTipGoodsId());
                }
                // A gift id unknown to PresentManager hides the prompt.
                if (giftInfo == null) {
                    hide();
                    return;
                }
                // A send id of 0 is filled from the chorus info for the current mode; this writes
                // into the PresentInfo that findPresent returned.
                if (giftInfo.getGoodsSendId() == 0) {
                    if (sendMode == 0) {
                        giftInfo.setGoodsSendId(chorusInfo.getUserNumTipGoodsSendId());
                    } else if (sendMode == 1) {
                        giftInfo.setGoodsSendId(chorusInfo.getUserScoreTipGoodsSendId());

                    }
                }
                tv_gift_name.setText(giftInfo.getGiftName());
                // A price of 0 counts as 1 coin: three receivers at price 0 show -共3金币, and at
                // price 20 they show -共60金币.
                int price = giftInfo.getPrice() == 0 ? 1 : giftInfo.getPrice();
                tv_coins.setText("-共" + (receivers.size() * price) + "金币");
                // filterReceivers never returns null, so only emptiness matters here; with nobody
                // to receive, visibility stays as it was and no countdown starts.
                if (receivers != null && !receivers.isEmpty()) {
                    // The countdown length is converted from seconds to milliseconds: 10 becomes
                    // 10000.
                    show();
                    //开始倒计时
                    roundProgressView.setCountDown(chorusInfo.getShowSeconds() * 1000);
                }

            }

            // A failed fetch leaves the prompt unchanged.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    //过滤麦上用户：去重并排除自己
    private List<UserInfo> filterReceivers(List<UserInfo> userInfos) {
        // Keeps first occurrences in mic order; contains finds duplicates through UserInfo.equals,
        // and the current user is dropped by uid.
        List<UserInfo> result = new ArrayList<UserInfo>();

        for (UserInfo userInfo : userInfos) {
            if (!result.contains(userInfo)) {
                if (userInfo.getUid() != UserSessionManager.getInstance().getUid()) {
                    result.add(userInfo);
                }
            }
        }

        return result;
    }

    /**
     * Handles throttled taps: it needs a gift and at least one receiver, prices the send exactly
     * as the displayed total, and stops when the balance is short.
     */
    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.cl_send_gift) {
            if (giftInfo == null) {
                return;
            }
            if (receivers == null || receivers.isEmpty()) {
                return;
            }

            UserInfo[] array = receivers.toArray(new UserInfo[0]);

            //计算总共数量
            int price = giftInfo.getPrice() == 0 ? 1 : giftInfo.getPrice();
            // One gift per receiver: price 20 and 3 receivers cost 60, so a balance of 50 shows
            // the warning and nothing is sent.
            int totalCoins = price * 1 * array.length;
            // 获取当前余额
            long balance = GoodsNumCache.getInstance().getItem100Count();
            //金币不足时提示
            if (balance < totalCoins) {
                AppUtils.showBalanceWarning(getActivity());
                return;
            }
            // Sends a count of 1 of the gift to all receivers at once in the current room.
            presenter.onPresentSentToUsers(RoomController.getInstance().getRoomId(),
                    RoomController.getInstance().getRoomType(), giftInfo, 1, true,
                    array,true);
        }
    }
}
