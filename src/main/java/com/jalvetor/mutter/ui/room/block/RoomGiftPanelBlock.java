/*
 * Runs the room's slide-in gift panel. GiftPanelLayout calls back into this block with each send,
 * the block checks stock and balance locally, and then it hands the send to a GiftPresenter. The
 * presenter's results come back through the UserDetailView methods. A success reports statistics,
 * posts HideMaskEvent and hides the panel. A failure goes through handleSendError, which shows a
 * toast, a warning or a dialog and reports the failure. A request to open the panel on given goods
 * is read from RoomController.showGiftPanelInfo by showPendingGift. That request travels through
 * postClickGiftEvent, ClickGiftButtonEvent and show, with pendingGiftInfo holding it between those
 * steps. EventBus handlers also show lucky-brush and surprise-box result dialogs.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.gift.callback.GiftSendCallbacks;
import com.jalvetor.mutter.gift.callback.UserDetailView;
import com.jalvetor.mutter.gift.presenter.GiftPresenter;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.bean.SurpriseBoxSliverResultMessageBean;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manager.SendPackGiftSwitch;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.present.bean.DirectBrushLuckyMessage;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.ShowGiftPanelInfo;
import com.jalvetor.mutter.ui.room.dialog.DirectBrushLuckyDialog;
import com.jalvetor.mutter.ui.room.dialog.SurpriseBoxResultDialog;
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.NetworkResultHandler;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed to GiftPresenter as its view, so the presenter's success and error callbacks below land
 * on this block.
 */
public class RoomGiftPanelBlock extends BaseSlice<RoomActivity> implements UserDetailView {

    /** Public for the delayed ShowGiftRunnable and ShowGiftRetryRunnable, which check the activity. */
    @Override
    public RoomActivity getActivity() {
        return super.getActivity();
    }

    @BindView(R.id.chat_gift_panel_id_new)
    GiftPanelLayout giftPanelLayout;

    /**
     * Created in initViews. Every send and surprise-box request goes through it, so it is null
     * before initViews runs.
     */
    GiftSendCallbacks presenter;

    /**
     * Holds at most one result dialog: each new surprise-box result dismisses the previous dialog
     * before replacing it.
     */
    SurpriseBoxResultDialog surpriseBoxDialog;

    /**
     * Goods to preselect when the panel next opens. Set by postClickGiftEvent and cleared by show
     * after use.
     */
    private ShowGiftPanelInfo pendingGiftInfo;

    /**
     * Created lazily here or by ShowGiftRunnable. destroy removes every callback posted on it,
     * which cancels pending delayed opens.
     */
    Handler delayHandler;
    @BindView(R.id.id_slice_room_gift)
    FrameLayout mSliceRoomGift;

    /**
     * Created on the first lucky message that is not type 2, then reused for later messages until
     * destroy dismisses it and clears it.
     */
    DirectBrushLuckyDialog luckyBrushDialog;

    /**
     * If the requested user is already in the room, the request is forwarded at once. Otherwise
     * ShowGiftRunnable runs after 1000 ms to check the room user list first.
     */
    private void showPendingGift() {
        if (RoomController.getInstance().showGiftPanelInfo != null) {
            ShowGiftPanelInfo showGiftPanelInfo = RoomController.getInstance().showGiftPanelInfo;
            if (showGiftPanelInfo.isHasInRoom()) {
                postClickGiftEvent(showGiftPanelInfo);
            } else {
                // Handler() binds to the looper of the calling thread, so the delayed runnable
                // runs on that same thread.
                delayHandler = new Handler();
                delayHandler.postDelayed(new ShowGiftRunnable(this, showGiftPanelInfo), 1000L);
            }
        }
        // Cleared in every case so a request is handled only once, even though both initViews and
        // onResume call this.
        RoomController.getInstance().showGiftPanelInfo = null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_gift_panel;
    }

    @Override
    protected void initViews() {
        register();

        // Clearing first keeps repeated initialisation from adding the saved recipients twice. The
        // panel then preselects the recipients from the last send.
        giftPanelLayout.getLastSelectList().clear();
        giftPanelLayout.getLastSelectList().addAll(RoomController.getInstance().getLastSendUids());
        presenter = new GiftPresenter(this);
        presenter.onSendStarted();
        giftPanelLayout.setCallback(new GiftPanelLayout.GiftSendCallback() {
            @Override
            public void sendGift(GiftPanelPreBean giftInfo, int giftNumber, boolean isPack, List<? extends UserInfo> userSelectList, boolean isThrow, int prop) {
                EventTracker.report(getActivity(), "gift_giving", "page_from", "room_in");
                // More than one element takes the multi-recipient path. Otherwise the first
                // element is the only recipient.
                UserInfo[] userInfos = userSelectList.toArray(new UserInfo[0]);
                if (userInfos.length > 1) {
                    // Backpack items carry a send type id of -1 and a package type of 2 or 11, and
                    // their stock must cover every recipient.
                    if (giftInfo.getGoodsSendTypeId() == -1 && (((PackageInfoPurBean) giftInfo.getGiftInfo()).getType() == 2
                            || ((PackageInfoPurBean) giftInfo.getGiftInfo()).getType() == 11)) {// 背包
                        // Example: 2 recipients, 3 each, needs 6. With a stock of 5 the
                        // package_limit toast shows and nothing is sent.
                        if (((PackageInfoPurBean) giftInfo.getGiftInfo()).getNum() < userInfos.length * giftNumber) {
                            ToastUtils.showShortRes(R.string.package_limit);
                            return;
                        }
                        presenter.onPackageSentToUsers(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                                (PackageInfoPurBean) giftInfo.getGiftInfo(), giftNumber, isPack, userInfos, isThrow);
                    } else {
                        int goodsType = giftInfo.goodsType;
                        // && binds tighter than ||, so type 7 qualifies only when luckGoodsLevel
                        // is nonzero. For several recipients, goods types outside this condition
                        // reach no send call.
                        if (goodsType == 2 || goodsType == 11 || goodsType == 7 && giftInfo.luckGoodsLevel != 0) {
                            // Free gifts are checked against their own remaining count instead of
                            // a balance, for example 2 left against 2 users × 3 fails.
                            if (giftInfo.isFreeGift) {
                                if (giftInfo.isFreeGiftNum < userInfos.length * giftNumber) {
                                    ToastUtils.showShortText("礼物数量不足");
                                    return;
                                }
                            } else {
                                // Example: price 10, 3 each, 2 recipients needs 60. With an
                                // item100 count of 50, the warning for code 60003 shows and the
                                // send stops. Lucky type-7 gifts skip both balance checks.
                                if (goodsType == 2
                                        && GoodsNumCache.getInstance().getItem100Count() < giftInfo.getPrice() * giftNumber * userInfos.length) {
                                    AppUtils.showBalanceWarningFor(getActivity(), 60003);
                                    return;
                                }
                                if (giftInfo.goodsType == 11
                                        && GoodsNumCache.getInstance().getItem108Count() < giftInfo.getPrice() * giftNumber * userInfos.length) {
                                    AppUtils.showBalanceWarningFor(getActivity(), 60056);
                                    return;
                                }
                            }
                            // The send type id is written onto the PresentInfo bean itself before
                            // it is passed to the presenter.
                            if (giftInfo.goodsType == 7 && giftInfo.luckGoodsLevel != 0) {
                                ((PresentInfo) giftInfo.getGiftInfo()).setGoodsSendTypeId(6);
                            }
                            presenter.onPresentSentToUsers(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), (PresentInfo) giftInfo.getGiftInfo(), giftNumber, isPack, userInfos, isThrow);
                        }
                    }
                } else {
                    // For a single recipient, only non-backpack goods get the free-count and
                    // balance checks; backpack goods get a stock check below.
                    if (giftInfo.getGoodsSendTypeId() != -1) {
                        // Example: isFreeGiftNum 2 with giftNumber 3 gives the shortage toast and
                        // stops.
                        if (giftInfo.isFreeGift && giftInfo.isFreeGiftNum < giftNumber) {
                            ToastUtils.showShortText("礼物数量不足");
                            return;
                        }
                        if (giftInfo.goodsType == 2 && GoodsNumCache.getInstance().getItem100Count() < giftInfo.getPrice() * giftNumber) {
                            AppUtils.showBalanceWarningFor(getActivity(), 60003);
                            return;
                        }
                        if (giftInfo.goodsType == 11 && GoodsNumCache.getInstance().getItem108Count() < giftInfo.getPrice() * giftNumber) {
                            AppUtils.showBalanceWarningFor(getActivity(), 60056);
                            return;
                        }
                    }
                    if (giftInfo.getGoodsSendTypeId() == -1) {// 背包
                        PackageInfoPurBean packageInfoPurBean = (PackageInfoPurBean) giftInfo.getGiftInfo();
                        if (packageInfoPurBean.getNum() < giftNumber) {
                            ToastUtils.showShortRes(R.string.package_limit);
                            return;
                        }
                        // A backpack item linked to an agreement goes through sendWithContract.
                        // That path may ask the user to confirm replacing the recipient's current
                        // contract.
                        AgreementInfo agreementByGoodsId = AgreementManager.getInstance().getAgreementByGoodsId(packageInfoPurBean.getGoodsId());
                        if (agreementByGoodsId != null) {
                            sendWithContract(userInfos[0], agreementByGoodsId, isPack, packageInfoPurBean);
                        } else
                            presenter.onPackageSent(
                                RoomController.getInstance().getRoomId()
                                , RoomController.getInstance().getRoomType()
                                , packageInfoPurBean
                                , giftNumber
                                , isPack
                                , userInfos[0]
                            );
                    } else {
                        int goodsType = giftInfo.goodsType;
                        // This is the negation of the present condition above. Here type 112
                        // carries an AgreementInfo and type 113 a RingInfo, and any other type
                        // sends nothing.
                        if (goodsType != 2 && goodsType != 11 && (goodsType != 7 || giftInfo.luckGoodsLevel == 0)) {
                            if (goodsType == 112) {
                                sendWithContract(userInfos[0], (AgreementInfo) giftInfo.getGiftInfo(), isPack, null);
                            } else if (goodsType == 113) {
                                RingInfo ringInfo = (RingInfo) (giftInfo.getGiftInfo());
                                // The ring's goods id is sent as a string together with the
                                // recipient's uid and the literal "voice".
                                presenter.onRingSent(RoomController.getInstance().getRoomId(), ringInfo.getGoodsId() + "", ringInfo, userInfos[0].getUid(), userInfos[0], "voice");
                            }
                        } else {
                            if (goodsType == 7 && giftInfo.luckGoodsLevel != 0) {
                                ((PresentInfo) giftInfo.getGiftInfo()).setGoodsSendTypeId(6);
                            }
                            presenter.onPresentSent(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), (PresentInfo) giftInfo.getGiftInfo(), giftNumber, isPack, userInfos[0]);
                        }
                    }
                }
            }

            @Override
            public void sendSurpriseBox(GiftPanelPreBean giftInfo, int giftBoxCount, int giftNumber, List<Integer> giftIds) {
                // Compares the item100 count with a single unit price. On a shortfall it shows the
                // generic balance warning and requests nothing.
                if (GoodsNumCache.getInstance().getItem100Count() < giftInfo.getPrice()) {
                    AppUtils.showBalanceWarning(getActivity());
                    return;
                }
                presenter.onGiftIdsLoaded(RoomController.getInstance().getRoomId(), giftBoxCount, giftNumber, giftIds);
            }
        });

        // Throttled taps on the backdrop area outside the panel hide the panel and post
        // HideMaskEvent so the mask goes too.
        ViewClickUtils.throttleClick(mSliceRoomGift, view -> onSliceClick(view));

        // Runs last, after the presenter and callback exist, because a pending request can open
        // the panel straight away.
        showPendingGift();
    }

    private void onSliceClick(View view) throws Exception {
        hide();
        EventBus.getDefault().post(new HideMaskEvent());
    }


    /**
     *  type 为 1 时余额不足交给 AppUtils.showBalanceWarningFor 处理，否则只提示
     * */
    private void handleSendError(int code, int type ,String msg) {
        switch (code) {
            // 余额不足
            case 60003:
            case 60056:
                if (type != 1) {
                    msg = NanApplication.appContext.getResources().getText(R.string.package_limit).toString();
                    ToastUtils.showShortRes(R.string.package_limit);
                } else {
                    AppUtils.showBalanceWarningFor(getActivity(), code);
                    msg = "";
                }
                break;

            //不能给自己送
            case 60028:
                msg = NanApplication.appContext.getResources().getText(R.string.no_send_gift_to_self).toString();
                ToastUtils.showShortRes(R.string.no_send_gift_to_self);
                break;

            //用户不在房间
            case 40015:
                // Prefers the server's message and falls back to the local not-in-room string only
                // when that message is empty.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortText(msg);
                } else {
                    msg = NanApplication.appContext.getResources().getText(R.string.text_user_not_in_room_s).toString();
                    ToastUtils.showShortRes(R.string.text_user_not_in_room_s);
                }
                break;
            case 40036:
                msg = NanApplication.appContext.getResources().getText(R.string.room_pk_gift_limit).toString();
                ToastUtils.showShortRes(R.string.room_pk_gift_limit);
                break;
            case 40099:
                msg = NanApplication.appContext.getResources().getText(R.string.room_pk_gift_red).toString();
                ToastUtils.showShortRes(R.string.room_pk_gift_red);
                break;
            case 60033:
                msg = AppUtils.getString2(R.string.goods_level_not_permission_s);
                ToastUtils.showShortRes(R.string.goods_level_not_permission_s);
                break;
            case 130003: // 达到自己合约位上限
                    msg = NanApplication.appContext.getResources().getText(R.string.contract_limit_s).toString();
                    ToastUtils.showShortRes(R.string.contract_limit_s);
                    break;
            case 130004: // 达到对方合约位上限
                msg = NanApplication.appContext.getResources().getText(R.string.contract_limit_opposite_s).toString();
                ToastUtils.showShortRes(R.string.contract_limit_opposite_s);
                break;
            case 130012:
                ToastUtils.showShortRes(R.string.contract_limit_opposite_expand);
                msg = "";
                break;
            case 130011:
                msg = NanApplication.appContext.getResources().getText(R.string.contract_limit_expand).toString();
                // Offers to open GuardWallNewActivity for the current user, with a final argument
                // of 1, when the dialog is confirmed.
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setTitleRes(R.string.contract_purchase_new_pit_locations);
                dialog.alignTitleStart();
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        GuardWallNewActivity.Companion.start(getActivity(), UserSessionManager.getInstance().getUid(), null, null, 1);
                    }
                });
                dialog.show();
                break;
            case 130020:
                msg = NanApplication.appContext.getResources().getText(R.string.contract_no_down).toString();
                ToastUtils.showShortRes(R.string.contract_no_down);
                break;
            default:
                // Unknown codes show the server message if it is non-empty. Otherwise they show
                // request_failed_s formatted with the code, for example code 500 filled into that
                // string.
                if (!(msg == null || msg.length() <= 0)) {
                    ToastUtils.showShortText(msg);
                } else {
                    msg = String.format(AppUtils.getString2(R.string.request_failed_s), code);
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
                break;
        }
        // Each error code, known or not, ends in this failure report with the final msg.
        RoomStatistics.INSTANCE.reportDefaultMsgSend(
            RoomController.getInstance().isSelfOnMic(),
            "礼物",
            false,
            msg
        );
    }

    /**
     * Sends an agreement, or a backpack item tied to one, to a single user. The backpack path
     * always uses a count of 1, and isPack is passed on unchanged.
     */
    private void sendWithContract(UserInfo userInfo, AgreementInfo agreementInfo, boolean isPack, PackageInfoPurBean packageInfoPurBean) {
        // Looks up any existing contract with the recipient by uid. No contract, or the same
        // agreement, sends at once; a different agreement needs confirmation.
        UserAgreeBean contract = CpContractManager.getInstance().findContractByUid(userInfo.getUid());
        if (contract == null) {
            if (packageInfoPurBean != null)
                presenter.onPackageSent(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), packageInfoPurBean, 1, isPack, userInfo);
            else
                presenter.onGiftAgreement(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), agreementInfo, isPack, userInfo);
        }

        if (contract != null) {
            // Compares the stored contract info with the agreement being sent using equals.
            if (contract.getContractInfo().equals(agreementInfo)) {
                if (packageInfoPurBean != null)
                    presenter.onPackageSent(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), packageInfoPurBean, 1, isPack, userInfo);
                else
                    presenter.onGiftAgreement(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), agreementInfo, isPack, userInfo);
            } else {
                ConfirmDialog dialog = new ConfirmDialog(getActivity())
                    .setTitleRes(R.string.change_contract_confirm_s);
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            if (packageInfoPurBean != null)
                                presenter.onPackageSent(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), packageInfoPurBean, 1, isPack, userInfo);
                            else
                                presenter.onGiftAgreement(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), agreementInfo, isPack, userInfo);
                        }
                    });
                dialog.show();
            }
        }
    }

    /**
     * Stores the request first, then posts ClickGiftButtonEvent only if the target user is found
     * among the room users. If the user is missing, the request is dropped so a later show opens
     * the default panel.
     */
    final void postClickGiftEvent(ShowGiftPanelInfo info) {
        pendingGiftInfo = info;
        if (pendingGiftInfo != null) {
            // A null or empty user list counts as user not found, so findUser is never called on
            // an empty room.
            UserInfo userInfo = RoomUserManager.getInstance().getUsers() == null || RoomUserManager.getInstance().getUsers().isEmpty() ? null : RoomUserManager.getInstance().findUser(pendingGiftInfo.getUserId());
            // pendingGiftInfo must already be set here, because this event leads to show, which
            // reads it.
            if (userInfo != null)
                EventBus.getDefault().post(new ClickGiftButtonEvent(userInfo));
            else
                pendingGiftInfo = null;
        }
    }

    @Override
    public void onCountLoaded(int errorCode) {
        handleSendError(errorCode, 1,"");
    }

    @Override
    public void onUserError(int errorCode, int msgTextId, String errorMsg) {
        handleSendError(errorCode, 2, errorMsg);
    }

    /**
     * Closes the panel contents as well as hiding the block. The null check covers calls made
     * before views are bound.
     */
    @Override
    public void hide() {
        super.hide();
        if (giftPanelLayout != null) {
            giftPanelLayout.closePanel();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing every callback stops ShowGiftRunnable and its retry from running after the
        // block is destroyed.
        if(delayHandler!=null){
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler =null;
        }
        if(luckyBrushDialog!=null){
            if(luckyBrushDialog.isShowing())
                luckyBrushDialog.dismiss();
            luckyBrushDialog =null;
        }
    }

    @Override
    public void show() {
        // Consumes pendingGiftInfo once. The next show without a new request opens the default
        // panel.
        super.show();
        if (giftPanelLayout != null) {
            if (pendingGiftInfo != null) {
                giftPanelLayout.openPanel(pendingGiftInfo.getGoodsSendTypeId(), pendingGiftInfo.getGoodsId());
                pendingGiftInfo = null;
            } else {
                giftPanelLayout.openPanelDefault();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DirectBrushLuckyMessage message){
        if(message != null && !ActivityUtils.isActivityFinished(getActivity())){
            // Type 2 messages only update an open dialog with the same opportunity id and are
            // dropped otherwise. Other types create the dialog when needed.
            if(message.getType() == 2){
                if(luckyBrushDialog==null || !luckyBrushDialog.isShowing() || !TextUtils.equals(message.getOpportunityId(),luckyBrushDialog.getOpportunityId())){
                    return;
                }
            }
            if(luckyBrushDialog == null){
                luckyBrushDialog = new DirectBrushLuckyDialog(getActivity());
            }
            luckyBrushDialog.onMessage(message);
        }
    }

    /**
     * 关闭面板
     */
    @Override
    public void onComplete() {
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    @Override
    public void onLevelProgress(LevelProgressBean progressBean) {
        giftPanelLayout.setLevelProgress(progressBean);
    }

    @Override
    public void onMessageError(int errorCode, int msgTextId, String errorMsg) {
        // Records the failure with an empty message before handleSendError records its own report
        // with the resolved text.
        RoomStatistics.INSTANCE.reportDefaultMsgSend(
            RoomController.getInstance().isSelfOnMic(),
            "礼物",
            false,
            ""
        );
        handleSendError(errorCode, 2, errorMsg);
    }

    @Override
    public void onPresentToUser(UserInfo user, PresentInfo giftInfo, int sendId, int giftCount) {
        RoomStatistics.INSTANCE.reportDefaultMsgSend(
            RoomController.getInstance().isSelfOnMic(),
            "礼物",
            true,
            ""
        );
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Override
    public void onPresentToUsers(UserInfo[] users, PresentInfo nGiftInfo, int sendId, int giftCount) {
        RoomStatistics.INSTANCE.reportDefaultMsgSend(
            RoomController.getInstance().isSelfOnMic(),
            "礼物",
            true,
            ""
        );
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Override
    public void onStatusError(int errorCode, int msgTextId, String errorMsg) {
        handleSendError(errorCode, 1, errorMsg);
    }

    @Override
    public void showGoodsListDetail(List<GoodsNumInfoPerBean> response) {
        NetworkResultHandler.updateBalances(response);
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SurpriseBoxSliverResultMessageBean bean) {
        // Handled only when the result belongs to the logged-in user and the activity is still
        // running.
        if(bean!=null
                && bean.getUserId()==UserSessionManager.getInstance().getUid()
                && !ActivityUtils.isActivityFinished(getActivity())){
            if(surpriseBoxDialog!=null){
                surpriseBoxDialog.dismiss();
            }
            surpriseBoxDialog = new SurpriseBoxResultDialog(getActivity());
            surpriseBoxDialog.setRewardAmount(bean.getGiftNum());
            surpriseBoxDialog.setBoxType(1);
            surpriseBoxDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SurpriseBoxResultMessageBean message) {
        // Requires both the current room id and the logged-in user's id to match the message.
        if(message.getRoomId()== RoomController.getInstance().getRoomId()
                && UserSessionManager.getInstance().getUid()==message.getUserId()
                && !ActivityUtils.isActivityFinished(getActivity())){
            // Each entry with gift type 100 replaces the previous dialog, so only the last
            // matching entry stays visible.
            for(LuckGoodsInfo luckGoodsInfo : message.getLuckGoodsInfo()){
                if(luckGoodsInfo.getGiftType() == 100 && !ActivityUtils.isActivityFinished(getActivity())){
                    if(surpriseBoxDialog!=null){
                        surpriseBoxDialog.dismiss();
                    }
                    surpriseBoxDialog = new SurpriseBoxResultDialog(getActivity());
                    surpriseBoxDialog.setRewardAmount(luckGoodsInfo.getGiftNum());
                    surpriseBoxDialog.setBoxType(0);
                    surpriseBoxDialog.show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickGiftButtonEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        hide();
    }

    @Override
    public void onPackageToUser(UserInfo userInfo, PackageInfoPurBean packageInfoPurBean, int giftNumber, int giftCount, long outTime) {
        RoomStatistics.INSTANCE.reportDefaultMsgSend(
            RoomController.getInstance().isSelfOnMic(),
            "礼物",
            true,
            ""
        );
        // Refreshes backpack counts after sending. The panel closes when outTime is positive or
        // the switch is on; otherwise it stays open with the sent item reselected.
        giftPanelLayout.refreshPackageTab();
        if (outTime > 0 || SendPackGiftSwitch.INSTANCE.isGiftOpen()) {
            EventBus.getDefault().post(new HideMaskEvent());
            hide();
        } else giftPanelLayout.selectPackageGoods(packageInfoPurBean);
    }

    @Override
    public void onPackageToUsers(UserInfo[] userInfoArr, PackageInfoPurBean packageInfoPurBean, int giftNumber, int giftCount, long outTime) {
        RoomStatistics.INSTANCE.reportDefaultMsgSend(
            RoomController.getInstance().isSelfOnMic(),
            "礼物",
            true,
            ""
        );
        giftPanelLayout.refreshPackageTab();
        if (outTime > 0 || SendPackGiftSwitch.INSTANCE.isGiftOpen()) {
            EventBus.getDefault().post(new HideMaskEvent());
            hide();
        } else giftPanelLayout.selectPackageGoods(packageInfoPurBean);
    }

    @Override
    public void sendGiftFailed(int code, int sendId, String msg) {
        RoomStatistics.INSTANCE.reportDefaultMsgSend(
            RoomController.getInstance().isSelfOnMic(),
            "礼物",
            false,
            msg
        );
        handleSendError(code, 1, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a request placed in RoomController while the activity was paused.
        // showPendingGift clears the request, so each one is handled once.
        showPendingGift();
    }

    @Override
    public void onAgreementToUser(UserInfo user, AgreementInfo agreementInfo, int giftCount) {
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Override
    public void onIdsResult(int code, int count) {
        handleSendError(code, 1, "");
    }
}
