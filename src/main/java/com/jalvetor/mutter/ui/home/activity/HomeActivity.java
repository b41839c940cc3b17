/*
 * Runs the app's main tabbed home screen, where six fragments share one container and a bottom bar
 * chooses which one is visible. initData adds all six fragments once, picks the starting tab from
 * route data, intent extras or server config, starts the helper popups and ViewModel observers,
 * and starts a five-minute online-friends poll. Room ids from intents are held in pendingRoomId
 * until the RongCloudConnectedEvent sets isRongConnected, and only then are they opened. The many
 * onEvent subscribers update badges, festival theming, tab jumps and popups. The daily gift claim
 * runs on a DelayTimer tick started in onResume and the nested HomeActivityViewModel.
 */
package com.jalvetor.mutter.ui.home.activity;

import ai.zile.app.base.repository.ApiSource;
import ai.zile.app.base.retrofit.BaseResult;
import ai.zile.app.base.retrofit.ResultException;
import ai.zile.app.base.viewmodel.BaseViewModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.PartnerTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.glide.GlideLoader;
import com.jalvetor.mutter.common.bean.ChannelGiftInfo;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.jsbridge.WebConfigCache;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.manager.MessageIdUtil;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.net.interceptor.ResponseCodeInterceptor;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.message.system.IntimacyRoomMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemNotifyMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.FestivalAtmosphereBean;
import com.jalvetor.mutter.manage.bean.HealthStatusBean;
import com.jalvetor.mutter.manage.event.HomeRedDotEvent;
import com.jalvetor.mutter.manage.event.RongCloudConnectedEvent;
import com.jalvetor.mutter.manage.event.WipeBackGiftBagEvent;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.AppSettings;
import com.jalvetor.mutter.manager.ConversationCache;
import com.jalvetor.mutter.manager.DynamicNewsManager;
import com.jalvetor.mutter.manager.LinkOpener;
import com.jalvetor.mutter.manager.NoticeManager;
import com.jalvetor.mutter.manager.OnlineFriendsManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.StationMessageLoader;
import com.jalvetor.mutter.gameversion.GameConfigCache;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.markdown.GlideImageGetter;
import com.jalvetor.mutter.i.dynamic.view.BoxCountView;
import com.jalvetor.mutter.i.dynamic.view.BoxOpenView;
import com.jalvetor.mutter.i.dynamic.view.BoxProgressView;
import com.jalvetor.mutter.i.dynamic.view.DynamicInfoView;
import com.jalvetor.mutter.i.dynamic.view.DynamicMessageView;
import com.jalvetor.mutter.i.dynamic.view.Refreshable;
import com.jalvetor.mutter.dynamic.presenter.BoxOpenPresenter;
import com.jalvetor.mutter.dynamic.presenter.BoxProgressPresenter;
import com.jalvetor.mutter.dynamic.presenter.DynamicDetailPresenter;
import com.jalvetor.mutter.home.helper.KtvGrabPopupHelper;
import com.jalvetor.mutter.home.helper.MentorPushHelper;
import com.jalvetor.mutter.home.helper.MonthlyCardHelper;
import com.jalvetor.mutter.home.helper.PalPushHelper;
import com.jalvetor.mutter.home.helper.RoomNewUserHelper;
import com.jalvetor.mutter.module.level.contract.RoomPresenter;
import com.jalvetor.mutter.module.level.contract.UserLevelView;
import com.jalvetor.mutter.login.presenter.UserLevelPresenter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkFlagSetter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.presenter3.PrivateMessagePresenter;
import com.jalvetor.mutter.push.NotificationHelper;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.ui.cp.event.NotifyStateChangeEvent;
import com.jalvetor.mutter.ui.cp.event.QuitBatchDelFreindEvent;
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity;
import com.jalvetor.mutter.ui.dynamic.bean.AppSwitchStateEvent;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;
import com.jalvetor.mutter.ui.dynamic.bean.BoxReceiveInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicBarrageGuideCompleteInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.dialog.BoxAwardDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.BoxOpenDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.share.ShareWorkDialog;
import com.jalvetor.mutter.ui.dynamic.event.DynamicAddGiftNumEvent;
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicAndSelectFollowEvent;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareRecommendFragment;
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper;
import com.jalvetor.mutter.ui.dynamic.helper.FeedStrategyCache;
import com.jalvetor.mutter.ui.dynamic.helper.FindStrategyCache;
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper;
import com.jalvetor.mutter.ui.dynamic.helper.RunningTimeTracker;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean;
import com.jalvetor.mutter.ui.home.bean.TopPushMsg;
import com.jalvetor.mutter.ui.home.dialog.BarrageDialogStub;
import com.jalvetor.mutter.ui.home.dialog.ChannelGiftDialog;
import com.jalvetor.mutter.ui.home.dialog.FriendsPlayingDialog;
import com.jalvetor.mutter.ui.home.dialog.HealthyMinorityModelDialog;
import com.jalvetor.mutter.ui.home.dialog.OpenPushDialog;
import com.jalvetor.mutter.ui.home.dialog.RoomDialogStub;
import com.jalvetor.mutter.ui.home.dialog.RoomInviteDialog;
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog;
import com.jalvetor.mutter.ui.home.dialog.WeekSignInDialog;
import com.jalvetor.mutter.ui.home.event.FirstFollowRoomEvent;
import com.jalvetor.mutter.ui.home.event.FirstUpdataGemNoticeEvent;
import com.jalvetor.mutter.ui.home.event.NewVersionUpgradeEvent;
import com.jalvetor.mutter.ui.home.event.PalPushEvent;
import com.jalvetor.mutter.ui.home.event.TabMeRedPointEvent;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.home.event.UnreadAllNumEvent;
import com.jalvetor.mutter.ui.home.event.VoiceTabStateChangeEvent;
import com.jalvetor.mutter.ui.home.fragment.HomeFindFriendFragment;
import com.jalvetor.mutter.ui.home.fragment.HomeFragment;
import com.jalvetor.mutter.ui.home.fragment.MineFragment;
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel;
import com.jalvetor.mutter.ui.pal.bean.PalInfo;
import com.jalvetor.mutter.ui.pal.viewmodel.PalViewModel;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.personalcenter.event.SingSongEvent;
import com.jalvetor.mutter.ui.personalcenter.event.UploadMusicEvent;
import com.jalvetor.mutter.ui.play.bean.AuthStatusChange;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.WebTurnTableDialog;
import com.jalvetor.mutter.ui.room.event.RoomDissolveEvent;
import com.jalvetor.mutter.ui.room.event.StartEverdayIntroduceEvent;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.HomeBarVisibilityEvent;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.ui.talk.view.TalkTipDispatcher;
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderManager;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderTipView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DelayTimer;
import com.jalvetor.mutter.utils.LastRouterHelper;
import com.jalvetor.mutter.utils.PalEditHelper;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.VibratorHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.DynamicGiftShowView;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Consumer<View> so that accept is the one click handler for every throttled bottom-bar
 * view and the pal push animation. The presenter view interfaces receive callbacks from the
 * presenters built in initData.
 */
public class HomeActivity extends HomeBaseActivity
        implements io.reactivex.functions.Consumer<View> , UserLevelView, CustomTalkPresenterView ,
        BoxProgressView, BoxOpenView ,
        DynamicInfoView{

    /**
     * Static, so other code can set an order before this screen resumes. onResume shows it as an
     * order tip after 100 ms and clears it only once it has been shown.
     */
    public static Order pendingOrder ;

    /**
     * Built in initGiftTimer during initData. onResume starts the gift timer only when this is
     * non-null.
     */
    HomeActivity.HomeActivityViewModel activityViewModel;

    /**
     * homeHelper is refreshed on home and party tab clicks and on every resume, and it is released
     * in onDestroy.
     */
    private KtvGrabPopupHelper homeHelper;
    private MonthlyCardHelper tipsHelper;
    private RoomNewUserHelper floatHelper;
    private MentorPushHelper guideHelper;
    /**
     * Only onResume starts this helper and only onPause stops it. initData creates it without any
     * further setup.
     */
    private PalPushHelper signalHelper;

    /**
     * Set by PalPushEvent and read when the pal push animation is tapped. openPalChat clears it
     * after the poke request emits.
     */
    private PalInfo pendingPalInfo;

    /**
     * Visible only while the party tab (index 1) is current, at least one friend is cached,
     * healthy mode is off and room check is off. Every other tab hides it.
     */
    @BindView(R.id.friendsPlayingLayout)
    RelativeLayout friendsPlayingLayout;
    @BindView(R.id.userAvatar1)
    RoundImageView friendAvatar1;
    @BindView(R.id.userAvatar2)
    RoundImageView friendAvatar2;
    @BindView(R.id.onlineFriendCount)
    TextView onlineFriendCount;
    /**
     * HomeBarVisibilityEvent sets its visibility directly. onKeyDown treats GONE as a mode where
     * the first back press posts QuitBatchDelFreindEvent instead of starting the exit countdown.
     */
    @BindView(R.id.fl_home_bottom_bar_container)
    FrameLayout mBottomBarContainer;
    /**
     * Shows the festival bottom image while a theme is active. resetFestivalTabs hides it and
     * clears its drawable.
     */
    @BindView(R.id.iv_home_bottom_bar_bg)
    ImageView mBottomBarBg;
    /**
     * Plays gift animations only for tab 0. selectTab stops its animations whenever another tab
     * becomes current.
     */
    @BindView(R.id.giftShowView)
    DynamicGiftShowView giftShowView;

    /**
     * 启动时的审核模式状态
     */
    private boolean roomCheckAtStart = false;

    @Override
    public void onPagePositionChanged(int position) {
    }

    /**
     * 实现UserLevelView的updateUserLevel方法
     * 用于更新用户等级数据
     */
    @Override
    public void updateUserLevel(UserLevelBean userLevelBean) {
        // Keeps the level in the session singleton so other screens can read it.
        // roomPresenter.loadCurrentUserLevel in initData leads here.
        UserSessionManager.getInstance().setUserLevel(userLevelBean);
    }

    /**
     * Type 3 pushes that ask for a mutual follow first follow the user back and then open the
     * chat. Every other push opens the chat at once. Example: type 3 with showMutualFollow true
     * runs mutualFollow(0, userId) and then openPalChat; type 3 with the flag false goes straight
     * to openPalChat.
     */
    private void handlePalPush(PalInfo palInfo) {
        if (palInfo.getType() == 3 && palInfo.getShowMutualFollow()) {
            palViewModel.mutualFollow(0, palInfo.getUserId())
                    .observe(this, new androidx.lifecycle.Observer<BaseBean<Object>>() {
                        @Override
                        public void onChanged(BaseBean<Object> t) {
                            if (palInfo.getUserInfo() != null) {
                                // Logs the follow only when user info is present. The last
                                // argument is true only when userAcceptMessageState equals 1.
                                AnalyticsTracker.INSTANCE.trackFollowSimple(
                                        String.valueOf(UserSessionManager.getInstance().getUid()),
                                        "首页", true,
                                        palInfo.getUserInfo().userAcceptMessageState == 1);
                            }
                            // Runs for any value the LiveData emits, because the BaseBean is not
                            // checked, so the chat opens even when the follow request does not
                            // succeed.
                            openPalChat(palInfo);
                        }
                    });
        } else {
            openPalChat(palInfo);
        }
    }

    /** 解析颜色字符串 */
    private Integer parseColorOrNull(String color) {
        // Returns null for an empty string and for anything Color.parseColor rejects, so callers
        // can fall back to default colours. Example: "#FF5A5A" parses to the opaque int
        // 0xFFFF5A5A, while "#12" throws inside parseColor and yields null.
        if (TextUtils.isEmpty(color)) return null;
        try {
            return android.graphics.Color.parseColor(color);
        } catch (Exception e) {
            return null;
        }
    }

    /** 显示渠道礼物弹窗 */
    private void showChannelGiftDialog() {
        // Requests the channel gift list once after launch. Both the success and error paths end
        // in showPendingDialogs, so the week sign-in, health and monthly card checks always follow
        // this request.
        ServerApi.getChannelGoodsList(new ApiObserver<ChannelGiftInfo>() {
            @Override
            public void onSuccess(ChannelGiftInfo result) {
                // Response callbacks can arrive after the activity is gone, so each one returns
                // early instead of touching dialogs or views.
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                // The flag is stored even when the result holds no goods. scheduleFirstLaunchGift
                // then skips this request on later launches, except for regression users.
                SpHelper.getInstance().putBoolean("CHANNEL_OR_NEW_GIFT", true);
                if (!isFinishing() && !isDestroyed() && result != null && result.getUserRegisterGoodsInfoBeans() != null) {
                    new ChannelGiftDialog(HomeActivity.this).showGifts(result);
                }
                // Runs right after the gift dialog is shown, not after it is dismissed, so the
                // next popups may queue behind it.
                showPendingDialogs();
            }

            @Override
            public void onError(ApiException e) {
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                showPendingDialogs();
            }
        });
    }

    /** 引导进入推荐房间 */
    private void enterGuideRoom() {
        // The request always sends channel type 0.
        int channelType = 0;
        ServerApi.getRegisterRecommendRoom(channelType, new ApiObserver<GuideRoomInfo>() {
            @Override
            public void onSuccess(GuideRoomInfo guideRoomInfo) {
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                // A router URL takes priority over the room data. A room is joined only when its
                // number is positive. In every other case, including a null response, the code
                // falls back to any pending room id.
                if (guideRoomInfo != null && guideRoomInfo.isRouter() && !TextUtils.isEmpty(guideRoomInfo.getRouterUrl())) {
                    LinkRouter.instance.openWebView(HomeActivity.this, guideRoomInfo.getRouterUrl(), "", false);
                } else if (guideRoomInfo != null && guideRoomInfo.getRoomInfo() != null && guideRoomInfo.getRoomInfo().getRoomNo() > 0) {
                    // The source markers are set before joinRoom so that the room entry is
                    // credited to the new-user guide.
                    com.jalvetor.mutter.utils.RoomNavigator.lastPageFrom = "guide";
                    RoomStatistics.INSTANCE.setEnterFrom("新用户进房引导");
                    com.jalvetor.mutter.utils.RoomNavigator.joinRoom(
                            HomeActivity.this,
                            guideRoomInfo.getRoomInfo().getRoomNo(),
                            guideRoomInfo.getRoomInfo().getRoomType(),
                            "");
                } else {
                    // This path is reached from the first RongCloudConnectedEvent, so the
                    // connection check that other callers make is left out here.
                    openPendingRoom(pendingRoomId > 0);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                openPendingRoom(pendingRoomId > 0);
            }
        });
    }

    /** 刷新节日 Tab 图标 */
    private void refreshFestivalTabIcons() {
        // Works on a local copy of the theme and does nothing without one. Each themed tab loads
        // its selected or unselected URL according to currentTab: home 0, party 1, square 3,
        // message 4, mine 5. The find-friends tab (2) is not themed.
        FestivalAtmosphereBean tab = festivalAtmosphere;
        if (tab == null) return;

        // 首页（唱）
        loadTabIcon(mSingDefault, mTabCacheHome,
                tab.getHomeSelectedIcon(), tab.getHomeUnselectedIcon(),
                currentTab == 0, R.drawable.state_selected_tab_home);

        // 派对（语音）
        loadTabIcon(mVoiceDefault, mTabCacheParty,
                tab.getPartySelectedIcon(), tab.getPartyUnselectedIcon(),
                currentTab == 1, R.drawable.state_selected_tab_party);

        // 发现（广场）
        loadTabIcon(mSquareDefault, mTabCacheSquare,
                tab.getDiscoverSelectedIcon(), tab.getDiscoverUnselectedIcon(),
                currentTab == 3, R.drawable.state_selected_tab_square);

        // 消息
        loadTabIcon(mMessageDefault, mTabCacheMessage,
                tab.getMessageSelectedIcon(), tab.getMessageUnselectedIcon(),
                currentTab == 4, R.drawable.state_selected_tab_chat);

        // 个人
        loadTabIcon(mMeDefault, mTabCacheMine,
                tab.getMineSelectedIcon(), tab.getMineUnselectedIcon(),
                currentTab == 5, R.drawable.state_selected_tab_mine);
    }

    /**
     * Cancels Glide loads on the five icons only if a theme was active, then clears the theme
     * state and puts back the stock drawables and text colours. Each view is null-checked so the
     * reset also works before view binding has run.
     */
    private void resetFestivalTabs() {
        if (festivalAtmosphere != null) {
            releaseTabImage(mSingDefault);
            releaseTabImage(mVoiceDefault);
            releaseTabImage(mSquareDefault);
            releaseTabImage(mMessageDefault);
            releaseTabImage(mMeDefault);
        }
        // Clearing festivalActive stops selectTab from reloading the themed icons after a reset.
        festivalActive = false;
        festivalAtmosphere = null;

        if (mBottomBarBg != null) {
            mBottomBarBg.setVisibility(View.GONE);
            mBottomBarBg.setImageDrawable(null);
        }

        if (mSingDefault != null) mSingDefault.setImageResource(R.drawable.state_selected_tab_home);
        if (mVoiceDefault != null) mVoiceDefault.setImageResource(R.drawable.state_selected_tab_party);
        if (mSquareDefault != null) mSquareDefault.setImageResource(R.drawable.state_selected_tab_square);
        if (mMessageDefault != null) mMessageDefault.setImageResource(R.drawable.state_selected_tab_chat);
        if (mMeDefault != null) mMeDefault.setImageResource(R.drawable.state_selected_tab_mine);

        // The stock selector resource supplies the selected and unselected title colours. The
        // title colours are reset only when it resolves.
        ColorStateList defaultColor = ContextCompat.getColorStateList(this, R.color.state_selected_9f70ff_9b9b9b);
        if (defaultColor != null) {
            if (mSingTitle != null) mSingTitle.setTextColor(defaultColor);
            if (mVoiceTitle != null) mVoiceTitle.setTextColor(defaultColor);
            if (mSquareTitle != null) mSquareTitle.setTextColor(defaultColor);
            if (mMessageTitle != null) mMessageTitle.setTextColor(defaultColor);
            if (mMeTitle != null) mMeTitle.setTextColor(defaultColor);
        }
    }

    /**
     * Dispatches clicks by view id. The party, message and party-refresh actions are blocked while
     * healthy mode is on: a HealthLimitDialog is shown and the method returns before any analytics
     * or tab change.
     */
    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.rl_home_sing_id:
                EventTracker.track(this, "click_tab_bar", "page_from", "home_tab");
                // With true, tapping home again while it is already selected refreshes the current
                // square item instead of reselecting it.
                onSingTabClicked(true);
                if (homeHelper != null) homeHelper.refresh();
                break;
            case R.id.rl_home_square_id:
                if (HealthyHelper.instance().isHealthyModelOpen()){
                    HealthLimitDialog.create(this).show();
                    return;
                }
                EventTracker.track(this, "click_tab_bar", "page_from", "voice_tab");
                onVoiceTabClicked();
                if (homeHelper != null) homeHelper.refresh();
                break;
            case R.id.rl_news_id:
                if (HealthyHelper.instance().isHealthyModelOpen()){
                    HealthLimitDialog.create(this).show();
                    return;
                }
                EventTracker.track(this, "click_tab_bar", "page_from", "news_tab");
                onMessageTabClicked();
                break;
            case R.id.rl_find_friend:
                EventTracker.track(this, "click_tab_bar", "page_from", "find_man");
                selectTab(v);
                break;
            case R.id.fr_home_tab_request_number_singing:
                EventTracker.track(this, "click_tab_bar", "page_from", "square_tab");
                // A second tap on the square tab refreshes the recommend fragment. A first tap
                // switches to it.
                if (mSquare.isSelected()) {
                    ((SquareRecommendFragment) squareRecommendFragment).refresh();
                } else {
                    selectTab(v);
                }
                break;
            case R.id.rl_personal_id:
                EventTracker.track(this, "click_tab_bar", "page_from", "my_tab");
                selectTab(v);
                // Opening the Me tab clears the stored guide red-dot flag and then recomputes the
                // badge. The master or task flags can still keep the badge visible.
                PrefStore.INSTANCE.putBoolean(PrefStore.INSTANCE.homeMasterGuideRedDotKey(), false);
                updateMeRedDot(false);
                break;
            case R.id.iv_home_square_refresh_id:
                if (HealthyHelper.instance().isHealthyModelOpen()){
                    HealthLimitDialog.create(this).show();
                    return;
                }
                // The refresh button reloads the party room list without changing the tab. The
                // cast assumes homeFragment is still a HomeFragment.
                EventTracker.track(this, "click_tab_bar", "page_from", "voice_tab");
                ((HomeFragment)homeFragment).refreshFirstRoomList();
                break;

            case R.id.friendsPlayingLayout:
                showFriendsPlaying();
                break;

            // The tap does nothing once pendingPalInfo is null, which is the state after
            // openPalChat has run.
            case R.id.svgaPalPush:
                if (pendingPalInfo == null) return;
                handlePalPush(pendingPalInfo);
                break;

            default:
                selectTab(v);
                break;
        }
    }

    /**
     * Maps an index to a tab view: 1 party, 2 find friends, 3 square, 4 message, 5 mine. Index 0
     * and any other value, such as 6 or -1, go to onSingTabClicked(false), which selects home
     * without refreshing it. In healthy mode, index 1 becomes 0, but index 4 is not blocked here
     * as it is in accept.
     */
    public void selectTabByIndex(int index){
        if (HealthyHelper.instance().isHealthyModelOpen() && index == 1) {
            index = 0;
        }

        switch (index) {
            case 1:
                selectTab(mVoice);
                break;
            case 2:
                selectTab(mFindFriends);
                break;
            case 3:
                selectTab(mSquare);
                break;
            case 4:
                selectTab(mMessage);
                break;
            case 5:
                selectTab(mMe);
                break;
            default:
                onSingTabClicked(false);
                break;
        }
    }

    /**
     * An empty or null list hides the layout. Otherwise the layout is shown only on the party tab
     * with healthy mode and room check off. The first avatar is set to a fixed icon, and the count
     * reads, for 3 friends, "3 位好友" followed by a line break and "房间中".
     */
    @SuppressLint("SetTextI18n")
    private void updateOnlineFriends(List<OnlineFriendsBean> list) {
        if (list == null || list.size() == 0) {
            friendsPlayingLayout.setVisibility(View.GONE);
            return;
        }
        if (currentTab == 1 && !HealthyHelper.instance().isHealthyModelOpen() && !AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            friendsPlayingLayout.setVisibility(View.VISIBLE);
        } else {
            friendsPlayingLayout.setVisibility(View.GONE);
        }
        friendAvatar1.setImageResource(R.mipmap.ic_friend_in_room);
        onlineFriendCount.setText(list.size() + " 位好友\n房间中");
    }

    /**
     * Limits the week sign-in popup per day. On a new date the stored count is reset to 0 and the
     * dialog is shown. On the same date it is shown while the count stays below signPopUpNum.
     * Example: signPopUpNum 2 with count 1 shows it, count 2 does not. This method writes neither
     * the date nor the count after showing.
     */
    private void showWeekSignIn() {
        ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
        // The formatted yyyy-MM-dd string is compared as text with the stored last date, so a
        // missing stored value counts as a new day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String lastDate = PrefStore.INSTANCE.getString(PrefStore.INSTANCE.weekSignLastDateKey());
        int signPopUpNum = configBean != null ? configBean.getSignPopUpNum() : 0;
        if (!today.equals(lastDate)) {
            PrefStore.INSTANCE.putInt(PrefStore.INSTANCE.weekSignShowCountKey(), 0);
        }
        int showCount = PrefStore.INSTANCE.getInt(PrefStore.INSTANCE.weekSignShowCountKey());
        if (!today.equals(lastDate) || showCount < signPopUpNum) {
            new WeekSignInDialog(this, signPopUpNum).show();
        }
    }

    /**
     * Pokes the pal, then hides the push animation, logs the click, opens the chat with source
     * text "戳一下" and drops the pending info. As in handlePalPush, the response is not checked.
     */
    private void openPalChat(PalInfo palInfo) {
        palViewModel.pokePal(palInfo.getId()).observe(this, new androidx.lifecycle.Observer<BaseBean<Object>>() {
            @Override
            public void onChanged(BaseBean<Object> t) {
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                svgaPalPush.setVisibility(View.GONE);
                PartnerTracker.INSTANCE.trackJabClicked(palInfo.getUserId(), palInfo.getType());
                TalkActivity.start(HomeActivity.this, String.valueOf(palInfo.getUserId()) , "戳一下");
                pendingPalInfo = null;
            }
        });
    }

    /**
     * Passing true forces the find badge on. Passing false falls back to the stored task red-dot
     * flag. INVISIBLE rather than GONE keeps the badge's layout space.
     */
    private void updateFindDot(boolean visible) {
        if (visible) {
            mFindNum.setVisibility(View.VISIBLE);
            return;
        }
        if (PrefStore.INSTANCE.getBoolean(PrefStore.INSTANCE.homeTaskRedDotKey())) {
            mFindNum.setVisibility(View.VISIBLE);
        } else {
            mFindNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passing true forces the Me badge on. Otherwise the badge stays visible while any of the
     * three stored flags (master, task, master guide) is true, checked in that order.
     */
    private void updateMeRedDot(boolean visible) {
        if (visible) {
            mUnReadMeNum.setVisibility(View.VISIBLE);
            return;
        }
        if (PrefStore.INSTANCE.getBoolean(PrefStore.INSTANCE.homeMasterRedDotKey())) {
            mUnReadMeNum.setVisibility(View.VISIBLE);
        } else if (PrefStore.INSTANCE.getBoolean(PrefStore.INSTANCE.homeTaskRedDotKey())) {
            mUnReadMeNum.setVisibility(View.VISIBLE);
        } else if (PrefStore.INSTANCE.getBoolean(PrefStore.INSTANCE.homeMasterGuideRedDotKey())) {
            mUnReadMeNum.setVisibility(View.VISIBLE);
        } else {
            mUnReadMeNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called at the end of initData. It returns at once when the badge view is unbound. Otherwise
     * it opens the stored deep link, checks for an upgrade, resolves pendingRoomId, opens any
     * dynamic or chat target from the intent, and joins the room only when RongCloud is connected.
     */
    private void processLaunchIntent() {
        if (mUnReadMeNum == null) return;
        if (!TextUtils.isEmpty(targetUrl)) {
            RoomNavigator.openDeepLink(this, targetUrl, "老路由-首页");
        }
        checkAppUpgrade();

        // When route data exists it overwrites any id taken earlier from SCHEME or the pending
        // router, with -1 if DATA_ROOM_ID is missing. Only then, if the id is still 0 or below, is
        // the intent extra tried.
        if (router.getRouteData() != null) {
            pendingRoomId = router.getRouteData().getInt("DATA_ROOM_ID", -1);
        }
        if (getIntent() != null && pendingRoomId <= 0) {
            pendingRoomId = getIntent().getIntExtra("DATA_ROOM_ID", -1);
        }
        if (getIntent() != null && getIntent().hasExtra("DATA_DYNAMIC_ID")) {
            int dynamicId = getIntent().getIntExtra("DATA_DYNAMIC_ID", -1);
            if (dynamicId > 0) {
                DynamicDetailActivity.start(this, dynamicId);
            }
        }
        if (getIntent() != null && getIntent().hasExtra("DATA_IM_USER_ID")) {
            String imUserId = getIntent().getStringExtra("DATA_IM_USER_ID");
            if (!TextUtils.isEmpty(imUserId)) {
                TalkActivity.start(this, imUserId, "软件启动");
            }
        }

        // When the connection is not ready yet, the id stays in pendingRoomId for
        // RongCloudConnectedEvent to pick up.
        boolean canOpenRoom = pendingRoomId > 0 && isRongConnected;
        openPendingRoom(canOpenRoom);
    }

    /**
     * Does nothing without version info. A code at or below 143000 is stored under
     * APP_UPGRADE_SHOW_VERSION, NewVersionUpgradeEvent(false) is posted and no dialog is shown.
     * Above that, verStatus 2 always shows the dialog. Other statuses are skipped when the code
     * equals the value read from UPGRADE_SHOW_VERSION. Example: code 150000, status 1, stored
     * 150000 returns; stored 149000 shows the dialog.
     */
    private void checkAppUpgrade() {
        VersionInfoItem version = GoodsResourceManager.getInstance().getVersionInfo();
        if (version == null) return;
        if (version.verCode <= 143000) {
            SpHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", version.verCode);
            EventBus.getDefault().post(new NewVersionUpgradeEvent(false));
            return;
        }
        // The empty status-2 branch falls through on purpose so that the equality check against
        // the stored version cannot suppress the dialog.
        if (version.verStatus == 2) {
            // 强制升级
        } else if (version.verCode == SpHelper.getInstance().getInt("UPGRADE_SHOW_VERSION")) {
            return;
        }
        // The dialog is built only while the activity is still usable.
        if (!ActivityUtils.isUnavailable(this)) {
            UpgradeDialog dialog = new UpgradeDialog(this);
            dialog.showVersionInfo(version);
            dialog.show();
        }
    }

    /** 回流礼包 */
    private void showWipeGiftDialog() {
        // Fetches the regression gift when WipeBackGiftBagEvent arrives. Errors are ignored, and
        // unlike showChannelGiftDialog this path does not run the pending popup checks afterwards.
        ServerApi.getRegressionChannelGoods(new ApiObserver<ChannelGiftInfo>() {
            @Override
            public void onSuccess(ChannelGiftInfo result) {
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                if (isFinishing() || isDestroyed() || result == null || result.getUserRegisterGoodsInfoBeans() == null) return;
                // Uses updateGifts with true instead of showGifts, which the channel gift path
                // uses.
                new ChannelGiftDialog(HomeActivity.this).updateGifts(result, true);
            }

            @Override
            public void onError(ApiException e) {}
        });
    }

    /** 应用节日/主题 */
    private void applyFestivalTheme() {
        // Needs the bottom bar and its background bound, so it returns silently before view
        // binding. initData calls it, and so does every ConfigBean event that leaves room check
        // unchanged. A config with no festival data resets everything to the defaults.
        if (mBottomBar == null || mBottomBarBg == null) return;

        ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
        FestivalAtmosphereBean tab = config != null ? config.getFestivalAtmosphere() : null;
        if (tab == null) {
            resetFestivalTabs();
            return;
        }

        // The active flag and the stored theme let selectTab re-apply the themed icons whenever
        // the selected tab changes.
        festivalAtmosphere = tab;
        festivalActive = true;

        String bottomImage = tab.getBottomImage();
        if (!TextUtils.isEmpty(bottomImage)) {
            mBottomBarBg.setVisibility(View.VISIBLE);
            com.jalvetor.mutter.utils.ImageUtils.loadProcessedImageNoPlaceholder(this, mBottomBarBg, bottomImage);
        } else {
            mBottomBarBg.setVisibility(View.GONE);
            mBottomBarBg.setImageDrawable(null);
        }

        // Themed title colours are used only when both colours parse. A single bad colour string
        // makes every title fall back to the stock selector.
        ColorStateList colorStateList = buildTabColorStateList(tab);
        if (colorStateList != null) {
            mSingTitle.setTextColor(colorStateList);
            mVoiceTitle.setTextColor(colorStateList);
            mSquareTitle.setTextColor(colorStateList);
            mMessageTitle.setTextColor(colorStateList);
            mMeTitle.setTextColor(colorStateList);
        } else {
            ColorStateList defaultColor = ContextCompat.getColorStateList(this, R.color.state_selected_9f70ff_9b9b9b);
            if (defaultColor != null) {
                mSingTitle.setTextColor(defaultColor);
                mVoiceTitle.setTextColor(defaultColor);
                mSquareTitle.setTextColor(defaultColor);
                mMessageTitle.setTextColor(defaultColor);
                mMeTitle.setTextColor(defaultColor);
            }
        }

        // The icons are loaded last, after the theme fields are set, because
        // refreshFestivalTabIcons reads festivalAtmosphere.
        refreshFestivalTabIcons();
    }



    /**
     * Shows the icon for the tab's current state, or the default drawable when that URL is empty.
     * It then loads the opposite state's icon into a hidden cache view so it is already fetched
     * when the state flips. Example: with currentTab 4, the message tab shows its selected URL and
     * its cache view receives the unselected URL.
     */
    private void loadTabIcon(ImageView tabImageView,
                             ImageView tabCacheView,
                             String selectedIcon,
                             String unselectedIcon,
                             boolean isSelected,
                             int defaultResId) {
        if (tabImageView == null) return;

        String iconUrl = isSelected ? selectedIcon : unselectedIcon;
        if (TextUtils.isEmpty(iconUrl)) {
            tabImageView.setImageResource(defaultResId);
        } else {
            com.jalvetor.mutter.utils.ImageUtils.loadImageWithPlaceholder(this, tabImageView, UrlUtils.resolveImageUrl(iconUrl), defaultResId);
        }

        // Without a cache view, or without an opposite-state URL, no preload happens.
        if (tabCacheView == null) return;
        // 预加载另一状态的图标
        String cacheIcon = isSelected ? unselectedIcon : selectedIcon;
        if (TextUtils.isEmpty(cacheIcon)) return;
        com.jalvetor.mutter.utils.ImageUtils.loadProcessedImageNoPlaceholder(this, tabCacheView, UrlUtils.resolveImageUrl(cacheIcon));
    }

    /**
     * Reads the clipboard inside a Runnable posted to the bottom bar, so the read runs later on
     * the UI queue instead of during initData. Text starting with the fixed "长按复制打开伴唱" prefix goes
     * to singPresenter.showMessage. Any other non-empty text is sent to checkRoomInviteCode. The
     * roomInfo observer in initData shows the invite dialog for any room posted there.
     */
    private void checkClipboardText(){
        mBottomBar.post(
                new Runnable() {
                    @Override
                    public void run() {
                        String clipboardText = AppUtils.getClipboardText();
                        if(!TextUtils.isEmpty(clipboardText) && clipboardText.startsWith("长按复制打开伴唱")){
                            singPresenter.showMessage(clipboardText);
                        }else if(!TextUtils.isEmpty(clipboardText)){
                            mainViewModel.checkRoomInviteCode(clipboardText);
                        }
                    }
                }
        );
    }

    /** 拉取当前所在房间 */
    private void fetchCurrentRoom() {
        // Caches the user's current voice room in the session. Errors leave the cached value as it
        // was.
        ServerApi.getSelfVoiceRoom(new ApiObserver<Room>() {
            @Override
            public void onSuccess(Room room) {
                UserSessionManager.getInstance().setRoom(room);
            }

            @Override
            public void onError(ApiException e) {}
        });
    }

    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity. Its LiveData fields
     * are observed in initData.
     */
    private MainViewModel mainViewModel;
    private CustomTalkFlagSetter chatPresenter;
    private Refreshable boxPresenter;
    private BoxCountView receivePresenter;
    private RoomPresenter roomPresenter;
    private DynamicMessageView singPresenter;
    /**
     * Set on the first RongCloudConnectedEvent so that the last-router and guide-room flow runs
     * once. Later connections only open the pending room.
     */
    private boolean hasInitRongCloud;
    private PalViewModel palViewModel;
    /**
     * The field names do not match the tabs: squareFragment (SquareFragment) is shown for tab 0,
     * homeFragment (HomeFragment) for tab 1, findFriendFragment for tab 2 and
     * squareRecommendFragment for tab 3. Casts elsewhere rely on these concrete types, which is
     * why instanceof guards many calls.
     */
    private BaseFragment squareFragment;
    private BaseFragment homeFragment;
    private BaseFragment findFriendFragment;
    private BaseFragment squareRecommendFragment;
    private BaseFragment messageFragment;
    private BaseFragment mineFragment;

    /**
     * Becomes true on the first RongCloudConnectedEvent and is not reset in this class. Room joins
     * from intents wait for it.
     */
    private boolean isRongConnected;
    /**
     * A positive value means a room is waiting to be joined. openPendingRoom sets it back to 0
     * after joining, and -1 marks a missing extra.
     */
    private int pendingRoomId;
    /**
     * Deep link opened by processLaunchIntent or onNewIntent. initData fills it from route data or
     * from the DATA_TARGET_URL extra, and the extra wins when both exist.
     */
    private String targetUrl;

    /** 节日氛围数据 */
    private FestivalAtmosphereBean festivalAtmosphere;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_lay;
    }

    /**
     * Builds the whole screen. The order matters: ViewModels and helpers first, then fragments,
     * click handlers, tab selection, pending room resolution and launch-intent processing, and
     * finally the poll and the theme.
     */
    @SuppressLint("AutoDispose")
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setStatusBarStyle(104);
        // Cached conversations are cleared when the screen starts and again in onDestroy, so each
        // home instance starts empty.
        ConversationCache.INSTANCE.clear();
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        palViewModel = new ViewModelProvider(this).get(PalViewModel.class);
        WebTurnTableDialog.Companion.getWebUrl();

        // These modes are read once here. The HealthStatusBean handler compares against
        // isYouthMode, and the ConfigBean handler compares against roomCheckAtStart to decide
        // whether to restart the app.
        isYouthMode = HealthyHelper.instance().isHealthyModelOpen();
        roomCheckAtStart = AppConfigManager.Companion.getInstance().isRoomCheckEnabled();
        isMinorityMode = HealthyHelper.instance().isHealthModelIsMinority();

        // The helpers are started before any tab is selected. The find-friends helper
        // (signalHelper) is only created here and is started later in onResume.
        homeHelper = new KtvGrabPopupHelper();
        homeHelper.start(this);

        tipsHelper = new MonthlyCardHelper();
        tipsHelper.start(this);
        floatHelper = new RoomNewUserHelper();
        floatHelper.attach(this);
        guideHelper = new MentorPushHelper();
        guideHelper.setActivity(this);
        guideHelper.startTimer();
        signalHelper = new PalPushHelper();
        // Both steps only schedule work: the gift request runs 1 s later, and the gift timer is
        // started by onResume, which finds activityViewModel already set.
        scheduleFirstLaunchGift();
        initGiftTimer();


        mainViewModel.checkAuthStatus();

        // The observer is attached before getTopMsg is called, so the top push notification is
        // shown when the result is posted.
        mainViewModel.topPushMsg.observe(this, new androidx.lifecycle.Observer<TopPushMsg>() {
            @Override
            public void onChanged(TopPushMsg topPushMsg) {
                NotificationHelper.getInstance().showTopPushNotification(topPushMsg);
            }
        });
        mainViewModel.getTopMsg();
        mainViewModel.globalNotice.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Kept in a static field so other screens can read the latest global notice text.
                currentTopicText = s;
            }
        });
        mainViewModel.getGiftRules();

        mainViewModel.getActivityResource();

        // Shows the invite dialog for any room the ViewModel posts. showEnterRoomDialog filters
        // out the current room and the user's own room.
        mainViewModel.roomInfo.observe(this, new androidx.lifecycle.Observer<Room>() {
            @Override
            public void onChanged(Room room) {
                showEnterRoomDialog(room);
            }
        });

        checkClipboardText();
        registerEvent();
        roomPresenter = new UserLevelPresenter(this);
        chatPresenter = new PrivateMessagePresenter(this);
        boxPresenter = new BoxProgressPresenter(this);
        receivePresenter = new BoxOpenPresenter(this);
        singPresenter = new DynamicDetailPresenter(this);
        // All six fragments are added to the same container in one transaction and are never
        // replaced. selectTab only shows one and hides the others. commitAllowingStateLoss lets
        // the commit go through even after the state has been saved.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        squareFragment = new SquareFragment();
        homeFragment = new HomeFragment();
        findFriendFragment = new HomeFindFriendFragment();
        squareRecommendFragment = new SquareRecommendFragment();
        messageFragment = com.jalvetor.mutter.ui.home.fragment.MessageFragment.newInstance(100);
        mineFragment = new MineFragment();
        transaction.add(R.id.fl_container_id_id, squareFragment);
        transaction.add(R.id.fl_container_id_id, messageFragment);
        transaction.add(R.id.fl_container_id_id, homeFragment);
        transaction.add(R.id.fl_container_id_id, mineFragment);
        transaction.add(R.id.fl_container_id_id, findFriendFragment);
        transaction.add(R.id.fl_container_id_id, squareRecommendFragment);
        transaction.commitAllowingStateLoss();

        // Tab views use a throttle interval of 0. The refresh button and the pal push animation
        // use throttleClick's own interval. Every one of them routes to accept.
        ViewClickUtils.throttleClickWithInterval(mVoice, this, 0);
        ViewClickUtils.throttleClickWithInterval(mMessage, this, 0);
        ViewClickUtils.throttleClickWithInterval(mMe, this, 0);
        ViewClickUtils.throttleClick(mVoiceRefresh, this);
        ViewClickUtils.throttleClickWithInterval(mFindFriends, this, 0);
        ViewClickUtils.throttleClickWithInterval(mSquare, this, 0);
        ViewClickUtils.throttleClickWithInterval(friendsPlayingLayout, this, 0);
        ViewClickUtils.throttleClickWithInterval(mSing, this, 0);
        ViewClickUtils.throttleClick(svgaPalPush,this);

        // Reset so that only this launch's route data or extras can set the deep link.
        targetUrl = null;
        // Without route data, the server config picks the tab: 0 or 3 give home (0), 4 gives
        // message, 5 gives mine, 1 or 2 give party (1), 6 gives square (3), and anything else
        // gives home. Example: defaultTab 6 selects index 3. A null config keeps index 0.
        if (router.getRouteData() == null) {
            // 从配置中获取首页默认Tab
            int defaultTab = 0;
            ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
            if (config != null) {
                defaultTab = config.getDefaultTab();
                switch(defaultTab){
                    case 0:
                    case 3:
                        defaultTab = 0;
                        break;
                    case 4:
                        defaultTab = 4;
                        break;
                    case 5:
                        defaultTab = 5;
                        break;
                    case 1:
                    case 2:
                        // Config values 1 and 2 both land on the party tab. The createRoom extra
                        // also opens the create-room dialog in that case.
                        defaultTab = 1;
                        //检测是否需要开始创建房间
                        if (homeFragment != null && homeFragment instanceof HomeFragment && getIntent() != null && getIntent().hasExtra("createRoom")
                                && getIntent().getBooleanExtra("createRoom", false)
                        ){
                            ((HomeFragment)homeFragment).showCreateRoomDialog();
                        }
                        break;
                    case 6:
                        defaultTab = 3;
                        break;
                    default:
                        defaultTab = 0;
                        break;
                }
            }

            // Selecting mine also marks MineFragment for a refresh.
            selectTabByIndex(defaultTab);
            if(defaultTab == 5){
                if(mineFragment != null && mineFragment instanceof MineFragment){
                    ((MineFragment)mineFragment).setNeedsRefresh(true);
                }
            }else if(defaultTab == 2){
                if(findFriendFragment != null && findFriendFragment instanceof HomeFindFriendFragment){
                    ((HomeFindFriendFragment)findFriendFragment).updateHiddenState(false);
                }
            }
        } else {
            // With route data, a push launch or a non-zero TAB_POSITION uses that tab directly.
            // Otherwise the same config mapping applies, except that unknown config values fall
            // back to tabPosition, which is 0 in this branch.
            targetUrl = router.getRouteData().getString("DATA_TARGET_URL");

                boolean isPush = getIntent().getBooleanExtra("IS_PUSH", false);
                // 推送或指定了 Tab 时不使用配置的默认Tab
                int tabPosition = router.getRouteData().getInt("TAB_POSITION", 0);
                if (isPush || tabPosition != 0) {
                    selectTabByIndex(tabPosition);
                    if(tabPosition == 5) {
                        if (mineFragment != null && mineFragment instanceof MineFragment) {
                            ((MineFragment) mineFragment).setNeedsRefresh(true);
                        }
                    }else if (tabPosition == 2){
                        if(findFriendFragment != null && findFriendFragment instanceof HomeFindFriendFragment){
                            ((HomeFindFriendFragment)findFriendFragment).updateHiddenState(false);
                        }
                    }
                } else {
                    // 从配置中获取首页默认Tab
                    int tab = tabPosition;
                    ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
                    if (config != null) {
                        tab = config.getDefaultTab();
                        switch(tab){
                            case 0:
                            case 3:
                                tab = 0;
                                break;
                            case 4:
                                tab = 4;
                                break;
                            case 5:
                                tab = 5;
                                break;
                            case 1:
                            case 2:
                                tab = 1;
                                //检测是否需要开始创建房间
                                if (homeFragment != null && homeFragment instanceof HomeFragment && getIntent() != null && getIntent().hasExtra("createRoom")
                                && getIntent().getBooleanExtra("createRoom", false)
                                ){
                                    ((HomeFragment)homeFragment).showCreateRoomDialog();
                                }
                                break;
                            case 6:
                                tab = 3;
                                break;
                            default:
                                tab = tabPosition;
                                break;
                        }
                    }
                    selectTabByIndex(tab);
                    if(tab == 5) {
                        if (mineFragment != null && mineFragment instanceof MineFragment) {
                            ((MineFragment) mineFragment).setNeedsRefresh(true);
                        }
                    }else if (tab == 2){
                        if(findFriendFragment != null && findFriendFragment instanceof HomeFindFriendFragment){
                            ((HomeFindFriendFragment)findFriendFragment).updateHiddenState(false);
                        }
                    }
                }
        }


        // A SCHEME extra is parsed for a room id. A pending router parsed next overrides it and is
        // then cleared, so it is consumed once. processLaunchIntent can still overwrite this id
        // from route data.
        if(getIntent() != null && getIntent().hasExtra("SCHEME")){
            String scheme = getIntent().getStringExtra("SCHEME");
            if(scheme != null) {
                pendingRoomId = LinkRouter.instance.parseRoomId(mActivity, scheme);
            }
        }

        if(LinkRouter.instance.getPendingRouter() != null){
            String routerUrl = LinkRouter.instance.getPendingRouter() ;
            if(routerUrl != null) {
                pendingRoomId = LinkRouter.instance.parseRoomId(mActivity, routerUrl);
            }
            LinkRouter.instance.setPendingRouter(null);
        }

        // An explicit TAB_POSITION extra runs after the config-based choice and overrides it. A
        // missing value keeps currentTab.
        if(getIntent() != null && getIntent().hasExtra("TAB_POSITION")){
            int tab = getIntent().getIntExtra("TAB_POSITION", currentTab);
            selectTabByIndex(tab);
        }

        // The extra overrides the route-data URL. processLaunchIntent opens whichever value
        // remains.
        if(getIntent() != null && getIntent().hasExtra("DATA_TARGET_URL")){
            targetUrl = getIntent().getStringExtra("DATA_TARGET_URL");
        }

        fetchCurrentRoom();
        roomPresenter.loadCurrentUserLevel();
        VibratorHelper.getInstance().init(this);

        // Calls the unread handler directly so the message badge is filled in at startup without
        // waiting for an event.
        onEvent(new UnReadMessageNumEvent());
        AnalyticsManager.getInstance().reportEvent("home");
        processLaunchIntent();
        // Reports once per launch whether system notifications are enabled, as "1" or "0".
        if(!AppUtils.isNotificationsEnabled(this)){
            EventTracker.track(this , "opened_push", "is_open" , "0");
        }else{
            EventTracker.track(this , "opened_push", "is_open" , "1");
        }

        // The static flag records a connection that happened before this screen was ready.
        // Replaying the event here runs the first-connection flow, and the handler clears the
        // flag.
        if(pendingRongConnect){
            //待处理的融云链接
            onEvent(new RongCloudConnectedEvent());
        }

        // Despite the name, it checks room check mode: when that is on, the party tab is hidden
        // and home is selected.
        hideVoiceIfHealthLimited();
        applyFestivalTheme();

        // First fetch after 100 ms, then every 300000 ms (5 minutes). Observable.interval emits on
        // RxJava's computation scheduler, and the disposable is released in onDestroy.
        intervalDisposable =  Observable.interval(100 , 5 * 60 * 1000 ,  TimeUnit.MILLISECONDS).subscribe(aLong->
                refreshOnlineFriends(aLong));

        // Removes the two saved coordinates for the floating room view from the "config"
        // preferences.
        clearLastPosition();
        WebConfigCache.INSTANCE.preloadWebView();

        PublishGuideHelper.INSTANCE.fetchPublishGuide();
        updateFindDot(false);
        updateMeRedDot(false);
    }

    /**
     * 更新在线朋友列表
     */
    private void refreshOnlineFriends(Long aLong) throws Exception {
        // Stores the list in OnlineFriendsManager, which selectTab and showFriendsPlaying read,
        // and then updates the layout. On error the layout is hidden but the cached list is kept.
        RoomApi.getOnlineFriends(new ApiObserver<List<OnlineFriendsBean>>() {
            @Override
            public void onSuccess(List<OnlineFriendsBean> data) {
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                OnlineFriendsManager.INSTANCE.setFriends(data);
                updateOnlineFriends(data);
            }

            @Override
            public void onError(ApiException e) {
                if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(HomeActivity.this)) return;
                friendsPlayingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * True only for tab 0, which shows squareFragment.
     */
    public Boolean isSquareTab() {
        return currentTab == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 is handled. It posts NotifyStateChangeEvent so other listeners
        // can re-read their state.
        if (requestCode == 2001) {
            EventBus.getDefault().post(new NotifyStateChangeEvent());
        }
    }

    /**
     * Drops saved fragment state before super.onCreate. initData always adds six new fragments, so
     * restored copies would stack in the same container. The nested saved-state registry bundle is
     * cleaned as well.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 丢弃系统保存的 Fragment 状态，避免重建时重复恢复
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
            Bundle lifecycleState = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (lifecycleState != null) {
                lifecycleState.remove("android:support:fragments");
            }
        }
        super.onCreate(savedInstanceState);
        // The strategy caches and running-time config are keyed by the current uid, so they switch
        // on every home creation.
        FeedStrategyCache.Companion.getInstanceLazy().updateStrategy(UserSessionManager.getInstance().getUid());
        FindStrategyCache.Companion.getInstanceLazy().updateFindStrategy(UserSessionManager.getInstance().getUid());
        RunningTimeTracker.Companion.getInstanceLazy().switchConfig(UserSessionManager.getInstance().getUid());

        // Clears references to barrage guide UI that may belong to an earlier activity.
        BarrageGuideHelper.INSTANCE.setGuideDialog(null);
        BarrageGuideHelper.INSTANCE.setGuidePopup(null);

        MessageIdUtil.INSTANCE.deleteMonthAgoId();
    }

    @Override
    protected void onDestroy() {
        if (pendingDialog != null) {
            throw null;
        }
        if (pendingDialog2 != null) {
            throw null;
        }
        // A dialog still showing at destroy time is dismissed so its window does not outlive the
        // activity.
        if (friendsPlayingDialog != null && friendsPlayingDialog.isShowing()) {
            friendsPlayingDialog.dismiss();
        }
        super.onDestroy();
        // Glide and markdown image caches are cleared. Failures are only logged so that teardown
        // continues.
        try {
            GlideLoader.get(this).clearMemory();
            GlideImageGetter.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fragment references are set to null after destroy. Later instanceof checks in event
        // handlers then fail and skip them.
        if (messageFragment != null) {
            messageFragment.onDestroy();
            messageFragment = null;
        }
        if (mineFragment != null) {
            mineFragment.onDestroy();
            mineFragment = null;
        }
        if (homeFragment != null) {
            homeFragment.onDestroy();
            homeFragment = null;
        }
        if (findFriendFragment != null) {
            findFriendFragment.onDestroy();
            findFriendFragment = null;
        }
        NoticeManager.getInstance().clearNotices();
        // Stops the five-minute online-friends poll.
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }

        if(timerDisposable != null){
            timerDisposable.dispose();
        }
        WebTurnTableDialog.Companion.getWebUrl();
        BarrageManager.INSTANCE.releaseAll();
        // Resets the static flag in ResponseCodeInterceptor so later screens start with it false.
        ResponseCodeInterceptor.dialogBlocked = false;
        if (homeHelper != null) homeHelper.release();
        if (tipsHelper != null) tipsHelper.release();
        if (floatHelper != null) floatHelper.hide();
        AudioPlayer.getInstance().release();
        VibratorHelper.getInstance().release();
        // Cancels the daily gift tick. onPause already cancels every DelayTimer task, so this
        // covers the case where destroy is reached without a pause.
        delayTimer.cancel("GiftTimer");
        LinkOpener.INSTANCE.clearSession();
        ConversationCache.INSTANCE.clear();
        GameConfigCache.INSTANCE.resetState();
    }

    @BindView(R.id.rl_home_sing_id)
    View mSing;
    @BindView(R.id.rl_home_square_id)
    RelativeLayout mVoice;
    @BindView(R.id.rl_find_friend)
    RelativeLayout mFindFriends;
    /**
     * Find-tab badge, driven by updateFindDot.
     */
    @BindView(R.id.tv_find_num_id)
    TextView mFindNum;
    /**
     * Despite its id, this is the square tab (index 3), which shows squareRecommendFragment.
     */
    @BindView(R.id.fr_home_tab_request_number_singing)
    RelativeLayout mSquare;
    @BindView(R.id.rl_news_id)
    RelativeLayout mMessage;
    @BindView(R.id.rl_personal_id)
    RelativeLayout mMe;

    /**
     * Numeric unread badge. The handler caps its text at "99+".
     */
    @BindView(R.id.tv_un_news_num_id)
    TextView mUnReadMessageNum;
    /**
     * Red-dot style badge. It is hidden whenever the numeric badge shows a positive total.
     */
    @BindView(R.id.tv_un_news_num_red_id)
    TextView mUnReadMessageRedNum;
    @BindView(R.id.tv_un_personal_num_id)
    TextView mUnReadMeNum;
    @BindView(R.id.iv_home_square_refresh_id)
    ImageView mVoiceRefresh;

    @BindView(R.id.ll_home_bottom_bar_id)
    LinearLayout mBottomBar;

    /**
     * Tab icon views. Festival theming swaps their images, and resetFestivalTabs restores the
     * stock selectors.
     */
    @BindView(R.id.iv_home_sing_default_id)
    ImageView mSingDefault;
    @BindView(R.id.iv_home_square_default_id)
    ImageView mVoiceDefault;
    @BindView(R.id.iv_home_news_id)
    ImageView mMessageDefault;
    @BindView(R.id.iv_personal_icon_id)
    ImageView mMeDefault;
    @BindView(R.id.iv_home_square_request_number_singing)
    ImageView mSquareDefault;

    // 图片缓存控件
    @BindView(R.id.iv_tab_cache_home)
    ImageView mTabCacheHome;
    @BindView(R.id.iv_tab_cache_party)
    ImageView mTabCacheParty;
    @BindView(R.id.iv_tab_cache_message)
    ImageView mTabCacheMessage;
    @BindView(R.id.iv_tab_cache_mine)
    ImageView mTabCacheMine;
    @BindView(R.id.iv_tab_cache_square)
    ImageView mTabCacheSquare;

    /**
     * Tab titles. They use a ColorStateList keyed on the selected state, so setSelected in
     * selectTab changes their colour.
     */
    @BindView(R.id.tv_home_sing_id)
    TextView mSingTitle;
    @BindView(R.id.tv_home_square_id)
    TextView mVoiceTitle;
    @BindView(R.id.tv_home_square_reqeuset_number_singing)
    TextView mSquareTitle;
    @BindView(R.id.tv_home_news_id)
    TextView mMessageTitle;
    @BindView(R.id.tv_home_personal_id)
    TextView mMeTitle;

    /**
     * Pal push animation. It is shown by PalPushEvent, tapping it opens the chat, and it is hidden
     * when the animation finishes or the poke completes.
     */
    @BindView(R.id.svgaPalPush)
    SVGAImageView svgaPalPush;

    /** 当前选中的 Tab 索引：0=首页，1=派对，2=发现(找朋友)，3=广场，4=消息，5=我的 */
    private int currentTab = 0;
    /**
     * Start time of the current tab. It stays 0 until the first resume, so recordTabDuration
     * reports nothing before that.
     */
    private long tabEnterTime = 0;

    /**
     * Sends the current tab's time before going to the background and cancels every DelayTimer
     * task. onResume restarts the gift timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        isResumed = false;
        recordTabDuration(true);
        delayTimer.cancelAll();
        if (floatHelper != null) floatHelper.hide();
        if (signalHelper != null) signalHelper.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A room of type 16 whose id differs from FeedRoomManager's room number is closed on
        // return to home.
        if (RoomController.getInstance().isInRoom() && RoomController.getInstance().getRoomType() == 16
        && FeedRoomManager.INSTANCE.getRoomNo() != RoomController.getInstance().getRoomId()){
            RoomController.getInstance().closeRoom();
        }

        // Clears the objects held in WebConfigCache so no earlier web page's handlers stay
        // referenced.
        WebConfigCache.INSTANCE.setLoadingObject(null);
        WebConfigCache.INSTANCE.setErrorObject(null);
        WebConfigCache.INSTANCE.setBridgeObject(null);

        isResumed = true;
        // Restarts the tab clock and sends a zero-duration home_tab event on every resume.
        tabEnterTime = System.currentTimeMillis();
        com.jalvetor.mutter.analytics.StringParams stringParams = new  com.jalvetor.mutter.analytics.StringParams();
        stringParams.put("duration", String.valueOf( 0));
        EventTracker.trackWithParams(this ,  "time_tab_bar" , "page_from" , "home_tab" ,  stringParams );
        // The result comes back through showBoxProgress.
        boxPresenter.requestBoxProgress();

        // A new Handler made here binds to the main looper. If the activity is unavailable when
        // the Runnable runs, the order is kept for the next resume.
        if(pendingOrder != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtils.isUnavailable(HomeActivity.this)) {
                        OrderTipView orderTipView = new OrderTipView(HomeActivity.this );
                        orderTipView.setOrder(pendingOrder);
                        OrderManager.INSTANCE.showTip(HomeActivity.this, orderTipView);
                        pendingOrder = null;
                    }
                }
            }, 100);
        }

        if (homeHelper != null) homeHelper.refresh();
        if (tipsHelper != null) tipsHelper.refresh();
        if (floatHelper != null) floatHelper.startTimer();
        if(signalHelper != null) signalHelper.start();
        // The timer itself checks whether today's gift was already claimed.
        if (activityViewModel != null) startGiftTimer();
    }

    /**
     * With switch2Background set, it reports the current tab and restarts the clock. Otherwise it
     * reports lastTab only when the tab actually changed. Example: party entered at 10000 ms and
     * message selected at 25000 ms reports 15000 ms as voice_tab. Selecting the same tab again
     * reports nothing.
     */
    void recordTabDuration(boolean switch2Background){
        long duration = 0;
        int tabIndex = -11;
        if(switch2Background){
            if(tabEnterTime > 0){
                duration = System.currentTimeMillis() - tabEnterTime;
            }
            tabIndex = currentTab;
            tabEnterTime = System.currentTimeMillis();
        }else if(lastTab != currentTab) {
            if(tabEnterTime > 0){
                duration = System.currentTimeMillis() - tabEnterTime;
            }
            tabIndex = lastTab;
            tabEnterTime = System.currentTimeMillis();
        }

        // The -11 sentinel and zero durations send nothing. Tab 0 also reports its leave time to
        // ContentReporter.
        if(duration > 0){
            com.jalvetor.mutter.analytics.StringParams stringParams = new com.jalvetor.mutter.analytics.StringParams();
            stringParams.put("duration", String.valueOf(duration));
            switch (tabIndex) {
                case 0:
                    EventTracker.trackWithParams(this , "time_tab_bar" , "page_from" , "home_tab" , stringParams);
                    ContentReporter.instance.trackSquareLeave(duration);
                    break;
                case 1:
                    EventTracker.trackWithParams(this , "time_tab_bar" , "page_from" , "voice_tab" ,stringParams);
                    break;
                case 2:
                    EventTracker.trackWithParams(this , "time_tab_bar" , "page_from" , "find_man" , stringParams);
                    break;
                case 3:
                    EventTracker.trackWithParams(this , "time_tab_bar" , "page_from" , "square_tab" , stringParams);
                    break;
                case 4:
                    EventTracker.trackWithParams(this , "time_tab_bar" , "page_from" , "news_tab" , stringParams);
                    break;
                case 5:
                    EventTracker.trackWithParams(this , "time_tab_bar" , "page_from" , "my_tab" , stringParams);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateCustomDetail(int messageSendStatusCode, CustomTalkHistoryBean bean, boolean keepPosition, Object extra, String info) {
        // An empty receiver or "0" is ignored. Otherwise NewMessageEvent is posted for that
        // receiver.
        if(!TextUtils.isEmpty(bean.receiveUserId) && !"0".equals(bean.receiveUserId)){
            EventBus.getDefault().post(new NewMessageEvent(bean.receiveUserId));
        }
    }

    @Override
    public void updateCustomItem(CustomTalkHistoryBean bean, boolean isResend) {
        if(!TextUtils.isEmpty(bean.receiveUserId) && !"0".equals(bean.receiveUserId)){
            PrefStore prefStore = PrefStore.INSTANCE;
            // The last send time is stored under a key made of the prefix plus the receiver id, so
            // each receiver has its own entry.
            prefStore.putLong(prefStore.sendMessageLastTimeKey() + bean.receiveUserId, System.currentTimeMillis());
            ToastUtils.showShortText("打招呼成功，静等回复吧~");
            EventBus.getDefault().post(new NewMessageEvent(bean.receiveUserId));
        }
    }

    /**
     * 让广场页滚动到第一页
     */
    public void refreshSquare() {
        // Scrolls the tab-0 feed to its first page. The instanceof check also covers a null field.
        if (squareFragment instanceof SquareFragment) {
            ((SquareFragment) squareFragment).scrollToFirstPage(true);
        }
    }


    /**
     * 页面可用时刷新广场当前页
     */
    public void refreshSquareIfVisible() {
        // Returns early when the activity is unavailable so a delayed caller cannot touch a dead
        // fragment.
        if (ActivityUtils.isUnavailable(this)) return;
        if (squareFragment instanceof SquareFragment) {
            ((SquareFragment) squareFragment).refreshCurrentItem();
        }
    }

    /**
     * Sends box progress to the three fragments that show it. The BoxProgressInfo event handler
     * does the same fan-out.
     */
    @Override
    public void showBoxProgress(BoxProgressInfo boxProgressInfo) {
        if (squareFragment instanceof SquareFragment) {
            ((SquareFragment) squareFragment).onBoxProgress(boxProgressInfo);
        }
        if (mineFragment instanceof MineFragment) {
            ((MineFragment) mineFragment).updateBoxProgress(boxProgressInfo);
        }
        if (squareRecommendFragment instanceof SquareRecommendFragment) {
            ((SquareRecommendFragment) squareRecommendFragment).updateBoxProgress(boxProgressInfo);
        }
    }

    /**
     * Calls selectTab directly, so the healthy-mode redirect in selectTabByIndex does not apply.
     */
    public void selectVoiceTab() {
        selectTab(mVoice);
    }

    @Override
    public void showDynamicInfo(DynamicInfoBean info) {
        if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(this)) return;
        if(info == null) return;
        // The share dialog is attached to the top activity, not this one, because home may be
        // behind another screen. It is skipped when that activity is the splash screen or is
        // unavailable.
        Activity topActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (topActivity instanceof SplashActivity || com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(topActivity)) {
            return;
        }
        ShareWorkDialog dialog = new ShareWorkDialog(topActivity);
        dialog.setDynamicInfo(info);
        dialog.show();
    }

    /** 依次检查签到、健康模式等弹窗 */
    private void showPendingDialogs() {
        // Runs after the first-launch gift step. The week sign-in and health checks come first,
        // then the monthly card check.
        checkHealthDialogs();
        if (tipsHelper != null) {
            tipsHelper.checkMonthlyCard();
        }
    }

    /** 周签到与健康模式弹窗检查 */
    private void checkHealthDialogs() {
        // The week sign-in check always runs. Room check mode stops the health popups. A minor
        // with youth mode on gets the minority dialog only while its shown flag is unset, and the
        // method returns either way. Users with indexShowAlter skip the rest. When the first-open
        // check returns false, the periodic timer starts.
        showWeekSignIn();

        // 审核模式下不弹健康模式弹窗
        if (AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) return;

        // 未成年人且已开启健康模式
        if (isMinorityMode && isYouthMode) {
            if (!HealthyHelper.instance().isHealthModelMinorityIsShow()) {
                // The key is written before the dialog is shown.
                SpHelper.getInstance().putBoolean("HEALTH_MINORITY_IS_SHOW", true);
                HealthyMinorityModelDialog.showDialog(this);
            }
            return;
        }

        User user = UserSessionManager.getInstance().getUser();
        if (user != null && user.indexShowAlter) return;

        // Timer ticks from the ViewModel arrive in onHealthTimerFired.
        if (!HealthyHelper.instance().checkHealthModelOnFirstOpen(this)) {
            // 启动定时检测
            mainViewModel.timerTick.observe(this, this::onHealthTimerFired);
            mainViewModel.startPeriodicTimer();
        }
    }

    /** 首次打开礼物弹窗调度 */
    private void scheduleFirstLaunchGift() {
        // Users who already went through the channel gift step and are not regression users go
        // straight to the pending popups. Everyone else fetches the channel gift first, and that
        // request ends in the same popups. Both paths wait 1000 ms and check that the activity is
        // still usable.
        User user = UserSessionManager.getInstance().getUser();
        boolean isRegression = user != null ? user.regression : false;

        // 已处理过渠道礼物且不是回流用户：延迟1秒后检查后续弹窗
        if (SpHelper.getInstance().getBoolean("CHANNEL_OR_NEW_GIFT") && !isRegression) {
            new Handler().postDelayed(() -> {
                if (ActivityUtils.isUnavailable(this)) return;
                showPendingDialogs();
            }, 1000);
        } else {
            // 否则延迟1秒请求渠道礼物
            new Handler().postDelayed(() -> {
                if (ActivityUtils.isUnavailable(this)) return;
                showChannelGiftDialog();
            }, 1000);
        }
    }

    /**
     * 每日首次礼物领取定时器
     * 今日未领取时启动，距上次检查超过 5 分钟则请求领取
     */
    long lastGiftCheckTime = 0L;
    int counter = 0;

    /**
     * Runs only when no gift claim was stored today, and stops once a claim is recorded. onResume
     * starts it, and onPause cancels it. The ViewModel is created directly rather than
     * through ViewModelProvider, so it belongs to this activity instance.
     */
    private void initGiftTimer() {
        // initData creates it before onResume runs, so the onResume null check passes from the
        // first resume on.
        activityViewModel = new HomeActivityViewModel(getApplication());
        activityViewModel.initFliterAttribute(this);
    }

    /** 今日未领取时启动每日礼物定时器 */
    private void startGiftTimer() {
        // 判断今日是否已领取首日礼物
        boolean claimedToday = DateUtils2.isToday(SpHelper.getInstance().getLong("EVERDAY_FIRST_DAYLIY_GIFT"));
        // The claim time stored by onGiftClaimed makes this false for the rest of the day, so no
        // timer is scheduled.
        if (!claimedToday) {
            lastGiftCheckTime = System.currentTimeMillis();
            // On each tick the claim is requested only after more than 300000 ms of continuous
            // active time. While the static isGiftTimerActive is false, lastGiftCheckTime is moved
            // to now, so inactive periods do not count. Example: active from t0 without
            // interruption, the request fires on the first tick after t0 + 300000 ms; a pause at
            // t0 + 200000 ms restarts the count.
            delayTimer.schedule("GiftTimer", 10, new DelayTimer.TimerCallback() {
                @Override
                public void onTick(long deltaTime) {
                    long now = System.currentTimeMillis();
                    // 距上次检查超过 5 分钟且计时处于激活状态
                    if (now - lastGiftCheckTime > 5 * 60 * 1000 && isGiftTimerActive) {
                        // 调用领取礼物接口
                        activityViewModel.claimGift(RoomController.getInstance().getRoomId())
                                .observe(HomeActivity.this, new Observer<Object>() {
                                    @Override
                                    public void onChanged(Object o) {
                                    }
                                });
                    }
                    if (!isGiftTimerActive) {
                        lastGiftCheckTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    /**
     * 处理待进入的房间
     * @param shouldEnter 是否进入
     */
    private void openPendingRoom(boolean shouldEnter) {
        // Joins with room type 0 and an empty extra, then sets the id to 0 so the same room is not
        // joined twice. Callers decide whether the connection is ready.
        if (shouldEnter) {
            com.jalvetor.mutter.analytics.RoomStatistics.INSTANCE.setEnterFrom("首页");
            com.jalvetor.mutter.utils.RoomNavigator.joinRoom(
                    this, pendingRoomId,0,"");
            pendingRoomId = 0;
        }
    }

    /**
     * 健康模式定时检测回调
     */
    private void onHealthTimerFired(Boolean shouldPop) {
        // After a true tick it posts false, so the next true is a fresh change. The false value
        // reaches this observer and does nothing.
        if (shouldPop) {
            HealthyHelper.instance().checkHealthyModelOnTimer(this);
            mainViewModel.timerTick.postValue(Boolean.FALSE);
        }
    }

    /** 房间邀请弹窗 */
    private void showEnterRoomDialog(Room room) {
        // 不是当前房间 / 不是自己房间
        if (RoomController.getInstance().getRoomId() != room.getRoomNo()
                && UserSessionManager.getInstance().getUid() != room.getUid()) {
            // Shows the invite only when the room is not the one currently joined and its owner is
            // not the current user. Example: sitting in room 100, an invite to room 100 shows
            // nothing.
            new RoomInviteDialog(this, room).show();
        }
    }

    /**
     * Inner class because it is only used by the ViewModel below. It wraps the gift API call.
     */
    public class HomeRepository implements ApiSource {
        public Flowable<BaseResult<Object>> fetchGiftData(int roomId) {
            return RoomApi.getGiftData(roomId);
        }}

    /**
     * Non-static inner class, so it holds this activity and can cancel the activity's delayTimer.
     * It is created directly in initGiftTimer, not through ViewModelProvider.
     */
    public class HomeActivityViewModel extends BaseViewModel<HomeActivity.HomeRepository> {

        /**
         * claimGift uses this field. getRepository builds a separate instance.
         */
        HomeActivity.HomeRepository repository = new HomeActivity.HomeRepository();

        public HomeActivityViewModel(@NonNull Application application) {
            super(application);
        }

        @Override
        public HomeActivity.HomeRepository getRepository() {
            return new HomeActivity.HomeRepository();
        }

        /**
         *  领取每日礼物的接口
         */
        public MutableLiveData<Object> claimGift(int roomId) {
            // The success and error results are handled in the two callbacks below. The LiveData
            // is new on each call.
            MutableLiveData<Object> giftResult = new MutableLiveData<>();
            dataStreamFliter.subscribe(repository.fetchGiftData(roomId),
                    result -> onGiftClaimed(result),
                    error -> onGiftClaimError(error)
            );
            return giftResult;
        }
        /**
         * Stores now as the claim time, which startGiftTimer's isToday check reads, and stops the
         * tick.
         */
        private void onGiftClaimed(Object o) throws Exception {

            SpHelper.getInstance().putLong("EVERDAY_FIRST_DAYLIY_GIFT",
                    System.currentTimeMillis());
            delayTimer.cancel("GiftTimer");
        }
        private void onGiftClaimError(Throwable throwable) throws Exception {

            // A ResultException with code 0 is recorded as a claim, just like success. Other
            // errors leave the timer running.
            if (throwable instanceof ResultException) {
                ResultException resultException = (ResultException) throwable;
                if (resultException.getCode() == 0) {
                    SpHelper.getInstance().putLong("EVERDAY_FIRST_DAYLIY_GIFT", System.currentTimeMillis());
                    delayTimer.cancel("GiftTimer");
                }
            }
        }
    }

    @BindView(R.id.userLayout1)
    RelativeLayout userLayout1;
    @BindView(R.id.userLayout2)
    RelativeLayout userLayout2;

    void clearLastPosition() {
        // Uses the private "config" preferences file.
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("audio_room_view_lastx");
        editor.remove("audio_room_view_lasty");
        editor.apply();
    }

    /**
     * Saves the previous tab, clears every tab's selected state and selects the tapped view. It
     * then shows exactly one fragment for that view's id and records the duration. The commit and
     * the overlay, gift and festival icon updates follow. For an unknown id only the selection
     * changes: currentTab stays the same and the transaction is empty.
     */
    private void selectTab(View view) {
        lastTab = currentTab;
        // 重置所有 Tab 的选中状态
        mMessage.setSelected(false);
        mVoice.setSelected(false);
        mMe.setSelected(false);
        mFindFriends.setSelected(false);
        mSquare.setSelected(false);
        mSing.setSelected(false);

        // 选中当前 Tab
        view.setSelected(true);
        // An empty hook called before the fragment transaction.
        onTabSwitchedHook();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.rl_home_sing_id:
                currentTab = 0;
                transaction.show(squareFragment).hide(homeFragment).hide(findFriendFragment).hide(squareRecommendFragment)
                        .hide(messageFragment).hide(mineFragment);
                break;
            case R.id.rl_home_square_id:
                currentTab = 1;
                transaction.show(homeFragment).hide(findFriendFragment).hide(squareRecommendFragment).hide(messageFragment)
                        .hide(mineFragment).hide(squareFragment);
                break;
            case R.id.rl_news_id:
                currentTab = 4;
                transaction.hide(homeFragment).hide(findFriendFragment).hide(squareRecommendFragment).show(messageFragment)
                        .hide(mineFragment).hide(squareFragment);
                // Tabs 2 and 3 both report "home_tab_cp".
                AnalyticsManager.getInstance().reportEvent("home_tab_message");
                break;
            case R.id.rl_personal_id:
                currentTab = 5;
                transaction.hide(homeFragment).hide(findFriendFragment).hide(squareRecommendFragment).hide(messageFragment)
                        .show(mineFragment).hide(squareFragment);

                AnalyticsManager.getInstance().reportEvent("home_tab_me");
                // Posted every time the Me tab is selected.
                EventBus.getDefault().post(new FirstUpdataGemNoticeEvent());
                break;
            case R.id.rl_find_friend:
                currentTab = 2;
                transaction.hide(homeFragment).show(findFriendFragment).hide(squareRecommendFragment).hide(messageFragment)
                        .hide(mineFragment).hide(squareFragment);
                AnalyticsManager.getInstance().reportEvent("home_tab_cp");
                break;
            case R.id.fr_home_tab_request_number_singing:
                currentTab = 3;
                transaction.hide(homeFragment).hide(findFriendFragment).show(squareRecommendFragment).hide(messageFragment)
                        .hide(mineFragment).hide(squareFragment);
                AnalyticsManager.getInstance().reportEvent("home_tab_cp");
                break;
            default:
                break;
        }
        // Must run after currentTab is updated and before the commit, since it compares lastTab
        // with the new currentTab.
        recordTabDuration(false);
        transaction.commitAllowingStateLoss();
        // The friends overlay uses the list from the last poll, not a new request.
        if (view.getId() == R.id.rl_home_square_id) {
            // 派对Tab，根据好友状态控制显示
            if (OnlineFriendsManager.INSTANCE.getSortedFriends().size() > 0 && !HealthyHelper.instance().isHealthyModelOpen() && !AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
                friendsPlayingLayout.setVisibility(View.VISIBLE);
            } else {
                friendsPlayingLayout.setVisibility(View.GONE);
            }
        } else {
            friendsPlayingLayout.setVisibility(View.GONE);
        }
        // Gift animations belong to tab 0 and stop as soon as any other tab is current.
        if (currentTab != 0) {
            giftShowView.stopAnimations();
        }
        // Selected state affects which themed URL applies, so the icons reload on every switch
        // while a theme is active.
        if (festivalActive) refreshFestivalTabIcons();
    }

    private void onTabSwitchedHook() {
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * -11 means no previous tab and matches no case in recordTabDuration.
     */
    private int lastTab = -11;
    /**
     * Tapping party again refreshes its first room list. Otherwise the tab is selected.
     * Healthy-mode checks happen in accept, not here.
     */
    public void onVoiceTabClicked() {
        if (mVoice.isSelected()) {
            ((HomeFragment)homeFragment).refreshFirstRoomList();
        } else {
            selectTab(mVoice);
        }
    }

    /**
     * 创建房间
     */
    public void createRoomFromHome() {
        ((HomeFragment)homeFragment).showCreateRoomDialog();
    }

    /**
     * Tapping message again refreshes the current message page.
     */
    private void onMessageTabClicked() {
        if (mMessage.isSelected()) {
            ((com.jalvetor.mutter.ui.home.fragment.MessageFragment)messageFragment).refreshCurrentPage();
        } else {
            selectTab(mMessage);
        }
    }

    /**
     * Selected colour first, then the negated state. ColorStateList uses the first matching entry,
     * so any unselected view gets the second colour. Example: "#FF5A5A" and "#999999" give red
     * titles for the selected tab and grey for the others.
     */
    private ColorStateList buildTabColorStateList(FestivalAtmosphereBean tab) {
        Integer textSelColor = parseColorOrNull(tab.getSelectedTextColor());
        Integer textUnselColor = parseColorOrNull(tab.getUnselectedTextColor());
        if (textSelColor != null && textUnselColor != null) {
            int[][] states = {
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
            };
            return new ColorStateList(states, new int[]{textSelColor, textUnselColor});
        }
        return null;
    }

    private boolean festivalActive;

    /**
     * Cancels the Glide request on a tab icon. It is skipped when the activity is unavailable.
     */
    private void releaseTabImage(ImageView iv) {
        if (iv == null) return;
        if (com.jalvetor.mutter.utils.ActivityUtils.isUnavailable(this)) return;
        GlideLoader.with(this).clear(iv);
    }

    /**
     * Assigned in initData. selectTab relies on it, so tabs cannot be switched before initData
     * runs.
     */
    private FragmentManager fragmentManager;

    /**
     * allowRefresh is true from a user tap, where tapping the selected home tab refreshes its
     * current item. It is false from selectTabByIndex, where nothing refreshes.
     */
    private void onSingTabClicked(boolean allowRefresh){
        if (mSing.isSelected()) {
            if(squareFragment != null && squareFragment instanceof SquareFragment && allowRefresh){
                ((SquareFragment)squareFragment).refreshCurrentItem();
            }
        } else{
            selectTab(mSing);
        }
    }

    /**
     * Runs once in initData after the tab selection, so room check mode always ends on home with
     * the party tab hidden.
     */
    void hideVoiceIfHealthLimited(){
        if(AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            mVoice.setVisibility(View.GONE);
            selectTabByIndex(0);
        }
    }

    // 未成年模式状态缓存，用于监听切换
    private boolean isYouthMode = false;
    // 是否为未成年人
    private boolean isMinorityMode = false;
    // 每日礼物计时器
    private DelayTimer delayTimer = new DelayTimer();

    /**
     * 监听未成年模式切换，打开时重启APP
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HealthStatusBean statusInfo) {
        // When youth mode turns on, the app restarts only once: openHomeNum blocks repeat events
        // until it is reset. When youth mode turns off, the cached flag and the counter are
        // updated. Example: cached false, event true, openHomeNum 0 sets it to 1 and restarts; a
        // second event before the restart returns early.
        if (isYouthMode != statusInfo.isYouthModelOpen() && statusInfo.isYouthModelOpen()) {
            if (HealthyHelper.instance().openHomeNum > 0) {
                return;
            }
            HealthyHelper.instance().openHomeNum = 1;
            HealthyHelper.instance().restartApp();
        } else if (isYouthMode != statusInfo.isYouthModelOpen() && !statusInfo.isYouthModelOpen()) {
            // The cache is updated only on the off path. The on path restarts the app instead.
            isYouthMode = statusInfo.isYouthModelOpen();
            HealthyHelper.instance().openHomeNum = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigBean configBean) {
        // A change in room check mode since launch restarts the app. Otherwise only the festival
        // theme is reapplied. Example: launched with room check off and a config arriving with it
        // on triggers a restart.
        boolean  check = AppConfigManager.Companion.getInstance().isRoomCheckEnabled();
        if(check != roomCheckAtStart) {
            HealthyHelper.instance().restartApp();
        } else {
            applyFestivalTheme();
        }
    }

    /**
     * 更新小红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadMessageNumEvent refreshEvent) {
        // Adds IM unread messages to the dynamic-news count for the badge. UnreadAllNumEvent
        // carries only the IM count. Example: 95 IM plus 10 news gives 105, so the badge shows
        // "99+" and 105 is saved.
        ImManager.INSTANCE.getTotalUnread(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer imUnreadCount) {
                if (HomeActivity.this.mUnReadMessageNum == null) return;
                EventBus.getDefault().post(new UnreadAllNumEvent(imUnreadCount));
                Integer total =imUnreadCount +  DynamicNewsManager.getInstance().getTotalCount();
                if (total > 0) {
                    // The red-dot badge is hidden while the numeric badge shows a count.
                    HomeActivity.this.mUnReadMessageRedNum.setVisibility(View.INVISIBLE);
                    HomeActivity.this.mUnReadMessageNum.setVisibility(View.VISIBLE);
                    if (total > 99) {
                        HomeActivity.this.mUnReadMessageNum.setText("99+");
                    } else {
                        HomeActivity.this.mUnReadMessageNum.setText(String.valueOf(total));
                    }
                    AppSettings.getInstance().saveSetting(total);
                    unreadMessageCount = total;
                } else  {
                    HomeActivity.this.mUnReadMessageNum.setVisibility(View.INVISIBLE);
                    AppSettings.getInstance().saveSetting(0);

                    unreadMessageCount = 0;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure hides the badge and reports 0 to listeners and settings.
                // unreadMessageCount keeps its earlier value.
                if (HomeActivity.this.mUnReadMessageNum == null) return;
                EventBus.getDefault().post(new UnreadAllNumEvent(0));
                HomeActivity.this.mUnReadMessageNum.setVisibility(View.INVISIBLE);
                AppSettings.getInstance().saveSetting(0);
            }
        });
    }

    /**
     * Holds the last positive total, or 0, written only by the unread handler.
     */
    private int unreadMessageCount;

    /**
     * Back is always consumed. The first press shows a toast and arms the exit flag for 2000 ms. A
     * second press in that window closes any open room and clears every tracked activity. While
     * the bottom bar is GONE, the press only posts QuitBatchDelFreindEvent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                if (RoomController.getInstance().isInRoom()) {
                    RoomController.getInstance().closeRoom();
                }

                ActivityTracker.getInstance().clearAll();
            } else {
                if (mBottomBarContainer.getVisibility() == View.GONE) {
                    EventBus.getDefault().post(new QuitBatchDelFreindEvent());
                    return true;
                }
                ToastUtils.showShortRes(R.string.press_again_exit_app);
                exitPending = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean exitPending;

    /**
     * Reads the new intent directly. setIntent is not called here, so getIntent() elsewhere still
     * returns the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A route_data bundle wins over the top-level DATA_ROOM_ID extra. Without a connection
            // the id waits in pendingRoomId for RongCloudConnectedEvent.
            Bundle routeData = intent.getBundleExtra("route_data");
            if (routeData != null) {
                pendingRoomId = routeData.getInt("DATA_ROOM_ID", -1);
            } else {
                pendingRoomId = intent.getIntExtra("DATA_ROOM_ID", -1);
            }
            openPendingRoom(pendingRoomId > 0 && isRongConnected);
            // Both tab sources can apply, and the top-level TAB_POSITION extra runs last, so its
            // choice wins.
            if (routeData != null && routeData.containsKey("TAB_POSITION")) {
                selectTabByIndex(routeData.getInt("TAB_POSITION", currentTab));
            }
            if (intent.hasExtra("TAB_POSITION")) {
                int tabPosition = intent.getIntExtra("TAB_POSITION", currentTab);
                selectTabByIndex(tabPosition);
                if (tabPosition == 0) {
                    // Second-level targets for tab 0: "follow" scrolls to the first tab, "singing"
                    // does nothing, "video" scrolls to tab id -3 and "pal" to -5.
                    if (intent.hasExtra("TAB_SECOND_TYPE")) {
                        String secondType = intent.getStringExtra("TAB_SECOND_TYPE");
                        if ("follow".equals(secondType)) {
                            if (squareFragment instanceof SquareFragment) {
                                ((SquareFragment) squareFragment).scrollToFirstTab();
                            }
                        } else if (!"singing".equals(secondType)) {
                            if ("video".equals(secondType)) {
                                if (squareFragment instanceof SquareFragment) {
                                    ((SquareFragment) squareFragment).scrollToTabId(-3);
                                }
                            } else if ("pal".equals(secondType)) {
                                if (squareFragment instanceof SquareFragment) {
                                    ((SquareFragment) squareFragment).scrollToTabId(-5);
                                }
                            }
                        }
                    }
                } else if (tabPosition == 3 && intent.hasExtra("TAB_SECOND_TYPE")) {
                    // For tab 3, "pal" selects page 2 and "confession" selects page 4. Any other
                    // value is ignored.
                    String secondType = intent.getStringExtra("TAB_SECOND_TYPE");
                    if ("pal".equals(secondType)) {
                        if (squareRecommendFragment instanceof SquareRecommendFragment) {
                            ((SquareRecommendFragment) squareRecommendFragment).selectPage(2);
                        }
                    } else if ("confession".equals(secondType)) {
                        if (squareRecommendFragment instanceof SquareRecommendFragment) {
                            ((SquareRecommendFragment) squareRecommendFragment).selectPage(4);
                        }
                    }
                }
            }
            // The assignment inside the condition also updates the targetUrl field.
            if (intent.hasExtra("DATA_TARGET_URL") && !TextUtils.isEmpty(targetUrl = intent.getStringExtra("DATA_TARGET_URL"))) {
                RoomNavigator.openDeepLink(this, targetUrl, "老路由-首页");
            }
            if (intent.hasExtra("DATA_DYNAMIC_ID")) {
                int dynamicId = intent.getIntExtra("DATA_DYNAMIC_ID", -1);
                if (dynamicId > 0) {
                    DynamicDetailActivity.start(this, dynamicId);
                }
            }
            if (intent.hasExtra("DATA_IM_USER_ID")) {
                String imUserId = intent.getStringExtra("DATA_IM_USER_ID");
                if (!TextUtils.isEmpty(imUserId)) {
                    TalkActivity.start(this, imUserId, "软件启动");
                }
            }
            // The cast assumes homeFragment is still a HomeFragment, which holds until onDestroy
            // sets it to null.
            if (intent.hasExtra("createRoom") && intent.getBooleanExtra("createRoom", false)) {
                ((HomeFragment) homeFragment).showCreateRoomDialog();
            }
        }
    }

    /**
     * 房间解散，关闭房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomDissolveEvent roomDissolveEvent) {
        // Any dissolve event closes the current room and shows a toast.
        RoomController.getInstance().closeRoom();
        ToastUtils.showShortText(AppUtils.getString2(R.string.clan_room_dissolve_s));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEverdayIntroduceEvent startEverdayIntroduceEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceTabStateChangeEvent reqTabChangeEvent) {

    }

    /**
     * 融云连接成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RongCloudConnectedEvent event) {
        // Station messages load only on the first change from disconnected to connected. The first
        // connection tries the last router from the clipboard and otherwise the guide room, which
        // itself falls back to the pending room. Later connections open the pending room directly.
        if(!isRongConnected){
            StationMessageLoader.getInstance().loadStationMessages();
        }
        isRongConnected = true;
        if (!hasInitRongCloud) {
            hasInitRongCloud = true;
            boolean usedLastRouter = LastRouterHelper.INSTANCE.useLastRouter(AppUtils.getClipboardText());
            if(!usedLastRouter) {
                enterGuideRoom();
            }
        } else {
            openPendingRoom(pendingRoomId > 0);
        }
        onEvent(new UnReadMessageNumEvent());

        // Cleared last so that a replay from initData does not run again.
        pendingRongConnect = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabMeRedPointEvent refreshEvent) {
        updateMeRedDot(refreshEvent.isShow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstFollowRoomEvent event) {
        if (event != null) {
            updateMeRedDot(event.isShow);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeBarVisibilityEvent event) {
        // The event's value is passed straight to setVisibility, so it must be VISIBLE, INVISIBLE
        // or GONE.
        if (mBottomBarContainer == null) return;
        mBottomBarContainer.setVisibility(event.visibilityState);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntimacyRoomMessage msg) {
        // Recomputes the friends overlay from the cached list without a new request.
        updateOnlineFriends(OnlineFriendsManager.INSTANCE.getSortedFriends());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthStatusChange statusChange) {
        mainViewModel.checkAuthStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingSongEvent singSongEvent){
            // Switches to home, scrolls to the first tab and calls onPublishDone 200 ms later on
            // the bottom bar's queue.
            selectTabByIndex(0);
            if(squareFragment != null && squareFragment instanceof SquareFragment){
                ((SquareFragment)squareFragment).scrollToFirstTab();
                mBottomBar.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        ((SquareFragment)squareFragment).onPublishDone();
                    }
                }, 200);

            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishDynamicAndSelectFollowEvent publishEvent) {
        // Same steps as SingSongEvent, but it refreshes the current item after 230 ms.
        selectTabByIndex(0);
        if(squareFragment != null && squareFragment instanceof SquareFragment){
            ((SquareFragment)squareFragment).scrollToFirstTab();
            mBottomBar.postDelayed(new Runnable(){
                @Override
                public void run(){
                    ((SquareFragment)squareFragment).refreshCurrentItem();
                }
            }, 230);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadMusicEvent uploadMusicEvent) {
            selectTabByIndex(0);
            if(squareFragment != null && squareFragment instanceof SquareFragment){
                ((SquareFragment)squareFragment).scrollToFirstTab();
                // When the barrage guide is enabled, the current item is refreshed after 200 ms.
                // Otherwise the guide is only enabled, and no refresh happens for this upload.
                if(BarrageGuideHelper.INSTANCE.getEnabled()){
                    mBottomBar.postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            ((SquareFragment)squareFragment).refreshCurrentItem();
                        }
                    }, 200);
                }else{
                    BarrageGuideHelper.INSTANCE.setEnabled(true);
                }
            }
        // A positive ranking shows the upload tip with cover, song name, singer and ranking after
        // 200 ms.
        if(uploadMusicEvent.getRanking() > 0) {
            mBottomBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TalkTipDispatcher.instance.showRecordMusicUploadTip(
                            uploadMusicEvent.getCover(),
                            uploadMusicEvent.getSongName(),
                            uploadMusicEvent.getSinger(),
                            uploadMusicEvent.getRanking());
                }
            }, 200);
        }
    }

    /**
     * 应用切换状态为 1 时重新检查剪贴板
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppSwitchStateEvent event){
        // Only state 1 triggers a new clipboard read.
        if(event.getState() == 1){
            this.checkClipboardText();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicBarrageGuideCompleteInfo responseBean) {
        if(responseBean != null) {
            // A null payload is ignored. Otherwise the guide is shown for the content id and
            // exposure count on this activity.
            BarrageGuideHelper.INSTANCE.showBarrageGuide(
                    responseBean.getContentId(),
                    responseBean.getExposureNum(),
                    this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoxProgressInfo boxProgressInfo) {
        // Same fan-out as showBoxProgress, for progress that arrives as an event.
        if (squareFragment instanceof SquareFragment) {
            ((SquareFragment) squareFragment).onBoxProgress(boxProgressInfo);
        }
        if (mineFragment instanceof MineFragment) {
            ((MineFragment) mineFragment).updateBoxProgress(boxProgressInfo);
        }
        if (squareRecommendFragment instanceof SquareRecommendFragment) {
            ((SquareRecommendFragment) squareRecommendFragment).updateBoxProgress(boxProgressInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoxReceiveInfo responseBean) {
        // Relies on the static isResumed, so a box received while the screen is paused is dropped.
        if (!isResumed) return;
        BoxOpenDialog boxOpenDialog = new BoxOpenDialog(this);
        boxOpenDialog.setBoxInfo(responseBean);
        // Opening the box passes the count to receivePresenter. Its result returns through
        // showOpenResult or showOpenError.
        boxOpenDialog.setListener(new BoxOpenDialog.OnBoxOpenListener() {
            @Override
            public void onBoxOpen(int count) {
                receivePresenter.showBoxCount(count);
            }
        });
        boxOpenDialog.show();
    }

    @Override
    public void showOpenResult(BoxOpenInfo boxOpenInfo) {
        BoxAwardDialog dialog = new BoxAwardDialog(this);
        dialog.setBoxInfo(boxOpenInfo);
        dialog.show();
        // Progress is requested again after an award so the shown progress matches the box that
        // was just opened.
        boxPresenter.requestBoxProgress();
    }

    @Override
    public void showOpenError(String msg) {
        ToastUtils.showShortText(msg);
    }

    @Override
    public void showBoxError(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortText(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRedDotEvent notifyDot) {
        if (notifyDot == null) return;
        // Shows only when showOrHidden is 1 and dotNum is above 0. Type 1 updates both the find
        // and Me badges, types 2 and 3 only the Me badge, and other types do nothing. Example:
        // type 1 with dotNum 0 passes false, so both badges fall back to their stored flags.
        boolean show = notifyDot.getShowOrHidden() == 1 && notifyDot.getDotNum() > 0;
        switch (notifyDot.getType()) {
            case 1:
                updateFindDot(show);
                updateMeRedDot(show);
                break;
            case 2:
                updateMeRedDot(show);
                break;
            case 3:
                updateMeRedDot(show);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WipeBackGiftBagEvent event) {
        // Each event sends a new regression gift request.
        showWipeGiftDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PalPushEvent event) {
        // User info is required because the animation uses its avatar. A newer push replaces any
        // pending one.
        if(event.getPalInfo() == null || event.getPalInfo().getUserInfo() == null) return;
        pendingPalInfo = event.getPalInfo();
        // Once the animation finishes the view is hidden, but pendingPalInfo stays set until a tap
        // opens the chat.
        svgaPalPush.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (ActivityUtils.isUnavailable(HomeActivity.this))
                    return;
                svgaPalPush.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onPause() {

            }
        });
        if(pendingPalInfo != null) {
            svgaPalPush.setVisibility(View.VISIBLE);
            // The hint text is chosen by the pal's type.
            SvgaUtils.playPalPushSvga(svgaPalPush, event.getPalInfo().getUserInfo().getAvatar(),
                    PalEditHelper.instance.getHintText(pendingPalInfo.getType()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNotifyMessage msg) {

    }

    /**
     * 首页广场展示礼物动画
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicAddGiftNumEvent event) {
        // Only events tagged with this activity's hashCode count, and only while tab 0 is current.
        if (event == null) return;
        if (event.getHashCode() != hashCode()) return;
        if (currentTab != 0) return;
        giftShowView.showGift(event.getGoodsId());
    }

    /**
     * A single dialog instance is reused and refilled with the cached list. An empty list shows a
     * toast instead.
     */
    public void showFriendsPlaying() {
        List<OnlineFriendsBean> friends = OnlineFriendsManager.INSTANCE.getSortedFriends();
        if (friends.size() > 0) {
            if (friendsPlayingDialog == null) {
                friendsPlayingDialog = new FriendsPlayingDialog(this);
            }
            friendsPlayingDialog.updateFriends(friends);
            friendsPlayingDialog.show();
        } else {
            ToastUtils.showShortText("没有好友在玩");
        }
    }

    /**
     * Skipped when notifications are already enabled or the user has indexShowAlter. Otherwise it
     * shows at most once while the OPEN_PUSH value still equals the fixed marker "143000", which
     * is stored before the dialog opens.
     */
    public void showOpenPushDialog(String content) {
        if (AppUtils.isNotificationsEnabled(this)) return;
        User user = UserSessionManager.getInstance().getUser();
        if (user != null && user.indexShowAlter) return;
        String versionStr = String.valueOf(143000);
        if (!versionStr.equals(SpHelper.getInstance().getString("OPEN_PUSH"))) {
            SpHelper.getInstance().putString("OPEN_PUSH", versionStr);
            new OpenPushDialog(this, content).show();
        }
    }

    /**
     * Created lazily by showFriendsPlaying and dismissed in onDestroy if it is still showing.
     */
    private FriendsPlayingDialog friendsPlayingDialog;
    private BarrageDialogStub pendingDialog;
    private RoomDialogStub pendingDialog2;
    /**
     * Static, so it is shared by every instance: onResume sets it to true and onPause sets it to
     * false. The BoxReceiveInfo handler reads it.
     */
    public static boolean isResumed = false;

    /**
     * Static copy of the latest global notice from the ViewModel.
     */
    public  static String currentTopicText = "";
    /**
     * Static flag for a connection that arrived before this screen existed. initData replays the
     * connection event when it is set.
     */
    public static boolean pendingRongConnect;
    /**
     * Static. The daily gift tick reads it, and it is not written in this class.
     */
    public static boolean isGiftTimerActive;
    public boolean isPaused;
    /**
     * Handle for the five-minute online-friends poll, disposed in onDestroy.
     */
    private Disposable intervalDisposable;
    private Disposable timerDisposable;
}
