/*
 * Shows the chat settings for one other user, who arrives through the router as a
 * FriendRelationshipInfo, and turns each settings row into an action. initData reads that user and
 * decides whether it is the system account or a friend. It hides rows to match, fills the header,
 * sends every row's throttled clicks to accept, and asks TalkViewModel for the master/apprentice
 * state. Row actions go either to presenters built with this activity as their callback target or
 * to TalkViewModel LiveData observed here. The callback methods implemented here dismiss the
 * shared full-screen loading dialog, then toast, set a result, navigate or finish.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.StringParams;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manager.BlockedUserManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.mvp.view.GiftResultListener;
import com.jalvetor.mutter.mvp.view.MicView;
import com.jalvetor.mutter.mvp.view.NicknameListener;
import com.jalvetor.mutter.mvp.view.ProfileView;
import com.jalvetor.mutter.personalcenter.contract.ReportView;
import com.jalvetor.mutter.personalcenter.contract.ToastApi;
import com.jalvetor.mutter.personalcenter.presenter.AdminPresenter;
import com.jalvetor.mutter.pretendcp.api.NameView;
import com.jalvetor.mutter.pretendcp.api.SeatListener;
import com.jalvetor.mutter.presenter3.FriendRelationPresenter;
import com.jalvetor.mutter.ui.cp.activity.GrantActivity;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.CpTextPresenter;
import com.jalvetor.mutter.ui.cp.presenter.DeleteFriendPresenter;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.AddChatItemEvent;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements Consumer<View> so throttleClick can deliver row clicks to accept. It implements the
 * four view interfaces so presenters constructed with this activity can report back to it.
 */
public class TalkSettingActivity extends BaseActivity implements Consumer<View>, ReportView, MicView, ProfileView, NameView {
    @BindView(R.id.iv_head_id)
    AvatarView mIvPic;
    @BindView(R.id.tv_user_name_id)
    TextView mTvName;
    @BindView(R.id.iv_user_sex_id)
    GenderView mIvSex;
    @BindView(R.id.tv_user_age_id)
    TextView mTvAgeCity;
    @BindView(R.id.rl_top_user_info_id)
    ConstraintLayout mRlUserInfo;
    @BindView(R.id.layout_chat_de_history_id)
    View mTvDeleteHistory;
    @BindView(R.id.layout_pull_black_id)
    View mTvAddBlack;
    @BindView(R.id.tv_chat_remark_id)
    TextView mTvRemark;
    @BindView(R.id.ll_chat_remark_id)
    LinearLayout mLlRemark;
    @BindView(R.id.layout_friend_add_depth_id)
    LinearLayout mTvAddDepthFriend;
    @BindView(R.id.tv_info_title_id)
    TextView mTvUserTitle;
    @BindView(R.id.ll_info_title_id)
    LinearLayout mLlUserTitle;
    @BindView(R.id.ll_chat_report_id)
    LinearLayout mLlReport;

    /**
     * Set once in initData from the route bundle. showRemark and showDesignation update it in
     * place, so the bundles built later in accept carry the latest tags and designation.
     */
    private FriendRelationshipInfo friendInfo;
    private ToastApi blacklistPresenter;
    private GiftResultListener designationPresenter;
    private SeatListener chatPresenter;
    private NicknameListener depthFriendPresenter;
    private TalkViewModel talkViewModel;
    /**
     * Both flags are computed once in initData and read by updateUserInfoViews, so they must be
     * set before that method runs.
     */
    private boolean isFriend;
    private boolean isSystemUser;

    @BindView(R.id.layoutApprenticeship)
    View layoutApprenticeship;
    @BindView(R.id.layoutAccepting)
    View layoutAccepting;
    @BindView(R.id.layoutFirstContent)
    LinearLayout layoutFirstContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_setting_lay;
    }

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        toolBar.setTitle(getString(R.string.chat_setting_s));
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        // Without route data, or without a DATA_USER_INFO entry, the screen has no user to show,
        // so it toasts and finishes. Every later step dereferences friendInfo.
        if (router.getRouteData() == null) {
            ToastUtils.showShortText("请传递User");
            finish();
            return;
        }
        friendInfo = (FriendRelationshipInfo) router.getRouteData().getSerializable("DATA_USER_INFO");
        if (friendInfo == null) {
            ToastUtils.showShortText("请传递User");
            finish();
            return;
        }

        // The view model and presenters are created after the guards, so an early finish leaves
        // them null. Each presenter receives this activity as its callback target.
        talkViewModel = new ViewModelProvider(this).get(TalkViewModel.class);
        blacklistPresenter = new AdminPresenter(this);
        designationPresenter = new DeleteFriendPresenter(this);
        depthFriendPresenter = new CpTextPresenter(this);

        // 判定是否是系统消息 userId为-8时为系统消息
        isSystemUser = "-8".equals(String.valueOf(friendInfo.getUid()));
        // For the system account, the blacklist, report, remark, title and add-depth rows are
        // hidden and the header is disabled. The clear-history row stays as it is.
        if (isSystemUser) {
            mTvAddBlack.setVisibility(View.GONE);
            mLlReport.setVisibility(View.GONE);
            mLlRemark.setVisibility(View.GONE);
            mLlUserTitle.setVisibility(View.GONE);
            mTvAddDepthFriend.setVisibility(View.GONE);
            mRlUserInfo.setEnabled(false);
        }

        // Friendship comes from FriendManager's lookup by uid. A null result counts as not a
        // friend and hides the remark, title and add-depth rows.
        isFriend = FriendManager.getInstance().findFriend(friendInfo.getUid()) != null;
        if (!isFriend) {
            mLlRemark.setVisibility(View.GONE);
            mLlUserTitle.setVisibility(View.GONE);
            mTvAddDepthFriend.setVisibility(View.GONE);
        }


        // Runs after both flags are set because it branches on them. For a friend it can re-show
        // the title or add-depth row, overriding the hiding done above.
        updateUserInfoViews();
        // Each row's clicks are throttled and delivered to accept(View), which switches on the
        // view id.
        ViewClickUtils.throttleClick(mRlUserInfo, this);
        ViewClickUtils.throttleClick(mTvDeleteHistory, this);
        ViewClickUtils.throttleClick(mTvAddBlack, this);
        ViewClickUtils.throttleClick(mLlReport, this);
        ViewClickUtils.throttleClick(mLlRemark, this);
        ViewClickUtils.throttleClick(mTvAddDepthFriend, this);
        ViewClickUtils.throttleClick(mLlUserTitle, this);
        // 师徒
        ViewClickUtils.throttleClick(layoutApprenticeship, this);
        ViewClickUtils.throttleClick(layoutAccepting, this);

        // onDestroy casts this field back to FriendRelationPresenter to unregister its events. The
        // null check there covers the early-finish paths, which return before this assignment.
        chatPresenter = new FriendRelationPresenter(this);

        chatPresenter.onSeatChanged(friendInfo.getUid());
        // 状态更新
        updateApprenticeState(friendInfo.getUid());
    }

    /**
     * Triggered by the layoutAccepting row. It sends invitePrentice for the shown user behind the
     * full-screen loading dialog. The observer dismisses the dialog on each emission and does
     * nothing more when data is null.
     */
    private void requestMasterRelation() {
        FullScreenLoadingDialog.getInstance(this).show();
        talkViewModel.invitePrentice(friendInfo.getUid())
                .observe(this,data->{
                    FullScreenLoadingDialog.getInstance(this).dismiss();
                    if (data != null) {
                        if (data.requestSuccess()) {
                            AnalyticsTracker.INSTANCE.trackPrenticeApply(String.valueOf(friendInfo.getUid()), "聊天设置", true, null);
                            ToastUtils.showShortText("申请成功");
                        } else {
                            // On failure the server's retMsg is preferred. If it is empty,
                            // request_failed_s is formatted with the numeric code; for example,
                            // code 500 puts 500 into the text. The same text is toasted and sent
                            // to analytics.
                            String msg;
                            if (!TextUtils.isEmpty(data.retMsg)) {
                                ToastUtils.showShortText(data.retMsg);
                                msg= data.retMsg;
                            } else {
                                msg=String.format(AppUtils.getString2(R.string.request_failed_s), data.code);
                                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), data.code));
                            }
                            AnalyticsTracker.INSTANCE.trackPrenticeApply(String.valueOf(friendInfo.getUid()), "聊天设置", false, msg);
                        }
                    }
                });
    }

    /**
     * Triggered by the layoutApprenticeship row. It follows the same flow as requestMasterRelation
     * but calls applyMaster and reports through trackMasterApply.
     */
    private void requestApprenticeship() {
        FullScreenLoadingDialog.getInstance(this).show();
        talkViewModel.applyMaster(friendInfo.getUid())
                .observe(this,data->{
                    FullScreenLoadingDialog.getInstance(this).dismiss();
                    if (data != null) {
                        if (data.requestSuccess()) {
                            AnalyticsTracker.INSTANCE.trackMasterApply(String.valueOf(friendInfo.getUid()), "聊天设置", true, null);
                            ToastUtils.showShortText("申请成功");
                        } else {
                            String msg;
                            if (!TextUtils.isEmpty(data.retMsg)) {
                                msg=data.retMsg;
                                ToastUtils.showShortText(msg);
                            } else {
                                msg=String.format(AppUtils.getString2(R.string.request_failed_s), data.code);
                                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), data.code));
                            }
                            AnalyticsTracker.INSTANCE.trackMasterApply(String.valueOf(friendInfo.getUid()), "聊天设置", false, msg);
                        }
                    }
                });
    }


    /**
     * Fills the header from friendInfo's user info. The system account gets the fixed helper icon,
     * the secrecy text and no gender view.
     */
    private void updateUserInfoViews() {

        mTvName.setText(friendInfo.getUserInfo().getUserName());
        if (isSystemUser) {
            mTvAgeCity.setText(AppUtils.getString2(R.string.secrecy));
            mIvPic.setPic(R.mipmap.ic_message_helper);
            mIvSex.setVisibility(View.GONE);
        } else {
            mIvSex.setSex(friendInfo.getUserInfo().getSex());

            mIvPic.loadAvatarWithSex(friendInfo.getUserInfo().getAvatar(),
                    friendInfo.getUserInfo().getStatus(),
                    friendInfo.getUserInfo().getHeadGearId(),
                    friendInfo.getUserInfo().getSex());

            // The subtitle joins age, constellation and, when present, the city with a middle dot.
            // An empty city gives "age·constellation"; a city gives "age·constellation·city". Age
            // and constellation both come from the same birthday value.
            String age = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(friendInfo.getUserInfo().getBirthday()));
            String constellation = DateUtils2.getConstellationByMillis(friendInfo.getUserInfo().getBirthday());
            if (TextUtils.isEmpty(friendInfo.getUserInfo().getCity())) {
                mTvAgeCity.setText(age + "·" + constellation);
            } else {
                mTvAgeCity.setText(age + "·" + constellation + "·" + friendInfo.getUserInfo().getCity());
            }


        }
        // Applies to friends only. Status 2 or 3 shows the add-depth row and hides the title row,
        // and 4 does the reverse. Any other value leaves the visibility set in initData.
        if (isFriend) {
            int depthFreindState = friendInfo.getFriendStatus();
            if (depthFreindState == 2 || depthFreindState == 3) {
                mTvAddDepthFriend.setVisibility(View.VISIBLE);
                mLlUserTitle.setVisibility(View.GONE);
            } else if (depthFreindState == 4) {
                mTvAddDepthFriend.setVisibility(View.GONE);
                mLlUserTitle.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Dismisses the loading dialog and toasts msg. When msg is empty, it falls back to
     * request_failed_s formatted with code.
     */
    @Override
    public void showReportResult(int code, String msg) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        } else {
            ToastUtils.showShortText(msg);
        }
    }

    /**
     * Dismisses the loading dialog and shows the add-to-blacklist success tip; the argument is not
     * displayed.
     */
    @Override
    public void showReportText(String t) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.add_black_success_tip_s);
    }

    /**
     * Stores the remark in friendInfo as its tags before showing it, so a later RemarksActivity
     * launch from accept gets the new value.
     */
    @Override
    public void showRemark(String t) {
        if (friendInfo != null) {
            friendInfo.setTags(t);
        }
        mTvRemark.setText(t);
    }

    /**
     * Stores the designation in friendInfo before showing it, so a later GrantActivity launch from
     * accept gets the new value.
     */
    @Override
    public void showDesignation(String t) {
        if (friendInfo != null) {
            friendInfo.setFromDesignation(t);
        }
        mTvUserTitle.setText(t);
    }

    /**
     * Dismisses the loading dialog and builds the self-invite depth-friend message. It sends that
     * message to the friend's uid marked SENT and posts AddChatItemEvent so a subscriber can add
     * the same item to the chat list. Then it closes this screen.
     */
    @Override
    public void onProfileSaved() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        CustomTalkHistoryBean customTalkHistoryBean = CustomTalkHistoryBean.createSelfInviteDepthFriend();
        BaseChatMessage chatMessage = customTalkHistoryBean.toChatMessage();
        ImManager.INSTANCE.sendMessageNow(String.valueOf(friendInfo.getUid()), MessageSendStatus.SENT, chatMessage, null);
        // 添加到聊天列表
        EventBus.getDefault().post(new AddChatItemEvent(customTalkHistoryBean));
        finish();
    }

    /**
     * Dismisses the loading dialog and toasts request_failed_s filled with the given code.
     */
    @Override
    public void onProfileLoaded(int code) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    /**
     * Treats its argument as an error code: it dismisses the dialog and toasts request_failed_s
     * filled with that value.
     */
    @Override
    public void onMicOn(int index) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), index));

    }

    /**
     * Toasts success, then hands RESULT_OK back to the caller with DATA_HANDLE_TYPE set to 1, then
     * leaves through onBackPressed. setResult must come before the back press finishes the
     * activity.
     */
    @Override
    public void onMicOff(int index) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.room_operate_success);
        Intent intent = new Intent();
        intent.putExtra("DATA_HANDLE_TYPE", 1);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Dispatches throttled row clicks by view id. Ids not listed fall through to default and do
     * nothing.
     */
    @Override
    public void accept(View v) throws Exception {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_top_user_info_id:
                // 进入个人中心
                RoomNavigator.openPersonalCenterInPage(router, friendInfo.getUid(), 0);

                // Records an enter_profile event with page_from set to news_headphoto and the
                // target's uid as targetUserId.
                StringParams params = new StringParams();
                params.put("targetUserId", String.valueOf(friendInfo.getUid()));
                EventTracker.reportWithParams(this, "enter_profile", "page_from", "news_headphoto", params);
                break;
            // Only confirming the dialog runs checkUserOnline for the friend's uid, with the
            // loading dialog shown until a callback dismisses it. Success sets RESULT_OK with no
            // extras and toasts success. Failure toasts room_operate_error and leaves the result
            // unset.
            case R.id.layout_chat_de_history_id:
                //清除聊天记录
                AppUtils.showSingleActionDialog(this, getString(R.string.clear_message_history_confirm_s),
                        getString(R.string.confirm), new ListDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(ListDialog.ListItem item, int position) {
                                FullScreenLoadingDialog.getInstance(TalkSettingActivity.this).show();
                                ImManager.INSTANCE.checkUserOnline(String.valueOf(friendInfo.getUid()), new ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        FullScreenLoadingDialog.getInstance(TalkSettingActivity.this).dismiss();
                                        setResult(RESULT_OK);
                                        ToastUtils.showShortRes(R.string.room_operate_success);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMessage) {
                                        FullScreenLoadingDialog.getInstance(TalkSettingActivity.this).dismiss();
                                        ToastUtils.showShortRes(R.string.room_operate_error);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.layout_pull_black_id:
                // Scans the blocked-uid list for the friend's uid. The loop keeps going after a
                // match, so the flag only records whether any entry matched.
                boolean isAleadyBlack = false;
                for (int i = 0; i < BlockedUserManager.getInstance().getBlockedUids().size(); ++i) {
                    if (BlockedUserManager.getInstance().getBlockedUids().get(i) == friendInfo.getUid()) {
                        isAleadyBlack = true;
                    }
                }
                // Copied into an effectively final local because the anonymous listener below
                // captures it.
                boolean finalIsAleadyBlack = isAleadyBlack;
                AppUtils.showSingleActionDialog(this, getString(R.string.confirm_add_black),
                        getString(R.string.confirm), new ListDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(ListDialog.ListItem item, int position) {
                                FullScreenLoadingDialog.getInstance(TalkSettingActivity.this).show();
                                // The block analytics event is sent only when the uid was not
                                // already in the list, but the presenter call runs either way.
                                if (!finalIsAleadyBlack) {
                                    AnalyticsTracker.INSTANCE.trackBlock(String.valueOf(friendInfo.getUid()), true);
                                }
                                blacklistPresenter.showToast(String.valueOf(friendInfo.getUid()));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            // Opens the report screen with the uid as a string under DATA_ID and DATA_TYPE set to
            // 1.
            case R.id.ll_chat_report_id:
                bundle = new Bundle();
                bundle.putString("DATA_ID", String.valueOf(friendInfo.getUid()));
                bundle.putInt("DATA_TYPE", 1);
                router.startActivityWithBundle(ReportPerActivity.class, bundle);
                break;
            // The title and remark rows both pass the whole serializable friendInfo, including any
            // values set by showDesignation or showRemark.
            case R.id.ll_info_title_id:
                bundle = new Bundle();
                bundle.putSerializable("friend_info", friendInfo);
                router.startActivityWithBundle(GrantActivity.class, bundle);
                break;
            case R.id.ll_chat_remark_id:
                bundle = new Bundle();
                bundle.putSerializable("friend_info", friendInfo);
                router.startActivityWithBundle(RemarksActivity.class, bundle);
                break;
            // Shows the loading dialog and passes the uid as a string to the CpTextPresenter
            // created in initData.
            case R.id.layout_friend_add_depth_id:
                FullScreenLoadingDialog.getInstance(TalkSettingActivity.this).show();
                depthFriendPresenter.onNicknameChanged(String.valueOf(friendInfo.getUid()));
                break;
            // The apprenticeship row calls applyMaster and the accepting row calls invitePrentice.
            // updateApprenticeState is what makes these rows visible.
            case R.id.layoutApprenticeship:
                requestApprenticeship();
                break;
            case R.id.layoutAccepting:
                requestMasterRelation();
                break;
            default:
                break;
        }
    }

    // 根据用户状态，显示师徒面板
    private void updateApprenticeState(int userId) {

        // Skips the lookup when the shown user is the signed-in user, so neither panel changes.
        // Otherwise type 1 shows the apprenticeship row and type 2 the accepting row. Null data or
        // any other type changes nothing, and the observer is bound to this activity's lifecycle.
        if (userId == UserSessionManager.getInstance().getUid()) {
            return;
        }

        talkViewModel.checkMasterOrPrenticeState(userId)
                .observe(this,data->{
                    if (data != null) {
                        if (data.getType() == 1) {
                            layoutApprenticeship.setVisibility(View.VISIBLE);
                        } else if (data.getType() == 2) {
                            layoutAccepting.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast holds because initData only ever assigns a FriendRelationPresenter. The field
        // is still null if initData finished early.
        if (this.chatPresenter != null) {
            ((FriendRelationPresenter) this.chatPresenter).unregisterEvents();
        }
    }

}
