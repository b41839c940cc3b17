package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.RoomRingApplyEvent;
import com.jalvetor.mutter.manage.event.RoomMessageInsertEvent;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.manager.WebGameManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.LoverCpReplySink;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.AgreementApi;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.MicSwapCallback;
import com.jalvetor.mutter.contract.RoomKickApi;
import com.jalvetor.mutter.contract.RoomLifecycle;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserActionApi;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.cp.dialog.RingCpApplyDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.adapter.RoomMsgAdapter;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomClanInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.room.event.ClickGameMsgCloseEvent;
import com.jalvetor.mutter.ui.room.event.ClickGameMsgShowEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.TouchAwareConstraintLayout;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * RoomMessageListBlock is a Slice for the Room MessageListView.
 *
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements
        AnnouncementCallback,
        RoomSceneView,
        ChorusEventListener, UserDetailView, RoomUserView,
        ExchangeView, AgreementView, ResultView, Consumer<View> {

    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int resId) {
            super(parent, resId);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage data) {
            String strData = AppUtils.getString2(R.string.room_announcement);
            int color = getActivityResources().getColor(R.color.color_ffffff_80);
            appendText(builder, strData, color);
        }
    }

    class ClanTaskHolder extends MessageViewHolder {

        private ImageView clanTaskIcon;

        public ClanTaskHolder(@NonNull View view) {
            super(view);
            clanTaskIcon = (ImageView) view.findViewById(R.id.ivMessageClanTask);
        }

        @Override
        public void bind(RoomMessage data) {
            ClanTaskMessage clanTask = data.getClanTaskInfo();
            // The click handler is rebound on every bind, so it always uses the clan id of the
            // message currently shown.
            ViewClickUtils.throttleClick(clanTaskIcon, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // Child clicks are re-enabled before navigating away.
                    enableMessageGroupClick();
                    RoomNavigator.openWebPageWithScreen(
                            itemView.getContext(),
                            UrlUtils.appendTrackedParam(UrlUtils.getHostUrl("new_clan_detail"), "clanId", clanTask.getClanId() + "", 2, "家族房"),
                            "",
                            true
                    );
                }
            });
        }
    }

    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage data);
    }

    class TopSingerHolder extends MessageViewHolder {

        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage data) {
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // Child clicks are re-enabled before the dialog opens.
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    @BindView
    RecyclerView recyclerViewQuick;

    @BindView
    RecyclerView mRecyclerViewMessage;

    @BindView
    TextView mLlNewMessageTip;

    @BindView
    ImageView ivMsgExpandedController;

    @BindView
    TouchAwareConstraintLayout mMessageGroup;

    private RoomMsgAdapter messageAdapter;
    private boolean hasPendingScroll;
    private boolean isRefreshPending;

    MessageAdapter adapter;
    List<RoomMessage> messages;

    RoomLifecycle chatPresenter;
    RoomKickApi radioController;
    ExchangeGiftCallback exchangeListener;
    MicOperateCallback chatCallback;
    UserActionApi clanPresenter;
    MicSwapCallback actionPresenter;
    AgreementApi agreementController;
    LoverCpReplySink gamePresenter;
    RoomMessageViewModel viewModel;
    private int visibleCount;
    private boolean isGameMessageShown;
    CpApplyDialog applyDialog;
    ConfirmDialog confirmDialog;
    RingCpApplyDialog ringCpApplyDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this block, so the
     * delayed welcome runs on that thread.
     */
    Handler handler = new Handler();
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    /**
     * Default collapsed height of 123dp. Type 14 rooms overwrite it with the web game content
     * height.
     */
    int defaultMessageGroupHeight = DisplayUtils.dp2px(123.0F);
    int messageGroupHeight = defaultMessageGroupHeight;
    private boolean autoScrollEnabled = false;

    private long lastRequestTime = 0;
    private ArrayList<String> pendingMessageIds = new ArrayList<>();
    private boolean compactMode = false;
    boolean isWelcomeShown = false;
    boolean hidden = false;

    /**
     * 进房后添加欢迎消息；家族房请求家族任务
     */
    private void requestRoomEntryMessages() {
        // isWelcomeShown is not set in this method. Once the room flags below are set, each step
        // runs at most once per Room object.
        if (isWelcomeShown || isVisible()) {
            return;
        }
        if (messages != null
                && RoomController.getInstance().getRoom() != null
                && !RoomController.getInstance().getRoom().isShowUserWelcome) { // 房间还没显示过欢迎消息
            // The flag is set before the visibility checks, so a welcome suppressed by
            // invisibility or closed messages is not retried for this room.
            RoomController.getInstance().getRoom().isShowUserWelcome = true;
            boolean isInvisibleUser = UserSessionManager.getInstance().getUser() != null
                    && UserSessionManager.getInstance().getUser().roomInvisible > 0;// 用户处于隐身状态
            // Closed room messages suppress the welcome the same way as invisible mode.
            if (RoomMessageManager.getInstance().isMessageClosed()) {
                isInvisibleUser = true;
            }
            if (isVisible() || isInvisibleUser) {
            } else {
                // The welcome is appended 400 ms later. The messages list was checked as non-null
                // above, because addWelcomeMessage uses it directly.
                handler.postDelayed(() -> addWelcomeMessage(), 400L);
            }
        }
        // The clan-task request applies only to room type 15. Its flag is also set first, so
        // closed messages skip the request for the rest of this room.
        if (messages != null
                && RoomController.getInstance().getRoom() != null
                && RoomController.getInstance().getRoomType() == 15
                && !RoomController.getInstance().getRoom().isRequestClanTask) { // 还没请求过家族任务
            RoomController.getInstance().getRoom().isRequestClanTask = true;
            if (RoomMessageManager.getInstance().isMessageClosed()) {
            } else  {
                // 家族房，请求家族任务
                Room room = RoomController.getInstance().getRoom();
                RoomClanInfo info = null;
                if (room != null) {
                    info = room.getRoomClanInfo();
                }
                if (room != null && info != null) {
                    // The request needs both the room number and the clan id. Without clan info it
                    // is skipped silently, and the flag stays set.
                    actionPresenter.onMicSwap(room.getRoomNo(), info.getClanId());
                }
            }
        }
    }

    private void observeQuickMessages() {
        if (viewModel != null) {
            viewModel.loadVoiceCarrySingText().observe(this.getActivity(), new Observer<List<String>>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onChanged(List<String> list) {
                    if (list != null) {
                        // A "-99" sentinel is inserted at position 0 of every emitted list. The
                        // click handler treats it as the close entry: it marks messages closed and
                        // hides the quick row instead of sending text.
                        list.add(0, "-99");

                        pendingMessageIds.clear();
                        // pendingMessageIds mirrors the list, sentinel included. The item
                        // decoration reads its size to find the last position, and
                        // expandMessageGroup reads it to decide whether to show the quick row.
                        pendingMessageIds.addAll(list);

                        // The adapter and decoration are created only on the first non-null
                        // emission. Later emissions only trigger notifyDataSetChanged.
                        if (messageAdapter == null) {
                            messageAdapter = new RoomMsgAdapter((ArrayList<String>) list);
                            messageAdapter.setItemClickListener(new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String msg) {
                                    if (viewModel != null) {
                                        if ("-99".equals(msg)) {
                                            RoomController.getInstance().setMessageClosed(true);
                                            recyclerViewQuick.setVisibility(View.GONE);
                                        } else {
                                            viewModel.sendMessage(msg);
                                        }
                                    }
                                    return null;
                                }
                            });

                            // 为 RecyclerView 设置自定义的 ItemDecoration
                            recyclerViewQuick.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);

                                    // Spacing example for three items: position 0 gets 14dp left
                                    // and 4dp right, position 1 gets 4dp on both sides, position 2
                                    // gets 4dp left and 14dp right. With only the sentinel
                                    // present, position 0 takes the first branch.
                                    int itemPosition = parent.getChildLayoutPosition(view);

                                    if (itemPosition == 0) {
                                        // 第一个 item
                                        outRect.left = DisplayUtils.dp2px(14.0F);
                                        outRect.right = DisplayUtils.dp2px(4.0F);
                                    } else if (itemPosition == pendingMessageIds.size() - 1) {
                                        // 最后一个 item
                                        outRect.left = DisplayUtils.dp2px(4.0F);
                                        outRect.right = DisplayUtils.dp2px(14.0F);
                                    } else {
                                        // 其它 item 设置为左右 4
                                        outRect.left = DisplayUtils.dp2px(4.0F);
                                        outRect.right = DisplayUtils.dp2px(4.0F);
                                    }
                                }
                            });

                            recyclerViewQuick.setAdapter(messageAdapter);
                        }

                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private Resources getActivityResources() {
        return getActivity().getResources();
    }

    /**
     * 为每条契约消息显示对应的契约
     */
    private void addAgreementMessages() {
        RoomMessageManager instance = RoomMessageManager.getInstance();
        List<GiftDrawMessage> messages = instance.getMessages();
        for (GiftDrawMessage giftDrawMessage : messages) {
            AgreementInfo agreementByGoodsId = AgreementManager.getInstance().getAgreementByGoodsId(giftDrawMessage.goodsId);
            // The lookup result is used without a null check, so every goodsId in the manager's
            // messages is expected to resolve to an agreement.
            agreementController.showAgreement(agreementByGoodsId.getGoodsId(), giftDrawMessage, agreementByGoodsId);

        }
    }

    private void setupMessageGroupTouch() {
        // The tap-to-expand behaviour exists only for room type 14, and only while not hidden.
        if (RoomController.getInstance().getRoomType() != 14) {
            return;
        }
        if (hidden) {
            return;
        }
        // Both heights are set to the web game content height. The group therefore starts in the
        // collapsed state, which is recognised only by the equality messageGroupHeight ==
        // defaultMessageGroupHeight.
        messageGroupHeight = WebGameManager.INSTANCE.getContentHeight();
        defaultMessageGroupHeight = messageGroupHeight;
        mMessageGroup.setOnUpWithoutScrollListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mMessageGroup == null) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                        return null;
                    }
                }

                // A tap clears any pending auto-follow state used by updateNewMessageTip.
                hasPendingScroll = false;

                // 处理点击逻辑
                if (messageGroupHeight == defaultMessageGroupHeight) {
                    // 如果当前是默认高度，展开消息组
                    expandMessageGroup();
                }
                return null;
            }
        });
    }

    private void addWelcomeMessage() {
        RoomMessage message = new RoomMessage();
        message.setMessageType(31);
        message.setSender(UserInfo.BuildSelf());
        // The event is posted after the append, so receivers see the new welcome item. Type 31
        // messages are sent as the current user.
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageInsertEvent());
    }

    private void addClanTaskMessage(ClanTaskMessage message) {
        RoomMessage data = new RoomMessage();
        data.setMessageType(49);
        data.setSender(UserInfo.BuildSelf());
        data.setClanTaskInfo(message);
        // The clan task message is appended as type 49 with the current user as sender, then the
        // insert event is posted.
        messages.add(data);
        EventBus.getDefault().post(new RoomMessageInsertEvent());
    }

    private void expandMessageGroup() {
        // 更新变量值
        messageGroupHeight = DisplayUtils.getScreenHeight() / 3;

        // 修改消息组的高度
        ViewGroup.LayoutParams layoutParams = mMessageGroup.getLayoutParams();
        layoutParams.height = messageGroupHeight;
        mMessageGroup.setBackgroundResource(R.drawable.rectangle_1a1a1a_98_top_r12);
        mMessageGroup.setPadding(0, DisplayUtils.dp2px(10.0F), 0, DisplayUtils.dp2px(51.0F));

        // 应用修改后的布局参数
        mMessageGroup.setLayoutParams(layoutParams);

        // 更新图标
        ivMsgExpandedController.setImageResource(R.mipmap.ic_room_msg_expanded_new);
        // While expanded, touch detection is off, and collapseMessageGroup turns it back on. Both
        // states leave child clicks off. Item holders call enableMessageGroupClick before acting
        // on their own taps.
        mMessageGroup.setDetectionEnabled(false);
        mMessageGroup.setClickChild(false);

        // 显示快捷消息
        if (!pendingMessageIds.isEmpty() && !RoomController.getInstance().isKickProtected()) {
            recyclerViewQuick.setVisibility(View.VISIBLE);
        }

        // Listeners get this event after the new layout parameters are applied. The matching close
        // event is posted from collapseMessageGroup.
        EventBus.getDefault().post(new ClickGameMsgShowEvent());
    }

    private void collapseMessageGroup() {
        // 更新变量值
        messageGroupHeight = defaultMessageGroupHeight;

        // 修改消息组的高度
        ViewGroup.LayoutParams layoutParams = mMessageGroup.getLayoutParams();
        layoutParams.height = messageGroupHeight;
        mMessageGroup.setBackgroundResource(R.color.color_transparent);
        mMessageGroup.setPadding(0, 0, 0, DisplayUtils.dp2px(51.0F));

        // 应用修改后的布局参数
        mMessageGroup.setLayoutParams(layoutParams);

        // 更新图标
        ivMsgExpandedController.setImageResource(0);
        mMessageGroup.setDetectionEnabled(true);
        mMessageGroup.setClickChild(false);
        recyclerViewQuick.setVisibility(View.GONE);

        EventBus.getDefault().post(new ClickGameMsgCloseEvent());
    }


    /**
     * 将消息列表滚动到最新的消息位置， 并且隐藏新消息提示
     */
    private void scrollToBottom() {
        mLlNewMessageTip.setVisibility(View.GONE);
        // The list is hidden until the posted scroll runs, so the jump to the last item is not
        // drawn. The runnable re-checks for null because it runs after the current frame.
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

    /**
     * 让消息组的子 View 接收点击
     */
    private void enableMessageGroupClick() {
        if (mMessageGroup != null) {
            mMessageGroup.setClickChild(true);
        }
    }

    private void bindVipCard(RoomVipCardBean vipCardBean, ImageView ivVipCard, View v1, View v2, View v3, View v4, View v5) {
        if (vipCardBean != null && vipCardBean.isVip()) {
            // Without app config no icon can be resolved, so the card stays hidden.
            ConfigBean config = AppConfigManager.getInstanceLazy().getConfig();
            if (config != null) {
                ivVipCard.setVisibility(View.VISIBLE);
                ImageUtils.loadProcessedImage(getActivity(), ivVipCard, config.getVipCardIcon(vipCardBean.getVipLevel(), vipCardBean.isGray()));
            } else {
                ivVipCard.setVisibility(View.GONE);
            }
            // v2 is hidden only when the card, v1 and v2 are all visible and at least one of v3–v5
            // is visible. This method never sets v2 back to VISIBLE.
            if (ivVipCard.getVisibility() == View.VISIBLE
                    && v1.getVisibility() == View.VISIBLE && v2.getVisibility() == View.VISIBLE
                    && (v3.getVisibility() == View.VISIBLE || v4.getVisibility() == View.VISIBLE || v5.getVisibility() == View.VISIBLE)
            ) {
                v2.setVisibility(View.GONE);
            }
        } else {
            ivVipCard.setVisibility(View.GONE);
        }
    }

    private void showContractDialog(GiftDrawMessage message, AgreementInfo info) {
        ConfirmDialog contractDialog = new ConfirmDialog(getActivity());
        contractDialog.setTitle(String.format(AppUtils.getString2(R.string.contract_apply), message.getSenderInfo().getUserName(), info.getName()))
                .setCancelText(R.string.contract_apply_refuse)
                .setConfirmText(R.string.contract_apply_confirm)
                .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // Auto-dismiss is off, so confirming leaves the dialog open behind the
                        // loading dialog. A reference is kept in confirmDialog; only the cancel
                        // path dismisses it here.
                        confirmDialog = contractDialog;
                        FullScreenLoadingDialog.getInstance(getActivity()).show();
                        clanPresenter.acceptContract(message.getSenderInfo(), message.drawKey);
                        RoomStatistics.INSTANCE.reportRelationConfirm(
                                message.getSenderInfo().getUid(),
                                RoomController.getInstance().getRoomId(),
                                RoomController.getInstance().getRoomType(),
                                info.getName(),
                                "契约",
                                "同意"
                        );
                    }
                })
                .setOnCancelListener(new ConfirmDialog.ConfirmDialogCancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        contractDialog.dismiss();
                        clanPresenter.refuseContract(message.getSenderInfo(), message.drawKey);
                        RoomStatistics.INSTANCE.reportRelationConfirm(
                                message.getSenderInfo().getUid(),
                                RoomController.getInstance().getRoomId(),
                                RoomController.getInstance().getRoomType(),
                                info.getName(),
                                "契约",
                                "拒绝"
                        );
                    }
                });
        // With auto-dismiss and outside touches off, only a button can act on the dialog.
        contractDialog.setAutoDismiss(false);
        contractDialog.setCanceledOnTouchOutside(false);
        contractDialog.show();
    }

    private void showRingCpApplyDialog(RoomRingApplyEvent event) {
        RingCpApplyDialog ringDialog = new RingCpApplyDialog(getActivity());

        ringDialog.setApplyData(event);
        ringDialog.setListener(new RingCpApplyDialog.RingApplyListener() {
            @Override
            public void onTurnDown() {
                ToastUtils.showShortText("已拒绝");
                // The turn-down path sends reply code 4 and the agree path sends 2. Keep each code
                // paired with its statistics label. Both paths keep the dialog in
                // ringCpApplyDialog and do not dismiss it here.
                ringCpApplyDialog = ringDialog;
                gamePresenter
                        .onLoverCpReply(
                                event.getUserId(), event.getDrawKey(), (byte) 4,
                                event.getGoodsId(), event.getToUserName(),
                                event.getUserName(), "voice");
                RoomStatistics.INSTANCE.reportRelationConfirm(
                        event.getUserId(),
                        RoomController.getInstance().getRoomId(),
                        RoomController.getInstance().getRoomType(),
                        "CP",
                        "戒指",
                        "拒绝"
                );
            }

            @Override
            public void onAgree() {
                ringCpApplyDialog = ringDialog;
                gamePresenter
                        .onLoverCpReply(
                                event.getUserId(), event.getDrawKey(), (byte) 2,
                                event.getGoodsId(), event.getToUserName(),
                                event.getUserName(), "voice");
                RoomStatistics.INSTANCE.reportRelationConfirm(
                        event.getUserId(),
                        RoomController.getInstance().getRoomId(),
                        RoomController.getInstance().getRoomType(),
                        "CP",
                        "戒指",
                        "同意"
                );
            }
        });
        ringDialog.show();
    }

    private void updateNewMessageTip() {
        boolean canScroll = mRecyclerViewMessage.canScrollVertically(1);
        // In a type 14 room that is collapsed, not hidden, and waiting on a scroll, the list is
        // treated as already at the bottom, so it keeps following new messages.
        if (hasPendingScroll  && RoomController.getInstance().getRoomType() == 14
                && messageGroupHeight == defaultMessageGroupHeight
                && !hidden) {
            canScroll = false;
        }
        // At the bottom, or in compact mode, the list jumps to the newest item and the tip is left
        // unchanged.
        if (!canScroll || compactMode) {
            mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
            return;
        }

        RoomMessage pinnedMessage = RoomMessageManager.getInstance().getPinnedMessage();
        // A pinned message takes priority over the unread count.
        if (pinnedMessage != null) {
            mLlNewMessageTip.setVisibility(View.VISIBLE);
            mLlNewMessageTip.setText("有人@你");
            return;
        } else {
            int unreadCount = RoomMessageManager.getInstance().getUnreadCount();
            if (unreadCount > 0) {
                mLlNewMessageTip.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text. For example, 120 shows "99+条新消息" and 5
                // shows "5条新消息".
                mLlNewMessageTip.setText(unreadCount > 99 ? "99+条新消息" : unreadCount + "条新消息");
            } else {
                mLlNewMessageTip.setVisibility(View.GONE);
            }
        }
    }

}
