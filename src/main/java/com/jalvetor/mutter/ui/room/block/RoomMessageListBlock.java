/*
 * Runs the room's public message list. A RecyclerView's adapter maps each RoomMessage type to one
 * of many inner view holders, and a collapsible panel adds a horizontal strip of quick phrases.
 * initViews sets up the layout manager, the adapter, the presenters taken from the activity, the
 * scroll listeners and the room-type-14 panel. From then on, EventBus insert, update, removal and
 * refresh events keep the adapter in step with the list held by RoomMessageManager, and
 * updateNewMessageTip chooses between jumping to the end and showing an unread or mention tip.
 * Presenter results come in through the implemented view interfaces; they open contract, CP and
 * ring apply dialogs or show toasts, and the dialogs are kept in fields until the matching result
 * closes them. The field messages is shared by the adapter and every event handler, so it is
 * replaced only together with a full adapter refresh, and destroy clears delayed posts and
 * exchange countdowns before the base teardown.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.common.dialog.ConfirmContentDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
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
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.LoverCpReplySink;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.gift.presenter.ExchangeGiftPresenter;
import com.jalvetor.mutter.gift.presenter.PayPresenter;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.bean.GiftReturnBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeCpTypeBean;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleInfo2;
import com.jalvetor.mutter.manage.api.message.system.SystemGiftMessage;
import com.jalvetor.mutter.manage.api.message.system.UserLevelMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.Children;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.CpConclusionSuccessEvent;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.Page;
import com.jalvetor.mutter.manage.bean.PageNew;
import com.jalvetor.mutter.manage.bean.RoomRingApplyEvent;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.event.ContractNotifyEvent;
import com.jalvetor.mutter.manage.event.RoomMessageInsertEvent;
import com.jalvetor.mutter.manage.event.RoomMessageRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomMessageRemovedEvent;
import com.jalvetor.mutter.manage.event.RoomMessageUpdateEvent;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.manager.WebGameManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.room.presenter2.ClanTaskPresenter;
import com.jalvetor.mutter.room.presenter2.ConclusionPresenter;
import com.jalvetor.mutter.room.presenter2.FollowPresenter;
import com.jalvetor.mutter.room.presenter2.RoomMessagePresenter;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.room.presenter2.UserRemarkPresenter;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.cp.dialog.CpConclusionSuccessDialog;
import com.jalvetor.mutter.ui.cp.dialog.RingCpApplyDialog;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.adapter.RoomMsgAdapter;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabLightUpMessage;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongInfo;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo;
import com.jalvetor.mutter.ui.room.bean.OmiaiSuccessEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiWordNotifyEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomClanInfo;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.TeamInfo;
import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;
import com.jalvetor.mutter.ui.room.dialog.TeamListViewModel;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.ClickGameMsgCloseEvent;
import com.jalvetor.mutter.ui.room.event.ClickGameMsgMaskEvent;
import com.jalvetor.mutter.ui.room.event.ClickGameMsgShowEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RoomAddAddNoticeMsgEvent;
import com.jalvetor.mutter.ui.room.event.RoomMsgHideMaskEvent;
import com.jalvetor.mutter.ui.room.event.RoomMsgShowMaskEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageHideEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageScrollToPositionEvent;
import com.jalvetor.mutter.ui.room.event.RoomSendMessageShowEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SpanTextUtils;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.TouchAwareConstraintLayout;
import com.jalvetor.mutter.view.span.CenterImageSpan;
import com.jalvetor.mutter.view.span.SafeClickableSpan;
import com.jalvetor.mutter.view.span.TextMovementMethod;
import com.jalvetor.mutter.view.span.ViewSpan;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RoomMessageListBlock is a Slice for the Room MessageListView.
 *
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements
        AnnouncementCallback,
        RoomSceneView,
        ChorusEventListener, UserDetailView, RoomUserView,
        ExchangeView, AgreementView, ResultView, Consumer<View> {

    /**
     * Row for TYPE_ROOM_ANNOUNCE with its own layout. It shows one fixed announcement string from
     * resources and reads nothing from the message, so every announcement row looks the same.
     * Because BaseMessageHolder stores the built text on the message for this type, the text is
     * built once per message.
     */
    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int resId) {
            super(parent, resId);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage data) {
            // The text comes from the string resource at bind time and is drawn in the
            // color_ffffff_80 color through appendText, which also puts the spacer character in
            // front of it.
            String announcementText = AppUtils.getString2(R.string.room_announcement);
            int color = getActivityResources().getColor(R.color.color_ffffff_80);
            appendText(builder, announcementText, color);
        }
    }

    /**
     * Row for TYPE_CLAN_TASK_MESSAGE, which addClanTaskMessage adds once per room object. The only
     * interaction is the icon: a throttled tap opens the clan detail web page for the clan id
     * carried by the bound task, with the screen option passed as true.
     */
    class ClanTaskHolder extends MessageViewHolder {

        private ImageView clanTaskIcon;

        public ClanTaskHolder(@NonNull View view) {
            super(view);
            clanTaskIcon = (ImageView) view.findViewById(R.id.ivMessageClanTask);
        }

        @Override
        public void bind(RoomMessage data) {
            // The task is read at bind time and captured by the click lambda, so the click opens
            // the clan of whichever message this recycled holder was last bound to. A null task
            // would fail only when the icon is tapped, since bind itself does not read its fields.
            ClanTaskMessage clanTask = data.getClanTaskInfo();
            ViewClickUtils.throttleClick(clanTaskIcon, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // Row click handlers in this class call enableMessageGroupClick before acting,
                    // so the touch-aware panel passes the tap through to the child view; expand,
                    // collapse and the input resize set the flag back to false.
                    enableMessageGroupClick();
                    // The clan id is turned into text by string concatenation and attached to the
                    // host URL for the new_clan_detail key by UrlUtils.appendTrackedParam; the
                    // remaining arguments are passed to that helper as they stand.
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

    /**
     * Base of every row holder. The adapter calls bind from onBindViewHolder with the message at
     * that position. Holders are recycled across messages and across rows of the same view type,
     * so a bind must set or reset every view it may have changed for an earlier message.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, often many times for one holder as rows scroll; holders that start
         * async work in bind must guard against the holder having moved on to another message.
         */
        public abstract void bind(RoomMessage data);
    }

    /**
     * Row for TYPE_ROOM_TOP_SINGER_MESSAGE. It inflates its own layout and shows no message data;
     * a throttled tap on the tips label opens the top singers list dialog with the host activity.
     */
    class TopSingerHolder extends MessageViewHolder {

        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            // Inflated with the RecyclerView as parent for layout params but attachToRoot false,
            // because the RecyclerView attaches holder views itself.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage data) {
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    /**
     * Horizontal strip of quick phrases, bound by ButterKnife. It is filled only through
     * observeQuickMessages, which initViews calls for room type 14 when the list is not hidden,
     * and is shown only while the panel is expanded and kick protection is off.
     */
    @BindView(R.id.recyclerViewQuick)
    RecyclerView recyclerViewQuick;

    /**
     * Main message list. Its adapter reads the shared messages field for count, view type and
     * binding, so this view and that field must change together.
     */
    @BindView(R.id.id_debris_room_msg_list_id)
    RecyclerView mRecyclerViewMessage;

    /**
     * Tip label shown when rows arrive while the list is not at the bottom, or when a pinned
     * (mentioning) message exists; tapping it jumps to the pin or to the end and hides it.
     */
    @BindView(R.id.ll_debris_room_new_message_tip_id)
    TextView mLlNewMessageTip;

    /**
     * Expand and collapse toggle for the panel in room type 14; collapse clears its image and
     * expand sets the expanded icon, and accept decides the direction by comparing heights.
     */
    @BindView(R.id.id_debris_room_msg_expanded_controller)
    ImageView ivMsgExpandedController;

    /**
     * Panel holding both lists. Its detection and click-child flags are toggled by expand,
     * collapse and the input resize, and its up-without-scroll callback is installed by
     * setupMessageGroupTouch to expand a collapsed panel.
     */
    @BindView(R.id.slice_room_message_list)
    TouchAwareConstraintLayout mMessageGroup;

    /**
     * Adapter of the quick-phrase strip; created on the first non-null phrase list and reused
     * afterwards, when later emissions only refresh it.
     */
    private RoomMsgAdapter messageAdapter;
    /**
     * Set after the initial collapse-and-scroll in room type 14. While it is set, a collapsed,
     * shown panel counts as being at the bottom in updateNewMessageTip even if the list could
     * still scroll. A scroll that returns to idle or a touch on the panel clears it.
     */
    private boolean hasPendingScroll;
    /**
     * True from a RoomSendMessageShowEvent that resized the list until the matching hide event
     * restores the layout; a second show event is ignored while it is set, and the hide event does
     * nothing when it is false.
     */
    private boolean isRefreshPending;

    /**
     * Row adapter created in initViews; event handlers call its notify methods and destroy cancels
     * its exchange timers.
     */
    MessageAdapter adapter;
    /**
     * The list shown by the adapter, normally the same list object RoomMessageManager holds, so
     * rows added there appear here after an insert event. clearMessages swaps in an empty list and
     * refreshMessages takes the store's list again.
     */
    List<RoomMessage> messages;

    /**
     * Presenters fetched from the activity in initViews with this block as their view, each kept
     * as the interface type this class calls on it.
     */
    RoomLifecycle chatPresenter;
    /**
     * Kept from initViews but not called anywhere in this class.
     */
    RoomKickApi radioController;
    /**
     * Receives the exchange tap from exchange gift cards through onExchangeSuccess.
     */
    ExchangeGiftCallback exchangeListener;
    /**
     * Seats a user from the invite card through onMicSeated, and gets onMicClosed when the mic
     * invite dialog is declined.
     */
    MicOperateCallback chatCallback;
    /**
     * Built in initViews as a UserRemarkPresenter with this block as its view; it takes the accept
     * and refuse calls from the contract and CP apply dialogs.
     */
    UserActionApi clanPresenter;
    /**
     * Asked once per room object for the clan task of a room of type 15 in
     * requestRoomEntryMessages.
     */
    MicSwapCallback actionPresenter;
    /**
     * Receives each pending contract gift with its agreement from addAgreementMessages.
     */
    AgreementApi agreementController;
    /**
     * Receives ring CP replies from showRingCpApplyDialog; fetched from the activity as
     * PayPresenter.
     */
    LoverCpReplySink gamePresenter;
    /**
     * Activity-scoped view model: supplies the quick-phrase list and sends phrases and welcome
     * greetings.
     */
    RoomMessageViewModel viewModel;
    /**
     * Holds the room type as read in initViews.
     */
    private int visibleCount;
    /**
     * Set to true at the end of the first initViews, so later calls do not add a second
     * SpacesItemDecoration and double the row spacing.
     */
    private boolean isGameMessageShown;
    /**
     * Dialogs kept only while a request they started is pending, so the result callback can
     * dismiss them; each callback nulls the field after dismissing.
     */
    CpApplyDialog applyDialog;
    ConfirmDialog confirmDialog;
    RingCpApplyDialog ringCpApplyDialog;
    /**
     * Main-thread handler for the delayed welcome and clan task rows; destroy removes all its
     * pending posts so no row is added after teardown.
     */
    Handler handler = new Handler();
    /**
     * Level badge ranges read from preferences in initViews. Each BoxGiftHolder construction
     * appends the same stored list again, so entries can repeat; every lookup takes the first
     * range that holds a level, so repeats do not change which badge is picked.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    /**
     * Collapsed panel height: 123 dp converted to pixels at first, replaced by the web game
     * content height in room type 14 when not hidden.
     */
    int defaultMessageGroupHeight = DisplayUtils.dp2px(123.0F);
    /**
     * Current panel height. The code tells collapsed from expanded only by comparing this with
     * defaultMessageGroupHeight, so both must be updated together.
     */
    int messageGroupHeight = defaultMessageGroupHeight;
    /**
     * True while the list is dragging or settling and false when idle; insert events skip trimming
     * the message store while it is true.
     */
    private boolean autoScrollEnabled = false;

    private long lastRequestTime = 0;
    /**
     * Copy of the latest quick-phrase list, including the sentinel at index 0. Its size places the
     * wider right margin on the last item, and an empty list keeps the strip hidden on expand.
     */
    private ArrayList<String> pendingMessageIds = new ArrayList<>();
    /**
     * Set from outside. In compact mode updateNewMessageTip always scrolls to the end without
     * showing a tip, and initViews may use the short fading edge.
     */
    private boolean compactMode = false;
    /**
     * Written only by setPaused. While true, entry messages, contract and CP prompts,
     * message-store trimming and the input resize are all skipped.
     */
    boolean isWelcomeShown = false;
    /**
     * Set by setHidden; read by initViews and by many handlers. A hidden list skips the
     * room-type-14 panel and quick strip, and does not open user cards or several presenter
     * dialogs.
     */
    boolean hidden = false;

    /**
     * 进房后添加欢迎消息；家族房请求家族任务
     */
    private void requestRoomEntryMessages() {
        // Nothing is added when isWelcomeShown is set or isVisible() returns true; the one-time
        // room flags below stay untouched in that case, so a later call can still add the rows.
        if (isWelcomeShown || isVisible()) {
            return;
        }
        // The room's isShowUserWelcome flag makes the welcome row a one-time event per room
        // object, even when this method runs again from RoomAddAddNoticeMsgEvent; a null messages
        // list or null room skips it.
        if (messages != null
                && RoomController.getInstance().getRoom() != null
                && !RoomController.getInstance().getRoom().isShowUserWelcome) { // 房间还没显示过欢迎消息
            // The flag is set before the invisibility checks, so a welcome that is skipped for an
            // invisible user is not retried later.
            RoomController.getInstance().getRoom().isShowUserWelcome = true;
            // Users whose roomInvisible value is above zero, or whose room messages are closed in
            // RoomMessageManager, get no welcome row.
            boolean isInvisibleUser = UserSessionManager.getInstance().getUser() != null
                    && UserSessionManager.getInstance().getUser().roomInvisible > 0;// 用户处于隐身状态
            if (RoomMessageManager.getInstance().isMessageClosed()) {
                isInvisibleUser = true;
            }
            if (isVisible() || isInvisibleUser) {
            } else {
                // The welcome row is added 400 ms later on the main handler; destroy removes this
                // post if the block goes away first.
                handler.postDelayed(() -> addWelcomeMessage(), 400L);
            }
        }
        // The clan task is requested once per room object and only for room type 15, tracked by
        // the room's isRequestClanTask flag in the same way.
        if (messages != null
                && RoomController.getInstance().getRoom() != null
                && RoomController.getInstance().getRoomType() == 15
                && !RoomController.getInstance().getRoom().isRequestClanTask) { // 还没请求过家族任务
            // Flag set before the closed-messages check, so a room whose messages are closed never
            // requests the task even after they reopen.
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
                    // Asks the clan task presenter with the room number and the clan id of the
                    // room's clan info; both the room and the clan info must be non-null or no
                    // request is made.
                    actionPresenter.onMicSwap(room.getRoomNo(), info.getClanId());
                }
            }
        }
    }

    private void observeQuickMessages() {
        // Only called by initViews for room type 14 when not hidden; the observer is tied to the
        // activity's lifecycle, not to this block.
        if (viewModel != null) {
            // Each emission is a fresh list of phrases from the view model; the observer adds the
            // sentinel and mirrors it before showing it.
            viewModel.loadVoiceCarrySingText().observe(this.getActivity(), new Observer<List<String>>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onChanged(List<String> list) {
                    if (list != null) {
                        // Index 0 becomes the sentinel "-99", which the click handler treats as a
                        // close button rather than a phrase. The observed list object itself is
                        // modified, so the sentinel is part of whatever the view model handed out.
                        list.add(0, "-99");

                        // pendingMessageIds mirrors the list so the item decoration and
                        // expandMessageGroup can read its size and emptiness without holding the
                        // adapter's data.
                        pendingMessageIds.clear();
                        pendingMessageIds.addAll(list);

                        // Adapter, click listener and decoration are created once, on the first
                        // non-null list; later emissions only reach the notify below.
                        if (messageAdapter == null) {
                            messageAdapter = new RoomMsgAdapter((ArrayList<String>) list);
                            // The click listener receives the tapped phrase text; it returns null
                            // because the Kotlin function type needs a Unit result.
                            messageAdapter.setItemClickListener(new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String msg) {
                                    if (viewModel != null) {
                                        // Tapping the sentinel sets kick protection on the room
                                        // controller and hides the strip; expandMessageGroup then
                                        // keeps the strip hidden while that flag stays set.
                                        if ("-99".equals(msg)) {
                                            RoomController.getInstance().setKickProtected(true);
                                            recyclerViewQuick.setVisibility(View.GONE);
                                        } else {
                                            // Any other entry is sent as a chat message through
                                            // the view model.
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

                                    // Layout position is used rather than adapter position, so
                                    // offsets follow what is laid out at the moment of measuring.
                                    int itemPosition = parent.getChildLayoutPosition(view);

                                    // Outer items get 14 dp on their outer side and 4 dp inside,
                                    // the rest 4 dp on both sides. Example: with 5 items, position
                                    // 0 gets left 14 and right 4, position 4 gets left 4 and right
                                    // 14, and positions 1 to 3 get 4 and 4.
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

                            // The adapter is attached only after the decoration, so the first
                            // layout already uses the spacing.
                            recyclerViewQuick.setAdapter(messageAdapter);
                        }

                        // Runs on every emission, including the first; the adapter is never null
                        // by this point.
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Resolves resources through the host activity at call time, so it needs the activity to be
     * attached; every color and string lookup in the holders goes through it.
     */
    private Resources getActivityResources() {
        return getActivity().getResources();
    }

    /**
     * 为每条契约消息显示对应的契约
     */
    private void addAgreementMessages() {
        // Drains the pending contract gifts from RoomMessageManager, so each one is handed over
        // only once, and passes each to the agreement presenter.
        List<GiftDrawMessage> messages = RoomMessageManager.getInstance().takePendingContractGifts();
        for (GiftDrawMessage giftDrawMessage : messages) {
            // The agreement is matched by the gift's goods id and used without a null check, so
            // every pending goods id needs a known agreement in AgreementManager.
            AgreementInfo agreementByGoodsId = AgreementManager.getInstance().getAgreementByGoodsId(giftDrawMessage.goodsId);
            // Passes the agreement's goods id, the gift message and the agreement; the presenter's
            // answer comes back through showConclusionApply or showAgreementResult.
            agreementController.showAgreement(agreementByGoodsId.getGoodsId(), giftDrawMessage, agreementByGoodsId);

        }
    }

    private void setupMessageGroupTouch() {
        // Only room type 14 gets the collapsible panel; other types keep the layout's height and
        // no tap callback.
        if (RoomController.getInstance().getRoomType() != 14) {
            return;
        }
        // A hidden list in room type 14 also skips the panel setup.
        if (hidden) {
            return;
        }
        // Both heights take the web game content height, so the panel starts collapsed by the
        // height comparison used everywhere else.
        messageGroupHeight = WebGameManager.INSTANCE.getContentHeight();
        defaultMessageGroupHeight = messageGroupHeight;
        // Fires when a touch on the panel ends without scrolling; a collapsed panel expands, an
        // expanded one is left as it is.
        mMessageGroup.setOnUpWithoutScrollListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A null panel with a destroyed activity ends the callback; with a live activity
                // the code goes on.
                if (mMessageGroup == null) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                        return null;
                    }
                }

                // Any tap ends the pinned-to-bottom state, so later updateNewMessageTip calls use
                // the real scroll position.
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
        // Welcome row for the current user, built with UserInfo.BuildSelf; WelcomeHolder binds it.
        RoomMessage message = new RoomMessage();
        message.setMessageType(RoomMessage.TYPE_WELCOME_MESSAGE);
        message.setSender(UserInfo.BuildSelf());
        // The row must be appended before the event, because the insert handler notifies
        // messages.size() - 1 as the new position.
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageInsertEvent());
    }

    private void addClanTaskMessage(ClanTaskMessage message) {
        // Clan task row for the current user carrying the task, bound by ClanTaskHolder.
        RoomMessage data = new RoomMessage();
        data.setMessageType(RoomMessage.TYPE_CLAN_TASK_MESSAGE);
        data.setSender(UserInfo.BuildSelf());
        data.setClanTaskInfo(message);
        // Same ordering rule as addWelcomeMessage: append first, then post the insert event.
        messages.add(data);
        EventBus.getDefault().post(new RoomMessageInsertEvent());
    }

    /**
     * Expands the panel to a third of the screen with a dark rounded background, shows the quick
     * strip when allowed and announces the expansion on EventBus.
     */
    private void expandMessageGroup() {
        // 更新变量值
        messageGroupHeight = DisplayUtils.getScreenHeight() / 3;

        // 修改消息组的高度
        ViewGroup.LayoutParams layoutParams = mMessageGroup.getLayoutParams();
        // The height was set to the screen height divided by 3 with integer division, e.g. 2400 px
        // gives 800 px and 2000 px gives 666 px.
        layoutParams.height = messageGroupHeight;
        // Expanded look: rounded dark background with 10 dp top and 51 dp bottom padding; collapse
        // restores a transparent background and keeps only the bottom padding.
        mMessageGroup.setBackgroundResource(R.drawable.rectangle_1a1a1a_98_top_r12);
        mMessageGroup.setPadding(0, DisplayUtils.dp2px(10.0F), 0, DisplayUtils.dp2px(51.0F));

        // 应用修改后的布局参数
        mMessageGroup.setLayoutParams(layoutParams);

        // 更新图标
        ivMsgExpandedController.setImageResource(R.mipmap.ic_room_msg_expanded_new);
        // Turns the panel's detection flag off and child clicks off; collapseMessageGroup turns
        // detection back on.
        mMessageGroup.setDetectionEnabled(false);
        mMessageGroup.setClickChild(false);

        // 显示快捷消息
        if (!pendingMessageIds.isEmpty() && !RoomController.getInstance().isKickProtected()) {
            // The strip shows only when a phrase list has arrived and kick protection, set by
            // tapping the sentinel, is off.
            recyclerViewQuick.setVisibility(View.VISIBLE);
        }

        // Collapse posts the matching ClickGameMsgCloseEvent, so listeners see the two states in
        // pairs.
        EventBus.getDefault().post(new ClickGameMsgShowEvent());
    }

    /**
     * Restores the default height, the transparent background and the 51 dp bottom padding, clears
     * the toggle icon, hides the quick strip and posts the close event.
     */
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
        // Re-enables the detection flag that expandMessageGroup turned off, so the next
        // up-without-scroll touch can expand again.
        mMessageGroup.setDetectionEnabled(true);
        mMessageGroup.setClickChild(false);
        recyclerViewQuick.setVisibility(View.GONE);

        EventBus.getDefault().post(new ClickGameMsgCloseEvent());
    }


    /**
     * 将消息列表滚动到最新的消息位置， 并且隐藏新消息提示
     */
    private void scrollToBottom() {
        // Hides the tip, makes the list invisible, then scrolls to the last row after the next
        // layout pass and shows the list again, so the jump happens while the list is not visible.
        mLlNewMessageTip.setVisibility(View.GONE);
        // INVISIBLE keeps the list's size in the layout, so the root does not shift while it is
        // hidden.
        mRecyclerViewMessage.setVisibility(View.INVISIBLE);
        mRecyclerViewMessage.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable can run after the views or adapter are gone, so both are
                // checked first.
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
        // Lets the panel's children receive the current tap; the panel may be null after teardown,
        // when nothing is done.
        if (mMessageGroup != null) {
            mMessageGroup.setClickChild(true);
        }
    }

    /**
     * Shared by several card holders. Shows the VIP card icon only for a VIP with a loaded app
     * config, loading the icon for the VIP level and gray state, and may hide the title badge by
     * the rule below. A null card or non-VIP hides the icon.
     */
    private void bindVipCard(RoomVipCardBean vipCardBean, ImageView ivVipCard, View levelView, View userTitleView, View radioGuardView, View nobleView, View newUserView) {
        if (vipCardBean != null && vipCardBean.isVip()) {
            // Without a config the icon is hidden even for a VIP, and then the title rule below
            // does not apply because the icon check fails.
            ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
            if (config != null) {
                ivVipCard.setVisibility(View.VISIBLE);
                ImageUtils.loadProcessedImage(getActivity(), ivVipCard, config.getVipCardIcon(vipCardBean.getVipLevel(), vipCardBean.isGray()));
            } else {
                ivVipCard.setVisibility(View.GONE);
            }
            // userTitleView is hidden only when the card, levelView and userTitleView are all visible
            // and at least one of radioGuardView, nobleView and newUserView is visible. This method
            // never sets userTitleView back to VISIBLE.
            if (ivVipCard.getVisibility() == View.VISIBLE
                    && levelView.getVisibility() == View.VISIBLE && userTitleView.getVisibility() == View.VISIBLE
                    && (radioGuardView.getVisibility() == View.VISIBLE || nobleView.getVisibility() == View.VISIBLE || newUserView.getVisibility() == View.VISIBLE)
            ) {
                userTitleView.setVisibility(View.GONE);
            }
        } else {
            ivVipCard.setVisibility(View.GONE);
        }
    }

    /**
     * Contract apply dialog. Auto-dismiss is off, so the confirm button leaves it open: it is
     * stored in confirmDialog and closed later by showUserLoading or showUserResult. Refusing
     * closes it at once.
     */
    private void showContractDialog(GiftDrawMessage message, AgreementInfo info) {
        ConfirmDialog contractDialog = new ConfirmDialog(getActivity());
        // The title is the contract_apply string formatted with the sender's user name and the
        // agreement name, in that order.
        contractDialog.setTitle(String.format(AppUtils.getString2(R.string.contract_apply), message.getSenderInfo().getUserName(), info.getName()))
                .setCancelText(R.string.contract_apply_refuse)
                .setConfirmText(R.string.contract_apply_confirm)
                .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // Stored only on confirm, so the presenter result can dismiss it when the
                        // request returns.
                        confirmDialog = contractDialog;
                        // The full-screen loading dialog stays up until showUserResult or
                        // showUserLoading dismisses it.
                        FullScreenLoadingDialog.getInstance(getActivity()).show();
                        // Accept calls onUserZ with the sender and the gift's draw key; refuse
                        // calls onUserX with the same two arguments.
                        clanPresenter.onUserZ(message.getSenderInfo(), message.drawKey);
                        // Reports the decision with the sender uid, room id, room type, agreement
                        // name and fixed literal labels for the relation kind and the choice.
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
                        // Refusing dismisses without waiting for the presenter, and no loading
                        // dialog is shown.
                        contractDialog.dismiss();
                        clanPresenter.onUserX(message.getSenderInfo(), message.drawKey);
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
        // With auto-dismiss off the buttons do not close the dialog themselves; touches outside
        // are also ignored.
        contractDialog.setAutoDismiss(false);
        contractDialog.setCanceledOnTouchOutside(false);
        contractDialog.show();
    }

    /**
     * Ring CP request dialog. Both answers call onLoverCpReply with the event's user id, draw key,
     * goods id, the two names and the fixed "voice" text; they differ only in the reply byte, 4 on
     * turn down and 2 on agree.
     */
    private void showRingCpApplyDialog(RoomRingApplyEvent event) {
        RingCpApplyDialog ringDialog = new RingCpApplyDialog(getActivity());

        // The event supplies everything the dialog shows and the reply needs.
        ringDialog.setApplyData(event);
        ringDialog.setListener(new RingCpApplyDialog.RingApplyListener() {
            @Override
            public void onTurnDown() {
                ToastUtils.showShortText("已拒绝");
                // Stored before the reply is sent so onSuccess2 or onFailure can dismiss it when
                // the request finishes; the turn-down path also shows a toast at once.
                ringCpApplyDialog = ringDialog;
                // The byte argument is the only difference between the two replies; the rest is
                // copied from the event.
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
                // Agree follows the same steps as turn down without the toast.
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

    /**
     * Called after each adapter change. If the list is at the bottom, or in compact mode, it
     * scrolls to the new last row; otherwise it shows the mention tip for a pinned message, or a
     * count of unread rows, or hides the tip.
     */
    private void updateNewMessageTip() {
        // canScrollVertically(1) is true when there is more content below, i.e. the user has
        // scrolled up from the newest rows.
        boolean canScroll = mRecyclerViewMessage.canScrollVertically(1);
        // During the pending scroll after the initial collapse in room type 14, a collapsed, shown
        // panel counts as being at the bottom even when the list could still scroll.
        if (hasPendingScroll  && RoomController.getInstance().getRoomType() == 14
                && messageGroupHeight == defaultMessageGroupHeight
                && !hidden) {
            canScroll = false;
        }
        // At the bottom, or in compact mode, the new row is brought into view and the tip is left
        // as it is.
        if (!canScroll || compactMode) {
            // The adapter must exist here; scrolling to getItemCount() - 1 on an empty list passes
            // -1.
            mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
            return;
        }

        // A pinned message takes priority over the unread count; the tip then shows the mention
        // text.
        RoomMessage pinnedMessage = RoomMessageManager.getInstance().getPinnedMessage();
        if (pinnedMessage != null) {
            mLlNewMessageTip.setVisibility(View.VISIBLE);
            mLlNewMessageTip.setText("有人@你");
            return;
        } else {
            // The count comes from RoomMessageManager, which the scroll listener pauses with
            // setUnreadPaused when the bottom is visible.
            int unreadCount = RoomMessageManager.getInstance().getUnreadCount();
            if (unreadCount > 0) {
                mLlNewMessageTip.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text: 150 shows the 99+ text, 7 shows 7
                // followed by the same label.
                mLlNewMessageTip.setText(unreadCount > 99 ? "99+条新消息" : unreadCount + "条新消息");
            } else {
                mLlNewMessageTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes the store's message list again, rebinds every row and registers this block with
     * EventBusUtils; it is the counterpart of clearMessages.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshMessages() {
        // Replacing the field and notifying the whole data set together keeps the adapter's count
        // in line with the list it reads.
        messages = RoomMessageManager.getInstance().getMessages();
        adapter.notifyDataSetChanged();
        // Registers only through EventBusUtils; clearMessages unregisters through the same helper.
        EventBusUtils.register(this);
    }

    /**
     * Adds space above every row except adapter position 0, so the first row sits flush with the
     * top; initViews installs it with 6 dp.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        /**
         * The space is in pixels; the caller converts from dp.
         */
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // getChildAdapterPosition returns NO_POSITION (-1) for views being removed, which also
            // get no top offset.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = space;
            }

        }
    }

    /**
     * Swaps in a fresh empty list so the adapter shows nothing, and stops listening through
     * EventBusUtils. The store's own list is not touched, so refreshMessages can show it again.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void clearMessages() {
        // The adapter reads this field, so the new empty list takes effect at the notify below.
        messages = new ArrayList<>();
        adapter.notifyDataSetChanged();
        EventBusUtils.unregister(this);
    }

    /**
     * One-time setup. Order matters: the panel heights are read first, the adapter is attached
     * before any scroll, presenters are fetched before register, and the room-type-14 collapse is
     * posted so it runs after the first layout.
     */
    @Override
    protected void initViews() {
        // Runs before the adapter exists; it only reads heights and installs the touch callback.
        setupMessageGroupTouch();
        visibleCount = RoomController.getInstance().getRoomType();
        // Badge ranges come from the LEVEL_BADGE_CONFIG preference list; if it is missing, the
        // list stays empty and holders that need a match show no badge.
        List<LevelConfigBean> configs = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (configs != null) {
            levelConfigs.addAll(configs);
        }
        // The adapter reads this list directly, so rows follow the store's list until
        // clearMessages replaces it.
        messages = RoomMessageManager.getInstance().getMessages();
        // Fading edge is 20 dp for a shown list outside room type 14, and 5 dp for room type 14 or
        // a hidden compact list; a hidden non-compact list in another room type keeps the default.
        if (!hidden && RoomController.getInstance().getRoomType() != 14) {
            mRecyclerViewMessage.setVerticalFadingEdgeEnabled(true);
            mRecyclerViewMessage.setFadingEdgeLength(DisplayUtils.dp2px(20));
        } else {
            if (RoomController.getInstance().getRoomType() == 14 || compactMode) {
                mRecyclerViewMessage.setVerticalFadingEdgeEnabled(true);
                mRecyclerViewMessage.setFadingEdgeLength(DisplayUtils.dp2px(5));
            }

        }
        // Project layout manager; the list is vertical and drawn from the top.
        TryLinearLayoutPerManager layoutManager = new TryLinearLayoutPerManager(getActivity());
        mRecyclerViewMessage.setLayoutManager(layoutManager);
        // setMaxRecycledViews(3, 0) keeps no spare holders for view type 3, so each row of that
        // type gets a fresh holder instead of a recycled one.
        mRecyclerViewMessage.getRecycledViewPool().setMaxRecycledViews(3, 0);
        // No item animator: inserts, removals and changes appear at once.
        mRecyclerViewMessage.setItemAnimator(null);
        // Created here, after messages is set, because getItemCount reads that field.
        adapter = new MessageAdapter();
        mRecyclerViewMessage.setAdapter(adapter);
        // The decoration is added only on the first call; the flag is set right after.
        if (!isGameMessageShown)
            mRecyclerViewMessage.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2px(6)));
        isGameMessageShown = true;
        // Each presenter is taken from the activity with this block as its view and cast to the
        // interface this class calls.
        chatPresenter = (RoomLifecycle) getActivity().getPresenter(RoomMessagePresenter.class, this);
        chatCallback = (MicOperateCallback) getActivity().getPresenter(RoomUserPresenter.class, this);
        exchangeListener = (ExchangeGiftCallback) getActivity().getPresenter(ExchangeGiftPresenter.class, this);
        radioController = (RoomKickApi) getActivity().getPresenter(FollowPresenter.class, this);
        actionPresenter = (MicSwapCallback) getActivity().getPresenter(ClanTaskPresenter.class, this);
        agreementController = (AgreementApi) getActivity().getPresenter(ConclusionPresenter.class, this);
        gamePresenter = (LoverCpReplySink) getActivity().getPresenter(PayPresenter.class, this);
        // Scoped to the activity, so it is shared with other parts of the room that use the same
        // activity.
        viewModel = new ViewModelProvider(getActivity()).get(RoomMessageViewModel.class);
        // Starts at the newest message; with an empty list the position is -1.
        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
        mRecyclerViewMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A scroll that settles to idle ends the pinned-to-bottom state set after the
                // initial collapse.
                if (hasPendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hasPendingScroll = false;
                }
                // True for dragging or settling; the insert handler does not trim the message
                // store while it is true.
                autoScrollEnabled = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Checked on every scroll step, in both directions.
                boolean canScrollDown = mRecyclerViewMessage.canScrollVertically(1);
                // Tells RoomMessageManager whether the bottom is visible; unread counting is
                // paused there while the newest row can be seen.
                RoomMessageManager.getInstance().setUnreadPaused(!canScrollDown);
                // Upward scrolls never hide the tip; only a downward scroll that reaches the
                // bottom does.
                if (dy < 0) return;
                if (mLlNewMessageTip.getVisibility() != View.VISIBLE) return;
                // The tip becomes INVISIBLE here rather than GONE, so it keeps its space.
                if (!canScrollDown) {
                    mLlNewMessageTip.setVisibility(View.INVISIBLE);
                }

            }
        });
        // This block is the Consumer for both views; accept dispatches on the view id and the
        // clicks are throttled.
        ViewClickUtils.throttleClick(mLlNewMessageTip, this);
        ViewClickUtils.throttleClick(ivMsgExpandedController, this);

        // Created directly rather than fetched from the activity, with this block as its view.
        clanPresenter = new UserRemarkPresenter(this);
        // Pending contract gifts are shown on entry unless isWelcomeShown is set or isVisible()
        // returns true.
        if (!isWelcomeShown && !isVisible()) addAgreementMessages();
        register();
        // Entry messages wait until history is loaded; otherwise they are added when
        // RoomAddAddNoticeMsgEvent arrives.
        if (RoomMessageManager.getInstance().historyLoaded) requestRoomEntryMessages();
        // Room type 14 starts with the message list collapsed and scrolled to the end
        if (RoomController.getInstance().getRoomType() == 14 && !hidden) {
            // Posted so the panel has its layout params and size before it collapses; the inner
            // post then scrolls after the collapsed size is laid out, and sets the pending-scroll
            // flag.
            mMessageGroup.post(new Runnable() {
                @Override
                public void run() {
                    // Either post can run after teardown, so the views and activity are checked
                    // before any change.
                    if (mRecyclerViewMessage == null || ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    // The toggle is visible only in room type 14.
                    ivMsgExpandedController.setVisibility(View.VISIBLE);
                    collapseMessageGroup();
                    mLlNewMessageTip.setVisibility(View.GONE);
                    mRecyclerViewMessage.setVisibility(View.INVISIBLE);
                    // A second post waits for the collapsed layout before scrolling to the last
                    // row.
                    mRecyclerViewMessage.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerViewMessage == null || adapter == null || ActivityUtils.isDestroyed(getActivity())) {
                                return;
                            }
                            mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                            mRecyclerViewMessage.setVisibility(View.VISIBLE);
                            // Marks the pinned-to-bottom state so updateNewMessageTip keeps
                            // scrolling to new rows until the user scrolls or taps the panel.
                            hasPendingScroll = true;
                        }
                    });
                }
            });
            // Quick phrases are observed only in room type 14 and only when the list is not
            // hidden.
            observeQuickMessages();
        }
        if (!isVisible() && !isWelcomeShown && !hidden) {
            // Pending messages are flushed under the same conditions as entry messages, plus not
            // hidden.
            RoomMessageManager.getInstance().flushPendingMessage();
        }
    }

    /**
     * Result of the presenter call started by the contract or CP dialogs. Codes 130023 and 130011
     * open follow-up dialogs and leave the apply dialogs open; every other code closes them and
     * shows a toast.
     */
    @Override
    public void showUserResult(int rCode, ApiException e, UserInfo resultValue) {
        // A destroyed activity gets no dialogs or toasts.
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        // The loading overlay shown when the user accepted is closed first in every branch.
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        // For code 130023 the error data is turned into JSON and read back as UserAgreeCpTypeBean
        // to get the contract type and the other user's id; type defaults to 1 and the id to 0
        // when the data is missing.
        if (rCode == 130023) {
            int type = 1;
            int toUserId = 0;
            if (e != null && e.getData() != null) {
                String json = JsonUtils.toJson(e.getData());
                if (!TextUtils.isEmpty(json)) {
                    // A failed parse gives null and keeps the defaults.
                    UserAgreeCpTypeBean userAgreeCpTypeBean = JsonUtils.fromJson(json, UserAgreeCpTypeBean.class);
                    if (userAgreeCpTypeBean != null) {
                        type = userAgreeCpTypeBean.getSortNum();
                        toUserId = userAgreeCpTypeBean.getToUserId();
                    }
                }
            }
            // Copied into final locals so the listener can use them.
            final int finalToUserId = toUserId;
            final int finalContractType = type;
            ConfirmContentDialog confirmDialog = new ConfirmContentDialog(getActivity());
            confirmDialog.setConfirmTitle(AppUtils.getString2(R.string.receive_contract_s));
            confirmDialog.setContentText(AppUtils.getString2(R.string.receive_contract_release_prompt));
            confirmDialog.setOnSaveListener(new ConfirmContentDialog.OnSaveListener() {
                @Override
                public void onSave(ConfirmContentDialog dialog) {

                    // Opens the CP space page for that user with is_self=1, e.g. toUserId=0 and
                    // contract_type=1 when the error carried no data.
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
        // Code 130011 opens a dialog whose confirm opens the current user's guard wall page.
        if (rCode == 130011) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setTitleRes(R.string.contract_purchase_new_pit_locations);
            confirmDialog.alignTitleStart();
            confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog confirmDialog) {
                    // The page opens for the current uid with two null arguments and 1 as the last
                    // argument.
                    GuardWallNewActivity.Companion.start(getActivity(), UserSessionManager.getInstance().getUid(),
                            null, null, 1);
                }
            });
            confirmDialog.show();
            return;
        }

        // From here on the pending CP apply and contract dialogs are closed before the toast.
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // Each listed code maps to its own toast; any other code shows the generic failure text
        // with the code formatted in.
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
                // E.g. a code 500 shows the request_failed_s string with 500 in its placeholder.
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), rCode));
                break;
        }
    }

    /**
     * Closes the full-screen loading dialog and any pending CP apply or contract dialog, nulling
     * both references; a destroyed activity is left alone.
     */
    @Override
    public void showUserLoading() {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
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

    /**
     * Shows the generic request-failed toast with the given code.
     */
    @Override
    public void showUserCount(int code) {
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    /**
     * The ring reply succeeded: closes the stored ring dialog if the activity is still alive.
     */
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

    /**
     * Read by initViews for the fading edge and by updateNewMessageTip, which always scrolls to
     * the end in compact mode.
     */
    public void setCompactMode(boolean mode) {
        compactMode = mode;
    }

    /**
     * initViews reads this value for the panel setup and the quick strip, so it should be set
     * before initViews runs.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    // Gradient colors win over the single background color; the opacity is a percentage (49 when out of range)
    public void applyBubbleBackground(View target, String bgColor, String strokeColor,
                                      int opacity, String outOpacityColor, String gradientColors) {
        // Gradient path: the text is split on commas and each part parsed as a color; one color
        // gives a flat fill, two or more a left-to-right gradient. Any parse error falls back to
        // the default rounded resource.
        if (!TextUtils.isEmpty(gradientColors)) {
            try {
                // split never returns an empty array for a non-empty string, so the else branch
                // below is reached only in edge cases of split.
                String[] colors = gradientColors.split(",");
                if (colors.length > 0) {
                    int[] colorArray = new int[colors.length];
                    for (int i = 0; i < colors.length; i++) {
                        colorArray[i] = Color.parseColor(colors[i]);
                    }
                    GradientDrawable drawable;
                    // Example: "#FF0000,#0000FF" gives a two-stop left-to-right gradient,
                    // "#FF0000" alone a solid fill.
                    if (colorArray.length == 1) {
                        drawable = new GradientDrawable();
                        drawable.setColor(colorArray[0]);
                    } else {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray);
                    }
                    // Both paths round the corners by 9 dp.
                    drawable.setCornerRadius(DisplayUtils.dp2px(9));
                    // outOpacityColor wins over strokeColor for the 0.5 dp border; strokeColor is
                    // used only at exactly 7 characters, like #RRGGBB.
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
                // The stack trace is printed and the view gets the default resource, so a bad
                // server color never leaves a stale background.
                target.setBackgroundResource(R.drawable.rectangle_000000_50_r9);
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(bgColor) && bgColor.length() == 7) {
            try {
                // Opacity is a percent; any value below 0 or above 100 becomes 49.
                if (opacity < 0 || opacity > 100) {
                    opacity = 49;
                }

                // Alpha is the percent scaled to 0..255 and rounded up: 49 gives ceil(124.95) =
                // 125, 100 gives 255, 0 gives 0.
                int alpha = Double.valueOf(Math.ceil(opacity * 255.0 / 100.0)).intValue();
                // toHexString gives lower-case hex without padding, e.g. 125 gives 7d and 0 gives
                // 0.
                String hex = Integer.toHexString(alpha);
                // A one-digit hex gets a leading zero so the result always has two digits, e.g. 0
                // becomes 00.
                hex = hex.length() == 1 ? "0" + hex : hex;
                // The alpha hex is put in front of the color without its '#': #123456 at 49
                // percent becomes #7d123456.
                int color = Color.parseColor("#" + hex + bgColor.replace("#", ""));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setCornerRadius(DisplayUtils.dp2px(9));
                // Same border rule as the gradient path.
                if (!TextUtils.isEmpty(outOpacityColor)) {
                    drawable.setStroke(DisplayUtils.dp2px(0.5f), Color.parseColor(outOpacityColor));
                } else if (!TextUtils.isEmpty(strokeColor) && strokeColor.length() == 7) {
                    drawable.setStroke(DisplayUtils.dp2px(0.5f), Color.parseColor(strokeColor));
                }
                target.setBackground(drawable);
            } catch (Exception e) {
                // A parse error falls back to the default resource and prints the stack trace.
                target.setBackgroundResource(R.drawable.rectangle_000000_50_r9);
                e.printStackTrace();
            }
        } else {
            // An empty color, or one not exactly 7 characters long, uses the default resource.
            target.setBackgroundResource(R.drawable.rectangle_000000_50_r9);
        }
    }

    /**
     * CP apply dialog. Agreeing stores the dialog, shows the loading overlay and asks the remark
     * presenter to add a record; turning down closes it and removes the record. Both report the
     * choice with the sender uid, room, agreement name and fixed labels.
     */
    public void showCpApplyDialog(ConclusionApplyInfo info, GiftDrawMessage message, AgreementInfo agreement) {
        CpApplyDialog dialog = new CpApplyDialog(getActivity());
        dialog.setApplyData(info, message, agreement);
        dialog.setListener(new CpApplyDialog.ApplyListener() {
            @Override
            public void onAgree(GiftDrawMessage applyMessage) {
                // Stored so showUserLoading or showUserResult can close it when the request
                // returns.
                applyDialog = dialog;
                FullScreenLoadingDialog.getInstance(getActivity()).show();
                // The sender and draw key come from the message handed to the listener, not from
                // the one passed to this method.
                clanPresenter.addRemarkRecord(applyMessage.getSenderInfo(), applyMessage.drawKey);
                RoomStatistics.INSTANCE.reportRelationConfirm(applyMessage.getSenderInfo().getUid(),
                        RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                        agreement.getName(), "CP", "\u540c\u610f");
            }

            @Override
            public void onTurnDown(GiftDrawMessage applyMessage) {
                // Turn down closes the dialog at once, without the loading overlay.
                dialog.dismiss();
                clanPresenter.removeRemarkRecord(applyMessage.getSenderInfo(), applyMessage.drawKey);
                RoomStatistics.INSTANCE.reportRelationConfirm(applyMessage.getSenderInfo().getUid(),
                        RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(),
                        agreement.getName(), "CP", "\u62d2\u7edd");
            }
        });
        // Touches outside do not close it, so the user must pick an answer.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Exchange result: marks the exchange as done on its row if that row is on screen; a hidden
     * list ignores it.
     */
    @Override
    public void onExchangeResult(ExchangeGiftInfo resultValue) {
        if (hidden) {
            return;
        }
        if (adapter != null) {
            // The adapter finds the row by exchange id and updates only that holder's views.
            adapter.updateExchangeGift(resultValue, mRecyclerViewMessage);
        }

    }

    /**
     * Writes isWelcomeShown; while true, entry messages, contract prompts, trimming and the input
     * resize are skipped.
     */
    public void setPaused(boolean paused) {
        this.isWelcomeShown = paused;
    }

    /**
     * Removes the delayed welcome and clan task posts and cancels all exchange countdowns before
     * the base class tears down.
     */
    @Override
    public void destroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message of this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            // Without this, the running timers would keep ticking and updating views after the
            // block is gone.
            adapter.cancelTimers();
        }

        super.destroy();
    }

    /**
     * Exchange failure: error 60003 shows the balance warning, any other code shows the server's
     * error text; hidden lists and isVisible() skip it.
     */
    @Override
    public void onExchangeFailed(int errnoCode, String error) {
        if (hidden || isVisible()) {
            return;
        }
        if (errnoCode == 60003) {
            AppUtils.showBalanceWarning(getActivity());
        } else {
            ToastUtils.showShortText(error);
        }
    }

    /**
     * Adds the clan task row once per room object, 500 ms later; a null status is ignored and
     * leaves the flag unset so a later result can still add it.
     */
    @Override
    public void onClanTask(ClanTaskMessage status) {
        if (!RoomController.getInstance().getRoom().isShowClanTaskMessage && status != null) {
            RoomController.getInstance().getRoom().isShowClanTaskMessage = true;
            // The delay runs on the block's handler, so destroy removes it if the block goes away
            // first.
            handler.postDelayed(() -> addClanTaskMessage(status), 500L);

        }
    }

    /**
     * Operation row with the close-chat text; the text is set once in the constructor, and bind
     * only fills the names.
     */
    class CloseChatHolder extends OperationMessageHolder {
        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.close_chat);
        }
    }

    /**
     * Row for TYPE_ROOM_SWITCH_MESSAGE: the content, then a space and the tag name when one is
     * set. The empty string in front turns a null content into the text null.
     */
    class TextMessageHolder extends MessageViewHolder {

        TextView message;

        public TextMessageHolder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.tvMsg);
        }

        @Override
        public void bind(RoomMessage result) {
            String text = "" + result.getContent();
            if (result.tagName != null) {
                text += " " + result.tagName;
            }
            message.setText(text);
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
            // Turns off the underline and leaves the text color as other spans set it.
            paint.setUnderlineText(false);
        }
    }
    private int scrollState;
    private boolean isUserScrolling;

    /**
     * Operation row with the open-topic-card text set in the constructor.
     */
    class OpenTopicCardHolder extends OperationMessageHolder {
        public OpenTopicCardHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.open_topic_card);
        }
    }

    /**
     * Span used by appendStyledText and appendClickableText: forwards clicks to the given
     * listener.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is turned off, so the ForegroundColorSpan set over the same range
            // still decides the color.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Mic invite: shows a confirm dialog. Accept asks for the audio recording permission and then
     * requests the given seat from the room controller; decline calls onMicClosed. Hidden lists
     * and isVisible() skip it.
     */
    @Override
    public void onTalkMicIndex(int index) {
        if (hidden || isVisible()) {
            return;
        }
        new ConfirmDialog(getActivity())
                .setTitleRes(R.string.confirm_invite_up_mic)
                .setConfirmText(R.string.accept)
                .setCancelText(R.string.cancel_1)
                .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // UCropEntity's builder is used here with the permission name in
                        // setMimeTypes and the rationale text in setOutputPath; a denied
                        // permission does nothing.
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes("android.permission.RECORD_AUDIO")
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk)).build()
                                .start(new UCropEntity.SimpleSelectListener() {
                                    @Override
                                    public void permissionSuccess() {
                                        // The invited flag is set before the request and set back
                                        // to false in onUpMicError.
                                        RoomStatistics.INSTANCE.setMicInvitedValue(true);
                                        // The seat index from the invite is passed as it was
                                        // received; success needs no action here.
                                        RoomController.getInstance().requestUpMic(index, new RoomController.UpMicCallback() {
                                            @Override
                                            public void onUpMicSuccess(int index) {

                                            }

                                            @Override
                                            public void onUpMicError(int code, String message) {
                                                RoomStatistics.INSTANCE.setMicInvitedValue(false);
                                                // Listed codes map to fixed toasts and 82001 shows
                                                // nothing; any other code shows the server message,
                                                // or the generic text with the code when the message
                                                // is empty.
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
                                                        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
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
                        // Declining tells the mic presenter the invite was closed.
                        chatCallback.onMicClosed();
                    }
                })
                .show();
    }

    /**
     * Apply info for a contract gift: subclass 2 opens the CP apply dialog, any other subclass the
     * contract confirm dialog. A null info, a hidden list or isVisible() shows nothing.
     */
    @Override
    public void showConclusionApply(ConclusionApplyInfo info, GiftDrawMessage giftDrawMessage, AgreementInfo agreementInfo) {
        if (hidden || isVisible()) {
            return;
        }
        if (info == null) {
            return;
        }
        if (info.getContractTypeSubclass() == 2) {
            showCpApplyDialog(info, giftDrawMessage, agreementInfo);
        } else {
            showContractDialog(giftDrawMessage, agreementInfo);
        }
    }

    /**
     * Retries the entry messages; their one-time room flags keep repeats away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAddAddNoticeMsgEvent event) {
        requestRoomEntryMessages();
    }

    /**
     * The ring reply failed: closes the stored ring dialog; no message is shown.
     */
    @Override
    public void onFailure() {
        if (ActivityUtils.isDestroyed(getActivity())) return;
        if (ringCpApplyDialog != null) {
            ringCpApplyDialog.dismiss();
            ringCpApplyDialog = null;
        }
    }

    /**
     * A single agreement result opens the contract dialog unless hidden or isVisible() is true.
     */
    @Override
    public void showAgreementResult(GiftDrawMessage giftDrawMessage, AgreementInfo agreementInfo) {
        if (hidden || isVisible()) {
            return;
        }
        showContractDialog(giftDrawMessage, agreementInfo);
    }


    /**
     * Click handler for the toggle and the tip, both bound in initViews with throttling.
     */
    @Override
    public void accept(View v) throws Exception {
        // The panel gets child clicks for this tap before either branch acts.
        enableMessageGroupClick();
        switch (v.getId()) {
            case R.id.id_debris_room_msg_expanded_controller: {
                // Height equal to the default means collapsed, so the toggle expands; otherwise it
                // collapses and, if the list is already at the bottom, redoes the hidden scroll to
                // the last row.
                if (messageGroupHeight == defaultMessageGroupHeight) {
                    expandMessageGroup();
                } else {
                    collapseMessageGroup();
                    // Only at the bottom is the list re-scrolled; a user scrolled up keeps their
                    // place.
                    if (!mRecyclerViewMessage.canScrollVertically(1)) {
                        // 滚动到最底部
                        mLlNewMessageTip.setVisibility(View.GONE);
                        // Same hide, post and scroll sequence as scrollToBottom.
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
                break;
            }
            case R.id.ll_debris_room_new_message_tip_id: {
                // With a pinned message the tip jumps to it and clears the pin; if it is no longer
                // in the list the tip jumps to the end.
                if (RoomMessageManager.getInstance().getPinnedMessage() != null) {
                    // indexOf uses equals and returns -1 when the message is not found, for
                    // example after it was removed from the list.
                    int i = messages.indexOf(RoomMessageManager.getInstance().getPinnedMessage());
                    // Cleared before scrolling, so onViewAttachedToWindow will not find it again.
                    RoomMessageManager.getInstance().setPinnedMessage(null);
                    if (i >= 0) {
                        mRecyclerViewMessage.scrollToPosition(i);
                    } else {
                        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                    }
                } else {
                    mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
                }
                // The tip hides in every case after a tap.
                mLlNewMessageTip.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Mask tap collapses the panel, as the toggle's collapse branch does, and re-scrolls to the
     * end when already at the bottom.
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
     * Full rebind followed by the tip update; an IndexOutOfBoundsException is caught and its stack
     * trace printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageUpdateEvent event) {
        try {
            // Used when the store does not report which rows changed.
            adapter.notifyDataSetChanged();
            updateNewMessageTip();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert event: assumes exactly one row was appended at the end of messages before the event
     * was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageInsertEvent event) {
        try {
            // Notifies the last index; if several rows were appended at once, only one is
            // announced.
            adapter.notifyItemInserted(messages.size() - 1);
            updateNewMessageTip();
        } catch (IndexOutOfBoundsException ignored) {
        }
        // Trims the store only when no scroll is in progress and the same conditions as entry
        // messages hold; trimming comes after the insert notify.
        if (!isVisible() && !isWelcomeShown && !autoScrollEnabled) {
            RoomMessageManager.getInstance().trimMessages();
        }
    }


    /**
     * Range removal from the event's start and count; any exception falls back to a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageRemovedEvent event) {
        try {
            adapter.notifyItemRangeRemoved(event.positionStart, event.itemCount);
            updateNewMessageTip();
        } catch (Exception e) {
            // The fallback rebinds everything so the adapter matches the list again.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Single-row refresh by position; an out-of-range position is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageRefreshEvent event) {
        try {
            adapter.notifyItemChanged(event.position);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }


    /**
     * New contract gifts are drained and shown unless isWelcomeShown is set or isVisible() returns
     * true.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(ContractNotifyEvent event){
        if (isWelcomeShown || isVisible()) return;
        addAgreementMessages();
    }

    /**
     * CP pairing success dialog, skipped under the same two conditions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CpConclusionSuccessEvent event) {
        if (isWelcomeShown || isVisible()) return;
        CpConclusionSuccessDialog dialog = new CpConclusionSuccessDialog(getActivity());
        dialog.setSuccessEvent(event);
        dialog.show();
    }

    /**
     * Ring apply dialog; only isWelcomeShown stops it here, isVisible() is not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRingApplyEvent event) {
        if (isWelcomeShown) {
            return;
        }
        showRingCpApplyDialog(event);
    }

    /**
     * Scrolls to the last row after the user sends a message: clears the pin and hides the tip
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSendMessageScrollToPositionEvent event) {
        if (mRecyclerViewMessage == null || adapter == null) return;
        // The pin is cleared so the tip does not come back for a message the user has scrolled
        // past.
        RoomMessageManager.getInstance().setPinnedMessage(null);
        mLlNewMessageTip.setVisibility(View.GONE);
        mRecyclerViewMessage.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Input panel opened: moves or resizes the list to sit above the keyboard and scrolls to the
     * end. Only events whose context is this activity are handled, so other rooms' blocks ignore
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSendMessageShowEvent event) {
        if (getActivity() == null) {
            return;
        }
        // The event's context is compared with equals to the host activity.
        if (getActivity().equals(event.getContext())) {
            // A resize already in place is not repeated until the hide event.
            if (isRefreshPending) return;
            if (!isWelcomeShown && getActivity() instanceof RoomActivity) {
                // When the activity's main panel shows, the list only scrolls to the end, without
                // resizing.
                if (((RoomActivity) getActivity()).isMainPanelShowing()) {
                    EventBus.getDefault().post(new RoomSendMessageScrollToPositionEvent());
                    return;
                }
                // Set before the resize so the hide event knows to restore the layout.
                isRefreshPending = true;
                // Room types other than 14 shift the whole root by margins; type 14 resizes the
                // panel instead.
                if (RoomController.getInstance().getRoomType() != 14) {
                    EventBus.getDefault().post(new RoomMsgShowMaskEvent());
                    int[] ints = new int[2];
                    rootView.getLocationOnScreen(ints);
                    int y = ints[1];
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    // The top margin pulls the root up by its screen y, then down by 109 dp; the
                    // bottom margin is the keyboard height plus 103 dp. E.g. y = 1200 px, density
                    // 3, keyboard 900 px: top = -1200 + 27 + 300 = -873, bottom = 900 + 309 =
                    // 1209.
                    params.topMargin = -y + DisplayUtils.dp2px(9.0f) + DisplayUtils.dp2px(100.0f);
                    params.bottomMargin = event.getKeyboardHeight() + DisplayUtils.dp2px(103.0f);
                    rootView.setLayoutParams(params);
                    scrollToBottom();
                } else {
                    EventBus.getDefault().post(new RoomMsgShowMaskEvent());
                    int[] ints = new int[2];
                    rootView.getLocationOnScreen(ints);
                    int y = ints[1];
                    // Type 14 takes the root's bottom edge on screen minus 100 dp as the new panel
                    // height. E.g. y = 1500, height 400, density 3: 1900 - 300 = 1600 px.
                    int viewHeight = rootView.getHeight();

                    ViewGroup.LayoutParams params = mMessageGroup.getLayoutParams();
                    int newHeight = (y + viewHeight) - DisplayUtils.dp2px(100.0f);
                    // A negative height becomes the keyboard height plus 206 dp.
                    if (newHeight < 0) {
                        newHeight = event.getKeyboardHeight() + DisplayUtils.dp2px(103.0f) + DisplayUtils.dp2px(103.0f);
                    }
                    params.height = newHeight;
                    mMessageGroup.setBackgroundResource(R.color.color_transparent);
                    // The bottom padding keeps the last rows above the keyboard; the panel also
                    // takes the collapsed look and hides the quick strip.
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

    /**
     * Input closed: undoes the resize made by the show event, only when one is pending and
     * isWelcomeShown is false, and only for this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSendMessageHideEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().equals(event.getContext())) {
            // The flag is cleared first, so a second hide event does nothing.
            if (!isWelcomeShown && isRefreshPending) {
                isRefreshPending = false;

                if (RoomController.getInstance().getRoomType() != 14) {
                    // Removes the mask posted by the show event.
                    EventBus.getDefault().post(new RoomMsgHideMaskEvent());
                    // 缩回去
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    // Restores a 9 dp top margin and a bottom margin chosen by room type: 80 dp
                    // for 16, 48 dp for 15, 51 dp for the rest.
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
                    // Room type 14 collapses the panel to its default height and zeroes the root's
                    // bottom margin.
                    collapseMessageGroup();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    params.bottomMargin = 0;
                    rootView.setLayoutParams(params);
                    scrollToBottom();
                }
            }
        }
    }

    /**
     * The scene, talk and user-detail callbacks from the implemented view interfaces below need no
     * work in this list and are left empty.
     */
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


    /**
     * Layout inflated by the base slice; the ButterKnife fields above are bound from it.
     */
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
    private ArrayList<String> textList = new ArrayList<>();
    private boolean initialized = false;

    /**
     * Used for TYPE_WELCOME with its own layout; shows the message content in the color_CC54ECFF
     * color, built once and cached on the message.
     */
    class HighlightMessageHolder extends BaseMessageHolder {

        public HighlightMessageHolder(@NonNull ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void appendContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            String text = roomMessage.getContent();
            appendText(builder, text, getActivityResources().getColor(R.color.color_CC54ECFF));
        }
    }

    /**
     * Ring gift announcement. Message type 1 and every other value build the same sequence of
     * names and gift name; they differ only in the leading label and the closing phrase.
     * ringNotifyMessage must be set on the message.
     */
    class RingNotifyHolder extends BaseMessageHolder {

        public RingNotifyHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            // Text is built once per message and cached by BaseMessageHolder.bind.
            if (roomMessage.ringNotifyMessage.getMessageType() == 1) {
                String text = "公告：恭喜！";
                appendText(builder, text, getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, roomMessage.ringNotifyMessage.getSendUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, " 送给了 ", getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, roomMessage.ringNotifyMessage.getReceiveUserName() + " ", getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, roomMessage.ringNotifyMessage.getGiftName(), getActivityResources().getColor(R.color.color_ffffff));
                appendText(builder, "戒指，唯一的不可替代就是你", getActivityResources().getColor(R.color.color_ffffff));
            } else {
                String text = "契约公告：恭喜！";
                appendText(builder, text, getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, roomMessage.ringNotifyMessage.getSendUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, " 送给了 ", getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, roomMessage.ringNotifyMessage.getReceiveUserName() + " ", getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, roomMessage.ringNotifyMessage.getGiftName(), getActivityResources().getColor(R.color.color_ffffff));
                appendText(builder, "戒指，达成CP关系～唯一的不可替代就是你", getActivityResources().getColor(R.color.color_ffffff));
            }
        }
    }

    /**
     * KTV grab result line. Only operate type 102 adds text; other types and a null info leave the
     * row with no text.
     */
    class KtvGrabMessageHolder extends BaseMessageHolder {

        public KtvGrabMessageHolder(@NonNull ViewGroup parent, int Bid) {
            super(parent, Bid);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage message) {
            // A null info returns before any text is added.
            if (message.ktvGrabMessageInfo == null) {
                return;
            }
            switch (message.ktvGrabMessageInfo.getOperateType()) {
                case 102:
                    String nickname = "" + message.ktvGrabMessageInfo.getNickName();
                    appendUserName(builder, nickname, getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(builder, " 抢唱", getActivityResources().getColor(R.color.color_ffffff));
                    // The song line is the song name in book-title brackets followed by a dash and
                    // the singer name.
                    String text = String.format("《%s》-%s",
                            message.ktvGrabMessageInfo.getSongName(),
                            message.ktvGrabMessageInfo.getSingerName());
                    appendText(builder, text, getActivityResources().getColor(R.color.color_B29CFF));
                    appendText(builder, "成功", getActivityResources().getColor(R.color.color_ffffff));
                    break;
            }
        }
    }

    /**
     * Locked-room notice in its own background, using one string resource.
     */
    class RoomLockedHolder extends BaseMessageHolder {

        public RoomLockedHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setBackgroundResource(R.drawable.rectangle_ff1d1d_35_r9);
        }

        @Override
        public void appendContent(SpannableStringBuilder builder, RoomMessage item) {
            String text = getActivityResources().getString(R.string.room_is_locked_s);
            appendText(builder, text, getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Follow-room variant of the invite card. The message content stores whether this row was
     * followed, as the text "true" or "false", so a rebind shows the right button state.
     */
    class FollowHolder extends InviteHolder {

        public FollowHolder(@NonNull ViewGroup parent) {
            super(parent);
            // Replaces the invite card's join text with the follow text.
            contentView.setText(R.string.message_follow);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            senderIdView.setText(message.getSender().getUserName());
            // parseBoolean treats null and any text other than "true" (ignoring case) as false, so
            // a new row starts unfollowed.
            boolean followed = Boolean.parseBoolean(message.getContent());
            inviteButton.setEnabled(!followed);
            inviteButton.setText(followed ? R.string.followed_room : R.string.follow_room);
            // The click only updates this row's state and shows a toast; the ConditionalConsumer
            // argument is passed to the throttle helper as it stands.
            ViewClickUtils.throttleClickWithMapper(inviteButton, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    ToastUtils.showShortText("收藏房间");
                    // Storing "true" in the content keeps the followed state across recycling.
                    message.setContent(String.valueOf(true));
                    inviteButton.setEnabled(false);
                    inviteButton.setText(R.string.followed_room);
                }
            }, ConditionalConsumer.restrictedViewAction);
        }
    }

    /**
     * Join card with an invite-to-mic button; also the adapter's default holder for any unlisted
     * type. The content holds "true" once the user was invited, so rebinding keeps the button
     * disabled.
     */
    class InviteHolder extends BaseCardViewHolder {
        /**
         * Field initializers run after the super constructor, so itemView is already set here.
         */
        TextView senderIdView = itemView.findViewById(R.id.tv_sender_id);
        TextView inviteButton;
        TextView newUserView;
        TextView contentView;

        public InviteHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_button, parent, false));
            contentView = itemView.findViewById(R.id.tv_content_id);
            this.contentView.setText(R.string.message_first_join);
            inviteButton = itemView.findViewById(R.id.tv_follow_id_id);
            newUserView = itemView.findViewById(R.id.tv_new_user);
        }

        /**
         * Long press on another user's name posts AtUserEvent to mention them; pressing one's own
         * name does nothing but still consumes the long press.
         */
        private boolean onSenderLongClick(RoomMessage message, View view) {
            // The current user object must be non-null for the uid comparison.
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        /**
         * Invite click: blocked in room type 21 while the CP game is playing, otherwise seats the
         * sender and marks the row invited.
         */
        private void onInviteClick(RoomMessage message, View view) throws Exception {
            // The game state comes from the room controller's cpInfo; a null cpInfo allows the
            // invite.
            if (RoomController.getInstance().getRoomType() == 21) {
                RoomCpInfo cpInfo = RoomController.getInstance().cpInfo;
                if (cpInfo != null && cpInfo.isGamePlayIng()) {
                    ToastUtils.showShortRes(R.string.room_cp_game_playing);
                    return;
                }
            }
            enableMessageGroupClick();
            // Seats the sender through the mic presenter with the room id, room type and 0 as the
            // last argument, then marks the row.
            chatCallback.onMicSeated(RoomController.getInstance().getRoomId(),
                    RoomController.getInstance().getRoomType(),
                    message.getSender(), 0);
            // The invited state is written into the content, as FollowHolder does.
            message.setContent(String.valueOf(true));
            inviteButton.setEnabled(false);
            inviteButton.setText(R.string.invited);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            senderIdView.setText(message.getSender().getUserName());
            //true:新人、false:老人
            if (message.getSender() != null && message.getSender().isNewUser())
                newUserView.setVisibility(View.VISIBLE);
            else
                newUserView.setVisibility(View.GONE);
            // The listener captures the message being bound, so a recycled holder mentions its
            // current sender.
            senderIdView.setOnLongClickListener((view) -> {
                return this.onSenderLongClick(message, view);
            });
            // parseBoolean gives false for null or any text other than "true", so new rows show
            // the invite button enabled.
            boolean invited = Boolean.parseBoolean(message.getContent());
            inviteButton.setEnabled(!invited);
            inviteButton.setText(invited ? R.string.invited : R.string.invite_up_mic);
            ViewClickUtils.throttleClick(inviteButton, (view) -> {
                onInviteClick(message, view);
            });
            // Room types 6 and 12 hide the invite button; all others show it.
            if (RoomController.getInstance().getRoomType() != 6
                    && RoomController.getInstance().getRoomType() != 12)
                inviteButton.setVisibility(View.VISIBLE);
            else
                inviteButton.setVisibility(View.GONE);

        }
    }

    /**
     * Light-up message with a follow button shown only to the sender when the message allows it.
     * The message's local add-friend flag keeps the followed look across rebinds.
     */
    class KtvGrabLightUpHolder extends MessageViewHolder {

        /**
         * These views are found in field initializers, after the super constructor has inflated
         * the layout.
         */
        TextView followButton = itemView.findViewById(R.id.tvFollow);
        TextView sendNameView = itemView.findViewById(R.id.tvSendName);
        TextView receiveNameView = itemView.findViewById(R.id.tvReceiveNickname);

        public KtvGrabLightUpHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_ktv_grab_light_up, parent, false));
        }

        @Override
        public void bind(RoomMessage message) {
            // A null light-up payload returns before any view is touched, so a recycled holder
            // keeps its old texts.
            KtvGrabLightUpMessage lightUpMessage = message.ktvGrabLightUpMessage;
            if (lightUpMessage == null) {
                return;
            }
            sendNameView.setText(lightUpMessage.getSendNickname());
            receiveNameView.setText(lightUpMessage.getReceiveNickname());
            // 是否有关注按钮
            if (lightUpMessage.getAddFriendButtonShow()) {
                // 只有本人能看到
                if (lightUpMessage.getSendUid() == UserSessionManager.getInstance().getUid()) {
                    followButton.setVisibility(View.VISIBLE);
                    // Already followed: followed styling, and a click that only passes the tap to
                    // the children.
                    if (lightUpMessage.isLocalAddFriend()) {
                        // 否则是关注状态
                        followButton.setBackgroundResource(R.drawable.rectangle_gradient_ktv_grab_light2);
                        followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80));
                        // The listener is replaced on each bind so the old follow action does not
                        // stay on a followed row.
                        ViewClickUtils.throttleClick(followButton, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                enableMessageGroupClick();
                            }
                        });
                    } else {
                        // 1. 不是关注状态
                        followButton.setBackgroundResource(R.drawable.rectangle_gradient_ktv_grab_light);
                        followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                        // 2. 绑定点击
                        ViewClickUtils.throttleClick(followButton, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                enableMessageGroupClick();
                                // Re-checked inside the click, since the message may have changed
                                // between bind and the tap.
                                if (!lightUpMessage.isLocalAddFriend()) {
                                    // 刷新按钮状态
                                    followButton.setBackgroundResource(R.drawable.rectangle_gradient_ktv_grab_light2);
                                    followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80));
                                    // The flag is set before the request is sent, so a second tap
                                    // cannot send it again; it is not reset on error. The request
                                    // follows the receiver with 1 as the second argument.
                                    lightUpMessage.setLocalAddFriend(true);
                                    // 埋点
                                    AnalyticsTracker.INSTANCE.trackFollowWithRoomType(String.valueOf(lightUpMessage.getReceiveUid()), "抢唱房", true, null);
                                    // 发送请求
                                    FriendApi.addFollowApply(lightUpMessage.getReceiveUid(), 1, new ApiObserver<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {

                                        }

                                        @Override
                                        public void onError(ApiException exception) {
                                            // Errors show the server's extra text when there is
                                            // one, otherwise nothing.
                                            String extra = exception.getExtra();
                                            if (!TextUtils.isEmpty(extra)) {
                                                ToastUtils.showShortText(extra);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                } else {
                    followButton.setVisibility(View.GONE);
                }
            } else {
                // 不显示关注按钮
                followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Card for gifts sent to all mics: sender badges, gift name and count, and a line with what
     * the receivers got. Tapping that line or the go label opens the beneficiary dialog.
     */
    class GiftHolder extends BaseCardViewHolder {
        ImageView giftIconView = itemView.findViewById(R.id.iv_item_gift_id);
        TextView senderNameView = itemView.findViewById(R.id.tv_sender_id);
        TextView giftNumView = itemView.findViewById(R.id.tv_num_id);
        TextView giftNameView = itemView.findViewById(R.id.giftName);
        TextView diamondCountView = itemView.findViewById(R.id.diamondCount);
        TextView tvGiftNameView = itemView.findViewById(R.id.tvGiftName);
        TextView goView = itemView.findViewById(R.id.tvGo);
        ImageView homeownerIconView = itemView.findViewById(R.id.ivHomeowner);
        TextView newUserView = itemView.findViewById(R.id.tv_new_user);

        ImageView radioGuardIconView = itemView.findViewById(R.id.radioGuardIcon);
        ImageView nobleIconView = itemView.findViewById(R.id.nobleIcon);
        ImageView userTitleView = itemView.findViewById(R.id.userTitle);
        ImageView vipCardView = itemView.findViewById(R.id.ivVipCard);


        public GiftHolder(@NonNull ViewGroup parent) {
            // The true flag tells the base card to draw the level badge from its config.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_gift2, parent, false), true);
        }

        private boolean onSenderLongClick(RoomMessage message, View view) {
            // Senders with gift invisibility set cannot be mentioned by long press.
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid && message.getSender().getGiftInvisible() == 0) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        /**
         * Opens the beneficiary dialog with the batch total, receivers, return list and goods
         * type; a null batch does nothing.
         */
        private void onGiftClick(GiftBatchMessage giftBatchMessage, RoomMessage message, View view) throws Exception {
            if (giftBatchMessage == null) {
                return;
            }

            // Total price is send times × count × revenue per gift; e.g. 2 sends of 3 gifts worth
            // 10 gives 60.
            int price = giftBatchMessage.sendTimes * giftBatchMessage.goodsNum * giftBatchMessage.goodsRevenueNum;
            List<UserInfo> receivers = message.getReceivers();
            if (receivers != null) {
                enableMessageGroupClick();
                // Opens only when the message has a receivers list.
                GiftBeneficiaryDialog.Companion.getOrCreate(getActivity(), price, receivers, giftBatchMessage.toUserReturns, giftBatchMessage.goodsType).show();
            }
        }

        public void bind(RoomMessage message) {
            super.bind(message);
            if (message.getSender() != null) {
                senderNameView.setText(message.getSender().getUserName());
                senderNameView.setOnLongClickListener((view) -> {
                    return this.onSenderLongClick(message, view);
                });
                // The owner icon is hidden first because showHomeownerIcon only ever sets it
                // visible.
                homeownerIconView.setVisibility(View.GONE);
                showHomeownerIcon(homeownerIconView, message.getSender());
                // The title badge shows only when the title and its image are both present.
                if (message.getSender().getUserTitle() != null && message.getSender().getUserTitle().bgImage != null) {//用户称号
                    String userTitle = message.getSender().getUserTitle().bgImage;
                    ImageUtils.loadImageDefault(getActivity(), userTitleView, UrlUtils.resolveImageUrl(userTitle));
                    userTitleView.setVisibility(View.VISIBLE);
                } else {
                    userTitleView.setVisibility(View.GONE);
                }

                radioGuardIconView.setVisibility(View.GONE);
                nobleIconView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);


                //电台守护
                int radioBadgeType = 0;
                // Guard badges count only in room type 6; values 1, 2, 3 and 99 pick the gold,
                // silver, copper and medal icons.
                if (RoomController.getInstance().getRoomType() == 6) {
                    radioBadgeType = message.getRadioGuardBadgeType();
                }
                if (radioBadgeType == 1) {
                    //金牌守护
                    radioGuardIconView.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else if (radioBadgeType == 2) {
                    //银牌守护
                    radioGuardIconView.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else if (radioBadgeType == 3) {
                    //铜牌守护
                    radioGuardIconView.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else if (radioBadgeType == 99) {
                    //勋章守护
                    radioGuardIconView.setImageResource(R.mipmap.medal_guard);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else {
                    // Without a guard badge, a noble icon wins over the new-user tag.
                    radioGuardIconView.setVisibility(View.GONE);
                    //非守护身份，显示贵族 or 新人
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIconView.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIconView, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else {
                        if (message.getSender() != null && message.getSender().isNewUser())
                            newUserView.setVisibility(View.VISIBLE);
                        else
                            newUserView.setVisibility(View.GONE);
                    }
                }
                // The VIP card is bound after the badges so its title rule sees their final
                // visibility.
                if (message.getSender() != null) {
                    bindVipCard(message.getSender().getRoomVipCard(), vipCardView, levelContainer, userTitleView, radioGuardIconView, nobleIconView, newUserView);
                }
            }
            // Gift name and icon come from the receiver gift; a null name shows empty brackets.
            if (message.getReceiverGift() != null) {
                String value = message.getReceiverGift().getGiftName();
                if (value == null) {
                    value = "";
                }
                tvGiftNameView.setText("【" + value + "】");
                // The gift label is a fixed text for this card type.
                giftNameView.setText("豪华全麦");
                ImageUtils.loadImageSized(getActivity(), giftIconView, UrlUtils.resolveImageUrl(message.getReceiverGift().getGiftIcon()), R.mipmap.ic_send_pic_default);
            }
            GiftBatchMessage giftBatchMessage = message.getGiftsMessage();
            if (giftBatchMessage != null) {
                giftNumView.setText("x" + giftBatchMessage.goodsTotalNum);
                // Goods type 11 reports the coin return and, when positive, the charm value; other
                // types report the revenue total.
                if (giftBatchMessage.goodsType == 11) {
                    int charmValue = giftBatchMessage.getTotalCharmValue();
                    if (charmValue > 0) {
                        diamondCountView.setText("收礼人共获得 +" + giftBatchMessage.getTotalReturnCoin() + "银币 +" + charmValue + "魅力值");
                    } else {
                        diamondCountView.setText("收礼人共获得 +" + giftBatchMessage.getTotalReturnCoin() + "银币");
                    }
                } else {
                    diamondCountView.setText("收礼人共获得 +" + giftBatchMessage.goodsRevenueTotalNum + "钻石");
                }
            }
            // Both views share one throttled handler; the lambda captures the current batch
            // message, which may be null and is then ignored.
            ViewClickUtils.throttleTwoClicks(diamondCountView, goView, (view) -> {
                onGiftClick(giftBatchMessage, message, view);
            });
        }
    }

    /**
     * 盲盒礼物消息
     */
    class BoxGiftHolder extends MessageViewHolder {

        /**
         * Box image, count and the inner list of gifts inside the box.
         */
        private final ImageView boxImage = itemView.findViewById(R.id.ivBox);
        private final TextView boxCountText = itemView.findViewById(R.id.tvBoxCount);
        private final RecyclerView giftList = itemView.findViewById(R.id.rvGiftList);
        /**
         * Sender and receiver names and the box name, found in the constructor.
         */
        TextView senderIdText;//送礼人
        TextView receiverIdText;//收礼人
        TextView giftNameText;//礼物名称
        AvatarView userHeadView;
        ImageView levelLabelView;
        TextView userLevelText;
        View levelFrame;
        ImageView homeownerIcon;
        TextView newUserText;
        ImageView guardIcon;
        ImageView nobleIconView;
        ImageView titleIconView;
        ImageView vipCardIcon;
        /**
         * Inner list adapter, created on the first bind and reused with replaced data afterwards.
         */
        private BoxGiftAdapter giftAdapter;

        public BoxGiftHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_gift_box, parent, false));
            senderIdText = itemView.findViewById(R.id.tv_sender_id);//送礼人
            receiverIdText = itemView.findViewById(R.id.tv_me_receiver_id);//收礼人
            giftNameText = itemView.findViewById(R.id.tvGiftName);//礼物名称
            userHeadView = itemView.findViewById(R.id.iv_user_head_id);
            levelLabelView = itemView.findViewById(R.id.iv_level_label);
            userLevelText = itemView.findViewById(R.id.tv_u_level);
            levelFrame = itemView.findViewById(R.id.fr_level);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            newUserText = itemView.findViewById(R.id.tv_new_user);
            guardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIconView = itemView.findViewById(R.id.nobleIcon);
            titleIconView = itemView.findViewById(R.id.userTitle);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
            // Appends the stored badge ranges to the block-wide levelConfigs list on every
            // construction.
            List<LevelConfigBean> list = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (list != null) {
                levelConfigs.addAll(list);
            }
        }

        /**
         * Opens the user card of the box sender unless gift invisibility is set or the list is
         * hidden; the card gets a UserInfo with only the uid.
         */
        private void onGiftClick(BoxGiftBean gift, View v) throws Exception {
            int giftinVisible = gift.getGiftInvisible();
            if (giftinVisible == 0) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(gift.getUserId());
                if (!hidden) {
                    enableMessageGroupClick();
                    EventBus.getDefault().post(new OpenUserCardEvent(userInfo));
                }
            }
        }

        /**
         * Box gift row. An empty box list hides the whole row; otherwise the header, badges and
         * box fields come from the first entry and the inner list shows every gift.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage message) {
            List<BoxGiftBean> gifts = message.getBoxMessages();
            // The row is hidden rather than left with blanks, and shown again on the next bind
            // that has gifts.
            if (gifts == null || gifts.isEmpty()) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // All header fields come from the first entry of the list.
                BoxGiftBean boxGift = gifts.get(0);
                // The head decoration id is replaced by 0 for invisible senders.
                userHeadView.loadAvatarWithBanAndSex(boxGift.getUserPic(), 0
                        , boxGift.getGiftInvisible() == 0 ? boxGift.getHeadId() : 0, 0);

                senderIdText.setText(boxGift.getUserName());
                homeownerIcon.setVisibility(View.GONE);
                Room room = RoomController.getInstance().getRoom();
                // The owner icon shows when the room's uid matches the sender's id.
                if (room != null && room.getUid() == boxGift.getUserId()) {
                    homeownerIcon.setVisibility(View.VISIBLE);
                }
                
                // Every badge is reset before deciding which to show, since holders are recycled.
                levelFrame.setVisibility(View.GONE);
                titleIconView.setVisibility(View.GONE);
                guardIcon.setVisibility(View.GONE);
                nobleIconView.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);
                int userLevel = boxGift.getUserLevel();
                if (userLevel <= 0) {
                    if (levelFrame != null) {
                        levelFrame.setVisibility(View.GONE);
                    }
                } else {
                    if (userLevelText != null) {
                        userLevelText.setText(userLevel + "");
                    }
                    if (levelLabelView != null) {
                        for (LevelConfigBean configBean : levelConfigs) {
                            // The first range whose min..max holds the level gives the badge; e.g.
                            // with ranges 1–10 and 11–20, level 15 picks the second.
                            if (configBean.getMaxLevel() >= userLevel && configBean.getMinLevel() <= userLevel) {
                                LevelBadgeUtils.Companion.setLevelBadgeFromConfig(itemView.getContext(), levelLabelView, userLevelText, userLevel, configBean);
                                break;
                            }
                        }
                    }
                    if (levelFrame != null) {
                        levelFrame.setVisibility(View.VISIBLE);
                    }
                }

                String title = boxGift.getTitleIcon();
                if (!TextUtils.isEmpty(title)) {
                    ImageUtils.loadImageDefault(getActivity(), titleIconView, UrlUtils.resolveImageUrl(title));
                    titleIconView.setVisibility(View.VISIBLE);
                }

                // A noble icon takes precedence over the new-user tag.
                if (!TextUtils.isEmpty(boxGift.getNobleIcon())) {
                    nobleIconView.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(getActivity(), nobleIconView, UrlUtils.resolveImageUrl(boxGift.getNobleIcon()));
                } else if (boxGift.isNewUser()) {
                    newUserText.setVisibility(View.VISIBLE);
                }

                receiverIdText.setText(boxGift.getToUserName());

                ImageUtils.loadImageSized(getActivity(), boxImage, UrlUtils.resolveImageUrl(boxGift.getBoxIcon()), 0);
                boxCountText.setText("x" + boxGift.getBoxNum());
                String boxName = boxGift.getBoxName();
                if (boxName == null){
                    boxName = "";
                }
                giftNameText.setText("【" + boxName + "】");

                // The inner adapter keeps its own copy of the gifts, refreshed on each bind.
                if (giftAdapter == null) {
                    giftAdapter = new BoxGiftAdapter(gifts);
                    giftList.setAdapter(giftAdapter);
                } else {
                    giftAdapter.replaceData(gifts);
                    giftAdapter.notifyDataSetChanged();
                }

                // The listener captures the first gift of the box bound at that time.
                ViewClickUtils.throttleClick(userHeadView, v -> onGiftClick(boxGift, v));
                
                // 绑定VIP卡片数据
                bindVipCard(message.getRoomVipCard(), vipCardIcon, levelFrame, 
                           titleIconView, guardIcon, nobleIconView, newUserText);
            }
        }

        /**
         * Shows each gift in the box as an icon and count; items is a private copy filled by the
         * constructor and by replaceData.
         */
        private class BoxGiftAdapter extends RecyclerView.Adapter<GiftItemHolder> {

            /**
             * The copy is separate from the message's list, so later changes there do not show
             * until the next bind.
             */
            private final List<BoxGiftBean> items = new ArrayList<>();

            public BoxGiftAdapter(List<BoxGiftBean> gifts) {
                if (gifts != null) {
                    items.addAll(gifts);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull GiftItemHolder holder, int pos) {
                BoxGiftBean gift = items.get(pos);
                holder.bindGift(gift);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @NonNull
            @Override
            public GiftItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                return new GiftItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_box_gift, parent, false));
            }

            /**
             * Does not notify; the caller calls notifyDataSetChanged afterwards.
             */
            public void replaceData(List<BoxGiftBean> giftList) {
                items.clear();
                if (giftList != null) {
                    items.addAll(giftList);
                }
            }
        }

        /**
         * One gift inside a box: icon and count.
         */
        class GiftItemHolder extends RecyclerView.ViewHolder {
            private final ImageView giftIcon;
            private final TextView giftCountText;

            public GiftItemHolder(@NonNull View itemView) {
                super(itemView);
                giftIcon = itemView.findViewById(R.id.ivGift);
                giftCountText = itemView.findViewById(R.id.tvGiftCount);
            }

            @SuppressLint("SetTextI18n")
            public void bindGift(BoxGiftBean gift) {
                // Icon URL is resolved through UrlUtils with no placeholder.
                ImageUtils.loadImageSized(getActivity(), giftIcon, UrlUtils.resolveImageUrl(gift.getGoodsIcon()), 0);
                giftCountText.setText("x" + gift.getGoodsNum());
            }
        }


    }
    private int status;
    private boolean active;
    private boolean loaded = false;

    /**
     * Exchange-gift card: the offer text, a live countdown and an exchange button for eligible
     * viewers. It switches to the exchanged look when the result arrives through onExchangeResult.
     */
    class GiftMessageViewHolder extends BaseCardViewHolder {
        private final TextView newUserText;
        private final ImageView radioGuardIcon;
        private final ImageView nobleIcon;
        private final ImageView userTitleIcon;
        private final TextView senderIdText;
        private final TextView contentText;

        private final ImageView leftBackground;
        private final ImageView leftIcon;
        private final ImageView goodsIcon;
        private final ImageView rightBackground;
        private final ImageView rightIcon;
        private final TextView tipText;
        private final ImageView exchangeIcon;
        private final TextView valueText;
        private final TextView timeText;
        private final Group exchangeGroup;
        ImageView homeownerIcon;

        /**
         * vip卡
         */
        ImageView vipCardIcon;
        /**
         * Time left at bind, in milliseconds: the expiry timestamp minus the device clock.
         */
        private long remainingMillis;
        /**
         * This holder's running timer; cancelled on each rebind before a new one starts.
         */
        private CountDownTimer countDownTimer;
        /**
         * Adapter-wide map shared by all exchange holders so destroy can cancel every timer; keyed
         * by the time label's hash code.
         */
        private SparseArray<CountDownTimer> countDownTimers;


        /**
         * Receives the adapter's timer map instead of creating one, so all exchange holders
         * register in one place.
         */
        public GiftMessageViewHolder(@NonNull ViewGroup parent, SparseArray<CountDownTimer> countDownTimer) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_exchange_gift_layout,
                    parent, false), true);
            countDownTimers = countDownTimer;
            newUserText = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleIcon = itemView.findViewById(R.id.userTitle);
            senderIdText = itemView.findViewById(R.id.tv_sender_id);
            contentText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_content);
            leftBackground = itemView.findViewById(R.id.iv_room_msg_exchange_gift_left_bg);
            leftIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_left);
            goodsIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_icon);
            rightBackground = itemView.findViewById(R.id.iv_room_msg_exchange_gift_right_bg);
            rightIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_right);
            tipText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_tip);
            exchangeIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_exchange);
            valueText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_value);
            timeText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_time);
            exchangeGroup = itemView.findViewById(R.id.group_room_msg_exchange_gift);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Appends one colored segment and, when a listener is given, a click span over the same
         * range; every caller here passes null.
         */
        private void appendStyledText(SpannableStringBuilder builder, String text, int color, View.OnClickListener listener) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();

            // 设置字体颜色
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 添加点击效果（如果需要点击事件）
            if (listener != null) {
                // The click span is set over exactly the appended range.
                builder.setSpan(new ClickListenerSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Open offers (toUserId 0 or less) ask anyone to exchange; targeted offers start with the
         * target's name after an @.
         */
        private void bindGiftText(ExchangeGiftInfo exchangeGiftInfo) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String prefix = "谁来跟我交换";
            // The count and goods name are wrapped in brackets; e.g. 3 and a name Rose give 【3】
            // and 【Rose】.
            String content = "【" + exchangeGiftInfo.goodsNum + "】";
            String giftName = "个";
            String goodsName = "【" + exchangeGiftInfo.goodsName + "】";
            String suffix = "呀？";
            // Both branches alternate white and highlight colors in the same order.
            if (exchangeGiftInfo.toUserId <= 0) {
                appendStyledText(builder, prefix,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, content,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, giftName,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, goodsName,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, suffix,
                        getActivityResources().getColor(R.color.color_ffffff), null);
            } else {
                // The target name is shown in the highlight color at the start of the line.
                String userName = "@" + exchangeGiftInfo.toUserName;
                appendStyledText(builder, userName,
                        getActivityResources().getColor(R.color.color_54ECFF), null);

                prefix = "可以和你交换";
                appendStyledText(builder, prefix,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, content,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, giftName,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, goodsName,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, "吗？",
                        getActivityResources().getColor(R.color.color_ffffff), null);
            }
            contentText.setText(builder);
        }

        /**
         * Starts or restores the countdown. Example: an expiry 60,000 ms after now gives a 60 s
         * countdown; a past expiry gives a value of zero or less and shows the timeout state.
         */
        private void startCountdown(UserInfo senderInfo, ExchangeGiftInfo exchangeGiftInfo) {
            // 防止重复计时器
            remainingMillis = exchangeGiftInfo.expireTimeStamp - System.currentTimeMillis();
            // Cancelled before any state check, so a recycled holder never keeps ticking for an
            // old message.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // 已兑换
            if (exchangeGiftInfo.isExchanged) {
                // Exchanged offers show the result and start no timer.
                showExchanged(exchangeGiftInfo);
                return;
            }

            // Offers already expired at bind show the timeout state and start no timer.
            if (remainingMillis <= 0) {
                // 初次渲染就过期
                showTimeout();
                return;
            }

            // The sender role is true when the current user posted the offer.
            boolean isSender = UserSessionManager.getInstance().getUid() == senderInfo.getUid();
            boolean isFixExchange = exchangeGiftInfo.toUserId <= 0;

            // isTarget is true when the offer names someone other than the current user.
            boolean isTarget = exchangeGiftInfo.toUserId > 0
                    && UserSessionManager.getInstance().getUid() != exchangeGiftInfo.toUserId;

            // isReceiver is true for open offers or when the current user is the one named.
            boolean isReceiver = isFixExchange || !isTarget;

            // The sender and non-receivers see the waiting text; receivers see the exchange group.
            showWaitingState(isSender, isReceiver, remainingMillis);

            // Ticks every second; the seconds are truncated, e.g. 59,400 ms left shows 59.
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdownText(isSender, isReceiver, millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // Only the sender gets the expiry toast, with the goods worth for consume type
                    // 0 and the count otherwise.
                    if (isSender) {
                        if (exchangeGiftInfo.consumeType == 0) {
                            ToastUtils.showShortText(String.format("交换礼物失败，已归还金币%d", exchangeGiftInfo.goodsWorth));
                        } else {
                            ToastUtils.showShortText(String.format("交换礼物失败，已归还礼物%d", exchangeGiftInfo.goodsNum));
                        }
                    }
                    showTimeout();
                    // Removes its own entry from the shared map once finished.
                    countDownTimers.remove(timeText.hashCode());
                }
            }.start();
            // Registered after start; the key is the time view's hash code, so a rebind of the
            // same holder overwrites the entry.
            countDownTimers.put(timeText.hashCode(), countDownTimer);

            // The exchange button passes the offer to the exchange presenter; it sits in the group
            // shown only to receivers.
            ViewClickUtils.throttleClick(exchangeIcon, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    exchangeListener.onExchangeSuccess(exchangeGiftInfo);
                }
            });
        }

        /**
         * Sender badges; a null sender returns before anything changes.
         */
        private void bindSender(RoomMessage roomMessage) {
            UserInfo userInfo = roomMessage.getSender();
            // Returning here leaves the previous message's badges on a recycled holder.
            if (userInfo == null) {
                return;
            }
            // The title badge needs both the title and its image.
            if (userInfo.getUserTitle() != null) {
                String bgImageUrl = userInfo.getUserTitle().bgImage;
                if (bgImageUrl != null) {
                    ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(bgImageUrl));
                    userTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }
            } else {
                userTitleIcon.setVisibility(View.GONE);
            }
            // All three badges are reset first, since only one may be shown.
            radioGuardIcon.setVisibility(View.GONE);
            nobleIcon.setVisibility(View.GONE);
            newUserText.setVisibility(View.GONE);
            // 仅房间类型 6 显示电台守护标识
            int radioGuardBadgeType = RoomController.getInstance().getRoomType() == 6
                    ? roomMessage.getRadioGuardBadgeType() : 0;
            // Values 1, 2, 3 and 99 pick the gold, silver, copper and medal icons.
            if (radioGuardBadgeType == 1) { //金
                radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else if (radioGuardBadgeType == 2) { //银
                radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else if (radioGuardBadgeType == 3) { //铜
                radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else if (radioGuardBadgeType == 99) {
                radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else {
                radioGuardIcon.setVisibility(View.GONE);
                // With no guard badge, a noble icon if present, else the new-user tag.
                if (roomMessage.getSender().getNobleInfo() == null || TextUtils.isEmpty(roomMessage.getSender().getNobleInfo().nobleIcon)) {
                    if (roomMessage.getSender() != null && roomMessage.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                } else {
                    // 显示普通贵族标签
                    nobleIcon.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(roomMessage.getSender().getNobleInfo().nobleIcon));
                }
            }

            senderIdText.setText(userInfo.getUserName());
        }

        /**
         * The sender and non-receivers update the waiting text each tick; receivers only the
         * seconds label beside the exchange button.
         */
        private void updateCountdownText(boolean isSender, boolean isReceiver, long millisUntilFinished) {
            if (isSender) {
                tipText.setText(String.format("等待对方同意交换 ，倒计时%ds", millisUntilFinished / 1000));
            }
            // Receivers see only the seconds number, e.g. 42 followed by s.
            if (!isSender && isReceiver) {
                timeText.setText(millisUntilFinished / 1000 + "s");
            }
            if (!isSender && !isReceiver) {
                tipText.setText(String.format("等待对方同意交换 ，倒计时%ds", millisUntilFinished / 1000));
            }
        }

        /**
         * Timeout look: both backgrounds shaded, the exchange group hidden and the fixed timeout
         * text shown.
         */
        private void showTimeout() {
            exchangeGroup.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            leftBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_shade);
            rightBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_shade);
            goodsIcon.setImageResource(R.mipmap.ic_exchange_gift_exchange_shade);
            tipText.setText("已超时，交换失败");
        }

        /**
         * Waiting look: left background lit, right shaded, and either the waiting text or the
         * exchange group.
         */
        private void showWaitingState(boolean isSender, boolean isReceiver, long millisUntilFinished) {
            if (isSender || !isReceiver) {
                exchangeGroup.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(String.format("等待对方同意交换 ，倒计时%ds", millisUntilFinished / 1000));
            } else {
                exchangeGroup.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
            }
            // The background images are set in both branches.
            leftBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_light);
            rightBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_shade);
            goodsIcon.setImageResource(R.mipmap.ic_exchange_gift_exchange_shade);

        }

        /**
         * Rows without a sender or exchange info bind nothing, not even the avatar from the base
         * class; otherwise the owner icon, sender, text, countdown, icons, worth and VIP card are
         * set in that order.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage roomMessage) {
            UserInfo senderInfo = roomMessage.getSender();
            ExchangeGiftInfo exchangeGiftInfo = roomMessage.getExchangeGiftInfo();
            if (senderInfo == null) return;
            if (exchangeGiftInfo == null) return;

            // The base bind sets the avatar and level badge only after both checks pass.
            super.bind(roomMessage);

            //是否是房主
            homeownerIcon.setVisibility(View.GONE);
            // Cleared first because showHomeownerIcon only ever shows it.
            showHomeownerIcon(homeownerIcon, roomMessage.getSender());

            bindSender(roomMessage);
            bindGiftText(exchangeGiftInfo);
            // The countdown sets the state views, so it runs after the offer text.
            startCountdown(senderInfo, exchangeGiftInfo);
            // Both sides show the same goods icon.
            ImageUtils.loadProcessedImage(getActivity(), leftIcon, UrlUtils.resolveImageUrl(exchangeGiftInfo.goodsIcon));
            ImageUtils.loadProcessedImage(getActivity(), rightIcon, UrlUtils.resolveImageUrl(exchangeGiftInfo.goodsIcon));
            valueText.setText(exchangeGiftInfo.goodsWorth + "");
            if (roomMessage.getSender() != null) {
                // The VIP card is bound last so its title rule sees the final badge visibility.
                bindVipCard(roomMessage.getSender().getRoomVipCard(), vipCardIcon, levelContainer, userTitleIcon, radioGuardIcon, nobleIcon, newUserText);
            }
        }

        /**
         * Called from bind for exchanged offers and from the adapter when an exchange result
         * arrives; lights both sides and names the exchange partner.
         */
        public void showExchanged(ExchangeGiftInfo exchangeGiftInfo) {
            exchangeGroup.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            leftBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_light);
            rightBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_light);
            goodsIcon.setImageResource(R.mipmap.ic_exchange_gift_exchange_light);

            // The partner's name sits between spaces in full white, with the rest in the
            // color_ffffff_60 color.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String prefix = "与";
            String userName = " " + exchangeGiftInfo.exchangeUserName + " ";
            String suffix = "交换成功";
            appendStyledText(builder, prefix,
                    getActivityResources().getColor(R.color.color_ffffff_60), null);
            appendStyledText(builder, userName,
                    getActivityResources().getColor(R.color.color_ffffff), null);
            appendStyledText(builder, suffix,
                    getActivityResources().getColor(R.color.color_ffffff_60), null);

            tipText.setText(builder);
        }
    }

    /**
     * Single-gift card for one receiver: sender badges, the gift icon from the content URL, count
     * and name, and for goods type 11 a coin and charm line for that receiver.
     */
    class GiftMessageHolder extends BaseCardViewHolder {
        ImageView gift;
        TextView senderId;
        TextView receiverId;
        TextView number;
        TextView name;
        TextView des;
        ImageView ivHomeowner;
        TextView newUserId;
        ImageView radioGuardIcon;
        ImageView nobleIcon;
        ImageView userTitleImage;
        ImageView ivVipCard;

        public GiftMessageHolder(@NonNull ViewGroup parent) {
            // Compact base card, so the level badge is drawn from its config.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_gift_new, parent, false), true);
            gift = itemView.findViewById(R.id.iv_item_gift_id);
            senderId = itemView.findViewById(R.id.tv_sender_id);
            receiverId = itemView.findViewById(R.id.tv_me_receiver_id);
            number = itemView.findViewById(R.id.tv_num_id);
            name = itemView.findViewById(R.id.tvGiftName);
            des = itemView.findViewById(R.id.tvDes);
            ivHomeowner = itemView.findViewById(R.id.ivHomeowner);
            newUserId = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleImage = itemView.findViewById(R.id.userTitle);
            ivVipCard = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Long press mentions the sender unless it is the current user or the sender has gift
         * invisibility.
         */
        private boolean onSenderLongClick(RoomMessage message, View it) {
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                if (message.getSender().getGiftInvisible() == 0) {
                    enableMessageGroupClick();
                    EventBus.getDefault().post(new AtUserEvent(message.getSender()));
                }
            }
            return true;
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // The gift icon URL is carried in the message content.
            ImageUtils.loadImageSized(getActivity(), gift, UrlUtils.resolveImageUrl(message.getContent()), 0);
            if (message.getSender() != null) {
                senderId.setText(message.getSender().getUserName());
                senderId.setOnLongClickListener(view -> onSenderLongClick(message, view));

                // Cleared first because showHomeownerIcon only ever shows it.
                ivHomeowner.setVisibility(View.GONE);
                showHomeownerIcon(ivHomeowner, message.getSender());
                if (message.getSender().getUserTitle() != null) {
                    String bgImage = message.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageUtils.loadImageDefault(getActivity(), userTitleImage, UrlUtils.resolveImageUrl(bgImage));
                        userTitleImage.setVisibility(View.VISIBLE);
                    } else {
                        userTitleImage.setVisibility(View.GONE);
                    }
                } else {
                    userTitleImage.setVisibility(View.GONE);
                }
                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserId.setVisibility(View.GONE);
                // Guard badges apply only in room type 6; other room types use 0, which falls
                // through to the noble and new-user checks.
                int guardType;
                if (RoomController.getInstance().getRoomType() == 6) {
                    guardType = message.getRadioGuardBadgeType();
                } else {
                    guardType = 0;
                }
                if (guardType == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardType == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardType == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardType == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    // 无守护头标时取普通贵族图标
                    radioGuardIcon.setVisibility(View.GONE);
                    // 贵族头标处理
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadRawImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserId.setVisibility(View.VISIBLE);
                    } else {
                        newUserId.setVisibility(View.GONE);
                    }
                }


                if (message.getSender() != null) {
                    bindVipCard(message.getSender().getRoomVipCard(), ivVipCard, levelContainer, userTitleImage, radioGuardIcon, nobleIcon, newUserId);
                }
            }
            // The receiver is read without a null check, so gift messages must carry one.
            receiverId.setText(message.getReceiver().getUserName());
            number.setText("x" + message.getNum());
            // A null gift name shows empty brackets.
            String giftName = message.giftName;
            if (giftName == null) {
                giftName = "";
            }
            name.setText("【" + giftName + "】");
            des.setVisibility(View.GONE);

            // The extra line appears only for goods type 11 and is hidden otherwise.
            GiftDrawMessage singleGiftMessage = message.getSingleGiftMessage();
            if (singleGiftMessage != null && singleGiftMessage.goodsType == 11) {
                // The return entry is looked up by the receiver's uid; the line shows only for a
                // positive coin return.
                GiftReturnBean returnForUser = singleGiftMessage.getReturnForUser(message.getReceiver().getUid());
                if (returnForUser != null && returnForUser.getReturnCoin() > 0) {
                    des.setVisibility(View.VISIBLE);
                    String coin = "收礼人 +" + returnForUser.getReturnCoin() + "银币";
                    String charm = "";
                    // E.g. 50 coins and 20 charm give the coin text followed by the charm text.
                    if (returnForUser.getCharmValue() > 0) {
                        charm = " +" + returnForUser.getCharmValue() + "魅力值";
                    }
                    coin += charm;
                    des.setText(coin);
                }
            }
        }
    }

    /**
     * Refusal row: the role tag is hidden at construction and the refuse text replaces the lock
     * text.
     */
    class RefuseHolder extends OperationMessageHolder {
        public RefuseHolder(@NonNull ViewGroup parent) {
            super(parent);
            ownerId.setVisibility(View.GONE);
            roomTextId.setText(R.string.refuse_text);
        }
    }

    /**
     * Operation row with the open-chat text.
     */
    class OpenChatHolder extends OperationMessageHolder {
        public OpenChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.open_chat);
        }
    }

    /**
     * Operation row with the unlock-room text.
     */
    class UnlockRoomHolder extends OperationMessageHolder {
        public UnlockRoomHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.unlock_room);
        }
    }

    /**
     * Room operation line: sender name with a role tag and a fixed text; subclasses replace the
     * text in their constructors, and the default is the lock-room string.
     */
    class OperationMessageHolder extends BaseCardViewHolder {
        TextView ownerId;
        TextView senderId;
        TextView roomTextId;

        public OperationMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_op, parent, false));
            ownerId = itemView.findViewById(R.id.tv_house_owne_id);
            senderId = itemView.findViewById(R.id.tv_name_id);
            roomTextId = itemView.findViewById(R.id.tv_locked_room_id);
            // The default text is set here and overwritten by subclass constructors.
            roomTextId.setText(R.string.lock_room);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // The owner check compares the room's uid with the sender's id; the sender must be
            // non-null.
            Room room = RoomController.getInstance().getRoom();
            if (room != null && message.getSender().getUid() == room.getUid()) {
                ownerId.setText(AppUtils.getString2(R.string.room_owner));
                ownerId.setBackgroundResource(R.drawable.rectangle_f8b706_r2);
            } else {
                ownerId.setText(AppUtils.getString2(R.string.manager_s));
                ownerId.setBackgroundResource(R.drawable.rectangle_5d9cec_r2);
            }
            // After choosing the role text and color, the tag is set GONE, so only the name and
            // text show.
            ownerId.setVisibility(View.GONE);
            senderId.setText(message.getSender().getUserName());
        }
    }

    /**
     * Tarot row: types 0 to 2 show one line of text, type 3 shows up to three dealt cards from the
     * message's extra info list.
     */
    class TarotCardHolder extends BaseCardViewHolder {
        /**
         * Kept from the last message that carried a list.
         */
        List<TarotUserDetail> cardDetails;
        TextView senderId;
        TextView newUserId;
        ImageView nobleIcon;
        TextView tvContent;
        View bg01;
        ImageView cardBack01;
        ImageView cardBack02;
        ImageView cardBack03;

        ImageView cardNum01;
        ImageView cardNum02;
        ImageView cardNum03;

        ImageView cardImager01;
        ImageView cardImager02;
        ImageView cardImager03;

        ConstraintLayout cardBg01;
        ConstraintLayout cardBg02;
        ConstraintLayout cardBg03;

        ImageView ivHomeowner;
        ImageView userTitleImage;
        ImageView radioGuardIcon;
        ImageView ivVipCard;

        public TarotCardHolder(@NonNull ViewGroup parent) {
            // Compact base card.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_card, parent, false), true);
            senderId = itemView.findViewById(R.id.tv_sender_id);
            newUserId = itemView.findViewById(R.id.tv_new_user);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            tvContent = itemView.findViewById(R.id.ms);

            bg01 = itemView.findViewById(R.id.bg01);
            cardBack01 = itemView.findViewById(R.id.CardBack01);
            cardBack02 = itemView.findViewById(R.id.CardBack02);
            cardBack03 = itemView.findViewById(R.id.CardBack03);

            cardNum01 = itemView.findViewById(R.id.CardN01);
            cardNum02 = itemView.findViewById(R.id.CardN02);
            cardNum03 = itemView.findViewById(R.id.CardN03);

            cardImager01 = itemView.findViewById(R.id.CardImg01);
            cardImager02 = itemView.findViewById(R.id.CardImg02);
            cardImager03 = itemView.findViewById(R.id.CardImg03);

            cardBg01 = itemView.findViewById(R.id.cardBg01);
            cardBg02 = itemView.findViewById(R.id.cardBg02);
            cardBg03 = itemView.findViewById(R.id.cardBg03);

            ivHomeowner = itemView.findViewById(R.id.ivHomeowner);
            userTitleImage = itemView.findViewById(R.id.userTitle);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            ivVipCard = itemView.findViewById(R.id.ivVipCard);
        }

        private boolean onSenderLongClick(RoomMessage message, View it) {
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        /**
         * Fills one card slot: the card image, a number picture for numbers 1 to 10, the face
         * background and tint for faces 1 to 4, and the card back by state. Other values leave
         * what a recycled slot showed before.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        private void bindCard(ImageView cardBack01, ImageView cardNum01, ImageView cardImager01, ConstraintLayout cardBg01, TarotUserDetail tarotUser) {
            // The card image always loads, whatever its number or face.
            ImageUtils.load(getActivity(), cardImager01, UrlUtils.resolveImageUrl(tarotUser.getIcon()));
            // Numbers outside 1 to 10 keep the previous picture.
            if (tarotUser.getCardNum() == 1) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_01));
            } else if (tarotUser.getCardNum() == 2) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_02));
            } else if (tarotUser.getCardNum() == 3) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_03));
            } else if (tarotUser.getCardNum() == 4) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_04));
            } else if (tarotUser.getCardNum() == 5) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_05));
            } else if (tarotUser.getCardNum() == 6) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_06));
            } else if (tarotUser.getCardNum() == 7) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_07));
            } else if (tarotUser.getCardNum() == 8) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_08));
            } else if (tarotUser.getCardNum() == 9) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_09));
            } else if (tarotUser.getCardNum() == 10) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_10));
            }

            // Each face pairs a background with a tint for the number picture.
            switch (tarotUser.getCardFace()) {
                case 1:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_01));
                    cardNum01.setColorFilter(Color.parseColor("#8BFFFF"));
                    break;
                case 2:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_02));
                    cardNum01.setColorFilter(Color.parseColor("#FFEA4F"));
                    break;
                case 3:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_03));
                    cardNum01.setColorFilter(Color.parseColor("#F25CFF"));
                    break;
                case 4:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_04));
                    cardNum01.setColorFilter(Color.parseColor("#BEFFBF"));
                    break;
            }

            // 状态 0 与 1 都显示卡背，2 隐藏
            switch (tarotUser.getTarotState()) {
                case 0:
                    cardBack01.setVisibility(View.VISIBLE);
                case 1:
                    cardBack01.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    cardBack01.setVisibility(View.GONE);
                    break;
            }
        }


        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // The text and card area are cleared first since holders are recycled.
            tvContent.setText("");
            bg01.setVisibility(View.GONE);
            // The extra info is cast to a TarotUserDetail list; when this message has none, the
            // previous list stays.
            if (message.getRoomOtherInfo() != null) {
                cardDetails = (List<TarotUserDetail>) message.getRoomOtherInfo();
            }
            // Types other than 0 to 3 leave the content cleared.
            switch (message.getTaortType()) {
                case 0:
                case 1:
                case 2:
                    if (message.getSender() != null && message.getSender().getUserName() != null) {
                        tvContent.setText(message.getSender().getUserName() + " " + message.getContent());
                    } else {
                        tvContent.setText("" + message.getContent());
                    }
                    bg01.setVisibility(View.GONE);
                    break;
                case 3:

                    bg01.setVisibility(View.VISIBLE);
                    // Up to three slots are filled; bindCardSlot ignores indexes beyond 2.
                    for (int i = 0; i < cardDetails.size(); i++) {
                        bindCardSlot(i, cardDetails.get(i));
                    }
                    break;
            }

            // Badges are bound only with a sender; the noble icon wins over the new-user tag, and
            // no guard badge is shown here.
            if (message.getSender() != null) {
                ivHomeowner.setVisibility(View.GONE);
                showHomeownerIcon(ivHomeowner, message.getSender());
                // 贵族头标处理
                nobleIcon.setVisibility(View.GONE);
                newUserId.setVisibility(View.GONE);

                radioGuardIcon.setVisibility(View.GONE);
                if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                    nobleIcon.setVisibility(View.VISIBLE);
                    ImageUtils.loadRawImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                } else if (message.getSender() != null && message.getSender().isNewUser()) {
                    newUserId.setVisibility(View.VISIBLE);
                } else {
                    newUserId.setVisibility(View.GONE);
                }
                if (message.getSender().getUserTitle() != null) {
                    String bgImage = message.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageUtils.loadImageDefault(getActivity(), userTitleImage, UrlUtils.resolveImageUrl(bgImage));
                        userTitleImage.setVisibility(View.VISIBLE);
                    } else {
                        userTitleImage.setVisibility(View.GONE);
                    }
                } else {
                    userTitleImage.setVisibility(View.GONE);
                }

                senderId.setText(message.getSender().getUserName());
            }

            // The long-press listener is set even without a sender.
            senderId.setOnLongClickListener(view -> onSenderLongClick(message, view));

            // The VIP card here comes from the message, not the sender.
            bindVipCard(message.getRoomVipCard(), ivVipCard, levelContainer, userTitleImage, radioGuardIcon, nobleIcon, newUserId);
        }

        /**
         * Routes an index to its slot views; indexes beyond 2 do nothing.
         */
        public void bindCardSlot(int cardIndex, TarotUserDetail tarotUser) {
            // 每个卡位只绑定对应序号的卡片
            switch (cardIndex) {
                case 0:
                    bindCard(cardBack01, cardNum01, cardImager01, cardBg01, tarotUser);
                    break;
                case 1:
                    bindCard(cardBack02, cardNum02, cardImager02, cardBg02, tarotUser);
                    break;
                case 2:
                    bindCard(cardBack03, cardNum03, cardImager03, cardBg03, tarotUser);
                    break;
            }

        }

    }

    /**
     * Team recruiting card: the captain's avatar, name, noble icon and level appear twice in the
     * layout, with a join button.
     */
    class TeamCardHolder extends MessageViewHolder {
        ImageView headView;
        ImageView avatarView;
        TextView senderIdView;
        TextView senderIdView2;

        ImageView nobleIcon;
        ImageView nobleIcon2;

        ImageView levelLabelView;
        ImageView levelLabelView2;
        TextView levelText;
        TextView levelText2;
        View levelContainer;
        View levelContainer2;

        TextView titleView;
        TextView zoneView;
        TextView numView;
        TextView joinButton;

        public TeamCardHolder(@NonNull ViewGroup parent) {
            // Not a BaseCardViewHolder, so it handles its own level badges.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_create_team_card, parent, false));
            headView = itemView.findViewById(R.id.iv_user_head_id);
            avatarView = itemView.findViewById(R.id.avatar);
            senderIdView = itemView.findViewById(R.id.tv_sender_id);
            senderIdView2 = itemView.findViewById(R.id.tv_sender_id2);

            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            nobleIcon2 = itemView.findViewById(R.id.nobleIcon2);

            levelLabelView = itemView.findViewById(R.id.iv_level_label);
            levelLabelView2 = itemView.findViewById(R.id.iv_level_label2);
            levelText = itemView.findViewById(R.id.tv_u_level);
            levelText2 = itemView.findViewById(R.id.tv_u_level2);
            levelContainer = itemView.findViewById(R.id.fr_level);
            levelContainer2 = itemView.findViewById(R.id.fr_level2);

            titleView = itemView.findViewById(cn.smssdk.R.id.title);
            zoneView = itemView.findViewById(R.id.zone);
            numView = itemView.findViewById(R.id.num);
            joinButton = itemView.findViewById(R.id.join);
        }

        /**
         * Joins this card's captain's team in the current room. The observer is tied to the
         * activity's lifecycle and does not use the result.
         */
        private void onJoinClick(TeamInfo info, View view) throws Exception {
            // Each tap builds a new view model from the application and sets its filter attributes
            // from the activity.
            enableMessageGroupClick();
            TeamListViewModel mViewModel = new TeamListViewModel(getActivity().getApplication());
            mViewModel.initFliterAttribute(getActivity());
            // Loads team records for the room and the captain's uid.
            mViewModel.loadTeamRecords(RoomController.getInstance().getRoomId(), info.getCaptainInfo().getUid()).observe(getActivity(), result -> {

            });
        }

        @Override
        public void bind(RoomMessage message) {
            TeamInfo teamInfo = message.getTeamInfo();
            // The team info itself must be non-null; a missing captain skips the bind entirely.
            if (teamInfo.getCaptainInfo() == null) {
                return;
            }
            nobleIcon.setVisibility(View.GONE);
            nobleIcon2.setVisibility(View.GONE);
            // Only the first noble view loads an image; the second is only made visible.
            if (teamInfo.getCaptainInfo().getNobleUserInfoBean() != null && !TextUtils.isEmpty(teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon())) {
                nobleIcon.setVisibility(View.VISIBLE);
                nobleIcon2.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), nobleIcon, teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon());
            }
            ImageUtils.loadProcessedImage(getActivity(), headView, UrlUtils.resolveImageUrl(teamInfo.getCaptainInfo().getAvatar()));
            ImageUtils.loadProcessedImage(getActivity(), avatarView, UrlUtils.resolveImageUrl(teamInfo.getCaptainInfo().getAvatar()));
            senderIdView.setText(teamInfo.getCaptainInfo().getUserName());
            senderIdView2.setText(teamInfo.getCaptainInfo().getUserName());
            // Badge ranges are read from preferences on every bind.
            List<LevelConfigBean> levelBadges = new ArrayList<>();
            List<LevelConfigBean> levels = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (levels != null) {
                levelBadges.addAll(levels);
            }
            // Non-positive levels hide both level containers.
            int pos = teamInfo.getCaptainInfo().getUserLevel();
            if (pos <= 0) {
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.GONE);
                    levelContainer2.setVisibility(View.GONE);
                }
            } else {
                if (levelText != null) {
                    levelText.setText(pos + "");
                    levelText2.setText(pos + "");
                }
                // Both badges use the picture URL of the first range that holds the level.
                if (levelLabelView != null) {
                    // the first badge whose level range holds the captain's level
                    for (LevelConfigBean levelBadge : levelBadges) {
                        if (levelBadge.getMaxLevel() >= pos && levelBadge.getMinLevel() <= pos) {
                            LevelBadgeUtils.Companion.setLevelBadge(itemView.getContext(), levelLabelView, levelText, pos, levelBadge.getPicUrl());
                            LevelBadgeUtils.Companion.setLevelBadge(itemView.getContext(), levelLabelView2, levelText2, pos, levelBadge.getPicUrl());
                            break;
                        }
                    }
                }
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.VISIBLE);
                    levelContainer2.setVisibility(View.VISIBLE);
                }
            }

            // Title, zone and player count are set after the badges.
            titleView.setText(teamInfo.getTeamDesc());
            zoneView.setText(teamInfo.getTeamType());
            // Example: 3 players shows " - 3/5" followed by the unit text.
            numView.setText(" - " + teamInfo.getPlayerNum() + "/5人");
            // The join listener captures the team bound at that time.
            ViewClickUtils.throttleClick(joinButton, view -> onJoinClick(teamInfo, view));
        }
    }


    /**
     * Image message card: TYPE_PIC loads the content as a URL, TYPE_PIC_RES as a drawable resource
     * id; a tap opens the full-size preview with the content.
     */
    class PicMessageHolder extends BaseCardViewHolder {
        TextView senderIdText;
        ImageView picImage;
        TextView newUserText;
        ImageView radioGuardIcon;
        ImageView nobleIcon;
        ImageView userTitleIcon;
        ImageView homeownerIcon;
        ImageView vipCardIcon;
        public PicMessageHolder(@NonNull ViewGroup parent) {
            // Compact base card.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_pic, parent, false), true);
            senderIdText = itemView.findViewById(R.id.tv_sender_id);
            picImage = itemView.findViewById(R.id.iv_photo_img_pic);
            newUserText = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleIcon = itemView.findViewById(R.id.userTitle);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Long press mentions any sender except the current user.
         */
        private boolean onSenderLongClick(RoomMessage message, View v) {
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Badges bind only with a sender: owner icon, title, guard badge in room type 6, else
            // noble, else new-user.
            if (message.getSender() != null) {
                homeownerIcon.setVisibility(View.GONE);
                showHomeownerIcon(homeownerIcon, message.getSender());
                String title = null;
                if (message.getSender().getUserTitle() != null) {
                    title = message.getSender().getUserTitle().bgImage;
                }
                if (title != null) {
                    ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(title));
                    userTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }
                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);
                // Guard badges apply only in room type 6.
                int guardBade = 0;
                if (RoomController.getInstance().getRoomType() == 6) {
                    guardBade = message.getRadioGuardBadgeType();
                }
                //显示广播守护徽章，如果一个守护徽章都没有，则显示贵族图标，如果贵族图标不存在，则显示新用户
                if (guardBade == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    radioGuardIcon.setVisibility(View.GONE);
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                }
                senderIdText.setText(message.getSender().getUserName());
            }
            // The long-press listener is set even without a sender.
            senderIdText.setOnLongClickListener(v -> onSenderLongClick(message, v));
            if (message.getMessageType() == RoomMessage.TYPE_PIC) {
                ImageUtils.loadImageSized(getActivity(), picImage, UrlUtils.resolveImageUrl(message.getContent()), R.mipmap.ic_send_pic_default);
            } else if (message.getMessageType() == RoomMessage.TYPE_PIC_RES) {
                // For TYPE_PIC_RES the content must parse as an integer resource id.
                picImage.setImageResource(Integer.valueOf(message.getContent()));
            }
            // The preview gets the raw content, the same value used to load the image.
            ViewClickUtils.throttleClick(picImage, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    BigImagePreviewActivity.startWithUrl(getActivity(),picImage,message.getContent());
                }
            });

            if (message.getSender() != null) {
                bindVipCard(message.getSender().getRoomVipCard(), vipCardIcon, levelContainer, userTitleIcon,
                        radioGuardIcon, nobleIcon, newUserText);
            }
        }


    }

    /**
     * Prop animation card: the content is either "animation|result" or a single result asset name.
     */
    class PropMessageViewHolder extends BaseCardViewHolder {
        TextView senderIdText;
        ImageView gifView;
        ImageView resultImage;
        SVGAImageView svgaView;
        TextView newUserText;
        ImageView radioGuardIcon;
        ImageView nobleIcon;
        ImageView userTitleIcon;
        ImageView homeownerIcon;
        ImageView vipCardIcon;
        public PropMessageViewHolder(@NonNull ViewGroup parent) {
            // Compact base card.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_emoj, parent, false), true);
            senderIdText = itemView.findViewById(R.id.tv_sender_id);
            gifView = itemView.findViewById(R.id.iv_anim_view_gif_id);
            resultImage = itemView.findViewById(R.id.iv_mics_result_id);
            svgaView = itemView.findViewById(R.id.img_anim_view_id);
            newUserText = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleIcon = itemView.findViewById(R.id.userTitle);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
        }

        private boolean onSenderLongClick(RoomMessage message, View v) {
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            if (message.getSender() != null) {
                homeownerIcon.setVisibility(View.GONE);
                showHomeownerIcon(homeownerIcon, message.getSender());
                String title = null;
                if (message.getSender().getUserTitle() != null) {
                    title = message.getSender().getUserTitle().bgImage;
                }
                if (title != null) {
                    ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(title));
                    userTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }
                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);
                int guardBade = 0;
                if (RoomController.getInstance().getRoomType() == 6) {
                    guardBade = message.getRadioGuardBadgeType();
                }
                //显示广播守护徽章，如果一个守护徽章都没有，则显示贵族图标，如果贵族图标不存在，则显示新用户
                if (guardBade == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    radioGuardIcon.setVisibility(View.GONE);
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                }
                senderIdText.setText(message.getSender().getUserName());
            }
            senderIdText.setOnLongClickListener(v -> onSenderLongClick(message, v));
            // "animation|result": the animation plays first, then the result image stays
            String[] parts = message.getContent().split("\\|");
            // With two parts, the result image is hidden while the animation plays.
            if (parts.length == 2) {
                resultImage.setVisibility(View.GONE);
                // An svga file plays once through the SVGA player; its finish callback swaps in
                // the result image.
                if (parts[0].endsWith("svga")) {

                    svgaView.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);
                    // The callback is set before playing so a short animation cannot finish
                    // without it.
                    svgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            svgaView.stopAnimation();
                            svgaView.setVisibility(View.GONE);
                            resultImage.setVisibility(View.VISIBLE);
                            ImageUtils.loadAssetImage(getActivity(), resultImage, parts[1]);
                            // The content is replaced with the result name, so a later rebind
                            // skips the animation and shows the result at once.
                            message.setContent(parts[1]);
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                    // Plays the asset once; false turns looping off.
                    SvgaUtils.playAssetSvgaWithLoop(svgaView, parts[0], false);
                } else {
                    svgaView.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    // Animations that are not svga load from the app's asset folder through a file
                    // URL.
                    ImageUtils.loadCenterCropImage(getActivity(), gifView, "file:///android_asset/" + parts[0]);
                }
            } else {

                gifView.setVisibility(View.GONE);
                svgaView.setVisibility(View.GONE);
                resultImage.setVisibility(View.VISIBLE);
                // A single part shows the asset image at once.
                ImageUtils.loadAssetImage(getActivity(), resultImage, parts[0]);
            }
            if (message.getSender() != null) {
                bindVipCard(message.getSender().getRoomVipCard(), vipCardIcon, levelContainer, userTitleIcon,
                        radioGuardIcon, nobleIcon, newUserText);
            }
        }
    }

    /**
     * Block-level field, separate from the local of the same name in BaseCardViewHolder.bind.
     */
    private int userLevel = 0;

    /**
     * Base of the avatar cards: binds the sender's avatar with head gear, tap to open the user
     * card, long press to mention, and a level badge. isCompact picks the config-based badge
     * drawing over the plain picture URL.
     */
    class BaseCardViewHolder extends MessageViewHolder {
        AvatarView avatarView;
        ImageView levelIcon;
        TextView levelText;
        View levelContainer;
        boolean isCompact = false;
        /**
         * Each holder reads its own copy of the badge ranges at construction.
         */
        private final List<LevelConfigBean> badgeConfigs = new ArrayList<>();

        /**
         * Card with the compact badge flag.
         */
        public BaseCardViewHolder(@NonNull View itemView, boolean isCompact) {
            super(itemView);
            this.isCompact = isCompact;
            bindViews(itemView);
        }

        /**
         * Card with the default flag, false.
         */
        public BaseCardViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Finds the shared avatar and level views and loads the badge ranges; called by both
         * constructors.
         */
        private void bindViews(View itemView){
            avatarView = itemView.findViewById(R.id.iv_user_head_id);
            levelIcon = itemView.findViewById(R.id.iv_level_label);
            levelText = itemView.findViewById(R.id.tv_u_level);
            levelContainer = itemView.findViewById(R.id.fr_level);
            // A missing preference leaves the list empty and the badge without a range.
            List<LevelConfigBean> configs = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (configs != null) {
                badgeConfigs.addAll(configs);
            }
        }

        /**
         * Opens the sender's user card unless gift invisibility is set or the list is hidden.
         */
        private void onAvatarClick(RoomMessage msg, View view) throws Exception {
            // Invisible senders return before the report, so nothing is counted.
            if (msg.getSender().getGiftInvisible() > 0){
                return;
            }
            if (!hidden) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new OpenUserCardEvent(msg.getSender()));
            }
            // The report runs for visible senders even when the list is hidden.
            AnalyticsManager.getInstance().reportEvent("room_message_user");
        }

        /**
         * Long press mentions the sender unless it is the current user or the sender is gift
         * invisible.
         */
        private boolean onAvatarLongClick(RoomMessage msg, View view) {
            if (msg.getSender().getUid() != UserSessionManager.getInstance().getUser().uid && msg.getSender().getGiftInvisible() == 0) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(msg.getSender()));
            }
            return true;
        }

        @Override
        public void bind(RoomMessage msg) {
            // Head gear id is replaced by 0 for invisible senders; the sender must be non-null
            // here, unlike the null checks in subclasses.
            avatarView.loadAvatarWithBanAndSex(msg.getSender().getAvatar(),
                    msg.getSender().getStatus(),
                    msg.getSender().getGiftInvisible() > 0 ? 0 : msg.getSender().getHeadGearId(),
                    msg.getSender().getSex());
            // Both listeners capture the message bound at that time.
            ViewClickUtils.throttleClick(avatarView, v -> onAvatarClick(msg, v));
            avatarView.setOnLongClickListener(v -> onAvatarLongClick(msg, v));
            int userLevel = msg.getSender().getUserLevel();
            // Non-positive levels hide the badge container.
            if (userLevel <= 0) {
                // 设置隐藏
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.GONE);
                }
            } else {
                if (levelText != null) {
                    levelText.setText(String.valueOf(userLevel));
                }
                if (levelIcon != null) {
                    for (LevelConfigBean configBean: badgeConfigs) {
                        if (configBean.getMaxLevel() >= userLevel
                                && configBean.getMinLevel() <= userLevel) {
                            // Compact cards draw the badge from the whole config; others only from
                            // its picture URL.
                            if (isCompact) {
                                LevelBadgeUtils.Companion.setLevelBadgeFromConfig(itemView.getContext(), levelIcon, levelText,  msg.getSender().getUserLevel(), configBean);
                            } else {
                                LevelBadgeUtils.Companion.setLevelBadge(itemView.getContext(), levelIcon, levelText,msg.getSender().getUserLevel(), configBean.getPicUrl());
                            }
                            break;
                        }
                    }
                }
                // 设置显示
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Only sets the icon visible; callers hide it first so recycled rows do not keep it.
         */
        public void showHomeownerIcon(ImageView ivHomeowner, UserInfo sender) {
            if (ivHomeowner == null || sender == null) return;
            Room room = RoomController.getInstance().getRoom();
            // The owner is the user whose uid matches the room's uid.
            if (room != null && room.getUid() == sender.getUid()) {
                ivHomeowner.setVisibility(View.VISIBLE);
            }
        }
    }

    class ChatMessageViewHolder extends BaseCardViewHolder {

        /**
         * Found in field initializers, after the base constructor has run.
         */
        TextView senderIdText = itemView.findViewById(R.id.tv_sender_id);
        TextView userMsgIdText = itemView.findViewById(R.id.tv_user_msg_id);
        TextView newUserText = itemView.findViewById(R.id.tv_new_user);

        ImageView radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
        ImageView nobleIcon = itemView.findViewById(R.id.nobleIcon);
        ImageView userTitleIcon = itemView.findViewById(R.id.userTitle);
        ImageView ivHomeowner = itemView.findViewById(R.id.ivHomeowner);
        /**
         * Frame around the text; its padding changes with the bubble type.
         */
        FrameLayout fl_user_msg_id = itemView.findViewById(R.id.fl_user_msg_id);

        // 四周气泡
        SVGAImageView svgaBubbleLeftTop = itemView.findViewById(R.id.svgaBubbleLeftTop);
        SVGAImageView svgaBubbleLeftBottom = itemView.findViewById(R.id.svgaBubbleLeftBottom);
        SVGAImageView svgaBubbleRightTop = itemView.findViewById(R.id.svgaBubbleRightTop);
        SVGAImageView svgaBubbleRightBottom = itemView.findViewById(R.id.svgaBubbleRightBottom);

        ImageView ivVipCard = itemView.findViewById(R.id.ivVipCard);

        /**
         * Compact base card.
         */
        public ChatMessageViewHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_chat, parent, false), true);
        }

        private boolean onSenderLongClick(RoomMessage msg, View view) {
            if (msg.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(msg.getSender()));
            }
            return true;
        }

        /**
         * Stops and hides all four corner animations; called on detach and when the sender has no
         * dynamic bubble.
         */
        private void  hideBubbles() {
            svgaBubbleLeftTop.stopAnimation();
            svgaBubbleLeftTop.clearAnimation();
            svgaBubbleLeftTop.setVisibility(View.INVISIBLE);
            svgaBubbleLeftBottom.stopAnimation();
            svgaBubbleLeftBottom.clearAnimation();
            svgaBubbleLeftBottom.setVisibility(View.INVISIBLE);
            svgaBubbleRightTop.stopAnimation();
            svgaBubbleRightTop.clearAnimation();
            svgaBubbleRightTop.setVisibility(View.INVISIBLE);
            svgaBubbleRightBottom.stopAnimation();
            svgaBubbleRightBottom.clearAnimation();
            svgaBubbleRightBottom.setVisibility(View.INVISIBLE);
        }

        /**
         * Each corner plays its SVGA from a URL when set, otherwise stays invisible; called from
         * the adapter on attach.
         */
        private void loadBubbles(String leftTop, String leftBottom, String rightTop, String rightBottom) {
            if (TextUtils.isEmpty(leftTop)) {
                svgaBubbleLeftTop.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleLeftTop.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleLeftTop, UrlUtils.resolveImageUrl(leftTop));
            }
            if (TextUtils.isEmpty(leftBottom)) {
                svgaBubbleLeftBottom.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleLeftBottom.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleLeftBottom, UrlUtils.resolveImageUrl(leftBottom));
            }
            if (TextUtils.isEmpty(rightTop)) {
                svgaBubbleRightTop.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleRightTop.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleRightTop, UrlUtils.resolveImageUrl(rightTop));
            }
            if (TextUtils.isEmpty(rightBottom)) {
                svgaBubbleRightBottom.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleRightBottom.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleRightBottom, UrlUtils.resolveImageUrl(rightBottom));
            }
        }

        /**
         * Loads a custom bubble background for the text view.
         */
        private void loadBubbleBackground(TextView textView, String url) {
            // The URL is stored as a tag before the async load, and the result is applied only if
            // the tag still matches, so a recycled row does not get an older message's bubble.
            textView.setTag(url);
            // Loaded as a 40 dp square bitmap and turned into a nine-patch stretched over 10% of
            // each axis.
            Glide.with(textView.getContext()).asBitmap().load(UrlUtils.resolveImageUrl(url)).override(DisplayUtils.dp2px(40), DisplayUtils.dp2px(40)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A destroyed activity ignores the bitmap.
                    if (ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    // Returns when the tag no longer matches the URL, meaning the row was bound
                    // again.
                    if (textView == null || textView.getTag() == null || url == null || !url.equals(textView.getTag()) || resource == null) {
                        return;
                    }
                    try {
                        // Errors while building the nine-patch are printed and leave the default
                        // bubble.
                        NinePatchBuilder builder = new NinePatchBuilder(getActivityResources(), resource);
                        builder.addHorizontalStretchRatio(0.1f);
                        builder.addVerticalStretchRatio(0.1f);
                        NinePatchDrawable ninePatchDrawable = builder.toDrawable();
                        if (ninePatchDrawable != null) {
                            textView.setBackground(ninePatchDrawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        
        @Override
        public void bind(RoomMessage msg) {
            // The base bind sets the avatar and level; badges follow when there is a sender.
            super.bind(msg);
            if (msg.getSender() != null) {
                //主持人
                ivHomeowner.setVisibility(View.GONE);
                showHomeownerIcon(ivHomeowner, msg.getSender());
                // 称号
                if (msg.getSender().getUserTitle() != null) {
                    String titleUrl = msg.getSender().getUserTitle().bgImage;
                    if (titleUrl != null) {
                        ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(titleUrl));
                        userTitleIcon.setVisibility(View.VISIBLE);
                    } else {
                        userTitleIcon.setVisibility(View.GONE);
                    }
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }

                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);

                // Guard badges apply only in room type 6.
                int radioGuardBadgeType = (RoomController.getInstance().getRoomType() == 6 ? msg.getRadioGuardBadgeType() : 0);
                if (radioGuardBadgeType == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (radioGuardBadgeType == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (radioGuardBadgeType == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (radioGuardBadgeType == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    radioGuardIcon.setVisibility(View.GONE);
                    if (msg.getSender().getNobleInfo() != null && !TextUtils.isEmpty(msg.getSender().getNobleInfo().nobleIcon)) {
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(msg.getSender().getNobleInfo().nobleIcon));
                    } else if (msg.getSender() != null && msg.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                }
                senderIdText.setText(msg.getSender().getUserName());
            }
            senderIdText.setOnLongClickListener(v -> {
                return onSenderLongClick(msg, v);
            });

            // The text starts as the full content, and mention spans are laid over it.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(msg.getContent());
            // Each mention range is clamped to the content: start and end capped at its length and
            // floored at 0, and empty ranges are skipped. E.g. content length 8 and a mention at 5
            // of length 6 gives 5..8.
            for (AtUser atUser : msg.getAtUserList()) {
                int start = Math.min(atUser.position, msg.getContent().length());
                if (start < 0)
                    start = 0;
                int end = Math.min(atUser.position + atUser.length, msg.getContent().length());
                if (end < 0)
                    end = 0;
                if (start >= end) {
                    continue;
                }
                // onClick opens the tapped user's card; onSafeClick posts a mention instead, using
                // the stored name or the mention's text.
                builder.setSpan(new SafeClickableSpan() {
                    @Override
                    public void onSafeClick(@NonNull View widget) {
                        // Mentioning oneself does nothing.
                        if (atUser.userId != UserSessionManager.getInstance().getUser().uid) {
                            UserInfo userInfo = new UserInfo();
                            if (TextUtils.isEmpty(atUser.userName)) {
                                int start = Math.min(atUser.position, msg.getContent().length());
                                if (start < 0)
                                    start = 0;
                                int end = Math.min(atUser.position + atUser.length, msg.getContent().length());
                                if (end < 0)
                                    end = 0;
                                if (start < end) {
                                    // Without a stored name, the text of the range minus its first
                                    // character is used, e.g. "@Ann" at 0..4 gives Ann.
                                    userInfo.setUserName(msg.getContent().substring(start + 1, end));
                                }
                            } else {
                                userInfo.setUserName(atUser.userName);
                            }
                            userInfo.setUid(atUser.userId);
                            enableMessageGroupClick();
                            EventBus.getDefault().post(new AtUserEvent(userInfo));
                        }
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUid(atUser.userId);
                        if (!hidden) {
                            enableMessageGroupClick();
                            EventBus.getDefault().post(new OpenUserCardEvent(userInfo));
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Mentions draw in the color_54ECFF color without an underline.
                        ds.setColor(getActivityResources().getColor(R.color.color_54ECFF));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The movement method's listener copies the whole text of the tapped view to the
            // clipboard and shows a toast.
            TextMovementMethod movementMethod = TextMovementMethod.getInstance();
            movementMethod.setOnTextClickListener(view -> {
                if (view instanceof TextView) {
                    TextView textView1 = (TextView) view;
                    AppUtils.copyToClipboard(textView1.getText().toString());
                    ToastUtils.showShortText(AppUtils.getString2(R.string.copy_message));
                }
            });
            // Set before the text so the spans respond to taps.
            userMsgIdText.setMovementMethod(movementMethod);
            userMsgIdText.setText(builder);

            // Default bubble and an empty tag first, so rows without a custom bubble reset any
            // earlier one.
            userMsgIdText.setBackgroundResource(R.drawable.rectangle_000000_50_r9); // 默认气泡
            userMsgIdText.setTag("");

            // A dynamic bubble resource wins over a plain bubble URL.
            if (msg.getSender() != null && msg.getSender().getChatBubbleDynamicResourceMap() != null) {
                String bubbleUrl = msg.getSender().getChatBubbleDynamicResourceMap().getBackground();
                loadBubbleBackground(userMsgIdText, bubbleUrl);
            } else if (msg.getSender() != null && !TextUtils.isEmpty(msg.getSender().getChatBubbleUrl())) {
                String bubbleUrl = msg.getSender().getChatBubbleUrl();
                loadBubbleBackground(userMsgIdText, bubbleUrl);
            }
            // loadBubbleBackground sets the tag at once, so the padding follows whether a custom
            // bubble was requested, not whether it has loaded.
            if (TextUtils.isEmpty((String) userMsgIdText.getTag())) {
                // Default bubble: small outer padding and 8 by 7 dp inner padding.
                fl_user_msg_id.setPadding(DisplayUtils.dp2px(2), DisplayUtils.dp2px(4), DisplayUtils.dp2px(0), DisplayUtils.dp2px(0));
                userMsgIdText.setPadding(DisplayUtils.dp2px(8), DisplayUtils.dp2px(7), DisplayUtils.dp2px(8), DisplayUtils.dp2px(7));
            } else {
                // Custom bubble: no outer padding and 17 by 13 dp inner padding.
                fl_user_msg_id.setPadding(0, 0, 0, 0);
                userMsgIdText.setPadding(DisplayUtils.dp2px(17), DisplayUtils.dp2px(13), DisplayUtils.dp2px(17), DisplayUtils.dp2px(13));
            }
            // The VIP card is bound last so its title rule sees the final badge visibility.
            if (msg.getSender() != null) {
                bindVipCard(msg.getSender().getRoomVipCard(), ivVipCard, levelContainer, userTitleIcon, radioGuardIcon, nobleIcon, newUserText);
            }
        }
    }
    /**
     * Newer welcome row: name, new-user mark, and a greet label for other users until they are
     * greeted.
     */
    class NewWelcomeViewHolder extends MessageViewHolder {

        TextView userNameText = itemView.findViewById(R.id.tvUserName);
        ImageView newUserIcon = itemView.findViewById(R.id.ivUserNew);
        TextView welcomeText = itemView.findViewById(R.id.tvWelcome);

        public NewWelcomeViewHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_new_welcome, parent, false));
        }

        @Override
        public void bind(RoomMessage msg) {
            //显示新用户标识，显示说hi、欢迎
            if (msg.getSender() != null) {
                // The mark follows the sender's new-user flag.
                if (msg.getSender().isNewUser()) {
                    newUserIcon.setVisibility(View.VISIBLE);
                } else {
                    newUserIcon.setVisibility(View.GONE);
                }
                userNameText.setText(msg.getSender().getUserName());
                // The current user's own row never shows the greet label.
                if (msg.getSender().getUid() != UserSessionManager.getInstance().getUid()) {
                    // isHasWelcome on the message survives rebinds, so a greeted row stays without
                    // the label.
                    if (msg.isHasWelcome) {
                        welcomeText.setVisibility(View.GONE);
                    } else {
                        welcomeText.setVisibility(View.VISIBLE);
                        ViewClickUtils.throttleClick(welcomeText, new Consumer<View>() {
                            @Override
                            public void accept(View v) throws Exception {
                                enableMessageGroupClick();
                                // Without a network the tap shows a toast and changes nothing.
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    ToastUtils.showShortRes(R.string.no_network);
                                    return;
                                }
                                // Checked again inside the click, so a second tap cannot send a
                                // second greeting.
                                if (msg.isHasWelcome) {
                                    return;
                                }
                                msg.isHasWelcome = true;
                                welcomeText.setVisibility(View.GONE);
                                // Sends the greeting with false as the second argument.
                                viewModel.sendWelcomeText(msg.getSender(), false);
                            }
                        });

                    }
                } else {
                    welcomeText.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Welcome row for TYPE_WELCOME_MESSAGE: VIP styling, level badge, noble or new-user icon, and
     * a greet button with a one-time animation.
     */
    class WelcomeHolder extends MessageViewHolder {

        TextView userName;
        TextView level;
        ImageView vipCardIcon;
        ImageView levelIcon;
        ImageView nobleIcon;
        ImageView newUserIcon;
        ImageView welcomeIcon;
        SVGAImageView welcomeSvga;
        View userLayout;

        /**
         * Views come from the layout the adapter inflated.
         */
        public WelcomeHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tvUserName);
            level = itemView.findViewById(R.id.tvLevel);
            levelIcon = itemView.findViewById(R.id.ivLevel);
            nobleIcon = itemView.findViewById(R.id.ivNoble);
            newUserIcon = itemView.findViewById(R.id.ivUserNew);
            welcomeIcon = itemView.findViewById(R.id.ivWelcome);
            welcomeSvga = itemView.findViewById(R.id.svgaWelcome);
            userLayout = itemView.findViewById(R.id.clUser);
            vipCardIcon =  itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Opens the sender's card unless the list is hidden.
         */
        private void onUserClick(UserInfo sender, View v) throws Exception {
            if (!hidden) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new OpenUserCardEvent(sender));
            }
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            UserInfo sender = roomMessage.getSender();
            if (sender == null) {
                return;
            }
            // VIP rows get their own background; the card icon also needs a loaded app config.
            RoomVipCardBean roomVipCard = sender.getRoomVipCard();
            if (roomVipCard != null && roomVipCard.isVip()) {
                userLayout.setBackgroundResource(R.drawable.bg_room_welcome_vip);
                ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
                if(config != null) {
                    vipCardIcon.setVisibility(View.VISIBLE);
                    ImageUtils.load(getActivity(), vipCardIcon, config.getVipCardIcon(roomVipCard.getVipLevel(), roomVipCard.isGray()));
                } else {
                    vipCardIcon.setVisibility(View.GONE);
                }
            } else {
                userLayout.setBackgroundResource(R.drawable.rectangle_000000_50_r15_5);
                vipCardIcon.setVisibility(View.GONE);
            }
            userName.setText(sender.getUserName());

            // The level text is set even when no range matches and the badge is then hidden.
            int levelNum = sender.getUserLevel();
            level.setText(String.valueOf(levelNum));
            boolean show = false;
            // The badge shows only when some range holds the level; otherwise the level text and
            // icon are hidden.
            for (LevelConfigBean configBean : levelConfigs) {
                if (configBean.getMaxLevel() >= levelNum && configBean.getMinLevel() <= levelNum) {
                    show = true;
                    level.setVisibility(View.VISIBLE);
                    levelIcon.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    LevelBadgeUtils.Companion.setLevelBadgeFromConfig(itemView.getContext(),
                            levelIcon,
                            level,
                            roomMessage.getSender().getUserLevel(),
                            configBean);
                    break;
                }
            }
            if (!show) {
                level.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
            }
            // Any noble info, even without an icon URL, shows the noble view and hides the
            // new-user icon.
            if (sender.getNobleInfo() != null) {
                nobleIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(sender.getNobleInfo().nobleIcon));
                newUserIcon.setVisibility(View.GONE);
            } else {
                nobleIcon.setVisibility(View.GONE);
                newUserIcon.setVisibility(sender.isNewUser() ? View.VISIBLE : View.GONE);
            }

            // The whole row opens the sender's card.
            ViewClickUtils.throttleClick(itemView, v -> {
                onUserClick(sender, v);
            });
            // The greet views are reset first, since holders are recycled.
            welcomeIcon.setVisibility(View.INVISIBLE);
            welcomeSvga.setVisibility(View.GONE);
            // The greet button shows for other users when the message allows it and it has not
            // been greeted yet.
            if (roomMessage.getSender().getUid() != UserSessionManager.getInstance().getUid()
                    && roomMessage.showTapButton && !roomMessage.isHasWelcome) {
                welcomeIcon.setVisibility(View.VISIBLE);
                // The icon depends on whether the sender is new.
                if (roomMessage.getSender().isNewUser()) {
                    welcomeIcon.setImageResource(R.mipmap.icon_room_new_welcome);
                } else {
                    welcomeIcon.setImageResource(R.mipmap.icon_room_new_welcome_hi);
                }
                ViewClickUtils.throttleClick(welcomeIcon, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        enableMessageGroupClick();
                        // Without a connection the tap shows a toast and changes nothing.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShortRes(R.string.no_network);
                            return;
                        }
                        if (roomMessage.isHasWelcome) {
                            return;
                        }
                        // Marked as greeted before sending, then the icon hides and the animation
                        // plays once.
                        roomMessage.isHasWelcome = true;
                        viewModel.sendWelcome(roomMessage.getSender(), true);
                        // The animation file also depends on whether the sender is new.
                        String svgaPath = roomMessage.getSender().isNewUser() ? "roominvite/svga_room_welcome_poke.svga" : "roominvite/svga_room_welcome_hi.svga";
                        SvgaUtils.playAssetSvgaWithLoop(welcomeSvga, svgaPath, false);
                        welcomeIcon.setVisibility(View.INVISIBLE);
                        welcomeSvga.setVisibility(View.VISIBLE);
                        // The animation view hides when playback finishes.
                        welcomeSvga.setCallback(new SVGACallback() {
                            @Override
                            public void onFinished() {
                                if (welcomeSvga != null) {
                                    welcomeSvga.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onStep(int i, double v) {

                            }

                            @Override
                            public void onPause() {

                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Follow prompt for a singer; follow state 1 shows the followed style with the button
     * disabled.
     */
    class SingerFollowHolder extends MessageViewHolder {

        RoundImageView avatar;
        TextView nickName;
        TextView followButton;

        public SingerFollowHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.rivMessageSingHeader);
            nickName = itemView.findViewById(R.id.tvMessageSingNickName);
            followButton = itemView.findViewById(R.id.tvMessageFollow);
        }


        @Override
        public void bind(RoomMessage msg) {
            // The sender is read without a null check.
            UserInfo sender = msg.getSender();
            nickName.setText(sender.getUserName());
            ImageUtils.loadWithDefault(getActivity(), avatar, UrlUtils.resolveImageUrl(sender.getAvatar()), R.mipmap.ic_pic_default_oval);
            // State 1 disables the button, so only unfollowed rows can send a request.
            if (msg.getKtvSingFollowState() == 1) {
                followButton.setText(AppUtils.getString2(R.string.followed));
                followButton.setTextColor(AppUtils.getColor2(R.color.color_b3b3b3));
                followButton.setBackgroundResource(R.drawable.rectangle_f7f7f7_r17);
                followButton.setEnabled(false);
            } else {
                followButton.setText(AppUtils.getString2(R.string.follow_s));
                followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                followButton.setBackgroundResource(R.drawable.rectangle_gradient_6f34ff_60_ee98ff_60_r14);
                followButton.setEnabled(true);
            }
            ViewClickUtils.throttleClick(followButton, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    // Reports the follow with the sender uid and a fixed source label.
                    AnalyticsTracker.INSTANCE.trackFollowWithRoomType(String.valueOf(sender.getUid()), "房间公屏", true, null);
                    // Follows with 1 as the second argument; on success the message is marked
                    // followed so rebinds keep the state.
                    FriendApi.addFollowApply(sender.getUid(), 1, new ApiObserver<Object>() {
                        @Override
                        public void onError(ApiException e) {
                            // Errors show the server's extra text, or a network error string when
                            // it is empty.
                            String extra = e.getExtra();
                            ToastUtils.showShortText(TextUtils.isEmpty(extra) ? AppUtils.getString2(R.string.network_error3) : extra);

                        }

                        @Override
                        public void onSuccess(Object o) {
                            // A destroyed activity ignores the success.
                            if (ActivityUtils.isDestroyed(getActivity())) {
                                return;
                            }
                            // Stored on the message, not only on the button, so a recycled row
                            // shows the right state.
                            msg.setKtvSingFollowState(1);
                            followButton.setText(AppUtils.getString2(R.string.followed));
                            followButton.setTextColor(AppUtils.getColor2(R.color.color_b3b3b3));
                            followButton.setBackgroundResource(R.drawable.rectangle_f7f7f7_r17);
                            followButton.setEnabled(false);
                            ToastUtils.showShortText(AppUtils.getString2(R.string.follow_success_s));
                        }
                    });
                }
            });
        }

    }

    /**
     * Static, since it uses only its own view's context; builds a noble entry line from the
     * message's send info and shows nothing for a null payload.
     */
    static class RoomEnterHolder extends MessageViewHolder {
        TextView messageView;

        public RoomEnterHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tvMsg);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            // A null payload leaves whatever text the recycled view had.
            NobleInfo2 sendMessage = roomMessage.getSendMessage();
            if (sendMessage == null) {
                return;
            }

            // Five segments alternate white and the color_FFD470 color.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            SpanTextUtils.appendColoredText(spannableString, "尊贵的" + sendMessage.nobelName + "贵族 ",
                    messageView.getContext().getResources().getColor(R.color.color_ffffff), messageView.getContext());
            SpanTextUtils.appendFormattedText(spannableString, sendMessage.userName + "",
                    messageView.getContext().getResources().getColor(R.color.color_FFD470), messageView.getContext());
            SpanTextUtils.appendColoredText(spannableString, " 进入了聊天室，为聊天室带来了 ",
                    messageView.getContext().getResources().getColor(R.color.color_ffffff), messageView.getContext());
            SpanTextUtils.appendColoredText(spannableString, sendMessage.nobelHot + "",
                    messageView.getContext().getResources().getColor(R.color.color_FFD470), messageView.getContext());
            SpanTextUtils.appendColoredText(spannableString, " 热度",
                    messageView.getContext().getResources().getColor(R.color.color_ffffff), messageView.getContext());
            messageView.setText(spannableString);
        }
    }

    /**
     * New-user welcome row with name, description and the new-user mark; a tap opens the card
     * unless hidden.
     */
    class NewUserHolder extends MessageViewHolder {

        TextView userName;
        TextView desc;
        ImageView newUserIcon;

        public NewUserHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tvUserName);
            desc = itemView.findViewById(R.id.tvDes);
            newUserIcon = itemView.findViewById(R.id.ivUserNew);
        }

        private void onUserClick(UserInfo sender, View v) throws Exception {
            if (!hidden) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new OpenUserCardEvent(sender));
            }
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            UserInfo sender = roomMessage.getSender();
            if (sender == null) {
                return;
            }
            // The mark follows the sender's new-user flag.
            newUserIcon.setVisibility(sender.isNewUser() ? View.VISIBLE : View.GONE);

            userName.setText(sender.getUserName());
            desc.setText(roomMessage.getContent());

            ViewClickUtils.throttleClick(itemView, v -> {
                onUserClick(sender, v);
            });

        }
    }

    /**
     * Noble purchase line: buyer, noble name, an inline icon view and, when a receiver uid is set,
     * the beneficiary.
     */
    class NobleOpenHolder extends BaseMessageHolder {
        public NobleOpenHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        /**
         * The base bind builds the text again on every call for this type; the background is set
         * after.
         */
        @Override
        public void bind(RoomMessage roomMessage) {
            super.bind(roomMessage);
            itemView.setBackgroundResource(R.drawable.rectangle_f338d2_35_r9);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage msg) {
            // Name and noble name are in the color_ffde00 color.
            appendUserName(builder, msg.getSender().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
            appendText(builder, "开通了", getActivityResources().getColor(R.color.color_ffffff));
            appendText(builder, msg.getContent() + " ", getActivityResources().getColor(R.color.color_ffde00));

            // Inflated with no parent because it is drawn through a ViewSpan, not added to the
            // view tree.
            View nobleLayout = getActivity().getLayoutInflater().inflate(R.layout.noble_image_view, null);
            ImageView nobleImageView = nobleLayout.findViewById(R.id.nobleImg);

            // When the icon loads, the text is set again only if the view's tag still equals this
            // text plus the icon URL, so the span redraws with the image while a row bound to
            // another message is left alone.
            GlideUtils.getRequestManager(this.contentView.getContext())
                    .load(msg.getIconUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (contentView != null && null != contentView.getTag() && null != builder &&
                                    contentView.getTag().equals(builder.toString() + msg.getIconUrl())) {
                                if (!ActivityUtils.isDestroyed(getActivity())) {
                                    contentView.setText(builder);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    }).placeholder(R.mipmap.ic_main_default)
                    .error(R.mipmap.ic_main_default)
                    .into(nobleImageView);
            // The icon view takes 31 by 28 dp in the text.
            appendView(builder, nobleLayout, DisplayUtils.dp2px(31), DisplayUtils.dp2px(28));
            // A receiver uid of 0 means no beneficiary text.
            if (msg.getReceiver().getUid() != 0) {
                appendText(builder, " ,受益用户", getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, msg.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
                appendText(builder, "!", getActivityResources().getColor(R.color.color_ffffff));
            }

            // The tag is set after the text is complete, so the load listener compares against the
            // final text.
            contentView.setTag(builder.toString() + msg.getIconUrl());
        }

    }
    private int unreadCount;

    /**
     * Guard purchase notice: for another room it names that room and a tap jumps there; in the
     * current room it only states the purchase.
     */
    class RadioGuardHolder extends BaseMessageHolder {

        public RadioGuardHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            super.bind(roomMessage);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
            // Only notices from other rooms get a click listener; it is removed otherwise, since
            // holders are recycled.
            if (RoomController.getInstance().getRoomId() != roomMessage.getRoomId()) {
                ViewClickUtils.throttleClick(itemView, view -> onRoomClick(roomMessage, view));
            } else {
                itemView.setOnClickListener(null);
            }
        }

        /**
         * Jump to the notice's room.
         */
        private void onRoomClick(RoomMessage roomMessage, View view) throws Exception {
            enableMessageGroupClick();
            // Jumping is refused with a toast while the user is on a mic.
            if (RoomController.getInstance().isSelfOnMic()) {
                ToastUtils.showShortText("\u5728\u9ea6\u4e0a\u4e0d\u80fd\u8df3\u8f6c\u54e6");
            } else {
                // Sets the entry source before joining by room id.
                RoomStatistics.INSTANCE.setEnterFrom("\u6d88\u606f\u5217\u8868");
                RoomNavigator.joinRoomByIdWithInvite(getActivity(), String.valueOf(roomMessage.getRoomId()), 0, "", "");
            }
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage roomMessage) {
            appendUserName(span, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
            // The wording depends on whether the notice is from the current room.
            if (RoomController.getInstance().getRoomId() == roomMessage.getRoomId()) {
                // Buy type 0 and any other value pick different fixed texts.
                if (roomMessage.getBuyRadioGuardType() == 0) {
                    appendText(span, "\u521a\u521a\u5728\u623f\u95f4\u5f00\u901a\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                } else {
                    appendText(span, "\u521a\u521a\u5728\u623f\u95f4\u7eed\u8d39\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                }
            } else {
                appendText(span, "\u521a\u521a\u5728", getActivityResources().getColor(R.color.color_ffffff));
                appendText(span, roomMessage.getRoomName(), getActivityResources().getColor(R.color.color_FFD470));
                appendText(span, "\u4e3a", getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(span, roomMessage.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                if (roomMessage.getBuyRadioGuardType() == 0) {
                    appendText(span, "\u5f00\u901a\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                } else {
                    appendText(span, "\u7eed\u8d39\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                }
            }
            // Guard types 1 to 3 append a label and the matching icon; other types append neither.
            if (roomMessage.getRadioGuardType() == 1) {
                appendText(span, "\u9ec4\u91d1\u5b88\u62a4 ", getActivityResources().getColor(R.color.color_FFD470));
                appendIcon(span, R.mipmap.radio_guard_gold);
            } else if (roomMessage.getRadioGuardType() == 2) {
                appendText(span, "\u767d\u94f6\u5b88\u62a4 ", getActivityResources().getColor(R.color.color_FFD470));
                appendIcon(span, R.mipmap.radio_guard_silver);
            } else if (roomMessage.getRadioGuardType() == 3) {
                appendText(span, "\u9752\u94dc\u5b88\u62a4 ", getActivityResources().getColor(R.color.color_FFD470));
                appendIcon(span, R.mipmap.radio_guard_copper);
            }

            // Notices from other rooms end with a fixed prompt.
            if (RoomController.getInstance().getRoomId() != roomMessage.getRoomId()) {
                appendText(span, " \u5feb\u53bb\u770b\u770b>>>", getActivityResources().getColor(R.color.color_FFD470));
            }
        }
    }

    /**
     * Lucky draw, roll, PK, sign-in, noble upgrade and box announcements; the background is picked
     * by luck type and then overridden by some message types.
     */
    class GiftNoticeViewHolder extends BaseMessageHolder {

        public GiftNoticeViewHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        public GiftNoticeViewHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
        }

        /**
         * The base bind sets the text; backgrounds follow.
         */
        @Override
        public void bind(RoomMessage roomMessage) {
            super.bind(roomMessage);

            // Luck types 2, 3, 4, 6 and 12 share one background and 11 has another; other values
            // keep the layout's background.
            if (roomMessage.getLuckType() == 4) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 2) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 3) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 6) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 11) {
                itemView.setBackgroundResource(R.drawable.rectangle_451191_45_r9);
            } else if (roomMessage.getLuckType() == 12) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            }

            // Message type checks run after, so they win over the luck type.
            if (roomMessage.getMessageType() == RoomMessage.TYPE_ROOM_PK_END) {
                itemView.setBackgroundResource(R.drawable.stroke_rectangle_room_pk);
            } else if (roomMessage.getMessageType() == RoomMessage.TYPE_ROOM_SURPRISE_BOX_ANNOUNCE) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getMessageType() == RoomMessage.TYPE_ROOM_NOBLE_UPGRADE) {
                itemView.setBackgroundResource(R.drawable.rectangle_b91d40_45_r9);
            }
        }

        /**
         * Uses only the first system gift; an empty list adds no text at all.
         */
        private void appendLuckyGift(SpannableStringBuilder span, RoomMessage roomMessage, String roomGiftName) {
            List<SystemGiftMessage> giftList = roomMessage.getSystemGiftList();
            if (giftList == null || giftList.size() <= 0) return;
            // Only the first gift's icon and count are shown.
            SystemGiftMessage systemGift = giftList.get(0);
            appendText(span, "\u606d\u559c\uff1a", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(span, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.color_61FBFF));
            appendText(span, " \u5728 ", getActivityResources().getColor(R.color.color_ffffff));
            appendText(span, roomGiftName, getActivityResources().getColor(R.color.color_9DFFB6));
            appendText(span, " \u4e2d\u62bd\u4e2d\u4e86 ", getActivityResources().getColor(R.color.color_ffffff));

            // The gift icon is inflated without a parent and drawn through a ViewSpan.
            View iconView = getActivity().getLayoutInflater().inflate(R.layout.gift_image_view, null);
            ImageView giftImg = iconView.findViewById(R.id.giftImg);
            // When the icon loads, the text is set again only if the tag still equals this text
            // plus the icon URL.
            GlideUtils.getRequestManager(contentView.getContext()).load(UrlUtils.resolveImageUrl(systemGift.getGoodsIcon())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Refresh only if the row still shows this message and gift
                    if (contentView != null) {
                        // A mismatched tag means the row now shows another message.
                        if (contentView.getTag() != null && span != null) {
                            String tag = span.toString() + UrlUtils.resolveImageUrl(systemGift.getGoodsIcon());
                            if (contentView.getTag().equals(tag)) {
                                if (!ActivityUtils.isDestroyed(getActivity())) {
                                    contentView.setText(span);
                                }
                            }
                        }
                    }
                    return false;
                }
            }).placeholder(R.mipmap.ic_main_default).error(R.mipmap.ic_main_default).into(giftImg);
            // The icon takes 20 by 20 dp in the text.
            appendView(span, iconView, DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(20.0F));

            // Ends with the count and a fixed phrase.
            appendText(span, " X" + systemGift.getGoodsNum() + "\uff0c\u771f\u662f\u7fa1\u715e\u65c1\u4eba\uff01", getActivityResources().getColor(R.color.color_ffffff));
            // The tag is set after the text is complete, matching what the listener compares.
            contentView.setTag(span.toString() + UrlUtils.resolveImageUrl(systemGift.getGoodsIcon()));
        }
    
        /**
         * Builds the text by message type; unknown types add nothing.
         */
        @Override
        public void appendContent(SpannableStringBuilder ssb, RoomMessage message) {
            String unit;
            // Each case appends its own segments; no case shares text with another.
            switch (message.getMessageType()) {
                case RoomMessage.TYPE_ROLL_GLOBAL_NOTIFY:
                    appendText(ssb, getActivityResources().getString(R.string.roll_machine), getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, "鸿运当头，", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_ff4e98));
                    appendText(ssb, "抽中了", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ff4e98));
                    appendText(ssb, "!", getActivityResources().getColor(R.color.color_ffffff));
                    break;
                // Lower and higher notices pick the pool name from luck types 3, 4 and 6 and
                // differ only in their default.
                case RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_LOWER:
                    if (message.getLuckType() == 3) {
                        unit = "转盘";
                    } else if (message.getLuckType() == 4) {
                        unit = "高级转盘";
                    } else if (message.getLuckType() == 6){
                        unit = "开宝箱";
                    }else {
                        unit = "公告";
                    }
                    appendLuckyGift(ssb,message,unit);
                    break;
                case RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_HIGH:
                    if (message.getLuckType() == 3) {
                        unit = "转盘";
                    } else if (message.getLuckType() == 4) {
                        unit = "高级转盘";
                    } else if (message.getLuckType() == 6){
                        unit = "开宝箱";
                    }else {
                        unit = "全服公告";
                    }
                    appendLuckyGift(ssb,message,unit);
                    break;
                // Lucky bag result with a fixed pool name.
                case RoomMessage.TYPE_ROOM_LUCK_PURISE://福袋中奖提示消息
                    appendLuckyGift(ssb,message,"福袋");
                    break;
                case RoomMessage.TYPE_ROOM_PK_END://PK结算
                    // PK info must be set on the message for this type.
                    RoomPkInfo roomPkInfo = message.getRoomPkInfo();
                    // The score difference is from this room's side: positive is a win, negative a
                    // loss, zero a draw; e.g. 1200 against 900 gives 300.
                    long score = roomPkInfo.getFromRoomScore() - roomPkInfo.getToRoomScore();
                    appendText(ssb,"PK：本场PK已结束，",getActivityResources().getColor(R.color.color_ffffff));
                    if (score>0){
                        appendText(ssb, "我方", getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(ssb, "获得了胜利", getActivityResources().getColor(R.color.color_ffffff));
                    } else if(score<0){
                        appendText(ssb, "对方", getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(ssb, "获得了胜利", getActivityResources().getColor(R.color.color_ffffff));
                    }else {
                        appendText(ssb, "我方和对面打为", getActivityResources().getColor(R.color.color_ffffff));
                        appendText(ssb, "平局", getActivityResources().getColor(R.color.color_FFD470));
                    }
                    // The first contributor on this side is named as MVP with their score.
                    if (roomPkInfo.getSourceContributeUsers() != null && roomPkInfo.getSourceContributeUsers().size() > 0) {

                        appendText(ssb, "，我方本场MVP", getActivityResources().getColor(R.color.color_ffffff));
                        appendUserName(ssb, roomPkInfo.getSourceContributeUsers().get(0).getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(ssb, "，拿下了", getActivityResources().getColor(R.color.color_ffffff));
                        appendText(ssb, "" + roomPkInfo.getSourceContributeUsers().get(0).getScore(), getActivityResources().getColor(R.color.color_FFD470));
                        appendText(ssb, "伤害", getActivityResources().getColor(R.color.color_ffffff));
                    }
                    appendText(ssb, "!", getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case RoomMessage.TYPE_ROOM_SIGNATURE://签到抽奖中的公告
                    appendText(ssb, "签到：", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
                    appendText(ssb, "在签到抽奖中抽中了", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffde00));
                    break;
                case RoomMessage.TYPE_ROOM_NOBLE_UPGRADE:
                    appendText(ssb, "贵族升级公告：", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
                    appendText(ssb, "摇身一变成为", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffde00));
                    appendText(ssb, "啦！太让人羡慕了～恭喜恭喜～", getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case RoomMessage.TYPE_ROOM_SURPRISE_BOX_ANNOUNCE://送宝箱
                    List<BoxGiftBean> boxBeans = message.getBoxMessages();
                    if (boxBeans != null && !boxBeans.isEmpty()) {
                        BoxGiftBean boxBean = boxBeans.get(0);
                        appendText(ssb, "送宝箱：", getActivityResources().getColor(R.color.color_ffffff));
                        switch (boxBean.getMessageType()) {
                            case 1:
                            case 3:
                                break;
                            case 2:
                                break;
                        }
                        appendUserName(ssb, boxBean.getUserName(), getActivityResources().getColor(R.color.color_ff4e98));
                        appendText(ssb, "送给", getActivityResources().getColor(R.color.color_ffffff));
                        appendUserName(ssb, boxBean.getToUserName(), getActivityResources().getColor(R.color.color_ff4e98));
                        appendText(ssb, "的", getActivityResources().getColor(R.color.color_ffffff));
                        appendText(ssb, boxBean.getBoxName(), getActivityResources().getColor(R.color.color_ff4e98));
                        appendText(ssb, "开出了", getActivityResources().getColor(R.color.color_ffffff));
                        // Gifts are joined as name*count with a list mark between them; e.g. two
                        // items give A*1、B*2 with no trailing mark.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < boxBeans.size(); i++) {
                            if (i < boxBeans.size() - 1) {
                                sb.append(boxBeans.get(i).getGoodsName());
                                sb.append("*");
                                sb.append(boxBeans.get(i).getGoodsNum());
                                sb.append("、");
                            } else {
                                sb.append(boxBeans.get(i).getGoodsName());
                                sb.append("*");
                                sb.append(boxBeans.get(i).getGoodsNum());
                            }
                        }
                        appendText(ssb, sb.toString(), getActivityResources().getColor(R.color.color_ff4e98));
                        // Box message type 1 adds a closing mark; types 2 and 3 add nothing.
                        switch (boxBean.getMessageType()) {
                            case 1:
                                appendText(ssb, "～", getActivityResources().getColor(R.color.color_ffffff));
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pairing announcement from the notify event: two names and a CP level label for levels 1 to
     * 4; other levels give an empty label.
     */
    class ContractMessageViewHolder extends BaseMessageHolder {

        public ContractMessageViewHolder(@NonNull ViewGroup parent, int viewType) {
            super(parent, viewType);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder ssb, RoomMessage message) {
            // The event must be present on the message.
            OmiaiWordNotifyEvent event = message.getOmiaiWordNotifyEvent();
            String text = event.getUserName();
            String toUserName = event.getToUserName();
            appendText(ssb, "恭喜：", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(ssb, " " + text + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, "与", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(ssb, " " + toUserName + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, "牵手成功并缔结 ", getActivityResources().getColor(R.color.color_ffffff));
            appendText(ssb, cpLevelLabel(event.getCpLevel()), getActivityResources().getColor(R.color.color_FF4494));
        }

        /**
         * Maps levels 1 to 4 to labels; anything else gives an empty string.
         */
        private String cpLevelLabel(int cpLevel) {
            if (cpLevel == 1) {
                return "CP";
            } else if (cpLevel == 2) {
                return "甜蜜CP";
            } else if (cpLevel == 3) {
                return "挚爱CP";
            } else if (cpLevel == 4) {
                return "缔结永恒CP";
            }
            return "";
        }
    }

    /**
     * Contract refusal line built from string resources, the sender, the receiver and the contract
     * name.
     */
    class ClanMessageViewHolder extends BaseMessageHolder {

        public ClanMessageViewHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_99111374_8082ff_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder ssb, RoomMessage message) {
            // The order is label, sender, refusal text, receiver, a connecting string, contract
            // name and content.
            appendText(ssb, getActivityResources().getString(R.string.contract_announcement), getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, getActivityResources().getString(R.string.refused), getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(ssb, message.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, getActivityResources().getString(R.string.d), getActivityResources().getColor(R.color.color_ffffff));
            appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Announcement line in four variants chosen at construction, matching the adapter's arguments:
     * 0 global, 1 contract apply, 2 contract accept, 3 contract upgrade.
     */
    class ColoredMessageHolder extends BaseMessageHolder {

        /**
         * Chosen once per holder; the adapter creates a separate holder per view type, so a holder
         * never switches variant.
         */
        private int announcementType;

        /**
         *
         * @param type 公告类型，0 为全服公告
         */
        public ColoredMessageHolder(@NonNull ViewGroup parent,int type) {
            // Uses the default message layout.
            super(parent);
            announcementType=type;

        }

        /**
         * Defaults to variant 0.
         */
        public ColoredMessageHolder(@NonNull ViewGroup parent) {
            this(parent,0);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Variant 0 gets one stroke background and 1 to 3 share another.
            switch (announcementType){
                case 0:
                    itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
                    break;
                case 1:
                case 2:
                case 3:
                    itemView.setBackgroundResource(R.drawable.stroke_rectangle_99111374_8082ff_r9_w0_5);
                    break;
            }
        }

        @Override
        public void appendContent(SpannableStringBuilder ssb, RoomMessage message) {

            // The opening words differ by variant.
            switch (announcementType){
                case 0:
                    appendText(ssb, getActivityResources().getString(R.string.all_announcement), getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.announcement_send), getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 1:
                    appendText(ssb, getActivityResources().getString(R.string.contract_announcement), getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.to), getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 2:
                    appendText(ssb, getActivityResources().getString(R.string.contract_announcement), getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.and_s), getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 3:
                    appendText(ssb, "房间公告: 恭喜", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.and_s), getActivityResources().getColor(R.color.color_ffffff));
                    break;
            }
            // The receiver name follows for every variant, then a variant-specific tail and the
            // content.
            appendUserName(ssb, message.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));

            // The global variant adds a space before the content.
            if (announcementType==0){
                appendText(ssb, " ", getActivityResources().getColor(R.color.color_ffffff));
            }

            if (announcementType==1){
                appendText(ssb, "赠送了", getActivityResources().getColor(R.color.color_ffffff));
                appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            }

            if (announcementType==2){
                appendText(ssb, "建立了", getActivityResources().getColor(R.color.color_ffffff));
                appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            }

            if (announcementType==3){
                appendText(ssb, "的", getActivityResources().getColor(R.color.color_ffffff));
                appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            }

            appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Matchmaking success line: the first two user names, a level label when the pair succeeded
     * and the level is 1 to 4, and the heart-beat value.
     */
    class BoxedTextHolder extends BaseMessageHolder {

        public BoxedTextHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage message) {
            // Both names default to empty.
            String userName1 = "", userName2 = "";
            OmiaiSuccessEvent info = message.getOmiaiSuccessInfo();
            // Fewer than two names leave both blank.
            if (info.getUserNames() != null && info.getUserNames().size() >= 2) {
                userName1 = info.getUserNames().get(0);
                userName2 = info.getUserNames().get(1);
            }
            appendText(span, "恭喜：", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(span, " " + userName1 + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(span, "与", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(span, " " + userName2 + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(span, "牵手成功", getActivityResources().getColor(R.color.color_ffffff));

            // The level label is added only for a successful pair with a known level.
            boolean isMarry = info.isPairIsSuccess();
            if (isMarry) {
                String levelName = levelName(info.getPairLevel());
                if (!TextUtils.isEmpty(levelName)) {
                    appendText(span, "并缔结 ", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(span, levelName, getActivityResources().getColor(R.color.color_FF4494));
                }
            }
            // The heart-beat value is always added.
            String value = " 双方心动值：" + info.getHeartBeatValue();
            appendText(span, value, getActivityResources().getColor(R.color.color_FF4494));
        }

        /**
         * Same labels as cpLevelLabel in the contract holder.
         */
        private String levelName(int level) {
            switch (level) {
                case 1:
                    return "CP";
                case 2:
                    return "甜蜜CP";
                case 3:
                    return "挚爱CP";
                case 4:
                    return "缔结永恒CP";
                default:
                    return "";
            }
        }
    }

    /**
     * KTV notices; the first non-null of play info, delete info, end info and chorus info decides
     * the text.
     */
    class KtvMessageHolder extends BaseMessageHolder {

        public KtvMessageHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage message) {
            // Play info comes first; without it the other payloads are tried in turn.
            KtvMessageInfo info = message.getKtvMessageInfo();
            if (info != null) {
                // 11 song added, 12 song pinned, 13 and 22 song cut, 23 singing started, 99 song deleted
                switch (info.getOperateType()) {
                    case 11:
                        if (info.getSongId() != null) {
                            // Song ids with the chair_mike or no_accompany prefix are named by a
                            // fixed label instead of the song title.
                            if (info.getSongId().startsWith("chair_mike")){
                                appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                appendText(span, " 已插入", getActivityResources().getColor(R.color.color_ffffff));
                                appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            }else if (info.getSongId().startsWith("no_accompany")){
                                appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                appendText(span, " 已点:", getActivityResources().getColor(R.color.color_ffffff));
                                appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            }else {
                                appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                appendText(span, " 已点歌:", getActivityResources().getColor(R.color.color_ffffff));
                                appendText(span, "《" + info.getSongName() + "》" + "-" + info.getSingerName(), getActivityResources().getColor(R.color.color_B29CFF));
                            }
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 已点歌:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》" + "-" + info.getSingerName(), getActivityResources().getColor(R.color.color_B29CFF));
                        }
                        break;
                    case 13:
                    case 22:
                        // The same prefix rule applies for cut, pin and delete.
                        if (info.getSongId() != null&&info.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (info.getSongId() != null&&info.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, "点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }
                        break;
                    case 12:
                        if (info.getSongId() != null&&info.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被置顶～", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (info.getSongId() != null&&info.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被置顶～", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被置顶～", getActivityResources().getColor(R.color.color_ffffff));
                        }
                        break;
                    case 99:
                        if (info.getSongId() != null&&info.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被删除", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (info.getSongId() != null&&info.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被删除", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被删除", getActivityResources().getColor(R.color.color_ffffff));
                        }
                        break;
                    case 23:
                        appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(span, " 已开始演唱，其他人暂自动闭麦", getActivityResources().getColor(R.color.color_ffffff));
                        break;
                    default:
                        break;
                }
            } else {
                // A batch delete lists the count and each song name.
                KtvMessageDeleteSongInfo deleteSongInfo = message.getKtvMessageDeleteSongInfo();
                if (deleteSongInfo != null) {
                    appendUserName(span, deleteSongInfo.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(span, "共删除了" + deleteSongInfo.getDelSongNum() + "首歌：", getActivityResources().getColor(R.color.color_ffffff));
                    // Each deleted song name is listed in brackets.
                    if (deleteSongInfo.getDelSongNames() != null && deleteSongInfo.getDelSongNames().size() > 0) {
                        for (String songName : deleteSongInfo.getDelSongNames()) {
                            appendText(span, "《" + songName + "》", getActivityResources().getColor(R.color.color_B29CFF));
                        }
                    }
                    // An ellipsis is added when getShowOmit is true.
                    if (deleteSongInfo.getShowOmit()){
                        appendText(span, "...", getActivityResources().getColor(R.color.color_B29CFF));
                    }
                } else {
                    // End info uses the main singer's name.
                    KtvMessageEndInfo ktvMessageEndInfo = message.getKtvMessageEndInfo();
                    if (ktvMessageEndInfo != null) {
                        if (ktvMessageEndInfo.getSongId() != null&&ktvMessageEndInfo.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, ktvMessageEndInfo.getMainNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (ktvMessageEndInfo.getSongId() != null&&ktvMessageEndInfo.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, ktvMessageEndInfo.getMainNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, ktvMessageEndInfo.getMainNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + ktvMessageEndInfo.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }
                    } else {
                        // Chorus info is the last fallback.
                        KtvMessageChorusInfo ktvMessageChorusInfo = message.getKtvMessageChorusInfo();
                        if (ktvMessageChorusInfo != null) {
                            // Chorus types 32 and 33 have texts; other types add nothing.
                            switch (ktvMessageChorusInfo.getOperateType()) {
                                case 32:
                                    appendUserName(span, ktvMessageChorusInfo.getMainUserName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                    appendText(span, "拒绝了您的合唱申请", getActivityResources().getColor(R.color.color_ffffff));
                                    break;
                                case 33:
                                    appendUserName(span, ktvMessageChorusInfo.getChorusNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                    appendText(span, "已加入合唱:", getActivityResources().getColor(R.color.color_ffffff));
                                    appendText(span, "《" + ktvMessageChorusInfo.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                                    break;
                            }

                        }
                    }
                }
            }
        }
    }
    private boolean hasUnread;

    /**
     * Text-only rows: the item view itself is the TextView, and subclasses fill a
     * SpannableStringBuilder through appendContent.
     */
    abstract class BaseMessageHolder extends MessageViewHolder {
        TextView contentView;

        /**
         * Inflates the default message layout, whose root must be a TextView.
         */
        public BaseMessageHolder(@NonNull ViewGroup parent) {
            super(RoomMessageListBlock.this.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_room_msg, parent, false));
            // The cast assumes the layout's root is a TextView.
            contentView = (TextView) itemView;
            // A transparent highlight keeps tapped click spans from painting a selection
            // background.
            contentView.setHighlightColor(getActivityResources().getColor(android.R.color.transparent));
        }

        /**
         * Same as above with a layout chosen by the caller; its root must also be a TextView.
         */
        public BaseMessageHolder(@NonNull ViewGroup parent, int layout) {
            super(RoomMessageListBlock.this.getActivity().getLayoutInflater()
                    .inflate(layout, parent, false));
            contentView = (TextView) itemView;
            contentView.setHighlightColor(getActivityResources().getColor(android.R.color.transparent));
        }

        @Override
        public void bind(RoomMessage msg) {

            // The builder is either new for this bind or the one stored on the message.
            SpannableStringBuilder text;

            //这些类型每次都重新生成文本，不缓存
            if (msg.getMessageType() == RoomMessage.TYPE_ROOM_OPEN_NOBLE
                    || msg.getMessageType() == RoomMessage.TYPE_ROOM_UNIVERSAL_MESSAGE
                    || msg.getMessageType() == RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_LOWER
                    || msg.getMessageType() == RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_HIGH
                    || msg.getMessageType() == RoomMessage.TYPE_ROOM_LUCK_PURISE
                    || msg.getMessageType() == RoomMessage.TYPE_GIFT) {

                // These types are built on every bind and never stored on the message.
                text = new SpannableStringBuilder();
                appendContent(text, msg);

            } else {
                // Other types are built once and stored on the message, so later binds reuse the
                // stored text; a later change to such a message shows only if its stored text is
                // cleared.
                text = msg.getSpannableStringBuilder();
                if (text == null) {
                    text = new SpannableStringBuilder();
                    appendContent(text, msg);
                    msg.setSpannableStringBuilder(text);
                }
            }

            // The background is applied before the text; the base method does nothing.
            applyBackground(msg);
            contentView.setText(text);
            // LinkMovementMethod makes click spans respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Subclasses append their segments with the helpers below.
         */
        protected abstract void appendContent(SpannableStringBuilder text,
                                              RoomMessage msg
        );

        /**
         * Hook for subclasses that set a background per message.
         */
        public void applyBackground(RoomMessage msg) {
        }

        /**
         * Adds a placeholder string covered by a centered image span at the drawable's own size;
         * an id of 0 adds nothing.
         */
        protected void appendIcon(SpannableStringBuilder text, int iconResId) {
            if (iconResId == 0) {
                return;
            }


            // The span covers exactly the placeholder characters.
            final int start = text.length();
            text.append("[icon]");
            final int end = text.length();

            Drawable drawable = getActivityResources().getDrawable(iconResId);
            // Bounds must be set before the drawable is drawn in a span.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            final CenterImageSpan span = new CenterImageSpan(drawable);
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Every text segment is preceded by a spacer; see appendSpacer.
         */
        protected void appendText(SpannableStringBuilder text, String string, int color) {

            // The spacer color comes from the color_000000_0 resource.
            appendSpacer(text, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            appendClickableText(text, string, color, null);
        }

        /**
         * A color span is always set, a click span only with a listener.
         */
        protected void appendClickableText(SpannableStringBuilder text, String string, int color, View.OnClickListener clickListener) {
            final int start = text.length();
            text.append(string);
            final int end = text.length();

            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Every caller here passes a null listener.
            if (clickListener != null) {
                text.setSpan(new ClickListenerSpan(clickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Names are wrapped in spacers on both sides; names that StringUtils reports as encoded
         * are decoded for display, and an empty result adds only the spacers.
         */
        public void appendUserName(SpannableStringBuilder text, String userName, int color) {
            appendSpacer(text, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            if (userName != null && !userName.isEmpty()) {
                // Only names that need it are decoded.
                if(StringUtils.needsDecode(userName)){
                    userName = StringUtils.toDisplay(StringUtils.decode(userName));
                }
                // The decoded name is checked again before it is appended.
                if (userName != null && !userName.isEmpty()) {
                    appendClickableText(text, userName, color, null);
                }
            }
            appendSpacer(text, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
        }

        /**
         * Appends one fixed character in the given color at 1% of the text size, so segments get a
         * near-invisible separator.
         */
        public void appendSpacer(SpannableStringBuilder text, int color) {
            final int start = text.length();
            text.append("\u4e28");
            final int end = text.length();
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tiny size keeps the separator from taking visible width.
            text.setSpan(new RelativeSizeSpan(0.01f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        /**
         * Embeds a view through a ViewSpan over a placeholder string, sized in pixels by the
         * caller.
         */
        protected void appendView(SpannableStringBuilder text, View view, int width, int height) {
            final int start = text.length();
            text.append("[view]");
            final int end = text.length();

            // The view is drawn by the span and never added to the view tree.
            final ViewSpan viewSpan = new ViewSpan(view, width, height);
            text.setSpan(viewSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


  /**
   * PK result line with its own border; shows the message content in white.
   */
  class PkMessageHolder extends BaseMessageHolder {

    public PkMessageHolder(@NonNull ViewGroup itemView) {
      super(itemView);
      this.itemView.setBackgroundResource(R.drawable.stroke_rectangle_room_pk);
    }

    @Override
    public void appendContent(SpannableStringBuilder sp, RoomMessage data) {
      appendText(sp, data.getContent(), getActivityResources().getColor(R.color.color_ffffff));
    }
  }

  /**
   * System message line in the color_ff0000 color, showing the content.
   */
  class ErrorContentHolder extends BaseMessageHolder {
    public ErrorContentHolder(@NonNull ViewGroup parent) {
      super(parent);
    }

    @Override
    public void appendContent(SpannableStringBuilder sp, RoomMessage data) {
      appendText(sp, data.getContent(), getActivityResources().getColor(R.color.color_ff0000));
    }
  }


    /**
     * Server-described rich message: PageNew when present, else the older Page, supplies the
     * background and the text children.
     */
    class UniversalMessageHolder extends BaseMessageHolder {

        public UniversalMessageHolder(@NonNull ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void applyBackground(RoomMessage msg) {

            // Old pages pass an empty stroke color; new pages pass their border color.
            final PageNew pageNew = msg.getUniversalMessage().getPageNew();
            if (pageNew == null) {
                final Page page = msg.getUniversalMessage().getPage();
                applyBubbleBackground(this.itemView, page.getBackgroundColor(), "", page.getBackgroundLucency(), page.getLucencyBorderColor(), page.getLucencyBackgroundColor());
            } else {
                applyBubbleBackground(this.itemView, pageNew.getBackgroundColor(), pageNew.getBorderColor(), pageNew.getBackgroundLucency(), pageNew.getLucencyBorderColor(), pageNew.getLucencyBackgroundColor());
            }
        }

        @Override
        public void appendContent(SpannableStringBuilder text, RoomMessage msg) {
            // 没有PageNew时使用旧的Page
            final PageNew pageNew = msg.getUniversalMessage().getPageNew();
            // A PageNew takes precedence over the older Page.
            if (pageNew == null) {
                appendPageChildren(text, msg);
            } else {
                appendPageNewChildren(text, msg);
            }
        }

        /**
         * Text children get a color (white when it is missing or fails to parse), a size in dp (12
         * by default) and, with a router, a tap that routes through LinkRouter; image children
         * become 26 by 20 dp inline views.
         */
        private void appendPageNewChildren(SpannableStringBuilder text, RoomMessage msg) {

            final PageNew pageNew = msg.getUniversalMessage().getPageNew();
            // A null children list adds no text and leaves the tag unset.
            final List<Children> childrenList = pageNew.getChildren();
            if (childrenList != null) {

                for (Children child : childrenList) {

                    //文字
                    if (!TextUtils.isEmpty(child.getValue()) && "text".equals(child.getName())) {

                        final int start = text.length();
                        text.append(child.getValue());
                        final int end = text.length();

                        // Only text with a router becomes clickable.
                        if (!TextUtils.isEmpty(child.getRouter())) {

                            text.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    LinkRouter.INSTANCE.route(getActivity(), child.getRouter());
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        //字体颜色
                        if (child.getColor() != null) {
                            // A color that fails to parse falls back to white.
                            try {
                                text.setSpan(new ForegroundColorSpan(Color.parseColor(child.getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //字号
                        int fontSize = 12;
                        if (child.getFontSize() > 0) {
                            fontSize = child.getFontSize();
                        }
                        // AbsoluteSizeSpan with dip set to true: e.g. font size 14 becomes 14 dp,
                        // 42 px at density 3.
                        text.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // 图片
                    if (!TextUtils.isEmpty(child.getValue()) && "image".equals(child.getName())) {
                        // Image children are inflated without a parent and drawn through a
                        // ViewSpan.
                        View imageView = getActivity().getLayoutInflater().inflate(R.layout.gift_image_view, null);

                        ImageView giftImg = imageView.findViewById(R.id.giftImg);

                        GlideUtils.getRequestManager(this.contentView.getContext())
                                .load(UrlUtils.resolveImageUrl(child.getValue()))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // When an image loads, the text is set again if the view
                                        // has any tag; the tag's value is not compared here.
                                        if (contentView != null && contentView.getTag() != null && text != null && !ActivityUtils.isActivityDestroyed(getActivity())) {
                                            contentView.setText(text);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .placeholder(R.mipmap.ic_main_default)
                                .error(R.mipmap.ic_main_default)
                                .into(giftImg);

                        // The image takes 26 by 20 dp in the text.
                        appendView(text, imageView, DisplayUtils.dp2px(26f), DisplayUtils.dp2px(20f));
                    }
                }

                // The tag is set only when there are children.
                contentView.setTag(text.toString());
            }
        }

        /**
         * Old pages support text children only.
         */
        private void appendPageChildren(SpannableStringBuilder text, RoomMessage msg) {
            final Page page = msg.getUniversalMessage().getPage();

            final List<Children> childrenList = page.getChildren();
            if (childrenList != null) {
                for (Children child : childrenList) {
                    //文字
                    if ("text".equals(child.getName()) && !TextUtils.isEmpty(child.getValue())) {

                        final int start = text.length();
                        text.append(child.getValue());
                        final int end = text.length();

                        //字体颜色
                        if (child.getColor() != null) {
                            try {
                                text.setSpan(new ForegroundColorSpan(Color.parseColor(child.getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //字号
                        int fontSize = 12;
                        if (child.getFontSize() > 0) {
                            fontSize = child.getFontSize();
                        }
                        text.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Lucky surprise box line; display flag 1 shows it only in the room it came from, 2 in every
     * room, and other values add nothing.
     */
    class SurpriseBoxHolder extends BaseMessageHolder {

        public SurpriseBoxHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        /**
         * One full sentence per lucky entry of gift type 100.
         */
        private void appendSurpriseBoxLucky(SpannableStringBuilder text, SurpriseBoxResultMessageBean surpriseBoxResultMessageBean) {
            //字体样式
            for (LuckGoodsInfo luckGoodsInfo : surpriseBoxResultMessageBean.getLuckGoodsInfo()) {
                // Only gift type 100 entries add text, and each one also sets the row padding.
                if (luckGoodsInfo.getGiftType() == 100) {
                    itemView.setPadding(DisplayUtils.dp2px(8), DisplayUtils.dp2px(6), DisplayUtils.dp2px(8), DisplayUtils.dp2px(6));

                    appendText(text, "超级幸运,", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(text, surpriseBoxResultMessageBean.getUserName(), getActivityResources().getColor(R.color.color_ffd616));
                    appendText(text, "在", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(text, surpriseBoxResultMessageBean.getRoomName(), getActivityResources().getColor(R.color.color_ffd616));
                    appendText(text, "房间内,送", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(text, surpriseBoxResultMessageBean.getSendGiftName(), getActivityResources().getColor(R.color.color_ffd616));
                    appendText(text, "获得了", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(text, luckGoodsInfo.getGiftNum() + "金币", getActivityResources().getColor(R.color.color_ffd616));
                }
            }
        }

        @Override
        protected void appendContent(SpannableStringBuilder text, RoomMessage msg) {

            // The surprise box payload must be present for this type.
            final SurpriseBoxResultMessageBean surpriseBoxResultMessageBean = msg.getSurpriseBoxResultMessageBean();
            // Flag 1 compares the payload's room id with the current room.
            switch (surpriseBoxResultMessageBean.getRoomMessageDisplayFlag()) {
                case 1: {
                    //仅在本房间显示
                    if (surpriseBoxResultMessageBean.getRoomId() == RoomController.getInstance().getRoomId()) {
                        appendSurpriseBoxLucky(text, surpriseBoxResultMessageBean);
                    }
                }
                break;
                case 2: {
                    //所有房间都显示
                    appendSurpriseBoxLucky(text, surpriseBoxResultMessageBean);
                }
                break;
            }
        }
    }

    /**
     * Level-up row: a negative level shows as 1, and the badge is drawn from the first matching
     * range; with no match the badge views are left as they were.
     */
    class LevelUpgradeHolder extends MessageViewHolder {

        TextView userNameView;
        TextView levelUpgradeView;
        TextView levelView;
        ImageView levelIconView;

        public LevelUpgradeHolder(@NonNull View itemView) {
            super(itemView);

            userNameView = itemView.findViewById(R.id.tvUserName);
            levelUpgradeView = itemView.findViewById(R.id.tvLevelUpgrade);
            levelView = itemView.findViewById(R.id.tvLevel);
            levelIconView = itemView.findViewById(R.id.ivLevel);
        }

        @Override
        public void bind(RoomMessage msg) {

            // A null payload returns before any view changes.
            UserLevelMessage message = msg.systemLevelUpdateMessage;
            if (message == null) {
                return;
            }

            userNameView.setText(message.userName);

            // E.g. -3 becomes 1, while 0 stays 0.
            int level = message.userLevel < 0 ? 1 : message.userLevel;
            levelView.setText(String.valueOf(level));

            // The level also appears in the upgrade text.
            levelUpgradeView.setText("等级升到 Lv." + level);
            // Same first-match lookup as the other holders.
            for (LevelConfigBean levelConfigBean : levelConfigs) {
                if (levelConfigBean.getMaxLevel() >= level && levelConfigBean.getMinLevel() <= level) {
                    levelView.setVisibility(View.VISIBLE);
                    levelIconView.setVisibility(View.VISIBLE);
                    LevelBadgeUtils.Companion.setLevelBadgeFromConfig(itemView.getContext(), levelIconView, levelView, level, levelConfigBean);
                    break;
                }
            }
        }
    }

    /**
     * Noble upgrade row: sender name, the new noble name from the content and an icon when a URL
     * is present.
     */
    class NobleUpgradeHolder extends MessageViewHolder {

        TextView userNameView;
        TextView upgradeView;
        ImageView nobleIconView;

        public NobleUpgradeHolder(@NonNull View itemView) {
            super(itemView);

            userNameView = itemView.findViewById(R.id.tvUserName);
            upgradeView = itemView.findViewById(R.id.tvLevelUpgrade);
            nobleIconView = itemView.findViewById(R.id.ivNoble);
        }

        @Override
        public void bind(RoomMessage msg) {

            // A null sender returns before any view changes.
            UserInfo sender = msg.getSender();
            if (sender == null) {
                return;
            }

            userNameView.setText(sender.getUserName());
            // The content holds the noble name.
            upgradeView.setText("贵族等级升为 " + msg.getContent());

            // An empty URL hides the icon.
            if (!TextUtils.isEmpty(msg.getIconUrl())) {
                ImageUtils.loadDefaultImage(getActivity(), nobleIconView, UrlUtils.resolveImageUrl(msg.getIconUrl()));
                nobleIconView.setVisibility(View.VISIBLE);
            } else {
                nobleIconView.setVisibility(View.GONE);
            }
        }
    }

  /**
   * Maps each message's type to a holder class; item count and binding read the shared messages
   * list.
   */
  class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    /**
     * Exchange countdowns from all exchange holders, keyed by the time label's hash code;
     * cancelTimers stops each one.
     */
    private SparseArray<CountDownTimer> timers = new SparseArray<>();

    /**
     * Cancels every timer but leaves the entries in the map.
     */
    public void cancelTimers() {
      if (timers == null)
        return;

      // keyAt walks the sparse array by index.
      for (int i = 0; i < timers.size(); i++) {
        CountDownTimer timer = timers.get(timers.keyAt(i));
        if (timer != null)
          timer.cancel();
      }
    }

    @Override
    public int getItemCount() {
      // The count always reflects the current messages field.
      return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
      // The view type is the message type, so one holder class can serve several message types, as
      // the switch below shows.
      return messages.get(position).getMessageType();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
      // Each holder's bind receives the message at this position.
      holder.bind(messages.get(position));
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Each type gets its own holder; some types share a class with different arguments.
      switch (viewType) {
        // TYPE_WELCOME uses the highlight holder with the welcome layout.
        case RoomMessage.TYPE_WELCOME:
          return new HighlightMessageHolder(parent, R.layout.item_room_msg_welcome);
        case RoomMessage.TYPE_CHAT:
          return new ChatMessageViewHolder(parent);
        case RoomMessage.TYPE_EMOJ:
          return new PropMessageViewHolder(parent);
        case RoomMessage.TYPE_PIC:
        case RoomMessage.TYPE_PIC_RES:
          return new PicMessageHolder(parent);
        case RoomMessage.TYPE_LOCK_ROOM:
          return new OperationMessageHolder(parent);
        case RoomMessage.TYPE_FOLLOW:
          return new FollowHolder(parent);
        case RoomMessage.TYPE_GIFT:
          return new GiftMessageHolder(parent);
        case RoomMessage.TYPE_ROOM_ANNOUNCE:
          return new AnnouncementHolder(parent, R.layout.item_room_msg_announcement);
        case RoomMessage.TYPE_ANNOUNCE:
          return new ColoredMessageHolder(parent);
        case RoomMessage.TYPE_CLOSE_CHAT:
          return new CloseChatHolder(parent);
        case RoomMessage.TYPE_OPEN_CHAT:
          return new OpenChatHolder(parent);
        case RoomMessage.TYPE_OPEN_TOPIC_CARD:
          return new OpenTopicCardHolder(parent);
        case RoomMessage.TYPE_REFUSE:
          return new RefuseHolder(parent);
        // All-mic gifts use the gift card holder.
        case RoomMessage.TYPE_GIFT_ALL_MICS:
          return new GiftHolder(parent);
        case RoomMessage.TYPE_UNLOCK_ROOM:
          return new UnlockRoomHolder(parent);
        case RoomMessage.TYPE_ROOM_IS_LOCKED:
          return new RoomLockedHolder(parent);
        case RoomMessage.TYPE_ANNOUNCE_CONTRACT_APPLY:
          return new ColoredMessageHolder(parent, 1);
        case RoomMessage.TYPE_ANNOUNCE_CONTRACT_ACCEPT:
          return new ColoredMessageHolder(parent, 2);
        case RoomMessage.TYPE_CONTRACT_APPLY_REJECT:
          return new ClanMessageViewHolder(parent);
        // Lucky and draw notices share GiftNoticeViewHolder with the item_room_msg_02 layout.
        case RoomMessage.TYPE_ROLL_GLOBAL_NOTIFY:
        case RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_LOWER:
        case RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_HIGH:
        case RoomMessage.TYPE_ROOM_SURPRISE_BOX_ANNOUNCE:
        case RoomMessage.TYPE_ROOM_LUCK_PURISE:
          return new GiftNoticeViewHolder(parent, R.layout.item_room_msg_02);
        case RoomMessage.TYPE_ROOM_SYSTEM_MESSAGE:
          return new ErrorContentHolder(parent);
        case RoomMessage.TYPE_ROOM_RADIO_STATION_GUARD:
          return new RadioGuardHolder(parent);
        case RoomMessage.TYPE_ROOM_OPEN_NOBLE:
          return new NobleOpenHolder(parent);
        case RoomMessage.TYPE_ROOM_SURPRISE_BOX:
          return new BoxGiftHolder(parent);
        case RoomMessage.TYPE_ROOM_SEND_HOT:
          // Some rows inflate their layout here and pass the view; others inflate in their
          // constructors.
          return new RoomEnterHolder(getActivity().getLayoutInflater().inflate(R.layout.item_send_hot, parent, false));
        case RoomMessage.TYPE_WELCOME_MESSAGE:
          // The welcome row inflates item_welcome_message here.
          return new WelcomeHolder(getActivity().getLayoutInflater().inflate(R.layout.item_welcome_message, parent, false));
        case RoomMessage.TYPE_ROOM_PK_END:
        case RoomMessage.TYPE_ROOM_SIGNATURE:
          return new GiftNoticeViewHolder(parent);
        case RoomMessage.TYPE_ROOM_NOBLE_UPGRADE:
          return new NobleUpgradeHolder(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_noble_update, parent, false));
        case RoomMessage.TYPE_ANNOUNCE_CONTRACT_UPGRADE:
          return new ColoredMessageHolder(parent, 3);
        case RoomMessage.TYPE_TAORT:
          return new TarotCardHolder(parent);
        case RoomMessage.TYPE_TEAM_CREATE:
          return new TeamCardHolder(parent);
        case RoomMessage.TYPE_ROOM_LUCK_SURPRISE_BOX:
          return new SurpriseBoxHolder(parent);
        case RoomMessage.TYPE_ROOM_UNIVERSAL_MESSAGE:
          return new UniversalMessageHolder(parent ,R.layout.item_room_msg_universal);
        case RoomMessage.TYPE_ROOM_KTV_MESSAGE:
          return new KtvMessageHolder(parent, R.layout.item_room_msg_03);
        case RoomMessage.TYPE_ROOM_EXCHANGE_GIFT_MESSAGE:
          // Exchange holders get the shared timer map.
          return new GiftMessageViewHolder(parent, timers);
        case RoomMessage.TYPE_ROOM_TOP_SINGER_MESSAGE:
          return new TopSingerHolder(parent);
        case RoomMessage.TYPE_ROOM_OMIAI_MESSAGE:
          return new BoxedTextHolder(parent, R.layout.item_room_msg_03);
        case RoomMessage.TYPE_ROOM_OMIAI_WORLD_NOTIFY_MESSAGE:
          return new ContractMessageViewHolder(parent, R.layout.item_room_msg_03);
        case RoomMessage.TYPE_WELCOME_NEW_USER_MESSAGE:
          return new NewUserHolder(getActivity().getLayoutInflater().inflate(R.layout.item_welcome_new_user_message, parent, false));
        case RoomMessage.TYPE_KTV_SING_FOLLOW_MESSAGE:
          return new SingerFollowHolder(getActivity().getLayoutInflater().inflate(R.layout.item_ktv_sing_follow_message, parent, false));
        case RoomMessage.TYPE_CLAN_TASK_MESSAGE:
          return new ClanTaskHolder(getActivity().getLayoutInflater().inflate(R.layout.item_clan_task_message, parent, false));
        case RoomMessage.TYPE_ROOM_KTV_GRAB_MESSAGE:
          return new KtvGrabMessageHolder(parent, R.layout.item_room_msg_03);
        case RoomMessage.TYPE_ROOM_KTV_GRAB_LIGHT_UP_MESSAGE:
          return new KtvGrabLightUpHolder(parent);
        case RoomMessage.TYPE_ROOM_RING_NOTIFY_MESSAGE:
          return new RingNotifyHolder(parent);
        case RoomMessage.TYPE_WELCOME_NEW_MESSAGE:
          return new NewWelcomeViewHolder(parent);
        case RoomMessage.TYPE_ROOM_SWITCH_MESSAGE:
          return new TextMessageHolder(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_room_swith, parent, false));
        case RoomMessage.TYPE_ROOM_PK_RESULT:
          return new PkMessageHolder(parent);
        case RoomMessage.TYPE_ROOM_LEVEL_UPDATE:
          return new LevelUpgradeHolder(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_level_update, parent, false));

        // Unlisted types fall back to the invite card.
        default:
          return new InviteHolder(parent);
      }
    }

    /**
     * On attach: starts the corner animations for chat rows and clears the pin when the pinned
     * message comes into view.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull MessageViewHolder holder) {
      super.onViewAttachedToWindow(holder);
      // The position from getAdapterPosition is used to read the message for bubbles and for the
      // pin check.
      int pos = holder.getAdapterPosition();
      // Corner animations start on attach and stop on detach, so only on-screen chat rows play
      // them.
      if (holder instanceof ChatMessageViewHolder) {
        UserInfo sender = messages.get(pos).getSender();
        if (sender != null && sender.getChatBubbleDynamicResourceMap() != null) {
          ((ChatMessageViewHolder) holder).loadBubbles(sender.getChatBubbleDynamicResourceMap().getLeft_top(), sender.getChatBubbleDynamicResourceMap().getLeft_bottom(),
                  sender.getChatBubbleDynamicResourceMap().getRight_top(), sender.getChatBubbleDynamicResourceMap().getRight_bottom());
        } else {
          ((ChatMessageViewHolder) holder).hideBubbles();
        }
      }
      // A pinned message that comes into view clears the pin and hides the tip.
      RoomMessage msg = RoomMessageManager.getInstance().getPinnedMessage();
      if (msg != null) {
        // The check compares identity, not equals.
        if (msg == messages.get(pos)) {
          mLlNewMessageTip.setVisibility(View.GONE);
          RoomMessageManager.getInstance().setPinnedMessage(null);
        }
      }
    }

    /**
     * Detached chat rows stop their corner animations.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull MessageViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
      if (holder instanceof ChatMessageViewHolder) {
        ((ChatMessageViewHolder) holder).hideBubbles();
      }
    }

    /**
     * Finds the on-screen holder for an exchange id by list index; rows that are not on screen
     * return null.
     */
    private GiftMessageViewHolder findGiftHolder(String exchangeId, RecyclerView messageListView) {
      // The index is searched in the messages list.
      int pos = indexOfExchangeGift(exchangeId);
      if (pos >= 0) {
        // Only a laid-out row returns a holder.
        RecyclerView.ViewHolder holder = messageListView.findViewHolderForLayoutPosition(pos);
        if (holder != null)
          return (GiftMessageViewHolder) holder;
      }
      return null;
    }

    /**
     * @param exchangeId 兑换礼物的id
     * @return messages的位置
     */
    private int indexOfExchangeGift(String exchangeId) {
      // Linear scan from the top; the first match wins, and -1 is returned when there is none.
      for (int i = 0; i < messages.size(); i++) {
        ExchangeGiftInfo giftInfo = messages.get(i).getExchangeGiftInfo();
        if (giftInfo != null) {
          if (exchangeId.equals(giftInfo.exchangeId))
            return i;
        }
      }
      return -1;
    }


    /**
     * Updates only the visible row's views; the message's stored exchange info is not changed
     * here.
     */
    public void updateExchangeGift(ExchangeGiftInfo info, RecyclerView messageListView) {
      // A null info or list view does nothing.
      if (info == null || messageListView == null)
        return;

      // Found by the exchange id carried in the result.
      GiftMessageViewHolder holder = findGiftHolder(info.exchangeId, messageListView);
      if (holder != null) {
        holder.showExchanged(info);
      }
    }
  }
}
