package com.jalvetor.mutter.ui.room.block;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.module.gift.contract.ResultPresenter;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.module.room.contract.AgreementPresenter;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.module.room.contract.AnnouncementPresenter;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.module.room.contract.RoomScenePresenter;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.CpConclusionSuccessEvent;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.RoomRingApplyEvent;
import com.jalvetor.mutter.manage.event.ContractNotifyEvent;
import com.jalvetor.mutter.manage.event.RoomMessageInsertEvent;
import com.jalvetor.mutter.manage.event.RoomMessageRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomMessageRemovedEvent;
import com.jalvetor.mutter.manage.event.RoomMessageUpdateEvent;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;
import com.jalvetor.mutter.ui.cp.dialog.CpConclusionSuccessDialog;
import com.jalvetor.mutter.ui.cp.dialog.RingCpApplyDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.event.ClickGameMsgMaskEvent;
import com.jalvetor.mutter.ui.room.event.RoomAddAddNoticeMsgEvent;
import com.jalvetor.mutter.ui.room.event.RoomMsgHideMaskEvent;
import com.jalvetor.mutter.ui.room.event.RoomMsgShowMaskEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageHideEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageScrollToPositionEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageShowEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.view.TouchAwareConstraintLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView,
        ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {

    /**
     * True from the send-panel show event until the matching hide event; both handlers use it to
     * pair the layout shift and its undo.
     */
    private boolean isRefreshPending;
    MessageAdapter adapter;
    List<RoomMessage> messages;
    RoomScenePresenter scenePresenter;
    MicOperateCallback chatCallback;
    @BindView(R.id.id_debris_room_msg_expanded_controller)
    ImageView ivMsgExpandedController;
    ExchangeGiftCallback exchangeCallback;
    RoomUserPresenter userPresenter;
    AnnouncementPresenter announcementPresenter;
    @BindView(R.id.ll_debris_room_new_message_tip_id)
    TextView mLlNewMessageTip;
    @BindView(R.id.view_debris_room_item_message_group)
    TouchAwareConstraintLayout mMessageGroup;
    @BindView(R.id.recycler_view_debris_room_message)
    RecyclerView mRecyclerViewMessage;
    AgreementPresenter agreementPresenter;
    ResultPresenter resultPresenter;
    RoomMessageViewModel messageViewModel;
    @BindView(R.id.recycler_view_room_quick_input)
    RecyclerView recyclerViewQuick;
    private int scrollState;
    private boolean isUserScrolling;
    ConfirmDialog confirmDialog;
    RingCpApplyDialog ringCpApplyDialog;
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    /**
     * The group counts as collapsed exactly when messageGroupHeight equals this default; the
     * controller click toggles on that equality.
     */
    int defaultMessageGroupHeight = DisplayUtils.dp2px(123.0f);
    int messageGroupHeight = defaultMessageGroupHeight;
    private boolean autoScrollEnabled = false;
    boolean isWelcomeShown = false;
    boolean hidden = false;


    class TopSingerHolder extends RoomMessageListBlock.MessageViewHolder {
        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            // Inflated against the parent for layout params but not attached; RecyclerView
            // attaches the item itself.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            // Each bind replaces the click handler, so a recycled view opens the dialog for its
            // current use.
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    class OpenTopicCardHolder extends RoomMessageListBlock.BaseMessageHolder2 {

        public OpenTopicCardHolder(@NonNull ViewGroup parent) {
            super(parent);
            // The title is fixed for this card type, so it is set once when the holder is created.
            titleView.setText(R.string.open_topic_card);
        }
    }

    class ClanTaskHolder extends RoomMessageListBlock.MessageViewHolder {

        private ImageView clanTaskIcon;

        public ClanTaskHolder(@NonNull View itemView) {
            super(itemView);
            clanTaskIcon = itemView.findViewById(R.id.ivMessageClanTask);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            // The message is captured at bind time and dereferenced on click, so its clan task
            // info must be non-null for this view type.
            ClanTaskMessage clanTaskMessage = roomMessage.getClanTaskInfo();
            ViewClickUtils.throttleClick(clanTaskIcon, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    String url = UrlUtils.getHostUrl("new_clan_detail");
                    // The clan id is turned into a string by concatenation; the other arguments
                    // are passed through as given.
                    url = UrlUtils.appendTrackedParam(url, "clanId", "" + clanTaskMessage.getClanId(), 2,
                            "家族房");
                    RoomNavigator.openWebPageWithScreen(itemView.getContext(), url, "", true);
                }
            });
        }
    }

    class AnnouncementHolder extends RoomMessageListBlock.BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage message) {
            // Shows only the fixed announcement label in 80% white; the message's own content is
            // not used here.
            appendText(builder, AppUtils.getString(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    /**
     * Forwards span clicks to the wrapped listener. updateDrawState does not call super, so the
     * span draws with neither an underline nor the link colour.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            this.listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Base for list items; bind runs on every (re)bind, so per-item state must be set there each
     * time.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        public abstract void bind(RoomMessage roomMessage);
    }

    @Override
    public void onTalkMicIndex(int index) {
        if (hidden || isVisible()) {
            return;
        }
        new ConfirmDialog(getActivity())
                .setTitle(R.string.confirm_invite_up_mic)
                .setConfirmText(R.string.accept)
                .setCancelText(R.string.cancel_1)
                .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes("android.permission.RECORD_AUDIO")
                                .setOutputPath(AppUtils.getString(R.string.permission_tip_to_talk)).build()
                                .start(new UCropEntity.SimpleSelectListener() {
                                    @Override
                                    public void permissionSuccess() {
                                        // Marked invited before the request and reset on error, so
                                        // a failed attempt does not stay recorded.
                                        RoomStatistics.INSTANCE.setMicInvited(true);
                                        RoomController.getInstance().upMic(index, new RoomController.UpMicCallback() {
                                            @Override
                                            public void onUpMicSuccess(int index) {

                                            }

                                            @Override
                                            public void onUpMicError(int code, String message) {
                                                RoomStatistics.INSTANCE.setMicInvited(false);
                                                // Known codes map to fixed toasts and 82001 shows
                                                // nothing. Any other code shows the server message,
                                                // or the code substituted into request_failed_s when
                                                // the message is null or empty.
                                                if (code == 40029) { //麦位已满
                                                    ToastUtils.showShortRes(R.string.mics_is_full);
                                                } else if (code == 40034) { // 需要审核
                                                    ToastUtils.showShortRes(R.string.mics_need_review);
                                                } else if (code == 40017) { //麦位已被占用
                                                    ToastUtils.showShortRes(R.string.mic_been_occupied);
                                                } else if (code == 82001) {
                                                    // no toast for this code
                                                } else if (code == 41107) {
                                                    ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                                } else if (code == 41123) {
                                                    ToastUtils.showShortRes(R.string.error_mic_without_accompany_permission_s);
                                                } else {
                                                    if (TextUtils.isEmpty(message)) {
                                                        ToastUtils.showShortText(String.format(AppUtils.getString(R.string.request_failed_s), code));
                                                    } else {
                                                        ToastUtils.showShortText(message);
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void permissionFailed(Throwable e) {
                                    }
                                });
                    }
                })
                .setOnCancelListener(new ConfirmDialog.ConfirmDialogCancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        // chatCallback must be set before this dialog can be cancelled.
                        chatCallback.onMicClosed();
                    }
                })
                .show();
    }

    @Override
    public void showConclusionApply(ConclusionApplyInfo info, GiftDrawMessage giftDrawMessage, AgreementInfo agreementInfo) {
        if (hidden || isVisible()) {
            return;
        }
        // A null apply info is ignored.
        if (info == null) {
            return;
        }
        // Contract subclass 2 opens the CP apply dialog; every other subclass opens the contract
        // dialog.
        if (info.getContractTypeSubclass() == 2) {
            showCpApplyDialog(info, giftDrawMessage, agreementInfo);
        } else {
            showContractDialog(giftDrawMessage, agreementInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAddAddNoticeMsgEvent event) {
        requestRoomEntryMessages();
    }

    @Override
    public void onFailure() {
        // Does nothing once the activity is destroyed. Otherwise it dismisses the dialog and drops
        // the reference, so the next ring event builds a new one.
        if (ActivityUtils.isDestroyed(getActivity())) return;
        if (ringCpApplyDialog != null) {
            ringCpApplyDialog.dismiss();
            ringCpApplyDialog = null;
        }
    }

    @Override
    public void showAgreementResult(GiftDrawMessage giftDrawMessage, AgreementInfo agreementInfo) {
        if (hidden || isVisible()) {
            return;
        }
        showContractDialog(giftDrawMessage, agreementInfo);
    }


    @Override
    public void accept(View v) throws Exception {
        enableMessageGroupClick();
        switch (v.getId()) {
            case R.id.id_debris_room_msg_expanded_controller: {
                if (messageGroupHeight == defaultMessageGroupHeight) {
                    expandMessageGroup();
                } else {
                    collapseMessageGroup();
                    // When the list was already at the bottom, it is hidden, then scrolled to the
                    // last item after the height change is laid out, then shown. This keeps it
                    // pinned to the newest message.
                    if (!mRecyclerViewMessage.canScrollVertically(1)) {
                        // 滚动到最底部
                        mLlNewMessageTip.setVisibility(View.GONE);
                        mRecyclerViewMessage.setVisibility(View.INVISIBLE);
                        mRecyclerViewMessage.post(new Runnable() {
                            @Override
                            public void run() {
                                // The posted runnable can run after the views or adapter are gone,
                                // hence the null check.
                                if (mRecyclerViewMessage != null && adapter != null) {
                                    mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                                    mRecyclerViewMessage.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
                break;
            }
            case R.id.ll_debris_room_new_message_tip_id: {
                // A pinned message is a one-shot target; it is cleared before scrolling. If it is
                // no longer in the list, indexOf returns -1 and the scroll goes to the newest item
                // instead.
                if (RoomMessageManager.getInstance().getPinnedMessage() != null) {
                    int i = messages.indexOf(RoomMessageManager.getInstance().getPinnedMessage());
                    RoomMessageManager.getInstance().setPinnedMessage(null);
                    if (i >= 0) {
                        mRecyclerViewMessage.scrollToPosition(i);
                    } else {
                        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                    }
                } else {
                    mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                }
                mLlNewMessageTip.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Same collapse-and-repin sequence as the controller click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickGameMsgMaskEvent event) {
        collapseMessageGroup();
        if (!mRecyclerViewMessage.canScrollVertically(1)) {
            // 滚动到最底部
            mLlNewMessageTip.setVisibility(View.GONE);
            mRecyclerViewMessage.setVisibility(View.INVISIBLE);
            mRecyclerViewMessage.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerViewMessage != null && adapter != null) {
                        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                        mRecyclerViewMessage.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * A full refresh; IndexOutOfBoundsException from the adapter or tip update is logged rather
     * than thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageUpdateEvent event) {
        try {
            adapter.notifyDataSetChanged();
            updateNewMessageTip();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageInsertEvent event) {
        try {
            // Adapter errors are swallowed so the trim check below still runs.
            adapter.notifyItemInserted(messages.size());
            updateNewMessageTip();
        } catch (IndexOutOfBoundsException ignored) {
        }
        // Trimming runs only when none of these three conditions holds.
        if (!isVisible() && !isWelcomeShown && !autoScrollEnabled) {
            RoomMessageManager.getInstance().trimMessages();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageRemovedEvent event) {
        try {
            adapter.notifyItemRangeRemoved(event.positionStart, event.itemCount);
            updateNewMessageTip();
        } catch (Exception e) {
            // Any failure in the range removal or tip update falls back to a full refresh.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Out-of-range positions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageRefreshEvent event) {
        try {
            adapter.notifyItemChanged(event.position);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }


    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(ContractNotifyEvent event){
        // Contract and CP-success dialogs are suppressed while the welcome is shown.
        if (isWelcomeShown || isVisible()) return;
        addAgreementMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CpConclusionSuccessEvent event) {
        if (isWelcomeShown || isVisible()) return;
        CpConclusionSuccessDialog dialog = new CpConclusionSuccessDialog(getActivity());
        dialog.setSuccessEvent(event);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRingApplyEvent event) {
        // Ring apply events are blocked only by the welcome flag, not by visibility.
        if (isWelcomeShown) {
            return;
        }
        showRingCpApplyDialog(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSendMessageScrollToPositionEvent event) {
        if (mRecyclerViewMessage == null || adapter == null) return;
        // Clears the pinned message so a later tap on the tip does not jump back to it.
        RoomMessageManager.getInstance().setPinnedMessage(null);
        mLlNewMessageTip.setVisibility(View.GONE);
        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Acts only on events whose context is this activity. While a shift is pending, repeat events
     * are ignored so the margins are not shifted twice. If the main panel is showing, the list
     * only jumps to the bottom, and the pending flag stays unset so the hide event changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSendMessageShowEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().equals(event.getContext())) {
            if (isRefreshPending) return;
            if (!isWelcomeShown && getActivity() instanceof RoomActivity) {
                if (((RoomActivity) getActivity()).isMainPanelShowing()) {
                    EventBus.getDefault().post(new RoomSendMessageScrollToPositionEvent());
                    return;
                }
                isRefreshPending = true;
                if (RoomController.getInstance().getRoomType() != 14) {
                    EventBus.getDefault().post(new RoomMsgShowMaskEvent());
                    int[] ints = new int[2];
                    rootView.getLocationOnScreen(ints);
                    int y = ints[1];
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    // Uses the view's current screen top y. For example, with y = 600px at density
                    // 3 this gives -600 + 27 + 300 = -273px.
                    params.topMargin = -y + DisplayUtils.dp2px(9.0f) + DisplayUtils.dp2px(100.0f);
                    // Keeps the list above the keyboard. For example, a keyboard height of 800px
                    // at density 3 gives 800 + 309 = 1109px.
                    params.bottomMargin = event.getKeyboardHeight() + DisplayUtils.dp2px(103.0f);
                    rootView.setLayoutParams(params);
                    scrollToBottom();
                } else {
                    EventBus.getDefault().post(new RoomMsgShowMaskEvent());
                    int[] ints = new int[2];
                    rootView.getLocationOnScreen(ints);
                    int y = ints[1];
                    int viewHeight = rootView.getHeight();

                    ViewGroup.LayoutParams params = mMessageGroup.getLayoutParams();
                    // New height is the view's bottom edge on screen minus 100dp. If that is
                    // negative, it falls back to the keyboard height plus 206dp.
                    int newHeight = (y + viewHeight) - DisplayUtils.dp2px(100.0f);
                    if (newHeight < 0) {
                        newHeight = event.getKeyboardHeight() + DisplayUtils.dp2px(103.0f) + DisplayUtils.dp2px(103.0f);
                    }
                    params.height = newHeight;
                    mMessageGroup.setBackgroundResource(R.color.color_transparent);
                    // Bottom padding of keyboard height plus 103dp keeps the newest messages above
                    // the keyboard while the group fills the screen.
                    mMessageGroup.setPadding(0, 0, 0, event.getKeyboardHeight() + DisplayUtils.dp2px(103.0f));
                    mMessageGroup.setLayoutParams(params);
                    ivMsgExpandedController.setImageResource(0);
                    mMessageGroup.setDetectionEnabled(true);
                    mMessageGroup.setClickChild(false);
                    recyclerViewQuick.setVisibility(View.GONE);
                    scrollToBottom();

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSendMessageHideEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().equals(event.getContext())) {
            // Restores the layout only if the show event set the pending flag, so each shift is
            // undone once.
            if (!isWelcomeShown && isRefreshPending) {
                isRefreshPending = false;

                if (RoomController.getInstance().getRoomType() != 14) {
                    EventBus.getDefault().post(new RoomMsgHideMaskEvent());
                    // 缩回去
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    // Resting margins: top is always 9dp; bottom depends on room type (16 gives
                    // 80dp, 15 gives 48dp, any other gives 51dp).
                    params.topMargin = DisplayUtils.dp2px(9.0f);
                    if (RoomController.getInstance().getRoomType() == 16) {
                        params.bottomMargin = DisplayUtils.dp2px(80.0f);
                    } else if (RoomController.getInstance().getRoomType() == 15) {
                        params.bottomMargin = DisplayUtils.dp2px(48.0f);
                    } else {
                        params.bottomMargin = DisplayUtils.dp2px(51.0f);
                    }
                    rootView.setLayoutParams(params);
                    scrollToBottom();
                } else {
                    EventBus.getDefault().post(new RoomMsgHideMaskEvent());
                    collapseMessageGroup();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    // Room type 14 resized the message group rather than the margins, so
                    // collapsing it and zeroing the bottom margin restores the layout.
                    params.bottomMargin = 0;
                    rootView.setLayoutParams(params);
                    scrollToBottom();
                }
            }
        }
    }

    @Override
    public void showScene() {

    }

    @Override
    public void showEmptyUser() {

    }


    @Override
    public void onTalkOpen() {

    }

    @Override
    public void onTalkNone() {

    }

    @Override
    public void onTalkWait() {

    }


    @Override
    public void hideScene() {

    }

    @Override
    public void onTalkFour() {
    }

    @Override
    public void onTalkSix() {
    }

    @Override
    public void showUserDetail(UserInfo userInfo) {

    }

    @Override
    public void onTalkUserEnter(UserInfo userInfo) {

    }

    @Override
    public void onTalkUserLeave(UserInfo userInfo) {

    }

    @Override
    public void showUserDetailEmpty() {

    }

    @Override
    public void resetScene() {

    }


    @Override
    public void onTalkLocked() {

    }

    @Override
    public void showSceneEmpty() {

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_message_list;
    }



    @Override
    public void onTalkStart() {

    }

    @Override
    public void onTalkTimeout(int coiningMic) {

    }

    @Override
    public void updateScene(int sceneType, int currentMicIcon) {
    }

    @Override
    public void showUserDetailError(int code) {

    }



    @Override
    public void onTalkStop() {
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds spacing above every item except the first. Views with no adapter position (-1)
            // get none either.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = spacing;
            }
        }
    }

}
