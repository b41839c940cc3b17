package com.jalvetor.mutter.ui.talk.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter;
import com.jalvetor.mutter.mvp.view.PasswordView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.dialog.TalkRoomCpRelationDialog;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;
import java.util.List;
import keyboard.panel.switcher.util.KeyboardHelper;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, Consumer<View>, FaceSystemItemNewAdapter.OnFaceActionListener,
        VoiceRecordController.VoiceRecordListener, SendResultView, SearchView,
        RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {
    @BindView(R.id.iv_more_menu)
    ImageView ivMoreMenu;
    @BindView(R.id.cl_more_menu)
    View clMoreMenu;
    @BindView(R.id.mTvSendVoice)
    TextView mTvSendVoice;
    @BindView(R.id.mToolBarMenuIcon)
    ImageView mToolBarMenuIcon;
    @BindView(R.id.mToolBarTitle)
    TextView mToolBarTitle;
    @BindView(R.id.mRlInputMessage)
    RelativeLayout mRlInputMessage;
    @BindView(R.id.mEtInputContent)
    EditText mEtInputContent;
    @BindView(R.id.mIvChangeVoiceKeyboard)
    ImageView mIvChangeVoiceKeyboard;

    private PasswordView chatDelegate;

    private TalkViewModel talkViewModel;

    private FriendRelationshipInfo friendRelationship;

    private VoiceRecordController voicePlayer;

    private CustomTalkMessageList talkMessageList;

    private ChatFaceNewAdapter chatFaceAdapter;

    private ChatItemMenuPopupWindow chatItemMenuPopup;

    private LinearLayoutManager layoutManager;

    private DriftBottleInfo driftBottleInfo;

    private PretendCPInfoBean pretendCPInfo;

    private AnonymousChatInfo anonymousChatInfo;

    private String fromSource;

    String targetUserId;

    RoomGiftPresenter redPacketPresenter;

    int contractType;

    int relationTypeSubclass;

    int chatType = 1;

    long historyCursor = 0L;

    private boolean isLoading;
    
    private boolean anonymousEnabled;

    private boolean blockedByTarget;

    private boolean keyboardVisible;

    private boolean firstEnter = true;

    private boolean initFinished = false;


    @BindView(R.id.mIvOpenFace)
    ImageView mIvOpenFace;
    @BindView(R.id.mLlPanelContainer)
    KPSwitchPanelLinearLayout mLlPanelContainer;
    @BindView(R.id.mLlChatFace)
    LinearLayout mLlChatFace;
    @BindView(R.id.mGiftPanelPreView)
    GiftPanelLayout mGiftPanelPreView;
    @BindView(R.id.talkPretendCP)
    TalkPretendCPCardView talkPretendCP;




    /**
     * Sets up the gift panel callback, which tracks each send and then routes it by goods kind,
     * and then loads the coin balances.
     */
    private void setupGiftPanel() {
        mGiftPanelPreView.setCallback(new GiftPanelLayout.GiftSendCallback() {
            @Override
            public void sendGift(GiftPanelPreBean data, int giftCount, boolean isAllMicro,
                                 List<? extends UserInfo> userList,
                                 boolean bIsSendAll,
                                 int typeIndex) {
                
                // Track gift send event
                EventTracker.onEvent(TalkActivity.this, "gift_giving", "page_from", "chat");

                // Tracking needs gift data, its gift info and at least one recipient. Only the
                // first recipient's uid is reported.
                if (data != null && data.getGiftInfo() != null && userList != null && userList.size() > 0) {
                    int giftId = 0;
                    int goodsId = 0;
                    int goodsType = 0;
                    int goodsWorth = 0;
                    int num = 0;
                    String giftTypeName = "";

                    // Branch order decides the label: a backpack item is always reported as "背包",
                    // and a noble, level or contract-level gift counts as "特权" even when its
                    // goodsType is also 2 or 11.
                    if (data.getGoodsSendTypeId() == -1) {
                        PackageInfoPurBean packageInfo = (PackageInfoPurBean) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        num = giftCount;
                        goodsType = packageInfo.getGoodsType();
                        goodsWorth = packageInfo.getGoodsWorth();
                        giftTypeName = "背包";
                    } else if (data.getGoodsNoble() == 1 || data.getGoodsLevel() > 0 || data.goodsContractLevel > 0) {
                        PresentInfo presentInfo = (PresentInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        num = giftCount;
                        goodsType = presentInfo.getGoodsType();
                        goodsWorth = presentInfo.getGoodsWorth();
                        giftTypeName = "特权";
                    } else if (data.goodsType == 2 || data.goodsType == 11) {
                        PresentInfo presentInfo = (PresentInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        num = giftCount;
                        goodsType = presentInfo.getGoodsType();
                        goodsWorth = presentInfo.getGoodsWorth();
                        giftTypeName = data.goodsType == 2 ? "礼物" : "银币礼物";
                    } else if (data.goodsType == 112) {
                        AgreementInfo agreementInfo = (AgreementInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        goodsType = agreementInfo.getGoodsType();
                        goodsWorth = agreementInfo.getGoodsWorth();
                        num = giftCount;
                        giftTypeName = "契约";
                    } else if (data.goodsType == 113) {
                        RingInfo ringInfo = (RingInfo) data.getGiftInfo();
                        giftId = data.getSendId();
                        goodsId = data.getGoodsId();
                        goodsType = ringInfo.getGoodsType();
                        goodsWorth = ringInfo.getGoodsWorth();
                        num = giftCount;
                        giftTypeName = "戒指";
                    }

                    // If no branch above matched, giftTypeName stays empty and no gift event is
                    // tracked.
                    if (!TextUtils.isEmpty(giftTypeName)) {
                        AnalyticsTracker.instance.trackGiftSent(
                                String.valueOf(userList.get(0).getUid()),
                                TalkActivity.this.getSubscribeStatusText(),
                                giftId, goodsId, goodsType, goodsWorth, num, giftTypeName);
                    }
                }

                // The send path is separate from the tracking path. It does not require a
                // recipient list, and it checks the backpack by the same goodsSendTypeId of -1.
                if (data != null && data.getGoodsSendTypeId() == -1) {
                    PackageInfoPurBean packageInfo = (PackageInfoPurBean) data.getGiftInfo();
                    // Only backpack items of type 2 or 11 are sent; any other backpack type does
                    // nothing here. If the stock is below the requested count, for example 3 held
                    // and 5 asked, a toast is shown and nothing is sent.
                    if (packageInfo.getType() == 2 || packageInfo.getType() == 11) {
                        if (packageInfo.getNum() < giftCount) {
                            ToastUtils.showShortRes(R.string.package_limit);
                            return;
                        }
                        redPacketPresenter.sendPackageWithDetail(targetUserId,
                                (PackageInfoPurBean) data.getGiftInfo(), giftCount,
                                isAllMicro ? 1 : 0,
                                RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()));
                    }
                } else {
                    if (data != null && (data.goodsType == 2 || data.goodsType == 11)) {
                        redPacketPresenter.sendGiftWithDetail(targetUserId,
                                (PresentInfo) data.getGiftInfo(), giftCount,
                                isAllMicro ? 1 : 0,
                                RoomApiRequests.toUserJsonString(
                                        UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                    } else if (data.goodsType == 112) {
                        // Contracts go through their own presenter, so contract failures get the
                        // contract-specific messages below and a success calls deduct with the
                        // contract's goods id.
                        AgreementInfo agreementInfo = (AgreementInfo) data.getGiftInfo();
                        RoomGiftPresenter agreePresenter = new RoomGiftPresenter(new SendResultView() {
                            @Override
                            public void sendGiftSuccess(PresentInfo data, int sendCount, boolean bIsSendAll, GoodsNumInfoPerBean item) {
                                deduct(data.getPrice(), sendCount, item.getNum(), agreementInfo.getGoodsId(), false, item.getType());
                            }

                            @Override
                            public void sendPackageSuccess(PackageInfoPurBean data, int sendCount, boolean bIsSendAll, GoodsNumInfoPerBean item) {

                            }

                            @Override
                            public void showGoodsList(List<GoodsNumInfoPerBean> list) {

                            }

                            @Override
                            public void sendGiftFailed(int code, int errType, String errMsg) {
                                switch (code) {
                                    case 130003: // Exceed the maximum number of contracts
                                        ToastUtils.showShortText("契约到达上限，可在个人主页长按删除某个契约哦");
                                        break;
                                    case 130004:
                                        ToastUtils.showShortRes(R.string.contract_limit_opposite_s);
                                        break;
                                    case 130011:
                                        ConfirmDialog confirmDialog = new ConfirmDialog(TalkActivity.this);
                                        confirmDialog.setTitleRes(R.string.contract_purchase_new_pit_locations);
                                        confirmDialog.alignTitleStart();
                                        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(ConfirmDialog dialog) {
                                                GuardWallNewActivity.launcher.start(TalkActivity.this, UserSessionManager.getInstance().getUid(), null, null, 1);
                                            }
                                        });
                                        confirmDialog.show();
                                        break;
                                    case 130012:
                                        ToastUtils.showShortRes(R.string.contract_limit_opposite_expand);
                                        break;
                                    case 130018:
                                        ToastUtils.showShortText("已经有CP关系,请解除后再次绑定");
                                        break;
                                    case 130019: // Contract has expired
                                        ToastUtils.showShortText("契约已过期");
                                        break;
                                    case 60003:
                                    case 60056:
                                        // errType 1 leads to the balance warning for this code.
                                        // Any other errType is reported as a package limit.
                                        if(errType == 1){
                                            AppUtils.showBalanceWarningFor(TalkActivity.this, code);
                                        }else {
                                            ToastUtils.showShortRes(R.string.package_limit);
                                        }
                                        break;
                                    case 20020:
                                        // Only the first 20020 adds a system message to the chat.
                                        // After that, blockedByTarget is set and later attempts
                                        // only show a toast.
                                        if (blockedByTarget) {
                                            ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
                                        } else {
                                            addSystemMessage(AppUtils.getString2(R.string.already_add_black_to_you_s));
                                            blockedByTarget = true;
                                        }
                                        break;
                                    default:
                                        if (!TextUtils.isEmpty(errMsg)) {
                                            ToastUtils.showShortText(errMsg);
                                        } else {
                                            // With no server message, the code is put into the
                                            // generic failure text.
                                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                                        }
                                        break;
                                }
                            }

                        });
                        // Only the send id of the contract is carried over. The rest of this
                        // PresentInfo keeps its defaults.
                        PresentInfo presentInfo = new PresentInfo();
                        presentInfo.setGoodsSendId(agreementInfo.getGoodsSendId());

                        // targetUserId must be a decimal int string, or Integer.valueOf throws
                        // NumberFormatException.
                        UserAgreeBean userAgreeBean = CpContractManager.getInstance().findContractByUid(Integer.valueOf(targetUserId));

                        // With no existing contract with this user, the contract is sent straight
                        // away.
                        if (userAgreeBean == null) {
                            agreePresenter.sendGift2(targetUserId,
                                    presentInfo, giftCount,
                                    isAllMicro ? 1 : 0,
                                    RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                            return;
                        }
                        // The same contract goods as the existing one is sent directly. A
                        // different one replaces it only after the user confirms.
                        if (userAgreeBean.getContractInfo().getGoodsId() == data.getGoodsId()) {
                            agreePresenter.sendGift2(targetUserId,
                                    presentInfo, giftCount,
                                    isAllMicro ? 1 : 0,
                                    RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                        } else {
                            ConfirmDialog confirmDialog = new ConfirmDialog(TalkActivity.this).setTitleRes(R.string.change_contract_confirm_s);
                            confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    agreePresenter.sendGift2(targetUserId,
                                            presentInfo, giftCount,
                                            isAllMicro ? 1 : 0,
                                            RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                                }
                            });
                            confirmDialog.show();
                        }
                    } else if (data.goodsType == 113) {
                        RingInfo ringInfo = (RingInfo) data.getGiftInfo();
                        // A ring is not sent from here. Its goods id and the first recipient's uid
                        // are passed to reportUserDetailError with the "im" source.
                        redPacketPresenter.reportUserDetailError(ringInfo.getGoodsId() + "", userList.get(0).getUid(), "im");
                    }
                }
            }

            @Override
            public void sendSurpriseBox(GiftPanelPreBean data, int sendSize, int balanceCoin, List<Integer> boxList) {

            }
        });
        // Balances are refreshed only after the callback is in place.
        mGiftPanelPreView.updateCoinBalances();
    }



    /**
     * Only a finger lift closes the keyboard, panel, menu and CP card. Returning false leaves the
     * touch unconsumed, so the view under it still gets the event.
     */
    private boolean onPanelTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KeyboardHelper.hidePanelAndKeyboard(mLlPanelContainer);

            hideMoreMenu();

            talkPretendCP.setVisibility(View.GONE);
            updateGiftTopVisibility(-1);
        }
        return false;
    }

    /**
     * There are three states. When not loading and not anonymous, the menu opens through this
     * activity's click handler. When anonymous, the icon opens the anonymous dialog whether
     * loading or not. When loading and not anonymous, the icon is hidden and the title shows the
     * relationship tags, or "" with no relationship.
     */
    private void updateMenuIcon() {
        if (!isLoading && !anonymousEnabled) {
            mToolBarMenuIcon.setVisibility(View.VISIBLE);
            ViewClickUtils.throttleClick(mToolBarMenuIcon, this);
        } else if (anonymousEnabled) {
            mToolBarMenuIcon.setVisibility(View.VISIBLE);
            ViewClickUtils.throttleClick(mToolBarMenuIcon, view -> showAnonymousDialog(view));
        } else {
            mToolBarMenuIcon.setVisibility(View.GONE);
            mToolBarTitle.setText(friendRelationship == null ? "" : friendRelationship.getTags());
        }
    }


    private void observeMessages() {
        // The observer is bound to this activity's lifecycle. Each default emoji list goes to
        // showTopGiftList.
        talkViewModel.getDefaultEmoji().observe(this, this::showTopGiftList);
    }

    /**
     * Nothing opens when fromSource is exactly "实名跳转匿名". fromSource must be non-null and
     * targetUserId must parse as an int.
     */
    private void openAnonymousProfile(View anchor) throws Exception {
        if (!this.fromSource.equals("实名跳转匿名")) {
            TalkActivity.start5(this, String.valueOf(BitUtils.clearTopNibble(Integer.parseInt(targetUserId))), "");
        }
    }



    /**
     * Healthy mode blocks every space page and shows the limit dialog instead.
     */
    private void openCpSpace() {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(this).show();
            return;
        }
        // chatType 2 opens a CP space for the two CP subclasses and a friend space for all others.
        // Any other chat type opens the intimate page. For a CP the URL looks like
        // ...?toUserId=123&is_self=1&contract_type=<mapped>.
        if (this.chatType == 2) {
            if (this.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP || this.relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP) {
                RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_cp_space")
                        + "?toUserId=" + targetUserId + "&is_self=1" + "&contract_type=" + this.mapPanelType(this.contractType), "", true, true);
            } else {
                RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_bosom_friend_space_info")
                        + "?toUserId=" + targetUserId + "&is_self=1", "", true, true);
            }
        } else {
            RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("h5_cpIntimate")
                    + "?toUserId=" + targetUserId, "", true, true);
        }
    }

    /**
     * This works like the chatType 2 branch of openCpSpace, but the parameter shadows the field,
     * so the passed id goes into the URL.
     */
    private void openCpSpaceForUser(String targetUserId, View anchor) throws Exception {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(this).show();
            return;
        }
        if (this.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP || this.relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP) {
            RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_cp_space")
                    + "?toUserId=" + targetUserId + "&is_self=1" + "&contract_type=" + this.mapPanelType(this.contractType), "", true, true);
        } else {
            RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("new_bosom_friend_space_info")
                    + "?toUserId=" + targetUserId + "&is_self=1", "", true, true);
        }
    }


    /**
     * The views are null-checked because the menu may be asked for before binding or after the
     * screen is gone.
     */
    private void showMoreMenu() {
        if (ActivityUtils.isInvalid(this))
            return;
        if (clMoreMenu != null && ivMoreMenu != null) {
            clMoreMenu.setVisibility(View.VISIBLE);
            ivMoreMenu.setImageResource(R.mipmap.keyboard_more_icon);
        }
    }




    private void openIntimateH5(String targetUserId, View anchor) throws Exception {
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            HealthLimitDialog.create(this).show();
            return;
        }
        RoomNavigator.openWebViewWithBlackBar(this, UrlUtils.getHostUrl("h5_cpIntimate")
                + "?toUserId=" + targetUserId, "", true, true);
    }

    /**
     * A null response is ignored and nothing is tracked. Otherwise the reveal event is always
     * tracked, with success or the failure reason.
     */
    private void onAnonymousRevealResult(BaseBean response) {
        if (response == null) {
            return;
        }
        EventParams eventParams = new EventParams();
        if (response.requestSuccess()) {
            // A social state of 1 marks the reveal as accepted. The UI is then refreshed to match
            // it.
            this.anonymousChatInfo.setSocialState(1);
            this.updateAnonymousUi();
            eventParams.put("is_success", Boolean.TRUE);
        } else {
            if (response.retMsg != null && !response.retMsg.isEmpty()) {
                ToastUtils.showShortText(response.retMsg);
                eventParams.put("fail_reason", response.retMsg);
            } else {
                // With no server message, the failure text is built from the response code, and
                // the same text goes to the toast and to fail_reason.
                String failMsg = String.format(AppUtils.getString2(R.string.request_failed_s), response.code);
                ToastUtils.showShortText(failMsg);
                eventParams.put("fail_reason", failMsg);
            }
            eventParams.put("is_success", Boolean.FALSE);
        }
        // anonymousChatInfo must be set on both the success and the failure path, since the topic
        // is read here.
        eventParams.put("to_user_id", BitUtils.clearTopNibble(Integer.parseInt(this.targetUserId)));
        eventParams.put("topic_target", this.anonymousChatInfo.getTopicTarget());
        SensorsTracker.track("Anonym Reveal Apply", eventParams);
    }

    private TalkRoomCpRelationDialog chatSettingsDialog;
    @BindView(R.id.iv_room_cp_relation)
    ImageView ivRoomCPRelation;

    /**
     * The dialog is built once and reused, so relationType only takes effect on the first call.
     * The finish callback is set again before every show.
     */
    private void showRoomCpRelation(int relationType, View anchor) throws Exception {
        if (chatSettingsDialog == null) {
            chatSettingsDialog = new TalkRoomCpRelationDialog(this, relationType);
        }
        // When the dialog finishes, the relation icon is hidden. The lambda must return a value,
        // so it returns null.
        chatSettingsDialog.setFinishCallback(() -> {
            if (ivRoomCPRelation != null) {
                ivRoomCPRelation.setVisibility(View.GONE);
            }
            return null;
        });
        chatSettingsDialog.show();
    }

    private void changeToFace() {
        mIvChangeVoiceKeyboard.setSelected(false);
        mIvOpenFace.setSelected(true);
        mTvSendVoice.setVisibility(View.GONE);
        mRlInputMessage.setVisibility(View.VISIBLE);

        // If the keyboard is up and the panel hidden, the keyboard is closed first. The panel is
        // shown 200 ms later so the two do not open at the same moment.
        if (mLlPanelContainer.getVisibility() != View.VISIBLE && AppUtils.isKeyboardShown(this)) {
            KeyboardUtils2.hideSoftInput(mEtInputContent);

            // historyCursor is stamped with the current time only on this keyboard-to-panel path.
            historyCursor = System.currentTimeMillis();
            updateGiftTopVisibility(View.VISIBLE);
            mLlPanelContainer.postDelayed(this::showChatPanel, 200L);
        } else {
            mLlPanelContainer.setVisibility(View.VISIBLE);
            mLlChatFace.setVisibility(View.VISIBLE);
            updateGiftTopVisibility(-1);
        }
    }


}
