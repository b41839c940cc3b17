package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.common.dialog.ConfirmContentDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.bean.UserAgreeCpTypeBean;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.module.gift.contract.ExchangeGiftApi;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.module.gift.contract.PayApi;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.gift.presenter.ExchangeGiftPresenter;
import com.jalvetor.mutter.gift.presenter.PayPresenter;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.module.room.contract.ClanTaskApi;
import com.jalvetor.mutter.module.room.contract.ConclusionApi;
import com.jalvetor.mutter.module.room.contract.FollowApi;
import com.jalvetor.mutter.module.room.contract.RoomMessageApi;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.module.room.contract.RoomUserApi;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.module.room.contract.UserRemarkApi;
import com.jalvetor.mutter.room.presenter2.ClanTaskPresenter;
import com.jalvetor.mutter.room.presenter2.ConclusionPresenter;
import com.jalvetor.mutter.room.presenter2.FollowPresenter;
import com.jalvetor.mutter.room.presenter2.RoomMessagePresenter;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.room.presenter2.UserRemarkPresenter;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.cp.dialog.RingCpApplyDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.TouchAwareConstraintLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback,
        RoomSceneView,
        ChorusEventListener, UserDetailView,
        RoomUserView,
        ExchangeView, AgreementView, ResultView, Consumer<View> {

    @SuppressLint("NotifyDataSetChanged")
    public void refreshMessages() {
        // The list is re-read from the manager and the block re-registers for events.
        // clearMessages undoes both, but it swaps in a fresh local list and leaves the manager's
        // list unchanged.
        messages = RoomMessageManager.getInstance().getMessages();
        adapter.notifyDataSetChanged();
        EventBusUtils.register(this);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // Only items after the first get a top gap. NO_POSITION (-1), which a view being
            // removed can report, also gets none.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = space;
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearMessages() {
        messages = new ArrayList<>();
        adapter.notifyDataSetChanged();
        EventBusUtils.unregister(this);
    }

    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    private int visibleCount;
    private boolean autoScrollEnabled = false;
    private boolean compactMode = false;

    RoomMessageApi chatPresenter;
    UserRemarkApi clanPresenter;
    ExchangeGiftApi exchangeListener;

    @BindView(R.id.ll_new_message_tip)
    TextView mLlNewMessageTip;
    @BindView(R.id.iv_msg_expanded_controller)
    ImageView ivMsgExpandedController;
    @BindView(R.id.recycler_view_message)
    RecyclerView mRecyclerViewMessage;
    @BindView(R.id.message_group)
    TouchAwareConstraintLayout mMessageGroup;
    RoomMessageViewModel viewModel;

    boolean isWelcomeShown = false;
    boolean hidden = false;
    private boolean isGameMessageShown;

    MessageAdapter adapter;
    List<RoomMessage> messages;

    RoomUserApi chatCallback;
    FollowApi radioController;
    ClanTaskApi actionPresenter;
    ConclusionApi agreementController;
    PayApi gamePresenter;
    CpApplyDialog applyDialog;

    ConfirmDialog confirmDialog;

    Handler handler = new Handler();

    RingCpApplyDialog ringCpApplyDialog;

    private boolean hasPendingScroll;
    private boolean isRefreshPending;

    @Override
    protected void initViews() {
        setupMessageGroupTouch();
        visibleCount = RoomController.getInstance().getRoomType();
        List<LevelConfigBean> configs = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (configs != null) {
            levelConfigs.addAll(configs);
        }
        messages = RoomMessageManager.getInstance().getMessages();
        // Fading edges are 20dp in the normal case and 5dp for room type 14 or compact mode. A
        // hidden block in any other room type gets no fading edge from here.
        if (!hidden && RoomController.getInstance().getRoomType() != 14) {
            mRecyclerViewMessage.setVerticalFadingEdgeEnabled(true);
            mRecyclerViewMessage.setFadingEdgeLength(DisplayUtils.dp2px(20));
        } else {
            if (RoomController.getInstance().getRoomType() == 14 || compactMode) {
                mRecyclerViewMessage.setVerticalFadingEdgeEnabled(true);
                mRecyclerViewMessage.setFadingEdgeLength(DisplayUtils.dp2px(5));
            }

        }
        TryLinearLayoutPerManager layoutManager = new TryLinearLayoutPerManager(getActivity());
        mRecyclerViewMessage.setLayoutManager(layoutManager);
        // View type 3 is kept out of the recycled pool, so its holders are created fresh each
        // time.
        mRecyclerViewMessage.getRecycledViewPool().setMaxRecycledViews(3, 0);
        // Without an item animator, rebinding after notifyDataSetChanged happens without change
        // animations.
        mRecyclerViewMessage.setItemAnimator(null);
        adapter = new MessageAdapter();
        mRecyclerViewMessage.setAdapter(adapter);
        // The flag keeps a repeated initViews from stacking a second decoration and doubling the
        // 6dp gaps.
        if (!isGameMessageShown)
            mRecyclerViewMessage.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2px(6)));
        isGameMessageShown = true;
        chatPresenter = (RoomMessageApi) getActivity().getPresenter(RoomMessagePresenter.class, this);
        chatCallback = (RoomUserApi) getActivity().getPresenter(RoomUserPresenter.class, this);
        exchangeListener = (ExchangeGiftApi) getActivity().getPresenter(ExchangeGiftPresenter.class, this);
        radioController = (FollowApi) getActivity().getPresenter(FollowPresenter.class, this);
        actionPresenter = (ClanTaskApi) getActivity().getPresenter(ClanTaskPresenter.class, this);
        agreementController = (ConclusionApi) getActivity().getPresenter(ConclusionPresenter.class, this);
        gamePresenter = (PayApi) getActivity().getPresenter(PayPresenter.class, this);
        viewModel = new ViewModelProvider(getActivity()).get(RoomMessageViewModel.class);
        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
        mRecyclerViewMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hasPendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hasPendingScroll = false;
                }
                // This stays true for both dragging and settling, and turns false only when the
                // list is idle.
                autoScrollEnabled = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean canScrollDown = mRecyclerViewMessage.canScrollVertically(1);
                // The list counts as at the bottom when it cannot scroll further down, and unread
                // counting is paused there.
                RoomMessageManager.getInstance().setUnreadPaused(!canScrollDown);
                // The new-message tip is hidden only by downward scrolls or by layout passes,
                // which report dy of 0, that leave the list at the bottom.
                if (dy < 0) return;
                if (mLlNewMessageTip.getVisibility() != View.VISIBLE) return;
                if (!canScrollDown) {
                    mLlNewMessageTip.setVisibility(View.INVISIBLE);
                }

            }
        });
        ViewClickUtils.throttleClick(mLlNewMessageTip, this);
        ViewClickUtils.throttleClick(ivMsgExpandedController, this);

        clanPresenter = new UserRemarkPresenter(this);
        // setPaused writes isWelcomeShown, and setHidden and setCompactMode feed the checks here.
        // All of them take effect only when called before initViews.
        if (!isWelcomeShown && !isVisible()) addAgreementMessages();
        register();
        // Entry messages are requested only after the manager has loaded history.
        if (RoomMessageManager.getInstance().historyLoaded) requestRoomEntryMessages();
        // Room type 14 starts with the message list collapsed and scrolled to the end
        if (RoomController.getInstance().getRoomType() == 14 && !hidden) {
            mMessageGroup.post(new Runnable() {
                @Override
                public void run() {
                    // This and the inner runnable can run after the activity is gone or the views
                    // are unbound, so both re-check before touching views.
                    if (mRecyclerViewMessage == null || ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    ivMsgExpandedController.setVisibility(View.VISIBLE);
                    collapseMessageGroup();
                    mLlNewMessageTip.setVisibility(View.GONE);
                    // The list stays invisible until the inner post has scrolled it to the last
                    // item, so the jump to the end is never drawn.
                    mRecyclerViewMessage.setVisibility(View.INVISIBLE);
                    mRecyclerViewMessage.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerViewMessage == null || adapter == null || ActivityUtils.isDestroyed(getActivity())) {
                                return;
                            }
                            mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                            mRecyclerViewMessage.setVisibility(View.VISIBLE);
                            // This is cleared by the scroll listener on the next idle state.
                            hasPendingScroll = true;
                        }
                    });
                }
            });
            observeQuickMessages();
        }
        if (!isVisible() && !isWelcomeShown && !hidden) {
            RoomMessageManager.getInstance().flushPendingMessage();
        }
    }

    @Override
    public void showUserResult(int rCode, ApiException e, UserInfo resultValue) {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        if (rCode == 130023) {
            // These defaults, type 1 and user 0, go into the page query when the error carries no
            // data or the data does not parse into the bean.
            int type = 1;
            int toUserId = 0;
            if (e != null && e.getData() != null) {
                // Re-serializing the untyped error payload lets it be read back as a typed bean.
                String json = JsonUtils.toJson(e.getData());
                if (!TextUtils.isEmpty(json)) {
                    UserAgreeCpTypeBean userAgreeCpTypeBean = JsonUtils.fromJson(json, UserAgreeCpTypeBean.class);
                    if (userAgreeCpTypeBean != null) {
                        type = userAgreeCpTypeBean.getSortNum();
                        toUserId = userAgreeCpTypeBean.getToUserId();
                    }
                }
            }
            final int finalToUserId = toUserId;
            final int finalContractType = type;
            // This local dialog shadows the confirmDialog field, so the field and applyDialog stay
            // untouched in this branch and in the next one.
            ConfirmContentDialog confirmDialog = new ConfirmContentDialog(getActivity());
            confirmDialog.setConfirmTitle(AppUtils.getString2(R.string.receive_contract_s));
            confirmDialog.setContentText(AppUtils.getString2(R.string.receive_contract_release_prompt));
            confirmDialog.setOnSaveListener(new ConfirmContentDialog.OnSaveListener() {
                @Override
                public void onSave(ConfirmContentDialog dialog) {

                    RoomNavigator.openWebViewWithBlackBar(
                            getActivity(),
                            UrlUtils.getHostUrl("new_cp_space_info")
                                    + "?toUserId=" + finalToUserId
                                    + "&is_self=1&contract_type=" + finalContractType, "", true, true);
                }
            });
            confirmDialog.show();
            return;
        }
        if (rCode == 130011) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setTitleRes(R.string.contract_purchase_new_pit_locations);
            confirmDialog.alignTitleStart();
            confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog confirmDialog) {
                    GuardWallNewActivity.Launcher.start(getActivity(), UserSessionManager.getInstance().getUid(),
                            null, null, 1);
                }
            });
            confirmDialog.show();
            return;
        }

        // Any pending CP apply or confirm dialog is closed on every remaining code, before the
        // toast is shown.
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        switch (rCode) {
            case 60028:
                ToastUtils.showShortRes(R.string.no_send_gift_to_self);
                break;
            case 130001:
                ToastUtils.showShortText(AppUtils.getString2(R.string.contract_has_bind));
                break;
            case 130003:
                ToastUtils.showShortRes(R.string.contract_limit_s);
                break;
            case 130004:
                ToastUtils.showShortRes(R.string.contract_limit_opposite_s);
                break;
            case 130011:
                ToastUtils.showShortRes(R.string.contract_limit_expand);
                break;
            case 130012:
                ToastUtils.showShortRes(R.string.contract_limit_opposite_expand);
                break;
            case 130020:
                ToastUtils.showShortRes(R.string.contract_no_down);
                break;
            default:
                // Codes not listed fall through to a generic failure message that shows the
                // numeric code.
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), rCode));
                break;
        }
    }

    @Override
    public void showUserLoading() {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        // This closes the loading dialog and both pending dialogs, the same cleanup that
        // showUserResult does for ordinary codes.
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void showUserCount(int code) {
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    @Override
    public void onSuccess2() {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (ringCpApplyDialog != null) {
            ringCpApplyDialog.dismiss();
            ringCpApplyDialog = null;
        }
    }

    public void setCompactMode(boolean mode) {
        compactMode = mode;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    // Gradient colors win over the single background color; the opacity is a percentage (49 when out of range)
    public void applyBubbleBackground(View target, String bgColor, String strokeColor,
                                      int opacity, String outOpacityColor, String gradientColors) {
        if (!TextUtils.isEmpty(gradientColors)) {
            try {
                // This takes a comma-separated list of colours. "," splits to zero entries and
                // takes the default background, and any entry parseColor rejects lands in the
                // catch.
                String[] colors = gradientColors.split(",");
                if (colors.length > 0) {
                    int[] colorArray = new int[colors.length];
                    for (int i = 0; i < colors.length; i++) {
                        colorArray[i] = Color.parseColor(colors[i]);
                    }
                    GradientDrawable drawable;
                    // One colour gives a solid fill. Two or more give a left-to-right gradient.
                    if (colorArray.length == 1) {
                        drawable = new GradientDrawable();
                        drawable.setColor(colorArray[0]);
                    } else {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray);
                    }
                    drawable.setCornerRadius(DisplayUtils.dp2px(9));
                    // An outOpacityColor stroke wins and is not length-checked. strokeColor is
                    // used only when it is exactly 7 characters, as in "#RRGGBB".
                    if (!TextUtils.isEmpty(outOpacityColor)) {
                        drawable.setStroke(DisplayUtils.dp2px(0.5f), Color.parseColor(outOpacityColor));
                    } else if (!TextUtils.isEmpty(strokeColor) && strokeColor.length() == 7) {
                        drawable.setStroke(DisplayUtils.dp2px(0.5f), Color.parseColor(strokeColor));
                    }
                    target.setBackground(drawable);
                } else {
                    target.setBackgroundResource(R.drawable.rectangle_000000_50_r9);
                }
            } catch (Exception e) {
                target.setBackgroundResource(R.drawable.rectangle_000000_50_r9);
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(bgColor) && bgColor.length() == 7) {
            try {
                if (opacity < 0 || opacity > 100) {
                    opacity = 49;
                }

                // Alpha is opacity scaled to 0..255 and rounded up. For example, 49 gives 124.95,
                // so 125, which is "7d"; 100 gives "ff"; 5 gives 13, which is "d" and is padded to
                // "0d" below so the string stays #AARRGGBB.
                int alpha = Double.valueOf(Math.ceil(opacity * 255.0 / 100.0)).intValue();
                String hex = Integer.toHexString(alpha);
                hex = hex.length() == 1 ? "0" + hex : hex;
                // This yields "#" + two alpha digits + the six colour digits. A malformed colour
                // makes parseColor throw, and the catch then falls back to the default background.
                int color = Color.parseColor("#" + hex + bgColor.replace("#", ""));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setCornerRadius(DisplayUtils.dp2px(9));
                if (!TextUtils.isEmpty(outOpacityColor)) {
                    drawable.setStroke(DisplayUtils.dp2px(0.5f), Color.parseColor(outOpacityColor));
                } else if (!TextUtils.isEmpty(strokeColor) && strokeColor.length() == 7) {
                    drawable.setStroke(DisplayUtils.dp2px(0.5f), Color.parseColor(strokeColor));
                }
                target.setBackground(drawable);
            } catch (Exception e) {
                target.setBackgroundResource(R.drawable.rectangle_000000_50_r9);
                e.printStackTrace();
            }
        } else {
            target.setBackgroundResource(R.drawable.rectangle_000000_50_r9);
        }
    }

    public void showCpApplyDialog(ConclusionApplyInfo info, GiftDrawMessage message, AgreementInfo agreement) {
        CpApplyDialog dialog = new CpApplyDialog(getActivity());
        dialog.setData(info, message, agreement);
        dialog.setOnApplyListener(new CpApplyDialog.OnApplyListener() {
            @Override
            public void onAgree(GiftDrawMessage applyMessage) {
                // Only an agreed dialog is kept, so the result callbacks can dismiss it and the
                // loading dialog once the request returns. A refusal closes the dialog at once.
                applyDialog = dialog;
                FullScreenLoadingDialog.getInstance(getActivity()).show();
                clanPresenter.agreeApply(applyMessage.getUser(), applyMessage.applyId);
                // The agree and refuse paths send the same fields and differ only in the final
                // action label.
                RoomStatistics.INSTANCE.trackApplyAction(applyMessage.getUser().getUid(),
                        RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                        agreement.getName(), "CP", "\u540c\u610f");
            }

            @Override
            public void onRefuse(GiftDrawMessage applyMessage) {
                dialog.dismiss();
                clanPresenter.refuseApply(applyMessage.getUser(), applyMessage.applyId);
                RoomStatistics.INSTANCE.trackApplyAction(applyMessage.getUser().getUid(),
                        RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                        agreement.getName(), "CP", "\u62d2\u7edd");
            }
        });
        // Outside touches are ignored so the dialog is not dismissed by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onExchangeResult(ExchangeGiftInfo resultValue) {
        // A hidden block ignores exchange results, and the adapter is null until initViews has
        // run.
        if (hidden) {
            return;
        }
        if (adapter != null) {
            adapter.updateExchangeGift(resultValue, mRecyclerViewMessage);
        }

    }

    public void setPaused(boolean paused) {
        this.isWelcomeShown = paused;
    }

    @Override
    public void destroy() {
        if (handler != null) {
            // This removes every pending post, including a delayed clan-task message, so none runs
            // after teardown.
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            // Adapter timers are cancelled before the base teardown.
            adapter.cancelTimers();
        }

        super.destroy();
    }

    @Override
    public void onExchangeFailed(int errnoCode, String error) {
        // No failure is shown while hidden or visible. Code 60003 opens the balance warning
        // instead of a toast.
        if (hidden || isVisible()) {
            return;
        }
        if (errnoCode == 60003) {
            AppUtils.showBalanceWarning(getActivity());
        } else {
            ToastUtils.showShortText(error);
        }
    }

    @Override
    public void onClanTask(ClanTaskMessage status) {
        if (!RoomController.getInstance().getRoom().isShowClanTaskMessage && status != null) {
            // Setting the room flag before posting means only the first non-null status per room
            // adds a message. The delayed post is dropped by destroy.
            RoomController.getInstance().getRoom().isShowClanTaskMessage = true;
            handler.postDelayed(() -> addClanTaskMessage(status), 500L);

        }
    }

    class CloseChatHolder extends BaseMessageHolder2 {

        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            // The text is fixed, so it is set once at construction.
            contentText.setText(R.string.close_chat);
        }
    }

    static abstract class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage result);
    }

    class TextMessageHolder extends MessageViewHolder {

        TextView message;

        public TextMessageHolder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.tvMsg);
        }

        @Override
        public void bind(RoomMessage result) {
            // Concatenation turns a null content into the text "null". tagName is appended after a
            // space only when it is present.
            String text = "" + result.getContent();
            if (result.tagName != null) {
                text += " " + result.tagName;
            }
            message.setText(text);
        }
    }

    class TopSingerHolder extends MessageViewHolder {

        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(RoomMessageListBlock.this.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage result) {
            // The click handler is set again on every bind. A click first calls
            // enableMessageGroupClick and then opens the top-singers dialog.
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int viewType) {
            super(parent, viewType);
        }

        @Override
        protected void appendContent(SpannableStringBuilder spans, RoomMessage result) {
            appendText(
                    spans,
                    AppUtils.getString2(R.string.room_announcement),
                    getActivityResources().getColor(R.color.color_ffffff_80));
        }

    }

    // Clickable span that forwards the click and draws no underline
    class NoUnderlineClickSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public NoUnderlineClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Because super is not called, the span also keeps the surrounding text colour instead
            // of the link colour.
            paint.setUnderlineText(false);
        }
    }

}
