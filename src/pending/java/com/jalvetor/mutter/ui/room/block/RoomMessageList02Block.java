/*
 * Shows a room's message feed in a RecyclerView and reacts to the room events around it. initData
 * takes the message list owned by RoomMessageManager and attaches an adapter that reads it live.
 * It then creates three presenters with this block as their listener, opens dialogs for pending
 * contract applies, may queue a one-time welcome entry and starts polling the hourly room rank.
 * Whoever changes the list posts an EventBus event, and the onEvent handlers notify the adapter
 * and then either follow the newest message or show the new-message tip. The adapter uses each
 * message's type as its view type: text holders build a colored spannable once and cache it on the
 * message, while avatar holders bind sender, badges and clicks on every bind. The remaining
 * methods turn presenter callbacks into dialogs, toasts and room jumps.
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
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.glide.GlideApp;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.core.http.callback.ResponseCallback;
import com.jalvetor.mutter.core.http.config.ConfigManager;
import com.jalvetor.mutter.core.http.error.ApiError;
import com.jalvetor.mutter.core.user.UserManager;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.NobleHotMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomMessageEvent;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.Children;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.Page;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.AnalyticsTracker;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.event.ContractApplyEvent;
import com.jalvetor.mutter.manager.event.RoomMessageAddEvent;
import com.jalvetor.mutter.manager.event.RoomMessageChangeEvent;
import com.jalvetor.mutter.manage.event.RoomMessageRefreshEvent;
import com.jalvetor.mutter.mvp.room.contract.ContractController;
import com.jalvetor.mutter.mvp.room.contract.MicController;
import com.jalvetor.mutter.mvp.room.contract.MicInviteController;
import com.jalvetor.mutter.mvp.room.contract.RoomContractListener;
import com.jalvetor.mutter.mvp.room.contract.RoomEventListener;
import com.jalvetor.mutter.mvp.room.contract.RoomFollowCallback;
import com.jalvetor.mutter.mvp.room.contract.RoomPresenter;
import com.jalvetor.mutter.mvp.room.contract.RoomTypeListener;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.mvp.room.event.UserProfileEvent;
import com.jalvetor.mutter.mvp.room.presenter.ContractMicController;
import com.jalvetor.mutter.mvp.room.presenter.MicQueueController;
import com.jalvetor.mutter.mvp.room.presenter.RoomLinkController;
import com.jalvetor.mutter.mvp.room.presenter.RoomListController;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.bean.TeamInfo;
import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;
import com.jalvetor.mutter.ui.room.dialog.TeamListViewModel;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.utils.ActivityUtil;
import com.jalvetor.mutter.utils.CacheManager;
import com.jalvetor.mutter.utils.ClickUtils;
import com.jalvetor.mutter.utils.DensityUtil;
import com.jalvetor.mutter.utils.FeatureSwitches;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LevelBadgeHelper;
import com.jalvetor.mutter.utils.NameTextUtils;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.ResourceUtils;
import com.jalvetor.mutter.utils.RoomJumpUtils;
import com.jalvetor.mutter.utils.SvgaUtil;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.span.CenterImageSpan;
import com.jalvetor.mutter.view.span.LongClickMovementMethod;
import com.jalvetor.mutter.view.span.LongClickableSpan;
import com.jalvetor.mutter.view.span.ViewSpan;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * roomMessageList block
 */
public class RoomMessageList02Block extends BaseSlice<RoomActivity> implements RoomContractListener, RoomTypeListener, RoomFollowCallback, RoomEventListener, Consumer<View> {
    /**
     * Strip showing the room's hourly rank. queryRoomHour shows or hides it and sets its text, and
     * a tap reaches accept because initData binds it with this block as the Consumer.
     */
    @BindView(R.id.hourLayout)
    LinearLayout hourLayout;
    /**
     * Text inside hourLayout. It holds one of the six rank strings picked in queryRoomHour's
     * onSuccess.
     */
    @BindView(R.id.hourRankTv)
    TextView hourRankTv;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the block. Only the delayed welcome message goes through it, which lets onDestroy
     * drop everything queued on it with a null token without touching other work.
     */
    Handler handler = new Handler();
    /**
     * Tip telling the user that new messages arrived below. It becomes visible only in
     * scrollToBottomOrShowTip, and the scroll listener or a tap handled in accept hides it again.
     */
    @BindView(R.id.ll_debris_room_new_message_tip_id)
    LinearLayout mLlNewMessageTip;
    /**
     * The feed itself. initData gives it a linear layout manager, no item animator, 8dp spacing
     * between items and a zero-size pool for view type 3.
     */
    @BindView(R.id.recyclerView_message)
    RecyclerView mRecyclerViewMessage;
    /**
     * Set in initData to the list RoomMessageManager returns. The adapter's count, view type and
     * bind all read it on demand, so it must be assigned before the adapter is attached, which
     * initData does.
     */
    List<RoomMessage> messages;
    MicInviteController micInviteController;
    /**
     * Receives accept and refuse from the contract-apply dialogs. It is read only when a dialog
     * button is clicked, so it must be assigned before those dialogs can be answered; initData
     * creates it just before showContractApplyDialogs.
     */
    ContractController contactController;
    /**
     * Used by the invite dialog's refuse action and by InviteMicHolder's invite button.
     */
    MicController micController;
    RoomPresenter roomPresenter;
    RoomMessageList02Block.MessageAdapter messageAdapter;
    /**
     * Read only by onRoomTypeChanged. The holders ignore it and ask RoomController for the live
     * room type on each bind, so the two values can differ after a type change.
     */
    private int roomType;
    /**
     * Level badge ranges, filled once in initData from the cached LEVEL_BADGE_CONFIG list and read
     * by UserWelcomeHolder. A missing cache entry leaves it empty, and welcome entries then show
     * no level. Each UserMessageHolder keeps its own copy, and TeamCardHolder rereads the cache on
     * every bind.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_message_list;
    }

    /**
     * Runs setup in an order the rest of the class relies on. The room type and badge ranges are
     * read first, and the shared list is fetched before the adapter that reads it is created. The
     * presenters exist before any dialog can call back into them, and the hour-rank poll starts
     * last.
     */
    @Override
    protected void initData() {
        roomType = RoomController.getInstance().getRoomType();
        // A null from the cache is allowed and leaves levelConfigs empty instead of failing setup.
        List<LevelConfigBean> configBeans = CacheManager.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (configBeans != null) {
            levelConfigs.addAll(configBeans);
        }
        // The adapter reads this list live and does not copy it. Entries are added elsewhere and
        // announced through RoomMessageAddEvent, RoomMessageChangeEvent and
        // RoomMessageRefreshEvent, so every change to the list must be followed by one of those
        // events.
        messages = RoomMessageManager.getInstance().getMessages();
        TryLinearLayoutPerManager tryLinearLayoutPerManager = new TryLinearLayoutPerManager(getActivity());
        // Messages are appended at the end of the list, so the newest one sits at the bottom. That
        // is why being at the bottom is tested everywhere with canScrollVertically(1).
        mRecyclerViewMessage.setLayoutManager(tryLinearLayoutPerManager);
        // View type 3 gets a pool size of zero. Picture holders are never kept for reuse and are
        // inflated fresh each time.
        mRecyclerViewMessage.getRecycledViewPool().setMaxRecycledViews(3, 0);
        // With no item animator, inserts and changes appear at once instead of animating.
        mRecyclerViewMessage.setItemAnimator(null);

        messageAdapter = new RoomMessageList02Block.MessageAdapter();
        // From here on, any layout pass calls getItemCount, which reads messages, so the list must
        // already be assigned.
        mRecyclerViewMessage.setAdapter(messageAdapter);
        // The 8dp spacing is converted to pixels once here. SpacesItemDecoration puts it above
        // every item except the first.
        mRecyclerViewMessage.addItemDecoration(new RoomMessageList02Block.SpacesItemDecoration(DensityUtil.dp2px(8.0F)));

        BaseActivity base = new BaseActivity() {

            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            protected void onInit(@Nullable Bundle bundle) {

            }
        };
        // Each presenter is made by the activity with this block as its callback target, which is
        // why the block implements the room listener interfaces. The casts assume
        // ContractMicController, MicQueueController and RoomLinkController implement
        // MicInviteController, MicController and RoomPresenter in that order; a mismatch throws
        // ClassCastException here.
        micInviteController = (MicInviteController) getActivity().createPresenter(ContractMicController.class, this);
        micController = (MicController) getActivity().createPresenter(MicQueueController.class, this);
        roomPresenter = (RoomPresenter) getActivity().createPresenter(RoomLinkController.class, this);
        // Starts the feed at its newest entry, since the shared list may already hold messages
        // when the block is created.
        mRecyclerViewMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
        mRecyclerViewMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls are ignored. The tip is hidden only once a downward scroll
                // reaches the bottom, which is when canScrollVertically(1) turns false.
                if (dy < 0) return;
                if (mLlNewMessageTip.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (!mRecyclerViewMessage.canScrollVertically(1)) {
                    mLlNewMessageTip.setVisibility(View.INVISIBLE);
                }

            }
        });
        // ClickUtils.bind takes this block as the Consumer<View>, so the tap lands in accept.
        // accept tells the tip apart from hourLayout by view id.
        ClickUtils.bind(mLlNewMessageTip, this);
        contactController = new RoomListController(this);
        // Shows the applies RoomMessageManager already holds at setup time. Applies announced
        // later reach the block through onEvent(ContractApplyEvent).
        showContractApplyDialogs();
        register();

        // The welcome entry is sent at most once per room. The flag lives on the Room object and
        // is set before the invisible-user check, so an invisible user also marks it as shown and
        // never sends it later in that room.
        if (messages != null && RoomController.getInstance().getRoom() != null && !RoomController.getInstance().getRoom().isShowUserWelcome) {
            RoomController.getInstance().getRoom().isShowUserWelcome = true;
            if (UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().roomInvisible > 0) {
                // This return also skips starting the hour-rank timer and binding hourLayout's
                // click below, for this first entry only.
                return; // 隐身用户不发送入场消息
            }
            // The 500 ms delay runs on the block's handler, which onDestroy clears, so a welcome
            // is never added after the block is gone.
            handler.postDelayed(() -> sendWelcomeMessage(), 500);
        }
        // With a room id of 0, startHourRankTimer returns at once and nothing is polled.
        startHourRankTimer();
        ClickUtils.bind(hourLayout, this);
    }

    private void showContractApplyDialogs() {
        // Entries are only read here and never removed. Every call opens one dialog for each apply
        // still held by RoomMessageManager. Dialogs cannot be closed by tapping outside, so the
        // user has to accept or refuse.
        Iterator<RoomMessageEvent> it = RoomMessageManager.getInstance().getContractApplies().iterator();
        while (it.hasNext()) {
            RoomMessageEvent event = it.next();
            // The agreement is looked up by id only for its name. AgreementManager must therefore
            // know every agreementId that reaches this collection, because getName is called on
            // the result below.
            AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreement(event.agreementId);
            // The contract_apply string is formatted with two arguments in order: the applicant's
            // user name, then the agreement's name.
            AnimatedBaseDialog dialog = new ConfirmDialog(getActivity())
                    .setContentText(String.format(ResourceUtils.getString(R.string.contract_apply), event.getApplicant().getUserName(), agreementInfo.getName()))
                    .setCancelText(R.string.contract_apply_refuse)
                    .setConfirmText(R.string.contract_apply_confirm)
                    .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            // Each dialog's listener captures the event of its own loop pass, so
                            // every dialog answers its own apply with that applicant and applyId.
                            contactController.acceptContract(event.getApplicant(), event.applyId);
                        }
                    })
                    .setOnRefuseListener(new ConfirmDialog.OnRefuseListener() {
                        @Override
                        public void onRefuse(ConfirmDialog dialog) {
                            // Refusing goes through the same controller with the same applicant
                            // and applyId pair.
                            contactController.refuseContract(event.getApplicant(), event.applyId);
                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
            // Each dialog is shown as soon as it is built, so several held applies stack several
            // dialogs on screen at once.
            dialog.show();
        }
    }

    /**
     * Declared with throws Exception so the Rx Consumer lambda in startHourRankTimer can call it
     * directly, since Consumer.accept may throw. Each tick sends one request for the room id that
     * was captured when the timer started.
     */
    private void queryRoomHour(int roomId, Long aLong) throws Exception {
        RoomApi.getRoomHourRank(roomId, new ResponseCallback<RoomHourBean>() {

            // Disposes the old interval before starting a new one so two polls never run side by
            // side. It does nothing once the activity is finishing, so no timer outlives the
            // screen.
            private void restartRankTimer() {
                if (ActivityUtil.isFinished(getActivity())) return;
                if (hourRankDisposable != null) {
                    hourRankDisposable.dispose();
                }
                startHourRankTimer();
            }

            // A failed request changes nothing on screen. The strip keeps its last state and the
            // interval keeps ticking, so the next tick simply asks again.
            @Override
            public void onFailure(ApiError error) {

            }

            @Override
            public void onSuccess(RoomHourBean data) {
                // The response can arrive while the screen is closing. This guard keeps it from
                // touching views or restarting the timer then.
                if (ActivityUtil.isFinished(getActivity())) return;
                // The server's wait is in seconds and hourWaitMillis is in milliseconds. Example:
                // 600 becomes 600000 ms, compared with the default 300000. Only waits above 180
                // that differ from the current period replace it, and a later restart applies the
                // new value.
                if (data.getWaitTime() != 0 && data.getWaitTime() > 180 && data.getWaitTime() * 1000L != hourWaitMillis) {
                    hourWaitMillis = data.getWaitTime() * 1000L;
                    new Handler().postDelayed(() -> restartRankTimer(), data.getWaitTime());
                }
                // The hour-rank strip appears only when the server sets gteThree to 1 and the app
                // config has rankOpen set to 1. With gteThree 1 but rankOpen off, the visibility
                // is left as it was.
                if (data.getGteThree() == 1) {
                    // The config is read on every response, so a change to rankOpen takes effect
                    // at the next successful poll.
                    ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
                    if (configBean != null && configBean.getRankOpen() == 1) {
                        hourLayout.setVisibility(View.VISIBLE);
                    }

                    String rank;
                    // Ranks 1 to 5 have their own strings. Any other rank, including 0, uses the
                    // default text.
                    switch (data.getRoomRank()) {
                        case 1:
                            rank = ResourceUtils.getString(R.string.hour_ranking_no1);
                            break;
                        case 2:
                            rank = ResourceUtils.getString(R.string.hour_ranking_no2);
                            break;
                        case 3:
                            rank = ResourceUtils.getString(R.string.hour_ranking_no3);
                            break;
                        case 4:
                            rank = ResourceUtils.getString(R.string.hour_ranking_no4);
                            break;
                        case 5:
                            rank = ResourceUtils.getString(R.string.hour_ranking_no5);
                            break;
                        default:
                            rank = ResourceUtils.getString(R.string.hour_ranking_default);
                            break;
                    }
                    // The rank text is set whenever gteThree is 1, even when rankOpen left the
                    // strip hidden.
                    hourRankTv.setText(rank);
                } else {
                    // Any gteThree other than 1 hides the strip, whatever rankOpen says.
                    hourLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Defaults to five minutes. It is replaced by the server's wait time in onSuccess.
     */
    private Disposable hourRankDisposable;
    private long hourWaitMillis = 5 * 60 * 1000; //5分钟轮询一次

    /**
     * Each call stores a new subscription in hourRankDisposable and drops the reference to any
     * earlier one. A restart must therefore dispose the old one first, as restartRankTimer does.
     * Observable.interval emits on RxJava's computation scheduler by default, so queryRoomHour is
     * called off the main thread.
     */
    public void startHourRankTimer() {
        int roomId = RoomController.getInstance().getRoomId();
        if (roomId == 0) return;
        // The first query fires 100 ms after subscribing, then one fires every hourWaitMillis. The
        // period is read once, at subscription, so a new hourWaitMillis takes effect only after
        // the timer is disposed and started again. A room id of 0 means no room, and nothing is
        // polled.
        hourRankDisposable = Observable.interval(100, hourWaitMillis, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            queryRoomHour(roomId, aLong);
        });
    }

    /**
     * Builds a local entry of type 31, which the adapter binds with UserWelcomeHolder, using the
     * UserInfo from BuildSelf as sender. The entry is appended to the shared list before the add
     * event is posted, because the handler notifies an insert at the last index and that index
     * must already exist.
     */
    private void sendWelcomeMessage() {
        RoomMessage welcomeMessage = new RoomMessage();
        welcomeMessage.setMessageType(31);
        welcomeMessage.setSender(UserInfo.BuildSelf());
        messages.add(welcomeMessage);
        EventBus.getDefault().post(new RoomMessageAddEvent());
    }

    /**
     * Re-enters the room through RoomJumpUtils with the id and the new type from the change
     * callback. The empty strings and the two flags are passed as they are.
     */
    private void onRoomTypeConfirm(int roomId, int roomType, ConfirmDialog dialog) {
        RoomJumpUtils.enterRoom(getActivity(), roomId, roomType, "", "", false, true);
    }

    /**
     * Refusing the new room type closes the room screen.
     */
    private void onRoomTypeCancel(ConfirmDialog dialog) {
        getActivity().finish();
    }

    private void scrollToBottomOrShowTip() {
        // If the user has scrolled up, the position is kept and the tip is shown. Otherwise the
        // list follows the newest message.
        if (mRecyclerViewMessage.canScrollVertically(1)) {
            mLlNewMessageTip.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the delayed welcome post. The rank restart is posted on a separate Handler, so it
        // is not cleared here; restartRankTimer checks whether the activity is finishing instead.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Stops the hourly poll. A null disposable means the timer never started, for example when
        // the room id was 0 or initData returned early for an invisible user.
        if (hourRankDisposable != null) {
            hourRankDisposable.dispose();
        }
    }

    /**
     * Callback asking this user to take mic slot mic. Accepting asks RoomController to take that
     * slot. Refusing reports back through micController only.
     */
    @Override
    public void onInviteUpMic(int mic) {
        new ConfirmDialog(getActivity())
                .setContentTextRes(R.string.confirm_invite_up_mic)
                .setConfirmText(R.string.accept)
                .setCancelText(R.string.cancel_1)
                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // A successful upMic needs no action here. Failures map the server code to
                        // a toast below.
                        RoomController.getInstance().upMic(mic, new RoomController.MicCallback() {
                            @Override
                            public void onSuccess(int i) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // Known server codes map to specific toasts. 82001 is silent. Any
                                // other code shows the generic failure text with the numeric code.
                                if (code == 40029) {
                                    ToastUtils.showShortRes(R.string.mics_is_full);
                                } else if (code == 40034) {
                                    ToastUtils.showShortRes(R.string.mics_need_review);
                                } else if (code == 40017) {
                                    ToastUtils.showShortRes(R.string.mic_been_occupied);
                                } else if (code == 82001) {
                                    return;
                                } else if (code == 41107) {
                                    ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                } else ToastUtils.showShortText(String.format(ResourceUtils.getString(R.string.request_failed_s), code));
                            }
                        });
                    }
                })
                .setOnRefuseListener(new ConfirmDialog.OnRefuseListener() {
                    @Override
                    public void onRefuse(ConfirmDialog dialog) {
                        micController.refuseMicInvite();
                    }
                })
                .show();
    }


    @Override
    public void onContractError(int error) {
        // Contract error codes map to toasts. Unknown codes fall back to the generic failure text
        // with the code.
        switch (error) {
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
            default:
                ToastUtils.showShortText(String.format(ResourceUtils.getString(R.string.request_failed_s), error));
        }
    }

    /***
     * 设置背景
     * @param view                需要设置背景的控件
     * @param backgroundColor     16进制输入的色值 如：#000000 ;
     * @param backgroundLucency   透明度 0-100
     */
    public void setBubbleBackground(View view, String backgroundColor, int backgroundLucency) {
        // Only "#RRGGBB" is accepted. Empty input or any other length falls back to the default
        // background. A 7-character string without '#' turns into nine hex digits after the alpha
        // is prefixed, parseColor rejects it, and the catch below applies the default.
        if (TextUtils.isEmpty(backgroundColor) || backgroundColor.length() != 7) {
            // 默认背景色
            view.setBackgroundResource(R.drawable.rectangle_000000_20_r4);
        } else {
            // The try covers parsing as well as drawing. A non-hex body such as "#GG0000" makes
            // parseColor throw, and the catch applies the default background.
            try {
                // 默认透明度
                if (backgroundLucency < 0 || backgroundLucency > 100) {
                    // An out-of-range value is replaced by 49, which the conversion below turns
                    // into the alpha byte 7d.
                    backgroundLucency = 49;
                }
                // 计算透明度对应的颜色
                String alpha = Integer.toHexString(Double.valueOf(Math.ceil(backgroundLucency * 255.0 / 100.0)).intValue());
                // Pads a one-digit hex value so the alpha always has two digits. Examples: 100
                // gives ceil(255.0) = 255, "ff"; 49 gives ceil(124.95) = 125, "7d"; 2 gives
                // ceil(5.1) = 6, "6", padded to "06"; 0 gives "0", padded to "00", which is fully
                // transparent. The result is placed in front of the six color digits to form
                // #AARRGGBB.
                if (alpha.length() == 1) {
                    alpha = "0" + alpha;
                }
                // 根据透明度生成完整的16进制颜色
                int color = Color.parseColor("#" + alpha + backgroundColor.replace("#", ""));
                // The parsed color is painted as a rectangle with a 4dp corner radius. It replaces
                // whatever background the view had before.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(4.0F));
                view.setBackground(gradientDrawable);
            } catch (Exception e) {
                view.setBackgroundResource(R.drawable.rectangle_000000_20_r4);
                e.printStackTrace();
            }
        }
    }

    /**
     * Generic failure toast: request_failed_s is formatted with the numeric error code.
     */
    @Override
    public void onRequestFailed(int error) {
        ToastUtils.showShortText(String.format(ResourceUtils.getString(R.string.request_failed_s), error));
    }


    /**
     * Shared click handler for the two views bound with ClickUtils in initData. It branches on the
     * clicked view's id, and a click from any other view does nothing.
     */
    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        if (id == R.id.hourLayout) {
            // Opens the hour ranking page in the web activity, using the URL configured under
            // "getRoomHourRank".
            String url = ConfigManager.getUrl("getRoomHourRank");
            // The configured URL is passed to the web activity together with 0 as its third
            // argument.
            WebLuckDrawActivity.startFromActivity(getActivity(), url, 0);
        } else if (id == R.id.ll_debris_room_new_message_tip_id) {
            // Jumps to the last message and hides the tip. The scroll listener hides it with
            // INVISIBLE and this uses GONE; both count as not visible for the listener's check.
            mRecyclerViewMessage.scrollToPosition(messageAdapter.getItemCount() - 1);
            mLlNewMessageTip.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, as RecyclerView notifications require. A full refresh redraws every
     * row, and then the same bottom-or-tip decision is made as for a single added message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageRefreshEvent event) {
        try {
            messageAdapter.notifyDataSetChanged();
            scrollToBottomOrShowTip();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageAddEvent event) {
        try {
            // notifyItemInserted runs after the message has already been added to the shared list.
            // Index errors from the adapter are swallowed, and the next refresh event redraws the
            // list.
            messageAdapter.notifyItemInserted(messages.size() - 1);
            scrollToBottomOrShowTip();
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageChangeEvent event) {
        try {
            // event.position must index the shared list. An out-of-range position is ignored.
            messageAdapter.notifyItemChanged(event.position);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Reopens dialogs for every apply RoomMessageManager holds at that moment, because
     * showContractApplyDialogs reads the whole collection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractApplyEvent event) {
        showContractApplyDialogs();
    }

    @Override
    public void onRoomTypeChanged(int roomId, int roomType) {
        // This compares against the type read in initData, not the room's current type. For types
        // other than 8 and 9 the user may re-enter with the new type, and refusing finishes the
        // activity. For 8 and 9 the screen closes with a toast.
        int currentType = this.roomType;
        if (currentType != 8 && currentType != 9) {
            new ConfirmDialog(getActivity())
                    .setContentTextRes(R.string.room_type_changed)
                    .setOnConfirmListener(dialog -> onRoomTypeConfirm(roomId, roomType, dialog))
                    .setOnRefuseListener(dialog -> onRoomTypeCancel(dialog))
                    .show();
            return;
        }
        // For types 8 and 9 the activity is finished only if it is not already finishing, and the
        // toast is shown after finish has been requested.
        if (!ActivityUtil.isFinished(getActivity())) {
            getActivity().finish();
            ToastUtils.showShortText("车队已解散");
        }
    }

    /**
     * The empty callbacks from here through onMicDownFailed come with the listener interfaces.
     * None of these events changes the message feed, so the block leaves them blank.
     */
    @Override
    public void onMicInviteAccepted() {
    }

    @Override
    public void onMicInviteFailed(int code) {
    }

    @Override
    public void onMicLeft() {
    }

    @Override
    public void onMicQueueJoined() {
    }

    @Override
    public void onUserInvited(UserInfo user) {
    }

    @Override
    public void onMicQueueLeft() {
    }

    @Override
    public void onMicLocked() {
    }

    @Override
    public void onMicUnlocked() {
    }

    @Override
    public void onMicMuted() {
    }

    @Override
    public void onMicUnmuted() {
    }

    @Override
    public void onRoomFollowed() {
    }

    @Override
    public void onRoomUnfollowed() {
    }

    @Override
    public void onUserKicked(UserInfo user) {
    }

    @Override
    public void onContractApplied() {
    }

    @Override
    public void onContractAccepted() {
    }

    @Override
    public void onContractRefused() {
    }

    @Override
    public void onFollowFailed(int code) {
    }

    @Override
    public void onContractCancelled() {
    }

    @Override
    public void onMatchRateLoaded(int uid, UserMatchRate rate) {
    }

    @Override
    public void onUnfollowFailed(int code) {
    }

    @Override
    public void onMicDown() {
    }

    @Override
    public void onMicUp() {
    }

    @Override
    public void onUserMuted(UserInfo user) {
    }

    @Override
    public void onRoomClosed() {
    }

    @Override
    public void onInviteCancelled() {
    }

    @Override
    public void onMicDownFailed(int code) {
    }

    /**
     * Adapter with no state of its own. Count, view type and row content all come from the shared
     * messages list at the moment they are asked for, and every structural change is reported by
     * the block's onEvent handlers.
     */
    class MessageAdapter extends RecyclerView.Adapter<RoomMessageList02Block.BaseMessageHolder> {

        @NonNull
        @Override
        public RoomMessageList02Block.BaseMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is the message type returned by getItemViewType. Several types share
            // one holder class, and any type not listed falls through to InviteMicHolder.
            switch (viewType) {
                // 1001 and 1002 are local text types next to the server types. PlainTextHolder
                // draws the content in color_ffffff and YellowTextHolder draws it in color_ffde00.
                case 1001: {
                    return new RoomMessageList02Block.PlainTextHolder(parent);
                }
                case 1002: {
                    return new RoomMessageList02Block.YellowTextHolder(parent);
                }
                case 0: {
                    return new RoomMessageList02Block.RoomDescHolder(parent);
                }
                case 1: {
                    return new RoomMessageList02Block.ChatMessageHolder(parent);
                }
                case 2: {
                    return new RoomMessageList02Block.EmojiMessageHolder(parent);
                }
                // Types 3 and 15 share the picture holder. PicMessageHolder.bind tells them apart
                // by message type.
                case 3:
                case 15: {
                    return new RoomMessageList02Block.PicMessageHolder(parent);
                }
                // Type 4 and the types 10 to 13 and 16 share the operation layout. Each subclass
                // only replaces the action text.
                case 4: {
                    return new RoomMessageList02Block.RoomOperationHolder(parent);
                }
                // Type 5 reuses the invite layout and holder, with the button turned into a
                // follow-room button.
                case 5: {
                    return new RoomMessageList02Block.FollowRoomHolder(parent);
                }
                case 6: {
                    return new RoomMessageList02Block.NewGiftHolder(parent);
                }
                // Type 8 shows only the fixed room_announcement string and takes nothing from the
                // message.
                case 8: {
                    return new RoomMessageList02Block.RoomAnnouncementHolder(parent);
                }
                case 9: {
                    return new RoomMessageList02Block.AnnouncementHolder(parent);
                }
                case 10: {
                    return new RoomMessageList02Block.CloseChatHolder(parent);
                }
                case 11: {
                    return new RoomMessageList02Block.OpenChatHolder(parent);
                }
                case 12: {
                    return new RoomMessageList02Block.OpenTopicCardHolder(parent);
                }
                case 13: {
                    return new RoomMessageList02Block.RefuseTextHolder(parent);
                }
                case 14: {
                    return new RoomMessageList02Block.GiftMessageHolder(parent);
                }
                case 16: {
                    return new RoomMessageList02Block.UnlockRoomHolder(parent);
                }
                case 17: {
                    return new RoomMessageList02Block.RoomLockedMessageHolder(parent);
                }
                // Types 9, 18, 19 and 35 all use AnnouncementHolder, with announcementType 0, 1, 2
                // and 3 respectively.
                case 18: {
                    return new RoomMessageList02Block.AnnouncementHolder(parent, 1);
                }
                case 19: {
                    return new RoomMessageList02Block.AnnouncementHolder(parent, 2);
                }
                case 20: {
                    return new RoomMessageList02Block.ContractRefusedHolder(parent);
                }
                // These luck types use the item_room_msg_02 layout. Types 32, 34 and 38 below use
                // the same holder with the default layout.
                case 21:
                case 25:
                case 26:
                case 33:
                case 39: {
                    return new RoomMessageList02Block.LuckMessageHolder(parent, R.layout.item_room_msg_02);
                }
                case 24: {
                    return new RoomMessageList02Block.RedTextHolder(parent);
                }
                case 27: {
                    return new RoomMessageList02Block.RadioGuardJoinHolder(parent);
                }
                case 28: {
                    return new RoomMessageList02Block.NobleOpenHolder(parent);
                }
                case 29: {
                    return new RoomMessageList02Block.GiftBoxHolder(parent);
                }
                // Types 30 and 31 inflate their own layouts here and pass the view to holders
                // whose constructors take a View instead of the parent.
                case 30: {
                    return new RoomMessageList02Block.HotValueHolder(((RoomActivity) getActivity())
                            .getLayoutInflater().inflate(R.layout.item_send_hot, parent, false));
                }
                case 31: {
                    return new RoomMessageList02Block.UserWelcomeHolder(((RoomActivity) getActivity())
                            .getLayoutInflater().inflate(R.layout.item_welcome_message, parent, false));
                }
                case 32:
                case 34:
                case 38: {
                    return new RoomMessageList02Block.LuckMessageHolder(parent);
                }
                case 35: {
                    return new RoomMessageList02Block.AnnouncementHolder(parent, 3);
                }
                case 36: {
                    return new RoomMessageList02Block.TarotCardHolder(parent);
                }
                case 37: {
                    return new RoomMessageList02Block.TeamCardHolder(parent);
                }
                case 40: {
                    return new RoomMessageList02Block.SurpriseBoxHolder(parent);
                }
                case 41: {
                    return new RoomMessageList02Block.UniversalPageHolder(parent);
                }
                default: {
                    return new RoomMessageList02Block.InviteMicHolder(parent);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RoomMessageList02Block.BaseMessageHolder holder, int position) {
            // Holders read the shared list directly, so position must be valid in the list as it
            // is now.
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * The message type doubles as the view type, so RecyclerView keeps a separate pool for
         * each message type. Type 15 uses the same holder class as type 3 but has its own pool
         * entry, so the zero pool size set for type 3 in initData does not apply to it.
         */
        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getMessageType();
        }
    }

    /**
     * Server-driven message made of a page of children. Its text is cached like any text message,
     * while the page's background is applied in onPrepare on every bind.
     */
    class UniversalPageHolder extends RoomMessageList02Block.BaseTextMessageHolder {
        public UniversalPageHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void onPrepare(RoomMessage message) {
            // For this type the universal message and its page must be non-null. The page's
            // background color and lucency go through setBubbleBackground, which falls back to the
            // default for missing or malformed colors.
            Page page = message.getUniversalMessage().getPage();
            setBubbleBackground(itemView, page.getBackgroundColor(), page.getBackgroundLucency());
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            // A null children list leaves the text empty, while the background still comes from
            // onPrepare.
            List<Children> children = message.getUniversalMessage().getPage().getChildren();
            if (children != null) {
                for (Children next : children) {
                    // Only "text" children with a non-empty value are shown, each with its own
                    // color and size spans.
                    if ("text".equals(next.getName()) && !TextUtils.isEmpty(next.getValue())) {
                        // The offsets are taken around the append, so each child's color and size
                        // cover exactly its own value. Example: an empty builder and the value
                        // "Hi" give the range 0 to 2. No spacer is inserted here, unlike
                        // appendText.
                        int length = builder.length();
                        builder.append(next.getValue());
                        int length2 = builder.length();
                        // A null or unparseable color falls back to color_ffffff.
                        if (next.getColor() != null) {
                            try {
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor(next.getColor())), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // AbsoluteSizeSpan with dip set to true uses dp, so sizes default to 13dp.
                        // Zero or negative sizes keep that default.
                        int fontSize = 13;
                        if (next.getFontSize() > 0) {
                            fontSize = next.getFontSize();
                        }
                        builder.setSpan(new AbsoluteSizeSpan(fontSize, true), length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Type 40: a surprise box result. The text is cached after the first bind, so the room-id
     * check for flag 1 uses the room the user was in when the message was first drawn.
     */
    class SurpriseBoxHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public SurpriseBoxHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            // The result bean must be non-null for type 40, as its flag is read straight away.
            SurpriseBoxResultMessageBean surpriseBoxResultMessageBean = message.getSurpriseBoxResultMessageBean();
            int roomMessageDisplayFlag = surpriseBoxResultMessageBean.getRoomMessageDisplayFlag();
            // Flag 1 shows the result only in the room it came from, flag 2 shows it in every
            // room, and any other flag leaves the text empty.
            switch (roomMessageDisplayFlag) {
                case 1:
                    if (surpriseBoxResultMessageBean.getRoomId() == RoomController.getInstance().getRoomId()) {
                        appendSurpriseBox(builder, surpriseBoxResultMessageBean);
                    }
                    break;
                case 2:
                    appendSurpriseBox(builder, surpriseBoxResultMessageBean);
                    break;
            }
        }

        private void appendSurpriseBox(SpannableStringBuilder builder, SurpriseBoxResultMessageBean surpriseBoxResultMessageBean) {
            // getLuckGoodsInfo must return a non-null list. Entries with other gift types add
            // nothing, so a result without type 100 gives an empty text, and the padding and
            // background below are then not applied either.
            for (LuckGoodsInfo luckGoodsInfo : surpriseBoxResultMessageBean.getLuckGoodsInfo()) {
                // Only gift type 100 is rendered. Each matching entry appends its own full
                // sentence.
                if (luckGoodsInfo.getGiftType() == 100) {
                    // This padding and background are set inside buildContent, so they are applied
                    // only when the text is first built for a message, not on later binds that
                    // reuse the cached text.
                    itemView.setPadding(DensityUtil.dp2px(8.0F), DensityUtil.dp2px(6.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(6.0F));
                    itemView.setBackgroundResource(R.drawable.rectangle_152786_60_r4);
                    // The sentence is built from colored pieces. Fixed words are drawn in
                    // color_ffffff, and the user name, room name, gift name and "<giftNum>金币" are
                    // drawn in color_ffde00, each piece preceded by a spacer. Example: giftNum 500
                    // gives the piece "500金币".
                    appendText(builder, "超级幸运,", getResources2().getColor(R.color.color_ffffff));
                    appendName(builder, surpriseBoxResultMessageBean.getUserName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, "在", getResources2().getColor(R.color.color_ffffff));
                    appendText(builder, surpriseBoxResultMessageBean.getRoomName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, "房间内,送", getResources2().getColor(R.color.color_ffffff));
                    appendText(builder, surpriseBoxResultMessageBean.getSendGiftName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, "获得了", getResources2().getColor(R.color.color_ffffff));
                    appendText(builder, luckGoodsInfo.getGiftNum() + "金币", getResources2().getColor(R.color.color_ffde00));
                }
            }
        }
    }

    /**
     * Type 8: a single color_ffffff line read from room_announcement, with nothing taken from the
     * message.
     */
    class RoomAnnouncementHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public RoomAnnouncementHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, ResourceUtils.getString(R.string.room_announcement), getResources2().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Type 31, the entry sendWelcomeMessage adds. It shows the sender's name, level, noble icon
     * and title, and a tap posts a UserProfileEvent for that sender. The badge ranges come from
     * the block's levelConfigs.
     */
    class UserWelcomeHolder extends RoomMessageList02Block.BaseMessageHolder {
        TextView userNameText;
        TextView levelText;
        ImageView levelBadge;
        ImageView nobleIcon;
        ImageView userTitleView;

        public UserWelcomeHolder(@NonNull View itemView) {
            super(itemView);
            userNameText = itemView.findViewById(R.id.tvUserName);
            levelText = itemView.findViewById(R.id.tvLevel);
            levelBadge = itemView.findViewById(R.id.ivLevel);
            nobleIcon = itemView.findViewById(R.id.ivNoble);
            userTitleView = itemView.findViewById(R.id.userTitle);
        }

        @Override
        public void bind(RoomMessage item) {
            UserInfo sender = item.getSender();
            // With no sender the holder keeps whatever an earlier bind showed.
            if (sender == null) return;

            // A title is shown only when the sender has one with a non-null background image.
            // ConfigManager turns that image path into a URL.
            if (item.getSender().getUserTitle() != null) {
                String bgImage = item.getSender().getUserTitle().bgImage;
                if (bgImage != null) {
                    ImageLoader.loadTitle(getActivity(), userTitleView, ConfigManager.getImageUrl(bgImage));
                    userTitleView.setVisibility(View.VISIBLE);
                } else {
                    userTitleView.setVisibility(View.GONE);
                }
            } else {
                userTitleView.setVisibility(View.GONE);
            }

            userNameText.setText(sender.getUserName());
            int level = sender.getUserLevel();
            // The level number is set first; the range loop below then shows or hides it together
            // with the badge.
            levelText.setText(String.valueOf(level));
            boolean hasBadge = false;
            // When no range matches, both the level text and the badge are hidden.
            for (LevelConfigBean levelConfigBean : levelConfigs) {
                if (levelConfigBean.getMaxLevel() >= level && levelConfigBean.getMinLevel() <= level) {
                    hasBadge = true;
                    levelText.setVisibility(View.VISIBLE);
                    levelBadge.setVisibility(View.VISIBLE);
                    RequestOptions animOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // LevelBadgeHelper receives both the badge image and the level text, so the
                    // number and the picture for the matching range are drawn together.
                    LevelBadgeHelper.Companion.load(itemView.getContext(), levelBadge, levelText, item.getSender().getUserLevel(), levelConfigBean.getPicUrl());
                    break;
                }
            }
            if (!hasBadge) {
                levelText.setVisibility(View.GONE);
                levelBadge.setVisibility(View.GONE);
            }

            // The noble icon is shown whenever noble info exists. Its icon string goes to
            // ImageLoader as it is.
            if (sender.getNobleInfo() != null) {
                nobleIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadIcon(getActivity(), nobleIcon, sender.getNobleInfo().nobleIcon);
            } else {
                nobleIcon.setVisibility(View.GONE);
            }
            // The click is rebound on every bind, so it posts the sender of the message now shown
            // and not that of an earlier one.
            ClickUtils.bind(itemView, view -> {
                EventBus.getDefault().post(new UserProfileEvent(sender));
            });
        }
    }

    /**
     * Type 30. It is static because it uses nothing from the block. Its view is inflated in
     * onCreateViewHolder, and only the three texts change per bind.
     */
    static class HotValueHolder extends RoomMessageList02Block.BaseMessageHolder {
        TextView nobleText;
        TextView userNameText;
        TextView hotValueText;

        public HotValueHolder(@NonNull View itemView) {
            super(itemView);
            nobleText = itemView.findViewById(R.id.tvNoble);
            userNameText = itemView.findViewById(R.id.tvUserName);
            hotValueText = itemView.findViewById(R.id.tvHotValue);
        }

        @Override
        public void bind(RoomMessage item) {
            NobleHotMessage send = item.getSendMessage();
            // With no hot message the three texts keep their previous values.
            if (send == null) {
                return;
            }
            // The noble name is wrapped in fixed words before and after it. The hot value is shown
            // as a plain decimal number.
            nobleText.setText("尊贵的" + send.nobleName + "贵族");
            userNameText.setText(send.userName);
            hotValueText.setText(String.valueOf(send.hotValue));
        }
    }

    /**
     * Type 27: a radio guard purchase. The text is built once from the sender, the room and the
     * guard type, while the background and the jump click are set on every bind.
     */
    class RadioGuardJoinHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public RadioGuardJoinHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Set on every bind, because the text is cached and buildContent does not touch the
            // background.
            itemView.setBackgroundResource(R.drawable.rectangle_f338d2_35_r4);

            // The jump click is bound only for messages from another room; a same-room message
            // clears any listener left by an earlier bind. The text compares room ids inside
            // buildContent, so it reflects the room the user was in when the message was first drawn.
            if (RoomController.getInstance().getRoomId() != message.getRoomId()) {
                ClickUtils.bind(itemView, view -> onJumpClick(message, view));
            } else {
                itemView.setOnClickListener(null);
            }
        }

        /**
         * A jump is refused with a toast while the user is on a mic. Otherwise RoomJumpUtils opens
         * the message's room, with its id passed as a string.
         */
        private void onJumpClick(RoomMessage item, View v) throws Exception {
            if (RoomController.getInstance().isOnMic()) {
                ToastUtils.showShortText("在麦上不能跳转哦");
                return;
            }
            RoomJumpUtils.jumpToRoom(getActivity(), String.valueOf(item.getRoomId()), 0, "", "");
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            // The sender must be non-null, and appendName also needs a non-null user name.
            appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
            if (RoomController.getInstance().getRoomId() == message.getRoomId()) {
                // buyRadioGuardType 0 picks the "开通了" wording and any other value the "续费了"
                // wording, in both branches.
                if (message.getBuyRadioGuardType() == 0) {
                    appendText(builder, "刚刚在房间开通了", getResources2().getColor(R.color.color_ffffff));
                } else {
                    appendText(builder, "刚刚在房间续费了", getResources2().getColor(R.color.color_ffffff));
                }
            } else {
                // For another room the sentence names the room and the receiver, so getReceiver
                // must be non-null in that case.
                appendText(builder, "刚刚在", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getRoomName(), getResources2().getColor(R.color.color_ffde00));
                appendText(builder, "为", getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getReceiver().getUserName(), getResources2().getColor(R.color.color_ffde00));
                if (message.getBuyRadioGuardType() == 0) {
                    appendText(builder, "开通了", getResources2().getColor(R.color.color_ffffff));
                } else {
                    appendText(builder, "续费了", getResources2().getColor(R.color.color_ffffff));
                }
            }

            // Guard types 1, 2 and 3 add a name and an icon. Other values add nothing.
            if (message.getRadioGuardType() == 1) {
                appendText(builder, "黄金守护", getResources2().getColor(R.color.color_ffde00));
                appendIcon(builder, R.mipmap.radio_guard_gold);
            } else if (message.getRadioGuardType() == 2) {
                appendText(builder, "白银守护", getResources2().getColor(R.color.color_ffde00));
                appendIcon(builder, R.mipmap.radio_guard_silver);
            } else if (message.getRadioGuardType() == 3) {
                appendText(builder, "青铜守护", getResources2().getColor(R.color.color_ffde00));
                appendIcon(builder, R.mipmap.radio_guard_copper);
            }

            if (RoomController.getInstance().getRoomId() != message.getRoomId()) {
                // The trailing prompt is added only for another room, matching the jump click that
                // bind sets for the same case.
                appendText(builder, " 快去看看>>>", getResources2().getColor(R.color.color_ffde00));
            }
        }
    }

    /**
     * Types 21, 25, 26, 32 to 34, 38 and 39: one-line prize and announcement texts. Both
     * constructors add 8dp padding on every side. The two-argument constructor inflates the layout
     * it is given, which must have a TextView root.
     */
    class LuckMessageHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public LuckMessageHolder(@NonNull ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            itemView.setPadding(DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F));

        }

        public LuckMessageHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setPadding(DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F));
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Luck types 2, 3, 4, 6 and 12 share one background and luck type 11 uses another.
            // Unlike the text, these backgrounds are set on every bind.
            if (message.getLuckType() == 4) {
                itemView.setBackgroundResource(R.drawable.rectangle_00000000_20_r4);
            } else if (message.getLuckType() == 2) {
                itemView.setBackgroundResource(R.drawable.rectangle_00000000_20_r4);
            } else if (message.getLuckType() == 3) {
                itemView.setBackgroundResource(R.drawable.rectangle_00000000_20_r4);
            } else if (message.getLuckType() == 6) {
                itemView.setBackgroundResource(R.drawable.rectangle_00000000_20_r4);
            } else if (message.getLuckType() == 11) {
                itemView.setBackgroundResource(R.drawable.rectangle_451191_45_r4);
            } else if (message.getLuckType() == 12) {
                itemView.setBackgroundResource(R.drawable.rectangle_00000000_20_r4);
            }


            // The message-type check runs after the luck-type check, so for types 32, 33 and 34 it
            // decides the background. For any luck type or message type not listed, the background
            // is not set here and stays as the layout or an earlier bind left it.
            if (message.getMessageType() == 32) {
                itemView.setBackgroundResource(R.drawable.rectangle_ba1984_43_r4);
            } else if (message.getMessageType() == 33) {
                itemView.setBackgroundResource(R.drawable.rectangle_00000000_20_r4);
            } else if (message.getMessageType() == 34) {
                itemView.setBackgroundResource(R.drawable.rectangle_b91d40_45_r4);
            }
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            // Holds a color resource id, not a color value. It is resolved with getColor at each
            // use.
            int color = R.color.color_ff6bc9;
            // Default label for types 25 and 26 when luckType is 6. Every other luck type
            // overwrites it before it is used.
            String luck = "开宝箱：";
            // Type 21 starts with the roll_machine string and uses color_ff6bc9 for the name and
            // prize whatever luckType is.
            if (message.getMessageType() == 21) {
                appendText(builder, getResources2().getString(R.string.roll_machine), getResources2().getColor(R.color.color_ffffff));
                appendText(builder, "鸿运当头，", getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ff6bc9));
                appendText(builder, "抽中了", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ff6bc9));
                appendText(builder, "!", getResources2().getColor(R.color.color_ffffff));
            } else if (message.getMessageType() == 25) {
                // For types 25 and 26 the label depends on luckType. 3 gives "转盘：" with
                // color_ffbe42. 4 gives "高级转盘：". 6 keeps "开宝箱：". Any other value gives "公告：" for
                // type 25 or "全服公告：" for type 26.
                if (message.getLuckType() == 3) {
                    luck = "转盘：";
                    color = R.color.color_ffbe42;
                } else if (message.getLuckType() == 4) {
                    luck = "高级转盘：";
                } else if (message.getLuckType() != 6) {
                    luck = "公告：";
                }
                appendText(builder, luck, getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getSender().getUserName(), getResources2().getColor(color));
                appendText(builder, "抽中了", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContent(), getResources2().getColor(color));
            } else if (message.getMessageType() == 26) {
                if (message.getLuckType() == 3) {
                    luck = "转盘：";
                    color = R.color.color_ffbe42;
                } else if (message.getLuckType() == 4) {
                    luck = "高级转盘：";
                } else if (message.getLuckType() != 6) {
                    luck = "全服公告：";
                }
                appendText(builder, luck, getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getSender().getUserName(), getResources2().getColor(color));

                appendText(builder, "在", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getRoomName(), getResources2().getColor(color));

                appendText(builder, "抽中了", getResources2().getColor(R.color.color_ffffff));
                // Type 26 also names the room, and a space is appended after the prize.
                appendText(builder, message.getContent() + " ", getResources2().getColor(color));
            } else if (message.getMessageType() == 38) {
                // Types 38 and 39 use fixed labels and ignore luckType. Type 38 highlights in
                // color_ffde00 and type 39 in color_ff6bc9.
                appendText(builder, "签到：", getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
                appendText(builder, "在签到抽奖中抽中了", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ffde00));
            } else if (message.getMessageType() == 39) {
                appendText(builder, "福袋：", getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ff6bc9));
                appendText(builder, "在福袋抽奖中抽中了", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ff6bc9));
            } else if (message.getMessageType() == 32) {
                // The PK info must be non-null for type 32.
                RoomPkInfo info = message.getRoomPkInfo();
                // The score difference is computed from this room's side. A positive value means
                // "我方" won, a negative value means "对方" won, and zero is shown as a draw. Only the
                // first contributor is named as MVP, and only when the list is non-empty.
                long tempPk = info.getFromRoomScore() - info.getToRoomScore();
                appendText(builder, "PK：本场PK已结束，", getResources2().getColor(R.color.color_ffffff));
                // Example: fromRoomScore 1200 and toRoomScore 1500 give -300, so the text credits
                // "对方". Equal scores give 0 and the draw wording.
                if (tempPk > 0) {
                    appendText(builder, "我方", getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, "获得了胜利", getResources2().getColor(R.color.color_ffffff));
                } else if (tempPk < 0) {
                    appendText(builder, "对方", getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, "获得了胜利", getResources2().getColor(R.color.color_ffffff));
                } else {
                    appendText(builder, "我方和对面打为", getResources2().getColor(R.color.color_ffffff));
                    appendText(builder, "平局", getResources2().getColor(R.color.color_ffde00));
                }
                if (info.getSourceContributeUsers() != null && info.getSourceContributeUsers().size() > 0) {
                    appendText(builder, "，我方本场MVP", getResources2().getColor(R.color.color_ffffff));
                    appendName(builder, info.getSourceContributeUsers().get(0).getUserName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, "，拿下了", getResources2().getColor(R.color.color_ffffff));
                    appendText(builder, info.getSourceContributeUsers().get(0).getScore() + "", getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, "伤害", getResources2().getColor(R.color.color_ffffff));
                }
                appendText(builder, "!", getResources2().getColor(R.color.color_ffffff));
            } else if (message.getMessageType() == 33) {
                List<BoxGiftBean> boxGiftlist = message.getBoxMessages();
                if (boxGiftlist != null && !boxGiftlist.isEmpty()) {
                    // A null or empty box list builds no text at all for type 33.
                    BoxGiftBean bean = boxGiftlist.get(0);

                    appendText(builder, "送宝箱：", getResources2().getColor(R.color.color_ffffff));

                    appendName(builder, bean.getUserName(), getResources2().getColor(color));
                    appendText(builder, "送给", getResources2().getColor(R.color.color_ffffff));
                    appendName(builder, bean.getToUserName(), getResources2().getColor(color));
                    appendText(builder, "的", getResources2().getColor(R.color.color_ffffff));
                    appendText(builder, bean.getBoxName(), getResources2().getColor(color));
                    appendText(builder, "开出了", getResources2().getColor(R.color.color_ffffff));

                    // Goods are joined as name*count and separated by "、". Example: two entries
                    // (A, 2) and (B, 1) give "A*2、B*1". The sender, receiver and box name are
                    // taken from the first entry only.
                    StringBuilder goodsName = new StringBuilder();
                    for (int i = 0; i < boxGiftlist.size(); i++) {
                        if (i < boxGiftlist.size() - 1) {
                            goodsName.append(boxGiftlist.get(i).getGoodsName()).append("*").append(boxGiftlist.get(i).getGoodsNum()).append("、");
                        } else {
                            goodsName.append(boxGiftlist.get(i).getGoodsName()).append("*").append(boxGiftlist.get(i).getGoodsNum());
                        }
                    }
                    appendText(builder, goodsName.toString(), getResources2().getColor(color));

                    // The trailing "～" is added only when the first entry's messageType is 1.
                    if (bean.getMessageType() == 1) {
                        appendText(builder, "～", getResources2().getColor(R.color.color_ffffff));
                    }
                }
            } else if (message.getMessageType() == 34) {
                // Type 34: fixed words around the sender's name and the content, with both of
                // these highlighted in color_ffde00.
                appendText(builder, "贵族升级公告：", getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
                appendText(builder, "摇身一变成为", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ffde00));
                appendText(builder, "啦！太让人羡慕了～恭喜恭喜～", getResources2().getColor(R.color.color_ffffff));
            }
        }
    }


    /**
     * Type 0: the room_desc_s label followed by the message content, both in color_ffffff.
     */
    class RoomDescHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public RoomDescHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, getResources2().getString(R.string.room_desc_s), getResources2().getColor(R.color.color_ffffff));
            appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ffffff));
        }
    }

    class RoomOperationHolder extends RoomMessageList02Block.UserMessageHolder {
        /**
         * Field initializers run after super() has set itemView and before the rest of the
         * constructor. Subclasses can therefore change lockView and ownerView straight after
         * calling super, replacing the default lock_room text.
         */
        TextView ownerView = itemView.findViewById(R.id.tv_house_owne_id);
        TextView nameView = itemView.findViewById(R.id.tv_name_id);
        TextView lockView = itemView.findViewById(R.id.tv_locked_room_id);

        /**
         * Type 4 keeps the lock_room text. The subclasses for types 10, 11, 12, 13 and 16 only
         * replace the action text, and the one for 13 also hides the owner badge.
         */
        public RoomOperationHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity()).getLayoutInflater()
                    .inflate(R.layout.item_room_msg_op, parent, false));
            lockView.setText(R.string.lock_room);
        }

        @Override
        public void bind(RoomMessage message) {
            // super.bind draws the sender's avatar and level, and the owner or manager badge and
            // the name follow. The sender must be non-null.
            super.bind(message);
            Room room = RoomController.getInstance().getRoom();
            // The sender is labelled as owner only when their uid matches the current room's
            // owner. With no room, or any other uid, they are labelled as manager.
            if (room != null && message.getSender().getUid() == room.getUid()) {
                ownerView.setText(ResourceUtils.getString(R.string.room_owner));
                ownerView.setBackgroundResource(R.drawable.rectangle_f8b706_r2);
            } else {
                ownerView.setText(ResourceUtils.getString(R.string.manager_s));
                ownerView.setBackgroundResource(R.drawable.rectangle_5d9cec_r2);
            }
            nameView.setText(message.getSender().getUserName());
        }
    }

    /**
     * Type 11 row: only the action text differs from RoomOperationHolder.
     */
    class OpenChatHolder extends RoomMessageList02Block.RoomOperationHolder {

        public OpenChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            lockView.setText(R.string.open_chat);
        }
    }

    /**
     * Type 12 row: only the action text differs from RoomOperationHolder.
     */
    class OpenTopicCardHolder extends RoomMessageList02Block.RoomOperationHolder {

        public OpenTopicCardHolder(@NonNull ViewGroup parent) {
            super(parent);
            lockView.setText(R.string.open_topic_card);
        }
    }

    /**
     * Type 10 row: only the action text differs from RoomOperationHolder.
     */
    class CloseChatHolder extends RoomMessageList02Block.RoomOperationHolder {

        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            lockView.setText(R.string.close_chat);
        }
    }

    /**
     * Type 13 row: the action text changes and the owner badge is hidden.
     */
    class RefuseTextHolder extends RoomMessageList02Block.RoomOperationHolder {

        public RefuseTextHolder(@NonNull ViewGroup parent) {
            super(parent);
            // Type 13 has its own holder, and bind never changes ownerView's visibility, so hiding
            // it once here lasts for the holder's lifetime.
            ownerView.setVisibility(View.GONE);
            lockView.setText(R.string.refuse_text);
        }
    }

    /**
     * Type 16 row: only the action text differs from RoomOperationHolder.
     */
    class UnlockRoomHolder extends RoomMessageList02Block.RoomOperationHolder {

        public UnlockRoomHolder(@NonNull ViewGroup parent) {
            super(parent);
            lockView.setText(R.string.unlock_room);
        }
    }

    /**
     * Type 17. Padding and background are set once in the constructor, because this holder only
     * ever shows type 17 and its bind never changes them.
     */
    class RoomLockedMessageHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public RoomLockedMessageHolder(@NonNull ViewGroup parent) {
            super(parent);

            itemView.setPadding(DensityUtil.dp2px(12.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(7.0F));
            itemView.setBackgroundResource(R.drawable.rectangle_ff1d1d_35_r4);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, getResources2().getString(R.string.room_is_locked_s), getResources2().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Type 28: a noble purchase with the noble's icon drawn inline. It is the only type
     * BaseTextMessageHolder rebuilds on every bind, so every bind starts a new image load for the
     * holder showing it.
     */
    class NobleOpenHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public NobleOpenHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Set on every bind. buildContent here handles only the text, the inline icon and the
            // tag.
            itemView.setBackgroundResource(R.drawable.rectangle_f338d2_35_r4);

        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
            appendText(builder, "开通了", getResources2().getColor(R.color.color_ffffff));
            appendText(builder, message.getContent() + " ", getResources2().getColor(R.color.color_ffde00));

            // Inflated with no parent, so the root's layout params from XML are not applied.
            // ViewSpan sizes the view to 31 by 28dp when appendView adds it below.
            View viewLayout = ((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.noble_image_view, null);
            ImageView imageView = viewLayout.findViewById(R.id.nobleImg);
            // The image goes into imageView, which exists only inside the span. Until the load
            // finishes the span shows ic_main_default, the same image used on error.
            GlideApp.with(contentView.getContext())
                    .load(message.getIconUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Returning false lets Glide place the error drawable into imageView
                            // as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The holder may have been rebound to another message before the image
                            // arrives. The tag is built from the full text plus the icon URL, so
                            // it matches only while this view still shows this message. A late
                            // load for an older message changes nothing.
                            if (contentView != null &&
                                    contentView.getTag() != null &&
                                    builder != null &&
                                    contentView.getTag().equals(builder.toString() + message.getIconUrl()) && !ActivityUtil.isFinished(getActivity())) {
                                // Setting the same builder again makes the TextView lay out and
                                // draw the text once more, so the view span picks up the image now
                                // held by imageView.
                                message.setSpannableStringBuilder(builder);
                                contentView.setText(builder);
                            }
                            // Returning false here too, so Glide still sets the drawable into
                            // imageView. The text reset above only makes the TextView draw the
                            // span again.
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.ic_main_default)
                    .error(R.mipmap.ic_main_default)
                    .into(imageView);
            // The inline view comes after the content and before the receiver part, so its
            // "[view]" placeholder is part of the string used for the tag.
            appendView(builder, viewLayout, DensityUtil.dp2px(31.0F), DensityUtil.dp2px(28.0F));

            // The receiver part is added only when the receiver uid is not 0.
            if (message.getReceiver().getUid() != 0) {
                appendText(builder, " ,受益用户", getResources2().getColor(R.color.color_ffffff));
                appendName(builder, message.getReceiver().getUserName(), getResources2().getColor(R.color.color_ffde00));
                appendText(builder, "!", getResources2().getColor(R.color.color_ffffff));
            }

            // This must stay the last step, after every append. The callback compares against
            // builder.toString() + iconUrl, which includes the "[view]" placeholder and the
            // receiver part. If Glide answers from memory before this line runs, the callback sees
            // the old tag and skips the update. That is harmless because bind sets the text right
            // after buildContent returns.
            contentView.setTag(builder.toString() + message.getIconUrl());
        }

    }

    /**
     * Type 24: the content drawn in color_ff0000 after a single spacer.
     */
    class RedTextHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public RedTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ff0000));
        }
    }

    /**
     * Type 1002: the content drawn in color_ffde00 after a single spacer.
     */
    class YellowTextHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public YellowTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ffde00));
        }
    }

    /**
     * Type 1001: the content drawn in color_ffffff after a single spacer.
     */
    class PlainTextHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public PlainTextHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Types 9, 18, 19 and 35, told apart by announcementType, which is fixed at construction. Each
     * view type gets its own holders, so the value never changes for a holder's lifetime.
     */
    class AnnouncementHolder extends RoomMessageList02Block.BaseTextMessageHolder {
        private int announcementType;

        public AnnouncementHolder(@NonNull ViewGroup parent) {
            this(parent, 0);
        }

        /**
         * Every announcement type gets 8dp padding on each side, and the background is set in
         * bind.
         */
        public AnnouncementHolder(@NonNull ViewGroup parent, int type) {
            super(parent);
            this.announcementType = type;
            itemView.setPadding(DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F));
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // All four announcement types use the same background.
            if (announcementType == 0 || announcementType == 1 || announcementType == 2 || announcementType == 3) {
                itemView.setBackgroundResource(R.drawable.rectangle_b91d40_45_r4);

            }
        }

        @Override
        public void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            // Each type begins with its own label and the sender's name. An announcementType
            // outside 0 to 3 adds neither, though the receiver and content below are still
            // appended.
            switch (announcementType) {
                case 0:
                    appendText(builder, getResources2().getString(R.string.all_announcement), getResources2().getColor(R.color.color_ffffff));
                    appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, getResources2().getString(R.string.announcement_send), getResources2().getColor(R.color.color_ffffff));
                    break;
                case 1:
                    appendText(builder, getResources2().getString(R.string.contract_announcement), getResources2().getColor(R.color.color_ffffff));
                    appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, getResources2().getString(R.string.to), getResources2().getColor(R.color.color_ffffff));
                    break;
                case 2:
                    appendText(builder, getResources2().getString(R.string.contract_announcement), getResources2().getColor(R.color.color_ffffff));
                    appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, getResources2().getString(R.string.and_s), getResources2().getColor(R.color.color_ffffff));
                    break;
                case 3:
                    appendText(builder, "房间公告: 恭喜", getResources2().getColor(R.color.color_ffffff));
                    appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
                    appendText(builder, getResources2().getString(R.string.and_s), getResources2().getColor(R.color.color_ffffff));
                    break;

            }
            // The receiver's name follows every announcement type. Types 1 to 3 then add the
            // contract name.
            appendName(builder, message.getReceiver().getUserName(), getResources2().getColor(R.color.color_ffde00));
            if (announcementType == 0) {
                appendText(builder, " ", getResources2().getColor(R.color.color_ffffff));
            }
            if (announcementType == 1) {
                appendText(builder, "赠送了", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContractName(), getResources2().getColor(R.color.color_ffde00));
            }
            if (announcementType == 2) {
                appendText(builder, "建立了", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContractName(), getResources2().getColor(R.color.color_ffde00));
            }
            if (announcementType == 3) {
                appendText(builder, "的", getResources2().getColor(R.color.color_ffffff));
                appendText(builder, message.getContractName(), getResources2().getColor(R.color.color_ffde00));
            }
            appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Type 20: a refused contract. Padding and background are set once in the constructor. The
     * text names sender, receiver and contract in that order, followed by the content.
     */
    class ContractRefusedHolder extends RoomMessageList02Block.BaseTextMessageHolder {

        public ContractRefusedHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setPadding(DensityUtil.dp2px(8.0F), DensityUtil.dp2px(6.0F), DensityUtil.dp2px(8.0F), DensityUtil.dp2px(6.0F));
            itemView.setBackgroundResource(R.drawable.rectangle_b91d40_45_r4);
        }

        @Override
        protected void buildContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, getResources2().getString(R.string.contract_announcement), getResources2().getColor(R.color.color_ffffff));
            appendName(builder, message.getSender().getUserName(), getResources2().getColor(R.color.color_ffde00));
            appendText(builder, getResources2().getString(R.string.refused), getResources2().getColor(R.color.color_ffffff));
            appendName(builder, message.getReceiver().getUserName(), getResources2().getColor(R.color.color_ffde00));
            appendText(builder, getResources2().getString(R.string.d), getResources2().getColor(R.color.color_ffffff));
            appendText(builder, message.getContractName(), getResources2().getColor(R.color.color_ffde00));
            appendText(builder, message.getContent(), getResources2().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Type 29: a gift box sent from one user to another, with the box icon, its count and an inner
     * list of the gifts inside. The views are looked up in field initializers, which run right
     * after super has set itemView.
     */
    class GiftBoxHolder extends RoomMessageList02Block.BaseMessageHolder {
        private final AvatarView avatarView = itemView.findViewById(R.id.ivSenderAvatar);
        private final TextView messageText = itemView.findViewById(R.id.tvSendText);
        private final ImageView boxImage = itemView.findViewById(R.id.ivBox);
        private final TextView boxCount = itemView.findViewById(R.id.tvBoxCount);
        private final RecyclerView giftList = itemView.findViewById(R.id.rvGiftList);
        /**
         * Created on the first bind that has entries, then kept and refilled for the holder's
         * lifetime.
         */
        private BoxGiftAdapter adapter;

        public GiftBoxHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_gift_box, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage item) {
            // This local shadows the block's messages field, so within bind messages means the box
            // entries of this message.
            List<BoxGiftBean> messages = item.getBoxMessages();
            // An empty or null box list hides the whole item.
            if (messages != null && !messages.isEmpty()) {
                // Visibility is restored here because an earlier message with no entries may have
                // hidden this recycled view.
                itemView.setVisibility(View.VISIBLE);
                BoxGiftBean headMessage = messages.get(0);
                // Headgear is shown only for senders with giftInvisible 0, and only those senders
                // open a profile on avatar tap.
                avatarView.setAvatar(headMessage.getUserPic(), 0, headMessage.getGiftInvisible() == 0 ? headMessage.getHeadId() : 0, 0);

                // 预处理拼接
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // The header reads sender, " 赠送 ", receiver, all in color_ffffff, built with the
                // spacer helpers below. It is not cached on the message and is rebuilt on every
                // bind.
                d(stringBuilder, headMessage.getUserName(), getResources2().getColor(R.color.color_ffffff));
                b(stringBuilder, " 赠送 ", getResources2().getColor(R.color.color_ffffff));
                d(stringBuilder, headMessage.getToUserName(), getResources2().getColor(R.color.color_ffffff));

                messageText.setText(stringBuilder);
                // ConfigManager resolves the box icon path, and 0 is passed as the placeholder
                // argument.
                ImageLoader.loadImage(getActivity(), boxImage, ConfigManager.getImageUrl(headMessage.getBoxIcon()), 0);
                // Shown as "*" followed by the count, for example "*3".
                boxCount.setText("*" + headMessage.getBoxNum());
                // One inner adapter is made per holder, then refilled on later binds. It keeps its
                // own copy of the list.
                if (adapter == null) {
                    adapter = new BoxGiftAdapter(messages);
                    giftList.setAdapter(adapter);
                } else {
                    adapter.updateItems(messages);
                    adapter.notifyDataSetChanged();
                }
                ClickUtils.bind(avatarView, v -> {
                    if (headMessage.getGiftInvisible() == 0) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUid(headMessage.getUserId());
                        EventBus.getDefault().post(new UserProfileEvent(userInfo));
                    }
                });
            } else itemView.setVisibility(View.GONE);
        }

        /**
         * Same as appendText in BaseTextMessageHolder: one spacer, then the colored text.
         */
        protected void b(SpannableStringBuilder builder, String text, int color) {
            e(builder, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            c(builder, text, color, null);
        }

        /**
         * Works like appendClickableText: it colors exactly the appended text and adds a
         * ListenerClickableSpan only when a listener is given. Every call in this holder passes
         * null.
         */
        protected void c(SpannableStringBuilder builder, String text, int color, View.OnClickListener listener) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                builder.setSpan(new ListenerClickableSpan(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Same as appendName: the name is cleaned when it has special characters, sits between two
         * spacers, and is skipped when empty.
         */
        public void d(SpannableStringBuilder builder, String text, int color) {
            e(builder, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            if (!text.isEmpty()) {
                if (NameTextUtils.hasSpecialChars(text)) text = NameTextUtils.trimName(NameTextUtils.stripSpecialChars(text));
                if (!text.isEmpty()) c(builder, text, color, null);
            }
            e(builder, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
        }

        /**
         * Same invisible 1% "丨" separator as appendSpacer.
         */
        public void e(SpannableStringBuilder builder, int bgColor) {
            int start = builder.length();
            builder.append("丨");
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(bgColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.01F), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        /**
         * One row of the inner list: a gift icon and its "*count" label for each box entry.
         */
        class BoxGiftItemHolder extends RecyclerView.ViewHolder {
            private final ImageView giftIcon;
            private final TextView giftCount;

            public BoxGiftItemHolder(@NonNull View itemView) {
                super(itemView);
                giftIcon = itemView.findViewById(R.id.ivGift);
                giftCount = itemView.findViewById(R.id.tvGiftCount);
            }

            @SuppressLint("SetTextI18n")
            public void bind(BoxGiftBean item) {
                ImageLoader.loadImage(getActivity(), giftIcon, ConfigManager.getImageUrl(item.getGoodsIcon()), 0);
                giftCount.setText("*" + item.getGoodsNum());
            }
        }

        /**
         * updateItems replaces the entries without notifying the RecyclerView, so callers must
         * notify afterwards, as GiftBoxHolder.bind does.
         */
        private class BoxGiftAdapter extends RecyclerView.Adapter<BoxGiftItemHolder> {
            private final List<BoxGiftBean> items = new ArrayList<>();

            public BoxGiftAdapter(List<BoxGiftBean> items) {
                if (items != null) {
                    this.items.addAll(items);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull BoxGiftItemHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @NonNull
            @Override
            public BoxGiftItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BoxGiftItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_box_gift, parent, false));
            }

            public void updateItems(List<BoxGiftBean> items) {
                this.items.clear();
                if (items != null) this.items.addAll(items);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        }
    }

    /**
     * Type 37: a team invitation card. The captain's avatar, name, noble icon and level go into
     * two sets of views that get the same values, and the join button sends a join request.
     */
    class TeamCardHolder extends BaseMessageHolder {
        ImageView avatarView = itemView.findViewById(R.id.iv_user_head_id);
        ImageView avatarImage = itemView.findViewById(R.id.avatar);
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        TextView senderView2 = itemView.findViewById(R.id.tv_sender_id2);
        ImageView nobleIcon = itemView.findViewById(R.id.nobleIcon);
        ImageView nobleIcon2 = itemView.findViewById(R.id.nobleIcon2);
        ImageView levelBadge = itemView.findViewById(R.id.iv_level_label);
        ImageView levelBadge2 = itemView.findViewById(R.id.iv_level_label2);
        TextView levelText = itemView.findViewById(R.id.tv_u_level);
        TextView levelText2 = itemView.findViewById(R.id.tv_u_level2);
        View levelLayout = itemView.findViewById(R.id.fr_level);
        View levelLayout2 = itemView.findViewById(R.id.fr_level2);
        TextView titleView = itemView.findViewById(cn.smssdk.R.id.title);
        TextView zoneView = itemView.findViewById(R.id.zone);
        TextView numView = itemView.findViewById(R.id.num);
        TextView joinButton = itemView.findViewById(R.id.join);

        public TeamCardHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_create_team_card, parent, false));
        }

        @Override
        public void bind(RoomMessage item) {

            // getTeamInfo must be non-null. Without a captain nothing is bound, so every view
            // keeps what an earlier card set, including the join click.
            TeamInfo teamInfo = item.getTeamInfo();
            if (teamInfo.getCaptainInfo() != null) {
                // Both noble icons are hidden first and made visible together when the captain has
                // a noble icon, so a recycled card does not keep an earlier captain's icon.
                nobleIcon.setVisibility(View.GONE);
                nobleIcon2.setVisibility(View.GONE);
                if (teamInfo.getCaptainInfo().getNobleUserInfoBean() != null && !TextUtils.isEmpty(teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon())) {
                    nobleIcon.setVisibility(View.VISIBLE);
                    nobleIcon2.setVisibility(View.VISIBLE);
                    ImageLoader.loadIcon(getActivity(), nobleIcon, teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon());
                }
                // Both avatar views load the same captain avatar URL from ConfigManager.
                ImageLoader.loadAvatar(getActivity(), avatarView, ConfigManager.getImageUrl(teamInfo.getCaptainInfo().getAvatar()));
                ImageLoader.loadAvatar(getActivity(), avatarImage, ConfigManager.getImageUrl(teamInfo.getCaptainInfo().getAvatar()));
                senderView.setText(teamInfo.getCaptainInfo().getUserName());
                senderView2.setText(teamInfo.getCaptainInfo().getUserName());

                // Unlike the other holders, this reads the badge config from the cache on every
                // bind.
                List<LevelConfigBean> levelConfigs = new ArrayList<>();
                List<LevelConfigBean> configBeans = CacheManager.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
                if (configBeans != null) {
                    levelConfigs.addAll(configBeans);
                }

                // Unlike UserMessageHolder, level 1 with zero experience still shows the badge
                // here; only a level of 0 or below hides it.
                int level = teamInfo.getCaptainInfo().getUserLevel();
                // A level of 0 or below hides both level badges. levelLayout2 is assumed to exist
                // whenever levelLayout does.
                if (level <= 0) {
                    if (levelLayout != null) {
                        levelLayout.setVisibility(View.GONE);
                        levelLayout2.setVisibility(View.GONE);
                    }
                } else {
                    if (levelText != null) {
                        levelText.setText(level + "");
                        levelText2.setText(level + "");
                    }

                    if (levelBadge != null) {
                        for (LevelConfigBean levelConfigBean : levelConfigs) {
                            // Example: ranges 1-30 and 31-60 with level 45 load the second range's
                            // picture into both badges. If no range matches, both badges keep
                            // their earlier images.
                            if (levelConfigBean.getMaxLevel() >= level && levelConfigBean.getMinLevel() <= level) {
                                LevelBadgeHelper.Companion.load(itemView.getContext(), levelBadge, levelText, level, levelConfigBean.getPicUrl());
                                LevelBadgeHelper.Companion.load(itemView.getContext(), levelBadge2, levelText2, level, levelConfigBean.getPicUrl());
                                break;
                            }
                        }
                    }

                    if (levelLayout != null) {
                        levelLayout.setVisibility(View.VISIBLE);
                        levelLayout2.setVisibility(View.VISIBLE);
                    }

                }

                titleView.setText(teamInfo.getTeamDesc());
                // The zone text is the team type string, shown as it is.
                zoneView.setText(teamInfo.getTeamType());
                // The team size is shown against a fixed 5.
                numView.setText(" - " + teamInfo.getPlayerNum() + "/5人");

                // Rebound on every bind with the current teamInfo, so the request targets the
                // captain of the card now shown.
                ClickUtils.bind(joinButton, v -> onTeamJoinClick(teamInfo, v));

            }
        }

        /**
         * A new TeamListViewModel is built and attached on each tap. The request carries the
         * current room id and the captain's uid, and the observer, registered with the activity as
         * lifecycle owner, does nothing with the result.
         */
        private void onTeamJoinClick(TeamInfo item, View v) throws Exception {
            TeamListViewModel teamListViewModel = new TeamListViewModel(getActivity().getApplication());
            teamListViewModel.attach(getActivity());
            teamListViewModel.joinTeam(RoomController.getInstance().getRoomId(), item.getCaptainInfo().getUid()).observe(getActivity(), data -> {
            });
        }
    }

    /**
     * Type 36: a tarot entry showing sender info with either a text line or a row of up to three
     * cards.
     */
    class TarotCardHolder extends UserMessageHolder {
        List<TarotUserDetail> tarotDetails;
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        TextView newUserView = itemView.findViewById(R.id.tv_new_user);
        ImageView nobleIconView = itemView.findViewById(R.id.nobleIcon);
        TextView msgText = itemView.findViewById(R.id.ms);
        View bg = itemView.findViewById(R.id.bg01);

        ImageView cardBack01 = itemView.findViewById(R.id.CardBack01);
        ImageView cardBack02 = itemView.findViewById(R.id.CardBack02);
        ImageView cardBack03 = itemView.findViewById(R.id.CardBack03);

        ImageView cardNumber01 = itemView.findViewById(R.id.CardN01);
        ImageView cardNumber02 = itemView.findViewById(R.id.CardN02);
        ImageView cardNumber03 = itemView.findViewById(R.id.CardN03);

        ImageView cardImg01 = itemView.findViewById(R.id.CardImg01);
        ImageView cardImg02 = itemView.findViewById(R.id.CardImg02);
        ImageView cardImg03 = itemView.findViewById(R.id.CardImg03);

        ConstraintLayout constraintlayout01 = itemView.findViewById(R.id.cardBg01);
        ConstraintLayout constraintlayout02 = itemView.findViewById(R.id.cardBg02);
        ConstraintLayout constraintlayout03 = itemView.findViewById(R.id.cardBg03);


        public TarotCardHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_card, parent, false));

        }

        @Override
        public void bind(RoomMessage item) {
            super.bind(item);
            // The text and the card row are cleared first so a recycled view starts blank. The
            // branches below fill in whichever one the tarot type needs.
            msgText.setText("");
            bg.setVisibility(View.GONE);
            // getRoomOtherInfo is cast without a check. For this type it must hold a List of
            // TarotUserDetail, or the card bind fails when it reads the entries.
            if (item.getRoomOtherInfo() != null) {
                // tarotDetails is a holder field. When the message has no other info, the list
                // from this holder's previous message is kept.
                tarotDetails = (List<TarotUserDetail>) item.getRoomOtherInfo();
            }

            if (item.getSender() != null) {
                // The noble icon takes priority, then the new-user tag. Both are hidden before the
                // choice, so at most one of them shows.
                nobleIconView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (item.getSender().getNobleInfo() != null && !TextUtils.isEmpty(item.getSender().getNobleInfo().nobleIcon)) {
                    nobleIconView.setVisibility(View.VISIBLE);
                    ImageLoader.loadIcon(getActivity(), nobleIconView, item.getSender().getNobleInfo().nobleIcon);
                } else if (item.getSender() != null && item.getSender().isNewUser()) {
                    newUserView.setVisibility(View.VISIBLE);
                } else {
                    newUserView.setVisibility(View.GONE);
                }
                senderView.setText(item.getSender().getUserName());
            }
            // A long press on the name posts an AtUserEvent unless the sender is the current user,
            // and it always consumes the press. The sender must be non-null when it is pressed.
            senderView.setOnLongClickListener(v -> {
                if (item.getSender().getUid() != UserManager.getInstance().getCurrentUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(item.getSender()));
                }
                return true;
            });

            int taortType = item.getTaortType();
            // Types 0, 1 and 2 show only the text. Type 3 shows the card row. Other values show
            // neither.
            if (taortType == 0 || taortType == 1 || taortType == 2) {
                msgText.setText(item.getContent());
                bg.setVisibility(View.GONE);
            } else if (taortType == 3) { // 展示扑克牌
                // tarotDetails must be non-null for type 3. Entries past the third are passed to
                // bindCardSlot but ignored, and with fewer than three entries the remaining slots
                // keep what an earlier bind drew.
                bg.setVisibility(View.VISIBLE);
                // 根据 tarotDetails 的值，更新扑克牌的属性
                for (int i = 0; i < tarotDetails.size(); i++) {
                    bindCardSlot(i, tarotDetails.get(i));
                }
            }
        }

        /**
         * Maps list positions 0, 1 and 2 to the first, second and third card views; any other
         * index does nothing.
         */
        public void bindCardSlot(int index, TarotUserDetail tarotDetail) {
            switch (index) {
                case 0:
                    bindCardFrame(cardBack01, cardNumber01, cardImg01, constraintlayout01, tarotDetail);
                    break;
                case 1:
                    bindCardFrame(cardBack02, cardNumber02, cardImg02, constraintlayout02, tarotDetail);
                    break;
                case 2:
                    bindCardFrame(cardBack03, cardNumber03, cardImg03, constraintlayout03, tarotDetail);
                    break;
            }
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void bindCardFrame(ImageView cardBack, ImageView cardNumber, ImageView cardImg, ConstraintLayout constraintlayout, TarotUserDetail tarotDetail) {
            // The card picture is loaded through loadAvatar from a ConfigManager URL on every
            // bind.
            ImageLoader.loadAvatar(getActivity(), cardImg, ConfigManager.getImageUrl(tarotDetail.getIcon()));

            // Card numbers 1 to 10 pick an image. Other numbers leave the image set by an earlier
            // bind.
            switch (tarotDetail.getCardNum()) {
                case 1:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_01));
                    break;
                case 2:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_02));
                    break;
                case 3:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_03));
                    break;
                case 4:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_04));
                    break;
                case 5:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_05));
                    break;
                case 6:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_06));
                    break;
                case 7:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_07));
                    break;
                case 8:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_08));
                    break;
                case 9:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_09));
                    break;
                case 10:
                    cardNumber.setImageDrawable(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_number_10));
                    break;

            }
            // 按牌面设置卡背与数字颜色
            switch (tarotDetail.getCardFace()) {
                // Faces 1 to 4 each set the card's background image and a tint on the number
                // image. Any other face leaves both as an earlier bind left them.
                case 1:
                    constraintlayout.setBackground(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_card_01));
                    cardNumber.setColorFilter(Color.parseColor("#8BFFFF"));
                    break;
                case 2:
                    constraintlayout.setBackground(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_card_02));
                    cardNumber.setColorFilter(Color.parseColor("#FFEA4F"));
                    break;
                case 3:
                    constraintlayout.setBackground(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_card_03));
                    cardNumber.setColorFilter(Color.parseColor("#F25CFF"));
                    break;
                case 4:
                    constraintlayout.setBackground(((RoomActivity) getActivity())
                            .getDrawable(R.mipmap.tarot_card_04));
                    cardNumber.setColorFilter(Color.parseColor("#BEFFBF"));
                    break;
            }

            // States 0 and 1 keep the card back visible and state 2 hides it. Other values leave
            // it unchanged.
            switch (tarotDetail.getTarotState()) {
                case 0:
                    cardBack.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    cardBack.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    cardBack.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Type 6: a gift row whose content is the gift icon path, shown with sender, receiver and "X"
     * plus the count, for example "X10". Sender and receiver must be non-null.
     */
    class NewGiftHolder extends RoomMessageList02Block.UserMessageHolder {
        ImageView giftIconView = itemView.findViewById(R.id.iv_item_gift_id);
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        TextView receiverView = itemView.findViewById(R.id.tv_me_receiver_id);
        TextView numView = itemView.findViewById(R.id.tv_num_id);


        public NewGiftHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_gift_new, parent, false));
        }

        @Override
        public void bind(RoomMessage item) {
            super.bind(item);
            // 0 is passed as the placeholder argument.
            ImageLoader.loadImage(getActivity(), giftIconView, ConfigManager.getImageUrl(item.getContent()), 0);
            senderView.setText(item.getSender().getUserName());
            receiverView.setText(item.getReceiver().getUserName());
            numView.setText("X" + item.getNum());
        }
    }

    /**
     * Type 14: a gift sent to several receivers, showing the gift name, icon, total count and the
     * diamonds received. Tapping the diamond text opens GiftBeneficiaryDialog.
     */
    class GiftMessageHolder extends RoomMessageList02Block.UserMessageHolder {

        ImageView giftIconView = itemView.findViewById(R.id.iv_item_gift_id);
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        TextView receiverView = itemView.findViewById(R.id.tv_me_receiver_id);
        TextView numView = itemView.findViewById(R.id.tv_num_id);
        TextView giftNameView = itemView.findViewById(R.id.giftName);
        TextView diamondCountView = itemView.findViewById(R.id.diamondCount);

        public GiftMessageHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_gift2, parent, false));
        }

        private void onGiftClick(RoomMessage item, View v) throws Exception {

            if (item.getGiftsMessage() != null) {
                // This multiplication is done in int, so totals above Integer.MAX_VALUE wrap
                // around. Example: 100 × 10 × 3 = 3000.
                int totalGold = item.getGiftsMessage().giftPrice * item.getGiftsMessage().giftNum * item.getGiftsMessage().receiverNum;
                List<UserInfo> receivers = item.getReceivers();
                if (receivers != null) {
                    // The dialog opens only when the message carries a receiver list. It gets the
                    // computed total, the receivers, an empty second list and -1, passed as they
                    // are.
                    GiftBeneficiaryDialog.Companion.getOrCreate(getActivity(), totalGold, receivers, new ArrayList<>(), -1).show();
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage item) {
            super.bind(item);
            senderView.setText(item.getSender().getUserName());
            // setUserNameStyle is applied after the text so the styling uses this sender's data.
            ResourceUtils.setUserNameStyle(senderView, item.getSender());

            senderView.setOnLongClickListener(v -> {
                // Only senders with giftInvisible 0 can be @-ed this way, and never the current
                // user.
                if (item.getSender().getUid() != UserManager.getInstance().getCurrentUser().uid && item.getSender().getGiftInvisible() == 0)
                    EventBus.getDefault().post(new AtUserEvent(item.getSender()));
                return true;
            });

            // Without receiver gift data, the name and icon keep the previous message's values.
            if (item.getReceiverGift() != null) {
                giftNameView.setText(item.getReceiverGift().getGiftName());
                ImageLoader.loadImage(getActivity(), giftIconView, ConfigManager.getImageUrl(item.getReceiverGift().getGiftIcon()), R.mipmap.ic_send_pic_default);
            }

            if (item.getGiftsMessage() != null) {
                // Shown as "共<totalNum>个" and "(收礼人共获得<totalDiamonds>钻石)  查看详情>". Both keep their
                // old text when giftsMessage is null.
                numView.setText("共" + item.getGiftsMessage().totalNum + "个");
                diamondCountView.setText("(收礼人共获得" + item.getGiftsMessage().totalDiamonds + "钻石)  查看详情>");
            }

            // Bound on every bind so the dialog uses this message. onGiftClick itself skips
            // messages without giftsMessage.
            ClickUtils.bind(diamondCountView, v -> onGiftClick(item, v));

        }
    }

    /**
     * Type 5: the invite row turned into a follow-room prompt with its own text and button.
     */
    class FollowRoomHolder extends RoomMessageList02Block.InviteMicHolder {

        public FollowRoomHolder(@NonNull ViewGroup parent) {
            super(parent);
            // Replaces the message_first_join text that InviteMicHolder's constructor set.
            contentView.setText(R.string.message_follow);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage item) {
            // super.bind binds the invite action, sets the invite text and hides the button in
            // room type 6. It must run first so the follow state and click set below replace it.
            super.bind(item);

            senderView.setText(item.getSender().getUserName());
            ResourceUtils.setUserNameStyle(senderView, item.getSender());

            // The content stores the follow state as "true" or "false". parseBoolean treats
            // anything but a case-insensitive "true", including null, as false. The click writes
            // "true" so a later bind still shows the room as followed.
            boolean isFaved = Boolean.parseBoolean(item.getContent());
            followButton.setEnabled(!isFaved);
            followButton.setText(isFaved ? R.string.followed_room : R.string.follow_room);

            // The click shows a toast, stores "true" in the content and disables the button at
            // once, so the row reads as followed before any rebind. FeatureSwitches.FeatureFlags
            // goes to ClickUtils as its flag argument.
            ClickUtils.bindWithFlag(followButton, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    ToastUtils.showShortText("收藏房间");
                    item.setContent(String.valueOf(true));
                    followButton.setEnabled(false);
                    followButton.setText(R.string.followed_room);
                }
            }, FeatureSwitches.FeatureFlags);
        }
    }

    /**
     * Default holder for any type without its own case, and base of FollowRoomHolder. It shows the
     * sender with a button that invites them to a mic.
     */
    class InviteMicHolder extends RoomMessageList02Block.UserMessageHolder {
        TextView contentView;
        /**
         * Assigned by the field initializer right after super, so it is already set when the
         * constructor body looks up the other two views.
         */
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        TextView followButton;

        public InviteMicHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_button, parent, false));
            // contentView and followButton are looked up here. FollowRoomHolder relies on
            // contentView being set before its own constructor body runs.
            contentView = itemView.findViewById(R.id.tv_content_id);

            contentView.setText(R.string.message_first_join);
            followButton = itemView.findViewById(R.id.tv_follow_id_id);
        }

        /**
         * Sends the invite with the current room id, the room type, the message's sender and 0. It
         * then stores "true" in the content so a rebind keeps the button disabled with the invited
         * text.
         */
        private void onInviteClick(RoomMessage item, View v) throws Exception {
            micController.inviteUpMic(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), item.getSender(), 0);
            item.setContent(String.valueOf(true));
            followButton.setEnabled(false);
            followButton.setText(R.string.invited);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage item) {
            super.bind(item);

            senderView.setText(item.getSender().getUserName());
            ResourceUtils.setUserNameStyle(senderView, item.getSender());

            // A long press posts an AtUserEvent for anyone but the current user and always
            // consumes the press.
            senderView.setOnLongClickListener(v -> {
                if (item.getSender().getUid() != UserManager.getInstance().getCurrentUser().uid)
                    EventBus.getDefault().post(new AtUserEvent(item.getSender()));
                return true;
            });

            // The content doubles as the invited flag, and onInviteClick writes "true". The button
            // is hidden in room type 6 whatever its state.
            boolean invited = Boolean.parseBoolean(item.getContent());
            followButton.setEnabled(!invited);
            followButton.setText(invited ? R.string.invited : R.string.invite_up_mic);
            ClickUtils.bind(followButton, v -> onInviteClick(item, v));

            if (RoomController.getInstance().getRoomType() == 6) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Type 2: an emoji sent by a user. It plays as an SVGA or GIF animation before a result image,
     * or is shown as the result alone.
     */
    class EmojiMessageHolder extends RoomMessageList02Block.UserMessageHolder {
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        ImageView gifView = itemView.findViewById(R.id.iv_anim_view_gif_id);
        ImageView resultView = itemView.findViewById(R.id.iv_mics_result_id);
        SVGAImageView svgaView = itemView.findViewById(R.id.img_anim_view_id);
        TextView newUserView = itemView.findViewById(R.id.tv_new_user);
        ImageView radioGuardView = itemView.findViewById(R.id.radioGuardIcon);
        ImageView nobleIconView = itemView.findViewById(R.id.nobleIcon);
        ImageView userTitleView = itemView.findViewById(R.id.userTitle);

        public EmojiMessageHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_emoj, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage item) {
            super.bind(item);
            if (item.getSender() != null) {
                if (item.getSender().getUserTitle() != null) {
                    String bgImage = item.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageLoader.loadTitle(getActivity(), userTitleView, ConfigManager.getImageUrl(bgImage));
                        userTitleView.setVisibility(View.VISIBLE);
                    } else {
                        userTitleView.setVisibility(View.GONE);
                    }
                } else {
                    userTitleView.setVisibility(View.GONE);
                }
                int radioGuardLevel = 0;
                // Guard badges are read only in room type 6. Levels 1, 2 and 3 and 99 pick an
                // icon. Any other level hides the guard icon and falls back to the noble icon,
                // then to the new-user tag.
                if (RoomController.getInstance().getRoomType() == 6) {
                    radioGuardLevel = item.getRadioGuardBadgeType();
                }

                // The guard icon starts visible, with the noble icon and new-user tag hidden. The
                // branches below undo what does not apply, so only one of the three ends up
                // visible.
                radioGuardView.setVisibility(View.VISIBLE);
                nobleIconView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (radioGuardLevel == 1) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_gold);
                } else if (radioGuardLevel == 2) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_silver);
                } else if (radioGuardLevel == 3) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_copper);
                } else if (radioGuardLevel == 99) {
                    radioGuardView.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioGuardView.setVisibility(View.GONE);
                    if (item.getSender().getNobleInfo() != null && !TextUtils.isEmpty(item.getSender().getNobleInfo().nobleIcon)) {
                        nobleIconView.setVisibility(View.VISIBLE);
                        ImageLoader.loadIcon(getActivity(), nobleIconView, item.getSender().getNobleInfo().nobleIcon);
                    } else if (item.getSender() != null && item.getSender().isNewUser()) {
                        newUserView.setVisibility(View.VISIBLE);
                    } else {
                        newUserView.setVisibility(View.GONE);
                    }
                }
                senderView.setText(item.getSender().getUserName());
            }
            senderView.setOnLongClickListener(v -> {
                if (item.getSender().getUid() != UserManager.getInstance().getCurrentUser().uid)
                    EventBus.getDefault().post(new AtUserEvent(item.getSender()));
                return true;
            });

            // The content has the form "animation|result". With two parts the animation plays
            // first. A name ending in "svga" plays as SVGA and any other name loads as a GIF from
            // assets. With one part only the static result is shown.
            final String[] svgParts = item.getContent().split("\\|");
            if (svgParts.length == 2) {
                resultView.setVisibility(View.GONE);
                // While the SVGA plays, the result image stays hidden; onFinished shows it once
                // the animation stops.
                if (svgParts[0].endsWith("svga")) {
                    svgaView.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);

                    svgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            svgaView.pauseAnimation();
                            svgaView.setVisibility(View.GONE);
                            resultView.setVisibility(View.VISIBLE);
                            ImageLoader.loadEmojiResult(getActivity(), resultView, svgParts[1]);
                            // Once played, the content is rewritten to the result alone, so a
                            // rebind shows the result without replaying. The GIF branch never
                            // rewrites the content and replays on each bind.
                            item.setContent(svgParts[1]);
                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                    SvgaUtil.play(svgaView, svgParts[0], false);
                } else {
                    svgaView.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    // Non-SVGA animations are read from the app's assets folder. The result part
                    // is not shown in this branch.
                    ImageLoader.loadGif(getActivity(), gifView, "file:///android_asset/" + svgParts[0]);
                }
            } else {
                svgaView.setVisibility(View.GONE);
                gifView.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                // With a single part, the content itself is the result passed to loadEmojiResult.
                ImageLoader.loadEmojiResult(getActivity(), resultView, svgParts[0]);
            }
        }
    }

    /**
     * Types 3 and 15: a picture or a built-in emoji from a user, with the same sender header as
     * the chat row and a tap that opens a full-screen preview.
     */
    class PicMessageHolder extends RoomMessageList02Block.UserMessageHolder {
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        ImageView photoView = itemView.findViewById(R.id.iv_photo_img_pic);
        TextView newUserView = itemView.findViewById(R.id.tv_new_user);
        ImageView radioGuardView = itemView.findViewById(R.id.radioGuardIcon);
        ImageView nobleIconView = itemView.findViewById(R.id.nobleIcon);
        ImageView userTitleView = itemView.findViewById(R.id.userTitle);

        public PicMessageHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_pic, parent, false));
        }

        @Override
        public void bind(RoomMessage item) {
            super.bind(item);

            if (item.getSender() != null) {
                if (item.getSender().getUserTitle() != null) {
                    String bgImage = item.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageLoader.loadTitle(getActivity(), userTitleView, ConfigManager.getImageUrl(bgImage));
                        userTitleView.setVisibility(View.VISIBLE);
                    } else {
                        userTitleView.setVisibility(View.GONE);
                    }
                } else {
                    userTitleView.setVisibility(View.GONE);
                }

                int radioGuardLevel = 0;
                // Guard badges count only in room type 6. In other rooms the level stays 0, and
                // the noble icon or new-user tag is used instead.
                if (RoomController.getInstance().getRoomType() == 6) {
                    radioGuardLevel = item.getRadioGuardBadgeType();
                }
                radioGuardView.setVisibility(View.VISIBLE);
                nobleIconView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (radioGuardLevel == 1) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_gold);
                } else if (radioGuardLevel == 2) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_silver);
                } else if (radioGuardLevel == 3) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_copper);
                } else if (radioGuardLevel == 99) {
                    radioGuardView.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioGuardView.setVisibility(View.GONE);
                    if (item.getSender().getNobleInfo() != null && !TextUtils.isEmpty(item.getSender().getNobleInfo().nobleIcon)) {
                        nobleIconView.setVisibility(View.VISIBLE);
                        ImageLoader.loadIcon(getActivity(), nobleIconView, item.getSender().getNobleInfo().nobleIcon);
                    } else if (item.getSender() != null && item.getSender().isNewUser()) {
                        newUserView.setVisibility(View.VISIBLE);
                    } else {
                        newUserView.setVisibility(View.GONE);
                    }
                }
                senderView.setText(item.getSender().getUserName());
            }

            senderView.setOnLongClickListener(v -> {
                if (item.getSender().getUid() != UserManager.getInstance().getCurrentUser().uid)
                    EventBus.getDefault().post(new AtUserEvent(item.getSender()));
                return true;
            });
            // For type 3 the content is an image path resolved through ConfigManager. The preview
            // below receives the raw content for both types.
            if (item.getMessageType() == 3) {
                ImageLoader.loadImage(getActivity(), photoView, ConfigManager.getImageUrl(item.getContent()), R.mipmap.ic_send_pic_default);
            } else if (item.getMessageType() == 15) {//发送的emoj表情
                // For type 15 the content is a drawable resource id stored as a decimal string.
                // Text that is not a number makes Integer.valueOf throw.
                photoView.setImageResource(Integer.valueOf(item.getContent()));
            }
            // Rebound on every bind so the preview opens the content of the message now shown.
            ClickUtils.bind(photoView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    BigImagePreviewActivity.start(getActivity(), photoView, item.getContent());
                }
            });
        }
    }

    class ChatMessageHolder extends RoomMessageList02Block.UserMessageHolder {
        TextView senderView = itemView.findViewById(R.id.tv_sender_id);
        TextView messageText = itemView.findViewById(R.id.tv_user_msg_id);
        ImageView contractIcon = itemView.findViewById(R.id.iv_contract_id);
        TextView newUserView = itemView.findViewById(R.id.tv_new_user);
        ImageView radioGuardView = itemView.findViewById(R.id.radioGuardIcon);
        ImageView nobleIconView = itemView.findViewById(R.id.nobleIcon);
        ImageView userTitleView = itemView.findViewById(R.id.userTitle);

        public ChatMessageHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg_chat, parent, false));
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);

            if (message.getSender() != null) {
                if (message.getSender().getUserTitle() != null) {
                    String bgImage = message.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageLoader.loadTitle(getActivity(), userTitleView, ConfigManager.getImageUrl(bgImage));
                        userTitleView.setVisibility(View.VISIBLE);
                    } else {
                        userTitleView.setVisibility(View.GONE);
                    }
                } else {
                    userTitleView.setVisibility(View.GONE);
                }
                int radioGuardLevel = 0;

                if (RoomController.getInstance().getRoomType() == 6) {
                    radioGuardLevel = message.getRadioGuardBadgeType();
                }
                radioGuardView.setVisibility(View.VISIBLE);
                nobleIconView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);
                if (radioGuardLevel == 1) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_gold);
                } else if (radioGuardLevel == 2) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_silver);
                } else if (radioGuardLevel == 3) {
                    radioGuardView.setImageResource(R.mipmap.radio_guard_copper);
                } else if (radioGuardLevel == 99) {
                    radioGuardView.setImageResource(R.mipmap.medal_guard);
                } else {
                    radioGuardView.setVisibility(View.GONE);
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIconView.setVisibility(View.VISIBLE);
                        ImageLoader.loadIcon(getActivity(), nobleIconView, message.getSender().getNobleInfo().nobleIcon);
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserView.setVisibility(View.VISIBLE);
                    } else {
                        newUserView.setVisibility(View.GONE);
                    }
                }
                senderView.setText(message.getSender().getUserName());
            }
            senderView.setOnLongClickListener(v -> {
                if (message.getSender().getUid() != UserManager.getInstance().getCurrentUser().uid)
                    EventBus.getDefault().post(new AtUserEvent(message.getSender()));
                return true;
            });
            // Built fresh on every bind rather than cached, since the mention spans and their
            // listeners belong to this message.
            SpannableStringBuilder messageContent = new SpannableStringBuilder();

            // The content is appended without spacers, so AtUser.position and length index
            // straight into getContent().
            messageContent.append(message.getContent());
            // 处理@用户
            List<AtUser> list = message.getAtUserList();
            for (final AtUser atUser : list) {
                // Both offsets are clamped to the content length and to zero, and empty ranges are
                // skipped. Example: content length 10, position 8, length 5 gives the span 8 to
                // 10. Position -2, length 1 gives start 0 and end 0, so no span is added. The
                // at-user list must be non-null; an empty list adds no spans.
                int start = Math.min(atUser.position, message.getContent().length());

                if (start < 0) {
                    start = 0;
                }
                int end = Math.min(atUser.position + atUser.length, message.getContent().length());

                if (end < 0) {
                    end = 0;
                }
                if (start >= end) {
                    continue;
                }
                // Each mention becomes a LongClickableSpan over its clamped range. A tap opens the
                // mentioned user's profile and a long press starts an @ reply.
                messageContent.setSpan(new LongClickableSpan() {
                    @Override
                    public void onLongPress(@NonNull View view) {
                        // A long press on a mention of the current user does nothing. For anyone
                        // else, an AtUserEvent is posted with the name taken from the mention.
                        if (atUser.userId != UserManager.getInstance().getCurrentUser().uid) {
                            UserInfo user = new UserInfo();
                            if (TextUtils.isEmpty(atUser.userName)) {
                                int start = Math.min(atUser.position, message.getContent().length());

                                if (start < 0) {
                                    start = 0;
                                }
                                int end = Math.min(atUser.position + atUser.length, message.getContent().length());

                                if (end < 0) {
                                    end = 0;
                                }
                                if (start < end) {
                                    // When the at-user has no name, the name is taken from the
                                    // marked text without its first character. start < end
                                    // guarantees start + 1 <= end, so substring never throws,
                                    // though the result can be empty.
                                    user.setUserName(message.getContent().substring(start + 1, end));
                                }
                            } else {
                                user.setUserName(atUser.userName);
                            }

                            user.setUid(atUser.userId);
                            EventBus.getDefault().post(new AtUserEvent(user));
                        }
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        UserInfo profile = new UserInfo();
                        profile.setUid(atUser.userId);
                        EventBus.getDefault().post(new UserProfileEvent(profile));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Mentions are colored color_ffde00 with no underline. updateDrawState
                        // does not call super, so the default link color is never applied.
                        ds.setColor(getResources2().getColor(R.color.color_ffde00));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The long-press listener copies the whole plain text of the pressed TextView,
            // mentions included, and shows the copy_message toast. It is set again on every bind.
            LongClickMovementMethod movementMethod = LongClickMovementMethod.getInstance();
            movementMethod.setOnLongPressListener(v -> {
                if (v instanceof TextView) {
                    ResourceUtils.copyToClipboard(((TextView) v).getText().toString());
                    ToastUtils.showShortText(ResourceUtils.getString(R.string.copy_message));
                }
            });
            messageText.setMovementMethod(movementMethod);
            messageText.setText(messageContent);
            // The contract icon is hidden in this row on every bind.
            contractIcon.setVisibility(View.GONE);

            // Reset to the default bubble and an empty tag before any load starts. A recycled
            // holder then drops the previous sender's bubble, and a load still pending for that
            // sender no longer matches the tag.
            messageText.setBackgroundResource(R.drawable.room_text_msg_bg);
            messageText.setTag("");
            if (message.getSender() != null && !TextUtils.isEmpty(message.getSender().getChatBubbleUrl())) {
                String url = message.getSender().getChatBubbleUrl();
                messageText.setTag(url);
                Glide.with(messageText.getContext())
                        .asBitmap()
                        .load(ConfigManager.getImageUrl(url))
                        .override(DensityUtil.dp2px(40.0F), DensityUtil.dp2px(40.0F))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Apply the bitmap only if the tag still holds this URL. The tag
                                // changes whenever the holder is rebound, so the check stops a
                                // slow load from painting its bubble behind another message.
                                if (!ActivityUtil.isFinished(getActivity()) && messageText != null && messageText.getTag() != null && url != null && url.equals(messageText.getTag()) && resource != null) {
                                    try {
                                        NinePatchBuilder nw = new NinePatchBuilder(getResources2(), resource);
                                        // The bitmap is stretched at pixel 1 on both axes to turn
                                        // it into a nine-patch, and the load is capped at 40dp
                                        // square. Any failure while building it keeps the default
                                        // bubble.
                                        nw.setStretchX(1);
                                        nw.setStretchY(1);
                                        NinePatchDrawable drawable = nw.build();
                                        if (drawable != null) {
                                            messageText.setBackground(drawable);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Base for rows that show a user: avatar with headgear and status, a tap that opens the
     * profile, a long press that @-s the sender, and the level badge. Every subclass calls
     * super.bind first, so the sender must be non-null for all of them.
     */
    class UserMessageHolder extends RoomMessageList02Block.BaseMessageHolder {
        /**
         * Each holder copies the cached badge ranges once, when it is created, so a later cache
         * update reaches only holders created after it.
         */
        private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
        AvatarView avatarView;
        ImageView levelBadge;
        TextView levelText;
        View levelLayout;

        /**
         * The level views are looked up by id and may be absent from a layout, so bind checks them
         * for null; avatarView must exist.
         */
        public UserMessageHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_head_id);
            levelBadge = itemView.findViewById(R.id.iv_level_label);
            levelText = itemView.findViewById(R.id.tv_u_level);
            levelLayout = itemView.findViewById(R.id.fr_level);

            List<LevelConfigBean> configBeans = CacheManager.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (configBeans != null) {
                levelConfigs.addAll(configBeans);
            }
        }

        @Override
        public void bind(RoomMessage item) {
            // Users with giftInvisible above 0 get no headgear on their avatar, no profile opening
            // on tap and no @ on long press.
            avatarView.setAvatar(item.getSender().getAvatar(), item.getSender().getStatus(), item.getSender().getGiftInvisible() > 0 ? 0 : item.getSender().getHeadGearId(), item.getSender().getSex());
            // 点击用户头像显示个人资料
            ClickUtils.bind(avatarView, v -> {
                if (item.getSender().getGiftInvisible() > 0) {
                    return;
                }
                EventBus.getDefault().post(new UserProfileEvent(item.getSender()));
                // The analytics event is recorded only when the profile is actually opened.
                AnalyticsTracker.getInstance().track("room_message_user");
            });
            avatarView.setOnLongClickListener(v -> {
                if (item.getSender().getUid() != UserManager.getInstance().getCurrentUser().uid &&
                        item.getSender().getGiftInvisible() == 0)
                    EventBus.getDefault().post(new AtUserEvent(item.getSender()));
                return true;
            });
            int level = item.getSender().getUserLevel();
            long exp = item.getSender().getExperience();
            // The level badge is hidden for level 0 or below, and for level 1 with zero
            // experience.
            if (level <= 0 || (level == 1 && exp == 0)) {
                if (levelLayout != null) {
                    levelLayout.setVisibility(View.GONE);
                }
            } else {
                if (levelText != null)
                    levelText.setText(String.valueOf(level));

                if (levelBadge != null) {
                    for (LevelConfigBean levelConfigBean : levelConfigs) {
                        // The first config whose min to max range contains the level wins.
                        // Example: ranges 1-10 and 11-20 with level 15 use the second. If none
                        // matches, the badge keeps its previous image.
                        if (levelConfigBean.getMaxLevel() >= level && levelConfigBean.getMinLevel() <= level) {
                            LevelBadgeHelper.Companion.load(itemView.getContext(), levelBadge, levelText, item.getSender().getUserLevel(), levelConfigBean.getPicUrl());
                            break;
                        }
                    }
                }
                if (levelLayout != null) {
                    levelLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Base for rows whose root view is a single TextView. Subclasses append colored pieces in
     * buildContent, and the result is cached on the message.
     */
    abstract class BaseTextMessageHolder extends RoomMessageList02Block.BaseMessageHolder {
        TextView contentView;

        public BaseTextMessageHolder(@NonNull ViewGroup parent) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(R.layout.item_room_msg, parent, false));
            // Layouts passed to these constructors must have a TextView as their root; otherwise
            // this cast throws.
            contentView = (TextView) itemView;
            // A transparent highlight stops tapped spans from flashing a selection color.
            contentView.setHighlightColor(getResources2().getColor(android.R.color.transparent));
        }

        public BaseTextMessageHolder(@NonNull ViewGroup parent, int layoutRes) {
            super(((RoomActivity) getActivity())
                    .getLayoutInflater().inflate(layoutRes, parent, false));

            contentView = (TextView) itemView;
            contentView.setHighlightColor(getResources2().getColor(android.R.color.transparent));
        }

        /**
         * Hook called on every bind before the text is set. It is empty by default.
         */
        public void onPrepare(RoomMessage message) {

        }

        @Override
        public void bind(RoomMessage item) {
            SpannableStringBuilder builder = item.getSpannableStringBuilder();
            // The built text is cached on the message, so buildContent runs only on the first bind
            // of each message and later binds reuse those spans as they are. Type 28 is always
            // rebuilt because NobleOpenHolder.buildContent also sets this holder's tag and starts
            // an image load, and both must belong to the holder now showing the message. Any state
            // a subclass sets inside buildContent, such as padding, background or values read from
            // RoomController, is therefore applied only when the text is built. Per-bind work belongs
            // in onPrepare or in a bind override.
            if (builder == null || item.getMessageType() == 28) {
                builder = new SpannableStringBuilder();
                buildContent(builder, item);
                item.setSpannableStringBuilder(builder);
            }
            // onPrepare runs on every bind, even when the cached builder is reused. Per-holder
            // styling such as UniversalPageHolder's background goes here so a recycled view never
            // keeps the previous message's look.
            onPrepare(item);
            contentView.setText(builder);
            // LinkMovementMethod makes the ClickableSpans added by appendClickableText respond to
            // taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Called only when the message has no cached text, and always for type 28. It receives an
         * empty builder and appends the row's pieces to it.
         */
        protected abstract void buildContent(SpannableStringBuilder builder, RoomMessage message);

        protected void appendText(SpannableStringBuilder builder, String text, int color) {
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            appendClickableText(builder, text, color, null);
        }

        /**
         * Colors exactly the appended range. Every call in this holder passes a null listener, so
         * no ClickableSpan is added through it.
         */
        protected void appendClickableText(SpannableStringBuilder builder, String text, int color, View.OnClickListener listener) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                builder.setSpan(new ListenerClickableSpan(listener), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * The drawable is bounded to its intrinsic size, so the icon keeps its natural dimensions
         * in the line.
         */
        protected void appendIcon(SpannableStringBuilder builder, int iconRes) {
            if (iconRes == 0) return;
            int start = builder.length();
            // The "[icon]" placeholder stays in the text and is drawn as the image. It shows up in
            // toString(), which NobleOpenHolder uses in its tag. An id of 0 adds nothing.
            builder.append("[icon]");
            int end = builder.length();
            Drawable drawable = getResources2().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.setSpan(new CenterImageSpan(drawable), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void appendView(SpannableStringBuilder builder, View view, int width, int height) {
            int start = builder.length();
            // As with icons, "[view]" stays in the text and ViewSpan draws the view at the given
            // pixel size in its place.
            builder.append("[view]");
            int end = builder.length();
            builder.setSpan(new ViewSpan(view, width, height), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        public void appendName(SpannableStringBuilder builder, String name, int color) {
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            // The name must be non-null. Names with special characters are stripped and trimmed,
            // and an empty result adds only the two spacers.
            if (!name.isEmpty()) {
                if (NameTextUtils.hasSpecialChars(name)) name = NameTextUtils.trimName(NameTextUtils.stripSpecialChars(name));
                if (!name.isEmpty())
                    appendClickableText(builder, name, color, null);
            }
            appendSpacer(builder, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
        }

        /**
         * Inserts one "丨" character drawn in color_000000_0 at 1% of the text size, so it takes up
         * almost no width. appendText puts one before its text and appendName puts one on each
         * side. Example: appendText on an empty builder with "abc" gives length 4, with the
         * colored text at offsets 1 to 4. Anything that indexes into the built string must count
         * these characters.
         */
        public void appendSpacer(SpannableStringBuilder builder, int bgColor) {
            int start = builder.length();
            builder.append("丨");
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(bgColor),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.01f), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }


    }

    /**
     * Static so that the static HotValueHolder can extend it. Every holder implements bind to fill
     * its views from one message.
     */
    abstract static class BaseMessageHolder extends RecyclerView.ViewHolder {


        public BaseMessageHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage message);
    }

    /**
     * ClickableSpan that forwards taps to a View.OnClickListener. It also implements
     * OnClickListener itself, with onClick doing the forwarding.
     */
    class ListenerClickableSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ListenerClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The listener must be non-null; appendClickableText creates this span only when it
            // has one.
            listener.onClick(view);
        }

        /**
         * Not calling super keeps the ForegroundColorSpan color and removes the underline that
         * ClickableSpan would add.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Every item except the first gets the spacing above it. A view that has no adapter
            // position gets none.
            if (position > 0) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Resources of the hosting activity, used by the holders for colors, strings and drawables.
     * getActivity must still return the activity whenever a holder binds.
     */
    private Resources getResources2() {
        return getActivity().getResources();
    }

}
