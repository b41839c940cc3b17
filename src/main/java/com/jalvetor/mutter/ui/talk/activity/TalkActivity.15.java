package com.jalvetor.mutter.ui.talk.activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.personalcenter.activity.ChatAccessSettingActivity;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.dialog.PretendTipsDialog;
import com.jalvetor.mutter.ui.talk.dialog.TalkRoomCpRelationDialog;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.ui.talk.view.message.RecoverIntimacyView;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.view.AvatarView;

import f.a.e0.f_2;
import i.f0.c.a_2;
import i.x;
import java.util.HashMap;
import java.util.List;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView, com.jalvetor.mutter.mvp.view.SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {
    String targetUserId;
    @BindView
    EditText mEtInputContent;
    private TalkViewModel talkViewModel;
    private PretendCPInfoBean pretendCpInfo;
    private boolean isFirstLoad = true;
    private PretendCpPresenter chatController;
    private LinearLayoutManager layoutManager;
    private MessageListAdapter messageAdapter;
    private CustomTalkMessageList messageManager;
    private long lastSendTime;
    private HashMap<String, String> extraParams = new HashMap<>();
    private TalkRoomCpRelationDialog chatSettingsDialog;
    private FriendRelationshipInfo friendRelationship;
    private VoiceRecordController voicePlayer;
    private DriftBottleInfo driftBottleInfo;
    private boolean inputEnabled = false;
    private AnonymousChatInfo anonymousChatInfo;
    private PretendTipsDialog anonymousChatDialog;
    private boolean hasNewMessage2;
    private boolean blockedByTarget;
    private boolean isLoading;
    private ChatFaceNewAdapter chatFaceAdapter;

    public class SelfMessageHolder extends RecyclerView.ViewHolder {

        public SelfMessageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class NotifyMessageHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView tvSystemNotify;
        @BindView
        TextView tvMessageTime;
        @BindView
        TextView tvWithdrawMessageEdit;
        @BindView
        LinearLayout llWithdrawMessage;
        @BindView
        TextView tvWithdrawMessage;
        @BindView
        View llMessageNoImg;
        @BindView
        AvatarView ivHead;
        @BindView
        TextView tvSystemMsg;
        @BindView
        View layoutSystemBigNotice;
        @BindView
        TextView tvContent;
        @BindView
        TextView tvMore;
        @BindView
        ImageView ivStationCover;
        @BindView
        RecoverIntimacyView recoverIntimacyView;
        @BindView
        TalkPretendCPCardView pretendCPCardView;

        public NotifyMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.d(this, itemView);
        }

        /**
         * Opens the message link through the route navigator, tagged with a fixed source label for
         * this screen.
         */
        private void openLinkUrl(CustomTalkHistoryBean message, View v) throws Exception {
            RoomNavigator.navigate(TalkActivity.this,
                    message.linkUrl, "老路由-私聊");
        }

        /**
         * 处理修复亲密度网络请求结果
         *
         * @param message  更新后的消息对象
         * @param position 消息位置
         * @param code     返回码
         */
        private void handleRecoverResult(CustomTalkHistoryBean message, int position, int code) {
            // 处理成功或特定状态码（如 130035），更新消息 UI
            switch (code) {
                // Code 0 and 130035 are both handled as a completed recovery. The local bean is
                // marked "1" and the same state is written into the IM message extra, so a
                // reloaded history also shows it as recovered.
                case 0: // 网络请求成功
                case 130035:
                    // 更新消息的修复状态并刷新 UI
                    message.recoverIntimacyBean.setRecoverState("1");
                    ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
                    // 通知适配器更新当前项的视图
                    messageAdapter.notifyItemChanged(position);
                    break;
                // 60056 and 60003 show the balance warning instead. The recover state stays
                // unchanged, so the button can be tapped again.
                case 60056:
                case 60003:
                    //弹出自定义弹窗
                    AppUtils.showBalanceWarningFor(TalkActivity.this, code);
                    break;
                // Any other code is ignored and the row is not refreshed.
                default:
                    return;
            }
        }


        /**
         * Holders are recycled, so every optional section is hidden first and each message type
         * then shows only its own part. Without this reset, a withdrawn-message row could keep the
         * big notice or CP card from an earlier item.
         */
        public void bind(CustomTalkHistoryBean message, int position) {
            llMessageNoImg.setVisibility(View.GONE);
            layoutSystemBigNotice.setVisibility(View.GONE);
            llWithdrawMessage.setVisibility(View.GONE);
            recoverIntimacyView.setVisibility(View.GONE);
            pretendCPCardView.setVisibility(View.GONE);
            switch (message.messageType) {
                case 9: // 图文消息
                    tvSystemNotify.setVisibility(View.GONE);
                    pretendCPCardView.setVisibility(View.GONE); // 卡片消息隐藏
                    llMessageNoImg.setVisibility(View.VISIBLE); // 显示图文消息
                    // The time label is shown only for messages flagged isShowTime, formatted with
                    // a prefix from sendTime.
                    if (!message.isShowTime) {
                        tvMessageTime.setVisibility(View.GONE);
                    } else {
                        tvMessageTime.setVisibility(View.VISIBLE);
                        tvMessageTime.setText(DateUtils2.formatTimeWithPrefix(message.sendTime));
                    }

                    // A filtered image or a link URL switches to the large notice layout.
                    // Otherwise the message is a one-line helper notice.
                    if (message.filterImg || !TextUtils.isEmpty(message.linkUrl)) {
                        //  是否过滤图片了/是否有跳转图片
                        tvSystemMsg.setVisibility(View.GONE);
                        layoutSystemBigNotice.setVisibility(View.VISIBLE);
                        // Only titles containing "<font" are parsed as HTML. Others, including
                        // null, are set as plain text so any angle brackets show literally.
                        if (message.title != null && message.title.contains("<font")) {
                            tvContent.setText(Html.fromHtml(message.title));
                        } else {
                            tvContent.setText(message.title);
                        }
                        // Both branches write the width, so a recycled row never keeps the width
                        // from its previous binding. The params are pushed back with
                        // setLayoutParams so the change takes effect.
                        ViewGroup.LayoutParams layoutParams = layoutSystemBigNotice.getLayoutParams();
                        if (message.filterImg) {
                            ivHead.setVisibility(View.GONE);
                            ivStationCover.setVisibility(View.VISIBLE);

                            layoutParams.width = 0;
                            //显示指定图片
                            ImageUtils.loadWithPlaceholder(TalkActivity.this, ivStationCover, UrlUtils.resolveImageUrl(message.message), R.drawable.rectangle_eeeeee_r12_top);
                        } else {
                            // Without a cover image the card has a fixed width of 236dp, converted
                            // to pixels for the current screen density.
                            layoutParams.width = DisplayUtils.dp2px(236f);
                            ivHead.setVisibility(View.VISIBLE);
                            ivHead.setPic(R.mipmap.ic_message_helper);
                            ivStationCover.setVisibility(View.GONE);
                        }
                        layoutSystemBigNotice.setLayoutParams(layoutParams);
                        if (!TextUtils.isEmpty(message.linkUrl)) {
                            tvMore.setVisibility(View.VISIBLE);
                        } else {
                            tvMore.setVisibility(View.GONE);
                        }
                        // The listener is rebound on every bind so it uses the current message.
                        // While tvMore is GONE it cannot receive taps.
                        ViewClickUtils.setOnClick(tvMore, v -> openLinkUrl(message, v));
                    } else {
                        tvSystemMsg.setVisibility(View.VISIBLE);
                        layoutSystemBigNotice.setVisibility(View.GONE);
                        ivHead.setVisibility(View.VISIBLE);
                        ivHead.setPic(R.mipmap.ic_message_helper);
                        if (message.title != null && message.title.contains("<font")) {
                            tvSystemMsg.setText(Html.fromHtml(message.title));
                        } else {
                            tvSystemMsg.setText(message.title);
                        }
                    }
                    break;
                case 29: // 假扮CP卡片
                    // The card row shows no time and no notice text, only the pretend-CP card.
                    pretendCPCardView.setVisibility(View.VISIBLE); // 卡片消息显示
                    tvSystemNotify.setVisibility(View.GONE);
                    tvMessageTime.setVisibility(View.GONE);
                    // The current message is passed on with invite and operate actions, so the
                    // presenter knows which card the result belongs to.
                    pretendCPCardView.bindData(message.pretendCpInfoBean, targetUserId, new TalkPretendCPCardView.ActionListener() {
                        @Override
                        public void onMatch(@NonNull String toUserId, @Nullable String pretendCpId) {
                            chatController.sendInvite(toUserId, pretendCpId, message);
                        }

                        @Override
                        public void onAction(@Nullable String pretendCpId, @NonNull String drawConfigId, int opType) {
                            chatController.sendOperate(pretendCpId, drawConfigId, opType, message);
                        }
                    });
                    break;
                case 33: // 亲密度修复按钮
                    tvSystemNotify.setVisibility(View.GONE);
                    recoverIntimacyView.setVisibility(View.VISIBLE);

                    recoverIntimacyView.setData(message.recoverIntimacyBean);
                    recoverIntimacyView.setOnConfirmCallback(new a_2<x>() {
                        @Override
                        public x invoke() {
                            // The bean is read at tap time, not at bind time. A null bean makes
                            // the confirm a no-op.
                            if (message.recoverIntimacyBean == null) {
                                return null;
                            }

                            // The result is observed with the activity as lifecycle owner, so it
                            // is delivered only while the screen is active.
                            talkViewModel.contractArchiveTransfer(message.recoverIntimacyBean.getArchiveId())
                                    .observe(TalkActivity.this, code ->
                                            handleRecoverResult(message, position, code)
                                    );

                            return null;
                        }
                    });
                    break;
                case 1:
                case 2:
                case 3:
                case 14: // 撤回消息
                default:
                    // A withdrawn message gets the "re-edit" row only when its text was kept in
                    // extraParams under its customMessageId. Otherwise it falls through to the
                    // plain notice below.
                    if (message.messageType == 14) {
                        tvMessageTime.setVisibility(View.GONE);
                        pretendCPCardView.setVisibility(View.GONE);
                        if (extraParams.containsKey(message.customMessageId)) {
                            tvSystemNotify.setVisibility(View.GONE);
                            llWithdrawMessage.setVisibility(View.VISIBLE);
                            tvWithdrawMessage.setText(message.message);
                            ViewClickUtils.setOnClick(tvWithdrawMessageEdit, new f_2<View>() {
                                @Override
                                public void accept(View v) throws Exception {
                                    String editStr = mEtInputContent.getText().toString();
                                    // The kept text is appended to whatever is already typed
                                    // rather than replacing it. The cursor is then moved to the
                                    // end.
                                    editStr += extraParams.get(message.customMessageId);
                                    mEtInputContent.setText(editStr);
                                    mEtInputContent.setSelection(mEtInputContent.getText().length());
                                    KeyboardUtils2.showSoftInput(mEtInputContent);
                                }
                            });
                            // Leaves the switch so the plain notice below is not also shown.
                            break;
                        }
                    }
                    tvSystemNotify.setVisibility(View.VISIBLE);
                    tvMessageTime.setVisibility(View.GONE);
                    // Types 1 and 2 are prefixed with who did it. Relationship tags are used
                    // first, then the user name, then "对方" when the relationship is not loaded
                    // yet.
                    if (message.messageType == 1 || message.messageType == 2) {
                        if (friendRelationship != null) {
                            String tags = friendRelationship.getTags();
                            if (TextUtils.isEmpty(tags)) {
                                tvSystemNotify.setText(friendRelationship.getUserInfo().getUserName() + message.message);
                            } else {
                                tvSystemNotify.setText(tags + message.message);
                            }
                        } else {
                            tvSystemNotify.setText("对方" + message.message);
                        }
                    } else {
                        tvSystemNotify.setText(message.message);
                    }
                    pretendCPCardView.setVisibility(View.GONE);
            }
        }
    }

    public class ChatAccessMessageHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView tvTip;

        public ChatAccessMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.d(this, itemView);
        }

        public void bind(CustomTalkHistoryBean message) {
            SpannableStringBuilder builder = new SpannableStringBuilder(message.message);
            // Types other than 503 and 501 show only the message text with no tappable part.
            switch (message.messageType) {
                case 503:
                    SpannableString spannableStringFollow = new SpannableString(AppUtils.getString(R.string.opr_follow));
                    ClickableSpan myClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            talkViewModel.addFollowApply(targetUserId);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(AppUtils.getColor(R.color.color_913ff0));
                        }
                    };
                    // The span covers characters 0 to 4 of the label. The string resource must be
                    // at least four characters long, or setSpan throws IndexOutOfBoundsException.
                    spannableStringFollow.setSpan(myClickableSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spannableStringFollow);
                    break;
                case 501:
                    //自定义span标签
                    SpannableString spannableString = new SpannableString(AppUtils.getString(R.string.setting_modify));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            router.startActivity(ChatAccessSettingActivity.class);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(AppUtils.getColor(R.color.color_913ff0));
                        }
                    };
                    // Same four-character rule as the follow label applies to the setting label.
                    spannableString.setSpan(clickableSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    break;
            }
            // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvTip.setText(builder);
        }
    }

    public class MentorPushSystemHolder extends RecyclerView.ViewHolder {

        @BindView
        ImageView ivCover;
        @BindView
        TextView tvTitle;
        @BindView
        TextView tvTitleContent;
        @BindView
        TextView tvContent;
        @BindView
        TextView tvToIM;

        public MentorPushSystemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.d(this, itemView);
        }

        public void bind(CustomTalkHistoryBean message) {
            if (message.mentorPushDateBean != null) {
                // If the current user is the mentor in the push, the card offers to take the other
                // user as apprentice. Otherwise it offers to apply to them as master. The click
                // handler below makes the same choice.
                if (message.mentorPushDateBean.getMentorId() == UserSessionManager.getInstance().getUid()) {//收对方为徒
                    tvToIM.setText("收Ta为徒");
                    tvTitle.setText("收Ta为你的");
                    tvTitleContent.setText("[徒弟]");
                    tvContent.setText(message.mentorPushDateBean.getShowTextMentor());
                } else {
                    tvToIM.setText("拜Ta为师");

                    tvTitle.setText("拜Ta为你的");
                    tvTitleContent.setText("[师父]");
                    tvContent.setText(message.mentorPushDateBean.getShowTextPrentice());
                }
                ImageUtils.load(ivCover.getContext(), ivCover, UrlUtils.resolveImageUrl(message.mentorPushDateBean.getThumbnail()));
                // Only "0" and "1" change the button. Any other state leaves the enabled state and
                // background from the row's previous binding.
                if ("0".equals(message.mentorPushState)) {
                    tvToIM.setEnabled(true);
                    tvToIM.setBackgroundResource(R.drawable.rectangle_4e9bff_r16);

                } else if ("1".equals(message.mentorPushState)) {
                    tvToIM.setEnabled(false);
                    tvToIM.setBackgroundResource(R.drawable.rectangle_a6ccff_r16);
                }
                ViewClickUtils.setOnClick(tvToIM, new f_2<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // The button is marked used locally and in the IM extra before the request
                        // is sent. It therefore stays disabled even if the request then fails.
                        ImManager.INSTANCE.sendExtra(message.customMessageId, "1", null);
                        message.mentorPushState = "1";
                        tvToIM.setEnabled(false);
                        tvToIM.setBackgroundResource(R.drawable.rectangle_a6ccff_r16);
                        // The whole list is redrawn, not just this row.
                        messageAdapter.notifyDataSetChanged();
                        if (message.mentorPushDateBean.getMentorId() == UserSessionManager.getInstance().getUid()) {//收对方为徒
                            talkViewModel.invitePrentice(message.mentorPushDateBean.getPrenticeId()).observe(TalkActivity.this, new Observer<BaseBean<Object>>() {
                                @Override
                                public void onChanged(BaseBean<Object> result) {
                                    // A null result is ignored without a message. A failure shows
                                    // retMsg if present, or else the formatted error code.
                                    if (result != null) {
                                        if (result.requestSuccess()) {
                                            //提示申请成功
                                            ToastUtils.showShortText("申请成功");
                                        } else {
                                            if (!TextUtils.isEmpty(result.retMsg)) {
                                                ToastUtils.showShortText(result.retMsg);
                                            } else {
                                                ToastUtils.showShortText(String.format(AppUtils.getString(R.string.request_failed_s), result.code));
                                            }
                                        }
                                    }

                                }
                            });
                        } else {
                            talkViewModel.applyMaster(message.mentorPushDateBean.getMentorId()).observe(TalkActivity.this, new Observer<BaseBean<Object>>() {
                                @Override
                                public void onChanged(BaseBean<Object> result) {
                                    // Same handling as the apprentice request: null is ignored,
                                    // and a failure shows retMsg or the code.
                                    if (result != null) {
                                        if (result.requestSuccess()) {
                                            //提示申请成功
                                            ToastUtils.showShortText("申请成功");
                                        } else {
                                            if (!TextUtils.isEmpty(result.retMsg)) {
                                                ToastUtils.showShortText(result.retMsg);
                                            } else {
                                                ToastUtils.showShortText(String.format(AppUtils.getString(R.string.request_failed_s), result.code));
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    public class AnonymousTipsHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView tvBackground;
        @BindView
        TextView tvTarget;
        @BindView
        ImageView ivAnonymousTips;

        public AnonymousTipsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.d(this, itemView);
        }

        private void showAnonymousDialog(View v) throws Exception {
            // The dialog is built once and reused. It keeps the anonymousChatInfo that was set
            // when it was first opened.
            if (anonymousChatDialog == null) {
                anonymousChatDialog = new PretendTipsDialog(TalkActivity.this, anonymousChatInfo);
            }
            anonymousChatDialog.show();
        }


        public void bind(CustomTalkHistoryBean message) {
            // While anonymousChatInfo is null the texts and the tip click are left as they were,
            // so a recycled row may show earlier content.
            if (anonymousChatInfo != null) {
                tvBackground.setText(anonymousChatInfo.getTopicSceneText());
                tvTarget.setText(anonymousChatInfo.getTopicTarget());
                ViewClickUtils.setOnClick(ivAnonymousTips, v -> showAnonymousDialog(v));
            }
        }
    }

}
