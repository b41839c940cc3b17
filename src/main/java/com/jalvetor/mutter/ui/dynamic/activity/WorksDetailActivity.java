/*
 * Shows one published work in detail: a player with the author's details, the work's text and its
 * like, interaction and gift counts sit in a collapsing app bar above a bottom sheet with comment
 * and barrage tabs. The static start methods put the work id, an optional serialized
 * DynamicInfoBean and entry flags into an Intent. initData reads them, builds the presenters,
 * wires the sheet, pager and clicks, binds any info it already has, then sets the id on
 * DetailViewModel; each loaded result runs prepareVideoPlayback, bindDynamicInfo and the gift
 * ranking query. The app bar offset and the sheet state drive each other: collapsing the bar fully
 * expands the sheet, fully expanding it collapses the sheet, and the video area scales with the
 * bar's remaining height. Likes, follows and gifts are applied to the local bean and the views
 * first, then posted on EventBus, and the @Subscribe handlers keep counters and the player in step
 * with delete, gift, comment, box and barrage-download events.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.glide.BlurTransformation;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.videoplay.JZMediaExo;
import com.jalvetor.mutter.common.videoplay.JZMediaIjk;
import com.jalvetor.mutter.common.videoplay.AttachBg;
import com.jalvetor.mutter.common.videoplay.JZMediaSystemAttachBg;
import com.jalvetor.mutter.common.videoplay.JZMediaZg;
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.common.videoplay.VideoPlayState;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.jsbridge.WebConfigCache;
import com.jalvetor.mutter.databinding.ItemVideoTagsLayoutBinding;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.GifConfigCache;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.ThrottledStateReporter;
import com.jalvetor.mutter.dynamic.presenter.BoxOpenPresenter;
import com.jalvetor.mutter.dynamic.presenter.WorkFeedPresenter;
import com.jalvetor.mutter.i.dynamic.view.BoxOpenView;
import com.jalvetor.mutter.i.dynamic.view.DynamicListView;
import com.jalvetor.mutter.i.dynamic.view.BoxCountView;
import com.jalvetor.mutter.gift.callback.GiftCountView;
import com.jalvetor.mutter.gift.presenter.LotteryPresenter;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;
import com.jalvetor.mutter.ui.dynamic.bean.BoxReceiveInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyAtWorkEvent;
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo;
import com.jalvetor.mutter.ui.dynamic.bean.WorkRankingBean;
import com.jalvetor.mutter.ui.dynamic.bean.WorkRankingInfo;
import com.jalvetor.mutter.ui.dynamic.behavior.AppbarVideoBehavior;
import com.jalvetor.mutter.ui.dynamic.dialog.BarrageGuideConfirmDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.BoxAwardDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.BoxOpenDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.DynamicGiftDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.WorkRankingDialogFragment;
import com.jalvetor.mutter.ui.dynamic.dialog.barrageguide.BarrageGuideDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.share.DynamicShareDialog;
import com.jalvetor.mutter.ui.dynamic.event.DynamicAddGiftNumEvent;
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent;
import com.jalvetor.mutter.ui.dynamic.event.FollowDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.fragment.WorksCommentBarrageFragment;
import com.jalvetor.mutter.ui.dynamic.fragment.WorksCommentEmptyFragment;
import com.jalvetor.mutter.ui.dynamic.fragment.WorksCommentFragment;
import com.jalvetor.mutter.ui.dynamic.helper.BarrageRecordHelper;
import com.jalvetor.mutter.ui.dynamic.helper.ContentExposureTracker;
import com.jalvetor.mutter.ui.dynamic.helper.FeedStrategyCache;
import com.jalvetor.mutter.ui.dynamic.helper.RunningTimeTracker;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageVoicePlayManager;
import com.jalvetor.mutter.ui.dynamic.model.DetailViewModel;
import com.jalvetor.mutter.ui.dynamic.model.WorkRankingViewModel;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.dialog.BarrageCommentDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.event.DownZipDmEvent;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.template.view.TemplateView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ClanBadgeUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.VibratorHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.DynamicGiftShowView;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener;
import com.jalvetor.mutter.view.dm.OnDmItemClickListener;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click wired with `this` as the Consumer ends in accept(View), which switches on the view
 * id. The list-view callbacks from DynamicListView are mostly empty here, because this page shows
 * no list. The gift and box interfaces receive results from lotteryPresenter and boxOpenPresenter.
 */
public class WorksDetailActivity extends BaseActivity implements Consumer<View>, WorksCommentFragment.DataLoadListener, DynamicListView, GiftCountView, BoxOpenView {


    /**
     * Two-page pager inside the bottom sheet (page 0 comments, page 1 barrage). It is separate
     * from `viewpager`, which only ever hosts one empty fragment.
     */
    @BindView(R.id.viewpagerB)
    ViewPager viewpagerB;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.videoPlayer)
    MyVideoPlayer videoPlayer;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    /**
     * Its measured height is used as the page height, both for sizing the bottom sheet and for
     * deciding the app bar scroll flags.
     */
    @BindView(R.id.notBarrageRoot)
    ConstraintLayout baseConstraintLayout;
    @BindView(R.id.vWBottomSheetBg)
    View vWBottomSheetBg;

    @BindView(R.id.rlBarrageBase)
    RelativeLayout rlBarrageBase;
    @BindView(R.id.llContentBottomSheet)
    LinearLayout llContentBottomSheet;
    @BindView(R.id.tab_layout)
    MTabLayout tabLayout;
    /**
     * Created in setupBottomSheet and never draggable by hand. The sheet is only opened and closed
     * through tab touches, button clicks and app bar offset changes.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;
    @BindView(R.id.rlVideoTopTop)
    RelativeLayout rlVideoTopTop;
    @BindView(R.id.rlVideoTop)
    RelativeLayout rlVideoTop;
    /**
     * Clickable only while the sheet is expanded. A tap on it then collapses the sheet and
     * re-expands the app bar; in every other state its listener is removed.
     */
    @BindView(R.id.vWVideoCover)
    View vWVideoCover;
    @BindView(R.id.rlVideo)
    View rlVideo;


    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.ivUserNew)
    ImageView ivUserNew;
    @BindView(R.id.ivHeadgear)
    ImageView ivHeadgear;

    @BindView(R.id.ivFace)
    ImageView ivFace;
    @BindView(R.id.ivSelectImg)
    ImageView ivSelectImg;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;


    @BindView(R.id.ivShare)
    ImageView ivShare;

    @BindView(R.id.tv_barrage)
    TextView tv_barrage;
    @BindView(R.id.iv_barrage)
    ImageView iv_barrage;

    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;
    @BindView(R.id.laPraise)
    LottieAnimationView laPraise;
    @BindView(R.id.flAnimation)
    FrameLayout flAnimation;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.fl_clan_info)
    FrameLayout flClanInfo;
    @BindView(R.id.tv_clan_name)
    TextView tvClanName;
    @BindView(R.id.iv_clan_level_icon)
    ImageView ivClanLevelIcon;

    @BindView(R.id.ivScore)
    ImageView ivScore;

    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.tvAtFriend)
    TextView tvAtFriend;
    @BindView(R.id.rlBarrage)
    RelativeLayout rlBarrage;
    @BindView(R.id.laBarrageSend)
    LottieAnimationView laBarrageSend;


    @BindView(R.id.tvSongName)
    TextView tvSongName;
    @BindView(R.id.ll_song_info)
    LinearLayout llSongInfo;
    @BindView(R.id.tvSongRank)
    TextView tvSongRank;
    @BindView(R.id.ll_singing_song)
    LinearLayout llSingingSong;
    @BindView(R.id.tvWorkMarkNominate)
    TextView tvWorkMarkNominate;
    @BindView(R.id.tvSongRankWeek)
    TextView tvSongRankWeek;
    @BindView(R.id.ivVideoBlurBg)
    ImageView ivVideoBlurBg;
    @BindView(R.id.iv_voice_cover)
    ImageView iv_voice_cover;
    @BindView(R.id.clOneSend)
    View clOneSend;
    @BindView(R.id.tvOneSend)
    TextView tvOneSend;
    @BindView(R.id.ivOneSend)
    ImageView ivOneSend;
    /**
     * Created in initViewModels, which runs after the first bindDynamicInfo. Handlers that may
     * fire earlier, such as the like handler, check it for null.
     */
    private DetailViewModel detailViewModel;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.flex_video_tags)
    FlexboxLayout mFlexVideoTags;
    @BindView(R.id.user_title)
    ImageView userTitle;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private WorksCommentFragment commentFragment;

    private WorksCommentBarrageFragment barrageFragment;

    /**
     * isRecord, isComment and isBarrage come straight from Intent extras and default to false.
     * isRecord is handed to VideoPlayState both on open and in finish().
     */
    private boolean isRecord;
    private boolean isComment;
    private boolean isBarrage;
    private BarrageRecordHelper barrageRecordHelper;
    /**
     * Set in prepareVideoPlayback and given to BarrageManager each time playback reports
     * onPlaying.
     */
    public DynamicInfoBean playingInfo;
    /**
     * Last position seen by onProgress. RunningTimeTracker only ticks when the position differs
     * from this, so repeated reports of the same position do not count.
     */
    private long lastPlayPosition;

    private long openTime; // 详情页打开时间，用于统计停留时长
    private String fromName; // 进入来源名称
    /**
     * Raised once in prepareVideoPlayback when content is present.
     */
    private boolean contentLoaded; // 内容是否已加载
    public LotteryPresenter lotteryPresenter;
    /**
     * Starts true so the first tab selection after setup does not expand the sheet. showBarrageTab
     * sets it again so that its programmatic page switch leaves the sheet as it is.
     */
    private boolean skipNextTabSelect = true;

    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.vSplitLine)
    View vSplitLine;
    /**
     * These three come from the Intent (default 0) and are passed to both comment fragments.
     * messageType also gates whether openType is honoured in applyInitialPanels.
     */
    private int messageType = 0;
    private int commentId = 0;
    private int commentUserId = 0;

    @BindView(R.id.lyRanking)
    LinearLayout lyRanking;
    @BindView(R.id.lyRankingSend)
    View lyRankingSend;
    @BindView(R.id.ivRankingUser1)
    ImageView ivRankingUser1;
    @BindView(R.id.ivRankingUser2)
    ImageView ivRankingUser2;
    @BindView(R.id.ivRankingUser3)
    ImageView ivRankingUser3;
    @BindView(R.id.ivRankingUser4)
    ImageView ivRankingUser4;
    @BindView(R.id.ivRankingUser5)
    ImageView ivRankingUser5;
    @BindView(R.id.tvGiftNum)
    TextView tvGiftNum;
    @BindView(R.id.nobleIcon)
    ImageView nobleIcon;
    @BindView(R.id.giftShowView)
    DynamicGiftShowView giftShowView;
    @BindView(R.id.roomTagLayout)
    RelativeLayout roomTagLayout;
    @BindView(R.id.lA)
    LottieAnimationView lA;
    @BindView(R.id.ivOnlineState)
    ImageView ivOnlineState;
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ivGender)
    GenderDynamicView ivGender;
    /**
     * Filled by observeRanking. While it is null or empty, a tap on the ranking row opens the gift
     * dialog instead of the ranking dialog.
     */
    List<WorkRankingInfo> rankList;
    private WorkRankingViewModel rankingViewModel;
    private int dynamicId;
    public WorkFeedPresenter feedPresenter;
    public DynamicInfoBean dynamicInfo;
    /**
     * Requested either by the Intent or by showBarrageGuide. bindDynamicInfo consumes it once, and
     * only for the viewer's own work with exposure status 1 or 2.
     */
    private boolean pendingBarrageGuide;
    @BindView(R.id.rivMusicianV)
    RoundImageView rivMusicianV;

    /**
     * Remaining video height at the last offset change. onOffsetChanged does no scaling or sheet
     * work while the height is unchanged.
     */
    int lastVideoHeight = 0;
    /**
     * Only set when the app bar's CoordinatorLayout behavior is an AppbarVideoBehavior. Its
     * draggable flag is switched by the app bar offset.
     */
    AppbarVideoBehavior appbarBehavior;

    @BindView(R.id.lyBarrageGuide)
    LinearLayout lyBarrageGuide;
    @BindView(R.id.tvBarrageGuide)
    TextView tvBarrageGuide;
    @BindView(R.id.tvShare2)
    TextView tvShare2;
    @BindView(R.id.tv_barrage2)
    TextView tv_barrage2;
    @BindView(R.id.tv_praise2)
    TextView tv_praise2;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.tv_gift2)
    TextView tv_gift2;
    @BindView(R.id.tv_comment2)
    TextView tv_comment2;
    @BindView(R.id.ivHot)
    View ivHot;
    @BindView(R.id.cl_coordinator)
    CoordinatorLayout cl_coordinator;
    @BindView(R.id.laBarrageSendGuide)
    LottieAnimationView laBarrageSendGuide; // 发弹幕引导动画
    /**
     * Comes from the Intent. When above 0, giftShowView plays that gift 500 ms after initData.
     */
    private int goodsId;

    /**
     * Held only as the BoxCountView interface; the box dialog calls showBoxCount on it with the
     * record id.
     */
    private BoxCountView boxOpenPresenter;
    private int openType;

    private boolean deletedLocally; // 已自行发出删除事件，忽略收到的删除事件

    /**
     * The first onResume after creation is skipped, because prepareVideoPlayback already starts
     * playback during initData or after the first load.
     */
    private boolean skipFirstResume = true;
    /**
     * True when the Intent carried no info. The first successful prepareVideoPlayback then delays
     * the start by 300 ms and clears it.
     */
    private boolean waitingForInfo = false;
    /**
     * Set once the work passes the deleted and review checks. Later loads, such as
     * pull-to-refresh, rebind the views but do not rebuild the player.
     */
    private boolean infoPrepared = false;


    //————————————————————————底部输入框的一些打开和关闭事件等————————————————————————————

    public void syncLikeState(DynamicInfoBean updatedInfo) {
        // 同步点赞状态和点赞数
        if (dynamicInfo == null || updatedInfo == null) return;
        // The liked flag is copied even when either content is missing. The like count is only
        // copied when both contents exist.
        dynamicInfo.setLiked(updatedInfo.isLiked());
        final DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
        final DynamicInfoBean.DynamicContentBean updatedContent = updatedInfo.getContent();

        if (updatedContent != null && content != null) {
            content.setLikeCount(updatedContent.getLikeCount());
        }
    }

    /**
     * The page switches at once. The sheet expansion and the app bar collapse run 300 ms later on
     * a Handler bound to the calling (main) thread, and they are skipped if the activity has been
     * destroyed by then.
     */
    private void selectBottomTab(int position) {
        final ViewPager viewPager = this.viewpagerB;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void run() {
                if (ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                    return;
                }
                if (bottomSheetBehavior != null) {
                    // Only a collapsed sheet is expanded; a sheet in any other state, such as
                    // dragging or settling, is left alone.
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                //收起作品内容区域
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false, true);
                }
            }
        }, 300);
    }

    private void showBarrageGuideDelayed() {
        // Runs only when the Intent asked for a gift (goodsId > 0). The gift is shown half a
        // second after init, and nothing is shown once the activity is destroyed.
        if (goodsId > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                        return;
                    }
                    if (giftShowView != null) {
                        giftShowView.showGift(goodsId);
                    }
                }
            }, 500);
        }
    }


    /**
     * @param dynamicId   作品的id
     * @param messageType 评论消息类型
     * @param goodsId     进来要展示的礼物
     * @param openType    进来要选中的面板
     * @param fromName    来源，统计用
     */
    public static void start(Context context, int dynamicId, int messageType, int commentId, int commentUserId, int goodsId, int openType, String fromName) {
        // The extra keys here must match the ones initData reads. fromName is only stored when
        // non-null, and initData replaces an empty or missing name with "未知".
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("messageType", messageType);
        intent.putExtra("commentId", commentId);
        intent.putExtra("commentUserId", commentUserId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("openType", openType);
        if (fromName != null) intent.putExtra("intent_from_name", fromName);
        context.startActivity(intent);
    }

    public static void startWithId(Context context, int dynamicId, String fromName) {
        // Carries only the id. initData therefore sets waitingForInfo, and everything is bound
        // after DetailViewModel delivers the detail.
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        if (fromName != null) intent.putExtra("intent_from_name", fromName);
        context.startActivity(intent);
    }

    public static void startWithBarrageGuide(Context context, int dynamicId, String fromName, Boolean isShowBarrageGuide) {
        // Adds the guide flag read into pendingBarrageGuide. showBarrageGuide uses this entry when
        // the confirmed work is not the one on screen.
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("isShowBarrageGuide", isShowBarrageGuide);
        if (fromName != null) intent.putExtra("intent_from_name", fromName);
        context.startActivity(intent);
    }


    public static void startWithInfo(Context context, DynamicInfoBean datum, final int dynamicId, String fromName, boolean isRecord) {
        // Passing the serialized bean lets the page bind author, counts and player immediately,
        // before the network detail arrives. The network result later replaces it.
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("dynamicInfo", datum);
        intent.putExtra("isRecord", isRecord);
        if (fromName != null) intent.putExtra("intent_from_name", fromName);
        context.startActivity(intent);
    }

    public static void startWithInfoFlags(Context context, DynamicInfoBean datum, final int dynamicId, String fromName, boolean isRecord, boolean isComment, boolean isBarrage) {
        // isComment and isBarrage make applyInitialPanels open the comment or the barrage tab on
        // entry. If both are true, the barrage tab wins because it is selected last.
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("dynamicInfo", datum);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isComment", isComment);
        intent.putExtra("isBarrage", isBarrage);
        if (fromName != null) intent.putExtra("intent_from_name", fromName);
        context.startActivity(intent);
    }


    private void setupBottomSheet() {
        // Dragging is turned off so the pager's own scrolling does not move the sheet. The state
        // changes only through the handlers set up below.
        bottomSheetBehavior = BottomSheetBehavior.from(llContentBottomSheet);
        bottomSheetBehavior.setDraggable(false);
        baseConstraintLayout.post(new Runnable() {
            @Override
            public void run() {
                if (baseConstraintLayout == null || llContentBottomSheet == null) {
                    return;
                }
                // Measured after layout because the height is 0 before then; if it is still 0 the
                // sheet keeps its XML height. Example: base height 2000 px at density 3 gives 2000
                // − 870 = 1130 px for the sheet.
                int baseHeight = baseConstraintLayout.getHeight();
                if (baseHeight == 0) {
                    return;
                }
                // 底部面板高度 = 页面高度 - 290dp
                llContentBottomSheet.getLayoutParams().height = baseHeight - DisplayUtils.dp2px(290);
            }
        });

        // viewpagerB 嵌在 BottomSheet 里，点击 Tab 区域时在这里手动切换展开和收起
        findViewById(R.id.tab_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //只处理抬起动作
                if (event.getAction() == MotionEvent.ACTION_UP){
                    // 切换Expanded和Collapsed状态
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        // Opening the sheet also collapses the app bar. The offset listener then
                        // turns off app bar dragging once the bar is fully collapsed.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                        if (appBarLayout != null){
                            appBarLayout.setExpanded(false, true);  //收起作品内容区域
                        }

                    } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        if (appBarLayout != null){
                            appBarLayout.setExpanded(true, true);
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the tab strip still handles the
                // touch and selects the tab.
                return false;
            }
        });

        // Same toggle as the tab strip, for the sheet's header area: on finger-up a collapsed
        // sheet expands with the bar collapsed, and an expanded sheet collapses with the bar
        // expanded.
        findViewById(R.id.rlBottomSheet).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //只处理抬起动作
                if (event.getAction() == MotionEvent.ACTION_UP){
                    // 切换Expanded和Collapsed状态
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                        if (appBarLayout != null){
                            appBarLayout.setExpanded(false, true);  //收起作品内容区域
                        }

                    } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        if (appBarLayout != null){
                            appBarLayout.setExpanded(true, true);
                        }
                    }
                }

                return false;
            }
        });

        // Selecting or reselecting a tab expands a collapsed sheet. The first selection after
        // setup, or one triggered by showBarrageTab, is swallowed once through skipNextTabSelect.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (skipNextTabSelect) {
                    skipNextTabSelect = false;
                    return;
                }
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (appBarLayout != null)
                        appBarLayout.setExpanded(false, true);  //作品内容区域
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (appBarLayout != null)
                        appBarLayout.setExpanded(false, true);  //作品内容区域
                }
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (vWVideoCover == null) {
                    return;
                }
                // While expanded, the video cover becomes a tap target that closes the sheet.
                // Every other state clears that target, and reaching the collapsed state also
                // stops any barrage voice playback and restores its highlight.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    vWVideoCover.setClickable(true);
                    vWVideoCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            if (appBarLayout != null) appBarLayout.setExpanded(true, true);
                        }
                    });
                } else {
                    vWVideoCover.setOnClickListener(null);
                    vWVideoCover.setClickable(false);
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        BarrageVoicePlayManager.INSTANCE.stopAndHighlight();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                    return;
                }
                if (vWBottomSheetBg == null || rlBarrageBase == null) {
                    return;
                }
                //按展开比例（0 - 1）调节背景和底部弹幕栏的透明度
                vWBottomSheetBg.setAlpha(slideOffset);
                rlBarrageBase.setAlpha(1f - slideOffset);
            }
        });

        // Both fragments are created once and kept in fields, because the adapter returns these
        // same instances by position.
        if (commentFragment == null) {
            commentFragment = WorksCommentFragment.newInstance(dynamicId, dynamicInfo, messageType, commentId, commentUserId);
        }
        commentFragment.setLoadListener(this);

        if (barrageFragment == null) {
            barrageFragment = WorksCommentBarrageFragment.newInstance(dynamicId, dynamicInfo, messageType, commentId, commentUserId);
        }

        FragmentManager fm = getSupportFragmentManager();
        // Only the visible page is brought to RESUMED; the other page's fragment stays STARTED.
        // setupWithViewPager then builds the tabs from the adapter titles.
        viewpagerB.setAdapter(new CommentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        tabLayout.setupWithViewPager(viewpagerB);
    }

    /**
     * Fixed two-page adapter. Any position other than 0 maps to the barrage fragment, so getCount
     * must stay 2 to match.
     */
    private class CommentPagerAdapter extends FragmentPagerAdapter {

        public CommentPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return commentFragment;
            } else {
                return barrageFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "评论";
            } else {
                return "弹幕";
            }
        }
    }


    private void setupClicks() {
        // Back, more and follow react to every tap. The throttled views drop repeat taps within
        // 500 ms, which keeps double taps from opening two inputs or dialogs.
        ViewClickUtils.setOnClick(ivBack, this);
        ViewClickUtils.throttleClickWithInterval(tvInput, this, 500);
        ViewClickUtils.setOnClick(iv_more, this);
        ViewClickUtils.setOnClick(tv_attention, this);

        ViewClickUtils.throttleClickWithInterval(iv_comment, this, 500);
        ViewClickUtils.throttleClickWithInterval(iv_barrage, this, 500);
        ViewClickUtils.throttleClickWithInterval(ivShare, this, 500);
        ViewClickUtils.throttleClickWithInterval(tvShare2, this, 500);

        ViewClickUtils.throttleClickWithInterval(tvAtFriend, this, 500);
        ViewClickUtils.throttleClickWithInterval(ivFace, this, 500);
        ViewClickUtils.throttleClickWithInterval(ivSelectImg, this, 500);
        ViewClickUtils.throttleClickWithInterval(lyBarrageGuide, this, 500);


    }

    @BindView(R.id.iv_more)
    ImageView iv_more;

    private void setupGiftAndRanking() {
        // The one-tap gift button appears only when the work names a gift and PresentManager knows
        // it with a send id above 0. Because this runs on every bind, the handlers are rebound
        // after each load.
        if (dynamicInfo != null && dynamicInfo.getSendGoodId() > 0) {
            PresentInfo presentInfo = PresentManager.getInstance().findPresent(dynamicInfo.getSendGoodId());
            if (presentInfo != null && presentInfo.getGoodsSendId() > 0) {
                //一键送礼按钮
                clOneSend.setVisibility(View.VISIBLE);
                tvOneSend.setText("" + presentInfo.getPrice());
                ImageUtils.loadDefaultImage(this, ivOneSend, UrlUtils.getFullUrl(presentInfo.getGiftIcon()));
                ViewClickUtils.throttleClicksWithInterval(clOneSend, ivOneSend, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        if (dynamicInfo.getUserInfo() != null) {
                            //余额不足
                            if (GoodsNumCache.getInstance().getItem100Count() < presentInfo.getPrice()) {
                                AppUtils.showBalanceWarning(WorksDetailActivity.this);
                                return;
                            }
                            // Sends exactly one of the named gift to the author of this work. The
                            // result returns through sendGiftWithGoods, sendGiftWithGoodsResult or
                            // sendGiftWithNames.
                            lotteryPresenter.drawLottery(
                                    dynamicInfo.getUserInfo().uid,
                                    dynamicId,
                                    presentInfo.getGoodsSendId(),
                                    presentInfo.getGoodsId(),
                                    1,
                                    presentInfo.getPrice(),
                                    1,
                                    presentInfo.getGoodsType(),
                                    0,
                                    presentInfo.getGiftName());
                        }
                    }
                }, 1000);
            }
        }
        // The ranking row and all five avatars go to accept(View), which picks between the ranking
        // dialog and the gift dialog.
        ViewClickUtils.setOnClick(lyRanking, this);
        ViewClickUtils.setOnClick(ivRankingUser5, this);
        ViewClickUtils.setOnClick(ivRankingUser4, this);
        ViewClickUtils.setOnClick(ivRankingUser3, this);
        ViewClickUtils.setOnClick(ivRankingUser2, this);
        ViewClickUtils.setOnClick(ivRankingUser1, this);
        // The gift icon and the ranking send button share one throttle and both open the gift
        // dialog.
        ViewClickUtils.throttleTwoClicks(iv_gift, lyRankingSend, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                showGiftDialog();
            }
        });


    }

    private void setupRefresh() {
        // Pull-to-refresh only; load-more is off. The spinner stops in onDataLoaded, which both
        // the comment fragment and the view-model observers call.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                detailViewModel.loadDynamicDetail();
            }
        });
    }

    /**
     * Single page holding a fresh WorksCommentEmptyFragment. FragmentPagerAdapter only calls
     * getItem when the fragment for that position is not already in the FragmentManager.
     */
    private class EmptyPagerAdapter extends FragmentPagerAdapter {

        public EmptyPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return WorksCommentEmptyFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    private void setupViewPager() {
        FragmentManager fm = getSupportFragmentManager();
        viewpager.setAdapter(new EmptyPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

    }

    /**
     * 绑定作品详情
     */
    private void bindDynamicInfo() {
        // Before any info exists only the collapsing height is measured. The rest of the binding
        // waits for the view model's result.
        if (dynamicInfo == null) {
            updateCollapsingHeight();
            return;
        }

        setupGiftAndRanking();

        DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
        if (content != null) {
            ivHot.setVisibility(View.GONE);
        }
        // From here on the author object is used without a null check, so bound info must carry
        // user info.
        User user = dynamicInfo.getUserInfo();
        ivUserNew.setVisibility(user.newUser ? View.VISIBLE : View.GONE);
        if (dynamicInfo.musician != null) {
            rivMusicianV.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(this, rivMusicianV, UrlUtils.getFullUrl(dynamicInfo.musician.musicianUrl));
        } else {
            rivMusicianV.setVisibility(View.GONE);
        }
        // The noble badge needs an icon URL and is hidden while the room-check flag in
        // AppConfigManager is on. A tap opens the configured noble page.
        if (user.nobleUserInfoBean != null && !TextUtils.isEmpty(user.nobleUserInfoBean.nobleIcon)
                && !AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()) {
            nobleIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(nobleIcon.getContext(), nobleIcon, UrlUtils.getFullUrl(user.nobleUserInfoBean.nobleIcon));
            ViewClickUtils.setOnClick(nobleIcon, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    RoomNavigator.openWebUrl(nobleIcon.getContext(), UrlUtils.getConfigUrl("noble_h5_url"));
                }
            });
        } else {
            nobleIcon.setVisibility(View.GONE);
        }

        ivGender.setSex(user.sex);
        ImageUtils.loadImageWithPlaceholder(this, avatar, UrlUtils.getFullUrl(user.getAvatar()),
                R.mipmap.ic_pic_default_oval);

        int hatId = user.hatId;
        // A hat id of 0 or less, or an id GoodsResourceManager cannot find, hides the headgear
        // overlay.
        if (hatId <= 0) {
            ivHeadgear.setVisibility(View.GONE);
        } else {
            GoodsItemBean item = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(hatId));
            if (null != item) {
                ivHeadgear.setVisibility(View.VISIBLE);
                ImageUtils.loadImageWithPlaceholder(this, ivHeadgear, UrlUtils.getFullUrl(item.icon), 0);
            } else {
                ivHeadgear.setVisibility(View.GONE);
            }
        }
        tv_name.setText(user.getUserName());
        if (user.userTitle != null) {
            userTitle.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(userTitle.getContext(), userTitle, UrlUtils.getFullUrl(user.userTitle.bgImage));
        } else {
            userTitle.setVisibility(View.GONE);
        }

        ClanBadgeUtils.INSTANCE.bindClanName(flClanInfo, ivClanLevelIcon, tvClanName, 6, user.clanInfoBean);
        ViewClickUtils.setOnClick(flClanInfo, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                if (user.clanInfoBean != null) {
                    RoomNavigator.openWebPageWithScreen(flClanInfo.getContext(), UrlUtils.appendParam(UrlUtils.getConfigUrl("new_clan_detail"), "clanId", user.clanInfoBean.getClanId() + "", "\u4f5c\u54c1\u8be6\u60c5"), "", true);
                }
            }
        });
        Consumer<View> onAction = new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                openPersonalCenter(user.uid);
            }
        };
        // Name, avatar, title and new-user badge share one throttled handler that opens the
        // author's personal center.
        ViewClickUtils.throttleAllClicks(onAction, tv_name, avatar, userTitle, ivUserNew);

        DynamicInfoBean.DynamicRoomBean bean = dynamicInfo.getRoomInfo();
        // The live-room tag shows only if the room exists, has people online, its password state
        // is not 1 and the author has not enabled the track setting. Example: 3 online, password
        // state 0, no setting → the tag shows and a tap joins the room.
        boolean isPublic = (bean != null && bean.getOnlineNum() > 0 && (bean.getPasswordState() != 1))
                && (dynamicInfo.getUserInfo() == null || dynamicInfo.getUserInfo().setting == null || !dynamicInfo.getUserInfo().setting.track);
        if (!isPublic || AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()) {
            roomTagLayout.setVisibility(View.GONE);
            roomTagLayout.setVisibility(View.GONE);
            lA.setVisibility(View.INVISIBLE);
            roomTagLayout.setOnClickListener(null);
            lA.cancelAnimation();
            // Without a room tag, the online dot shows only for authors who are not invisible and
            // whose relative login time text contains "刚刚".
            if (!user.invisible && user.onlineInvisible <= 0) {
                String text = DateUtils2.getOnlineRelativeTime(user.lastLoginTime);
                if (!TextUtils.isEmpty(text) && text.contains("刚刚")) {
                    ivOnlineState.setVisibility(View.VISIBLE);
                } else {
                    ivOnlineState.setVisibility(View.GONE);
                }
            } else {
                ivOnlineState.setVisibility(View.GONE);
            }
        } else {
            ivOnlineState.setVisibility(View.GONE);
            roomTagLayout.setVisibility(View.VISIBLE);
            lA.setVisibility(View.VISIBLE);
            lA.playAnimation();
            ViewClickUtils.throttleTwoClicks(roomTagLayout, avatar, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    RoomStatistics.INSTANCE.setEnterFrom("一起唱");
                    RoomNavigator.joinRoom(roomTagLayout.getContext(), bean.getRoomId(), bean.getRoomType(), "");
                }
            });
        }

        if (dynamicInfo.getSongInfo() != null) {
            llSongInfo.setVisibility(View.VISIBLE);
            tvSongName.setText(dynamicInfo.getSongInfo().getSongName());
        } else {
            llSongInfo.setVisibility(View.GONE);
        }
        ViewClickUtils.setOnClick(llSongInfo, this);

        // On the viewer's own work the follow button is hidden. For other authors it reads "聊天" or
        // "关注" and is hidden once followed, so the chat branch in accept is only reached while it
        // is visible.
        if (user.getUid() == UserSessionManager.getInstance().getUid()) {
            tv_attention.setVisibility(View.INVISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        } else {
            tv_attention.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
            tv_attention.setText(dynamicInfo.isFollowed() ? "聊天" : "关注");
            //已关注时隐藏关注按钮
            if (dynamicInfo.isFollowed()) {
                tv_attention.setVisibility(View.INVISIBLE);
            }
        }

        // Pushes the freshest bean into the comment fragment before the content-dependent sections
        // below, which return early when content is null.
        if (commentFragment != null) {
            commentFragment.refreshDynamicInfo(dynamicInfo);
        }

        if (dynamicInfo == null) {
            return;
        }
        if (content == null) {
            return;
        }
        if (dynamicInfo.getSongInfo() != null &&
                dynamicInfo.getSongInfo().getCopyright() == 1
                && !AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()) {
            llSingingSong.setVisibility(View.VISIBLE);
            vSplitLine.setVisibility(View.VISIBLE);
            ViewClickUtils.setOnClick(llSingingSong, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    RoomNavigator.openRecordPrepareMusic(WorksDetailActivity.this, dynamicInfo.getSongInfo().getSongId()
                            , dynamicInfo.getSongInfo().getSongName()
                            , dynamicInfo.getSongInfo().getSingerName()
                            , dynamicInfo.getContent().getId(), "唱这首");
                }
            });
        } else {
            llSingingSong.setVisibility(View.GONE);
            vSplitLine.setVisibility(View.GONE);
        }

        if (dynamicInfo.isLiked()) {
            //如果数据是已点赞
            iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_ed1);
            // While the like animation is playing it is left to finish rather than jumped to its
            // end frame.
            if (!laPraise.isAnimating()) {
                laPraise.setProgress(1f);
            }
            laPraise.setVisibility(View.VISIBLE);
            iv_praise.setVisibility(View.INVISIBLE);
        } else {
            iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_new1);
            iv_praise.setVisibility(View.VISIBLE);
            laPraise.setProgress(0f);
            laPraise.setVisibility(View.INVISIBLE);
        }

        ViewClickUtils.throttleTwoClicks(tv_comment, tv_comment2, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
            }
        });
        // Optimistic like toggle: the icon, animation, count and liked flag change locally before
        // any request. Type 1 is sent for a like and type 2 for an unlike.
        ViewClickUtils.throttleClicksWithInterval(iv_praise, laPraise, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                if (dynamicInfo == null) {
                    return;
                }
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showShortRes(R.string.no_network);
                    return;
                }
                int type = 1;
                DynamicInfoBean.DynamicContentBean contentBean = dynamicInfo.getContent();
                if (contentBean != null) {
                    final int prevCount = contentBean.getLikeCount();
                    int newCount = prevCount;
                    boolean prevLiked = dynamicInfo.isLiked();

                    String textLike = "赞";
                    if (prevLiked) {
                        //取消点赞
                        iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_new1);
                        iv_praise.setVisibility(View.VISIBLE);
                        laPraise.setProgress(0f);
                        laPraise.setVisibility(View.INVISIBLE);
                        dynamicInfo.setLiked(false);
                        newCount = prevCount - 1;
                        // Clamped so an unlike can never show a negative count. Example: 0 likes
                        // while liked becomes 0, not −1.
                        if (newCount < 0) {
                            newCount = 0;
                        }
                        ContentReporter.INSTANCE.trackContentLike(false, dynamicInfo, "作品详情");
                        type = 2;
                    } else {
                        iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_ed1);
                        laPraise.setVisibility(View.VISIBLE);
                        iv_praise.setVisibility(View.INVISIBLE);
                        laPraise.playAnimation();
                        dynamicInfo.setLiked(true);
                        newCount = prevCount + 1;
                        ContentReporter.INSTANCE.trackContentLike(true, dynamicInfo, "作品详情");
                        VibratorHelper.getInstance().vibrate(100);
                    }
                    contentBean.setLikeCount(newCount);
                    // Example: 999 likes plus one gives 1000, shown as "999+" in tv_praise2 and
                    // compact-formatted in tv_praise. At 0 only tv_praise2 shows, with the text
                    // "赞".
                    if (newCount > 999) {
                        textLike = "999+";
                    } else if (newCount > 0) {
                        textLike = String.valueOf(newCount);
                    }
                    tv_praise.setText(NumberFormatter2.formatCompactCount(newCount));
                    tv_praise2.setText(textLike);
                    tv_praise.setVisibility(newCount == 0 ? View.INVISIBLE : View.VISIBLE);
                    tv_praise2.setVisibility(newCount == 0 ? View.VISIBLE : View.INVISIBLE);
                }
                // Nothing is broadcast or sent until the view model exists. Both events are
                // posted, then feedPresenter.deleteWork receives content id, author uid, 10 and
                // the like type.
                if (null != detailViewModel) {
                    int contentId = contentBean != null ? contentBean.getId() : 0;
                    int uid = dynamicInfo.getUserInfo() != null ? dynamicInfo.getUserInfo().uid : 0;

                    PraiseDynamicEvent praiseDynamicEvent = new PraiseDynamicEvent();
                    praiseDynamicEvent.contentId = dynamicInfo.getContent().getId();
                    praiseDynamicEvent.activeType = type;
                    praiseDynamicEvent.dynamicInfo = dynamicInfo;
                    EventBus.getDefault().post(praiseDynamicEvent);
                    DynamicNotifyAtWorkEvent updateProvoke = new DynamicNotifyAtWorkEvent(contentId, type, hashCode());
                    EventBus.getDefault().post(updateProvoke);
                    if (feedPresenter != null) {
                        feedPresenter.deleteWork(contentId, contentId, uid, 10, type);
                    }
                    syncLikeState(dynamicInfo);
                }
            }
        }, 500);

        //内容和话题都没有时隐藏
        if (TextUtils.isEmpty(content.getContent()) && (content.getUserTopicInfo() == null || content.getUserTopicInfo().getTopics() == null || content.getUserTopicInfo().getTopics().size() == 0)) {
            mTvContent.setText("");
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText("");
            //显示完整的内容 #话题名# 内容 @指定用户
            if (content.getUserTopicInfo() != null && content.getUserTopicInfo().getTopics() != null && content.getUserTopicInfo().getTopics().size() > 0) {
                // Each topic is appended first as "#name " with a purple clickable span that opens
                // its topic page, so topics come before the body text.
                for (int i = 0; i < content.getUserTopicInfo().getTopics().size(); i++) {
                    TopicInfo topicInfo = content.getUserTopicInfo().getTopics().get(i);
                    String topic = "#" + topicInfo.getTopicName() + " ";
                    SpannableString spannableString = new SpannableString(topic);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            TopicDetailsActivity.start(mActivity, topicInfo.getTopicId());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.parseColor("#7F5CFF"));
                        }
                    }, 0, topic.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvContent.append(spannableString);
                }
            }
            SpannableString spannableString = new SpannableString(content.getContent());
            //@指定用户 需要单独显示
            List<AtUserInfo> list = dynamicInfo.getContentAtInfoEntityList();
            if (list != null && list.size() > 0) {
                for (AtUserInfo info : list) {
                    // A mention span is applied only when 0 ≤ start ≤ end ≤ text length and the
                    // user id is positive. Example: with a 10-character text, (3, 8) is linked and
                    // (8, 12) is skipped.
                    if (info.getEndIndex() >= info.getStartIndex() && info.getUserId() > 0 && info.getEndIndex() <= spannableString.length() && info.getStartIndex() >= 0) {
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("DATA_PAGE_TYPE", 11536);
                                bundle.putString("DATA_USER_ID", String.valueOf(info.getUserId()));
                                router.startActivityWithBundle(PersonalCenterActivity.class, bundle);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor("#7F5CFF"));
                            }
                        }, info.getStartIndex(), info.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // ClickableSpan clicks only work with LinkMovementMethod set;
            // ClickableSpanTouchListener is installed as the view's touch listener.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvContent.append(spannableString);
            mTvContent.setOnTouchListener(new ClickableSpanTouchListener());
        }

        if (!TextUtils.isEmpty(content.getBelongAddress())) {
            // The tag area is cleared before adding, so rebinding never stacks location tags;
            // exactly one tag holds the address.
            mFlexVideoTags.removeAllViews();
            mFlexVideoTags.setVisibility(View.VISIBLE);
            ItemVideoTagsLayoutBinding tagView = ItemVideoTagsLayoutBinding.inflate(LayoutInflater.from(mFlexVideoTags.getContext()), mFlexVideoTags, false);
            tagView.text.setText(content.getBelongAddress());
            mFlexVideoTags.addView(tagView.getRoot());
        } else {
            mFlexVideoTags.setVisibility(View.GONE);
        }

        final int praiseCount = content.getLikeCount();
        String likeCountSubText = "赞";
        if (praiseCount > 999) {
            likeCountSubText = "999+";
        } else if (praiseCount > 0) {
            likeCountSubText = String.valueOf(praiseCount);
        }

        tv_praise.setText(NumberFormatter2.formatCompactCount(praiseCount));
        tv_praise2.setText(likeCountSubText);
        tv_praise.setVisibility(praiseCount == 0 ? View.INVISIBLE : View.VISIBLE);
        tv_praise2.setVisibility(praiseCount == 0 ? View.VISIBLE : View.INVISIBLE);

        // The interaction count adds barrages and comments. Example: 600 + 500 = 1100, shown as
        // "999+" below and compact-formatted above.
        final int barrageCount = content.getDanMuCount() + content.getCommentCount();
        String barrageCountSubText = "互动";
        if (barrageCount > 999) {
            barrageCountSubText = "999+";
        } else if (barrageCount > 0) {
            barrageCountSubText = String.valueOf(barrageCount);
        }
        tv_barrage.setText(NumberFormatter2.formatCompactCount(barrageCount));
        tv_barrage2.setText(barrageCountSubText); // 显示评论+弹幕数量
        tv_barrage.setVisibility(barrageCount == 0 ? View.INVISIBLE : View.VISIBLE);
        tv_barrage2.setVisibility(barrageCount == 0 ? View.VISIBLE : View.INVISIBLE);

        final long giftSendCount = content.getSendGiftNum();
        String giftCountSubText = "送礼";
        // With no gifts the subtext stays "送礼" and tvGiftNum shows "0"; otherwise all three views
        // show the compact count.
        if (giftSendCount > 0L) {
            giftCountSubText = NumberFormatter2.formatCompactLongCount(giftSendCount);
            tvGiftNum.setText(giftCountSubText);
        } else {
            tvGiftNum.setText("0");
        }

        tv_gift.setText(giftCountSubText);
        tv_gift2.setText(giftCountSubText);
        tv_gift.setVisibility(giftSendCount == 0L ? View.INVISIBLE : View.VISIBLE);
        tv_gift2.setVisibility(giftSendCount == 0L ? View.VISIBLE : View.INVISIBLE);

        // 给tab字段添加评论数量
        TabLayout.Tab commentTab = tabLayout.getTabAt(0); //给评论添加数量
        // The tab of the current page is also set bold, since changing its text does not keep the
        // bold style applied by MTabLayout.
        if (null != commentTab && dynamicInfo != null && dynamicInfo.getContent() != null) {
            commentTab.setText("评论 " + dynamicInfo.getContent().getCommentCount());
            if (viewpagerB.getCurrentItem() == 0) {
                MTabLayout.setTabTextBold(commentTab, true);
            }
        }

        TabLayout.Tab barrageTab = tabLayout.getTabAt(1);  //给弹幕添加数量
        if (null != barrageTab && dynamicInfo != null && dynamicInfo.getContent() != null) {
            barrageTab.setText("弹幕 " + NumberFormatter2.formatCompactCount(dynamicInfo.getContent().getDanMuCount()));
            if (viewpagerB.getCurrentItem() == 1) {
                MTabLayout.setTabTextBold(barrageTab, true);
            }
        }

        // All rank labels are hidden first so a label from an earlier bind cannot linger. At most
        // one then shows, in priority order: weekly score rank, daily score rank, song total rank,
        // must-see nomination.
        tvSongRank.setVisibility(View.GONE);
        tvSongRankWeek.setVisibility(View.GONE);
        tvWorkMarkNominate.setVisibility(View.GONE);

        if (dynamicInfo.getWeekRankScore() > 0) {
            tvSongRankWeek.setVisibility(View.VISIBLE);
            tvSongRankWeek.setText("评分周榜第" + dynamicInfo.getWeekRankScore() + "名");
            ViewClickUtils.setOnClick(tvSongRankWeek, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    String url = UrlUtils.getConfigUrl("songScoreRank");
                    if (url != null) {
                        // The parameter joins with "&" if the URL already has a query and with "?"
                        // otherwise. A null config URL is passed on unchanged.
                        if (url.contains("?")) {
                            url += "&category=2";
                        } else {
                            url += "?category=2";
                        }
                    }
                    RoomNavigator.openWebUrl(mActivity, url);
                }
            });
        } else if (dynamicInfo.getDayRankScore() > 0) {
            tvSongRankWeek.setVisibility(View.VISIBLE);
            tvSongRankWeek.setText("评分日榜第" + dynamicInfo.getDayRankScore() + "名");
            ViewClickUtils.setOnClick(tvSongRankWeek, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    String url = UrlUtils.getConfigUrl("songScoreRank");
                    RoomNavigator.openWebUrl(mActivity, url);
                }
            });
        } else if (dynamicInfo.getSortNum() > 0) {
            tvSongRank.setVisibility(View.VISIBLE);
            tvSongRank.setText("歌曲总榜第" + dynamicInfo.getSortNum() + "名");
            ViewClickUtils.setOnClick(tvSongRank, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    DynamicInfoBean info = dynamicInfo;
                    if (info == null || info.getSongInfo() == null) {
                        return;
                    }
                    RoomNavigator.openSongAggregation(WorksDetailActivity.this, dynamicInfo.getSongGroupId(), dynamicInfo.getSongInfo().getSongId(), dynamicInfo.getSongInfo().getSongName(), dynamicInfo.getSongInfo().getSingerName(), 3, dynamicInfo.getSongInfo().getCopyright() == 1);
                }
            });
        } else if (dynamicInfo.getMustSeeRank() != null) {
            tvWorkMarkNominate.setVisibility(View.VISIBLE);
            ViewClickUtils.setOnClick(tvWorkMarkNominate, new Consumer<View>() {
                @Override
                public void accept(View view) {
                    // In healthy mode the nomination link opens the limit dialog instead of the
                    // web page.
                    if (HealthyHelper.instance().isHealthyModelOpen()) {
                        HealthLimitDialog.create(WorksDetailActivity.this).show();
                        return;
                    }
                    String url = UrlUtils.getConfigUrl("songScoreRank");
                    RoomNavigator.openWebUrl(WorksDetailActivity.this,
                            UrlUtils.addParam(url, "period_id", String.valueOf(dynamicInfo.getMustSeeRank().getPeriodId())));

                }
            });
        }

        if (!TextUtils.isEmpty(dynamicInfo.getSongScoreIcon())) {
            ivScore.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithPlaceholder(this, ivScore, UrlUtils.getFullUrl(dynamicInfo.getSongScoreIcon()), 0);
        } else {
            ivScore.setVisibility(View.GONE);
        }

        updateCollapsingHeight();

        // 本人作品展示曝光投放状态
        if (dynamicInfo != null && dynamicInfo.getUserInfo() != null) {
            if (dynamicInfo.getUserInfo().getUid() == UserSessionManager.getInstance().getUid()) {
                if (dynamicInfo.getExposureInfo() != null
                        && (dynamicInfo.getExposureInfo().getExposureStatus() == 1 || dynamicInfo.getExposureInfo().getExposureStatus() == 2)
                ) {
                    lyBarrageGuide.setVisibility(View.VISIBLE);
                    if (dynamicInfo.getExposureInfo().getExposureStatus() == 1) {
                        tvBarrageGuide.setText("曝光投放中");
                    } else {
                        tvBarrageGuide.setText("投放完成");
                    }

                    if (pendingBarrageGuide) {
                        pendingBarrageGuide = false;
                        BarrageGuideDialog dialog = new BarrageGuideDialog(this);
                        dialog.showExposureInfo(dynamicInfo.getExposureInfo());
                    }
                }
                return;
            }
        }
    }


    private void updateCollapsingHeight() {
        // Posted so both views have been measured; any zero size skips the update. Example:
        // clBottom 300 px and video top 960 px give 300 + 960 × 210 / 480 = 720 px minimum height,
        // multiplying before the integer division.
        clBottom.post(new Runnable() {
            @Override
            public void run() {
                if (clBottom == null) {
                    return;
                }
                int height = clBottom.getHeight();
                int w = clBottom.getWidth();
                if (height == 0 || w == 0) {
                    return;
                }
                int rlHeight = rlVideoTopTop.getHeight();
                if (rlHeight == 0) {
                    return;
                }
                // 最小高度 = 底部内容高度 + 视频区域按 210/480 缩放后的高度
                collapsingToolbar.setMinimumHeight(height + (rlHeight * 210 / 480));
            }
        });
    }

    private void scheduleScrollFlagsUpdate() {
        if (ActivityUtils.isActivityDestroyed(this)) return;
        if (baseConstraintLayout == null) {
            return;
        }
        // 布局完成后根据页面高度调整作品内容区域的滚动方式
        baseConstraintLayout.post(new Runnable() {
            @Override
            public void run() {
                if (baseConstraintLayout == null) {
                    return;
                }

                int screenSize = baseConstraintLayout.getHeight();
                if (screenSize == 0) {
                    return;
                }
                adjustScrollFlags(screenSize);
            }
        });
    }

    /**
     * 内容过高时让作品内容区域可以滚动收起
     *
     * @param y 页面高度
     */
    private void adjustScrollFlags(int y) {
        if (ActivityUtils.isActivityDestroyed(this)) return;
        if (clBottom == null) {
            return;
        }
        clBottom.post(new Runnable() {
            @Override
            public void run() {
                if (clBottom == null) {
                    return;
                }
                int bottom = clBottom.getHeight();
                if (bottom == 0) {
                    return;
                }
                // If clBottom plus 621 dp is taller than the page, the collapsing area becomes
                // scrollable and stops at its minimum height. Example at density 3: 300 + 1863 =
                // 2163 > 2000 px enables scrolling; otherwise the XML flags stay.
                if (bottom + DisplayUtils.dp2px(621) > y) {
                    if (ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                        return;
                    }
                    if (collapsingToolbar == null) {
                        return;
                    }
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                    if (layoutParams == null) {
                        return;
                    }
                    layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    collapsingToolbar.setLayoutParams(layoutParams);
                }
            }
        });
    }

    void observeRanking() {
        // Asks for page 1 with 5 entries and fills up to five avatar slots. Slots beyond the list
        // size keep whatever image they already had.
        rankingViewModel.getHotSongListInfo(dynamicId, 1, 5).observe(this, new Observer<WorkRankingBean>() {
            @Override
            public void onChanged(WorkRankingBean rankingBeans) {
                if (rankingBeans != null) {
                    rankList = rankingBeans.getRankList();
                    if (rankList == null) {
                        return;
                    }
                    if (rankList.size() > 0) {
                        ImageUtils.loadAvatar(WorksDetailActivity.this, ivRankingUser1, UrlUtils.getFullUrl(rankList.get(0).getSendUserPic()), R.mipmap.ic_pic_default_oval);
                    }
                    if (rankList.size() > 1) {
                        ImageUtils.loadAvatar(WorksDetailActivity.this, ivRankingUser2, UrlUtils.getFullUrl(rankList.get(1).getSendUserPic()), R.mipmap.ic_pic_default_oval);
                    }
                    if (rankList.size() > 2) {
                        ImageUtils.loadAvatar(WorksDetailActivity.this, ivRankingUser3, UrlUtils.getFullUrl(rankList.get(2).getSendUserPic()), R.mipmap.ic_pic_default_oval);
                    }
                    if (rankList.size() > 3) {
                        ImageUtils.loadAvatar(WorksDetailActivity.this, ivRankingUser4, UrlUtils.getFullUrl(rankList.get(3).getSendUserPic()), R.mipmap.ic_pic_default_oval);
                    }
                    if (rankList.size() > 4) {
                        ImageUtils.loadAvatar(WorksDetailActivity.this, ivRankingUser5, UrlUtils.getFullUrl(rankList.get(4).getSendUserPic()), R.mipmap.ic_pic_default_oval);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle data) {
        // The order below matters: the sheet and tabs must exist before bindDynamicInfo writes tab
        // titles, and the player is prepared before binding. The view model is created last, and
        // setting its id starts the network load.
        setStatusBarStyle(104);
        openTime = System.currentTimeMillis();

        Intent intent = getIntent();

        // A null extra means the page opened with only an id, so playback start is delayed until
        // the loaded info arrives.
        this.dynamicInfo = (DynamicInfoBean) intent.getSerializableExtra("dynamicInfo");
        if (dynamicInfo == null) {
            waitingForInfo = true;
        }
        messageType = intent.getIntExtra("messageType", 0);
        commentId = intent.getIntExtra("commentId", 0);
        commentUserId = intent.getIntExtra("commentUserId", 0);
        dynamicId = intent.getIntExtra("dynamicId", 0);
        fromName = intent.getStringExtra("intent_from_name");
        isRecord = intent.getBooleanExtra("isRecord", false);
        isComment = intent.getBooleanExtra("isComment", false);
        isBarrage = intent.getBooleanExtra("isBarrage", false);
        pendingBarrageGuide = intent.getBooleanExtra("isShowBarrageGuide", false);

        goodsId = intent.getIntExtra("goodsId", 0);
        openType = intent.getIntExtra("openType", 0);
        if (TextUtils.isEmpty(fromName)) {
            fromName = "未知";
        }
        // The same isRecord value is written again in finish().
        VideoPlayState.instance.setPendingResume(isRecord);

        feedPresenter = new WorkFeedPresenter(this);
        lotteryPresenter = new LotteryPresenter(this);
        boxOpenPresenter = new BoxOpenPresenter(this);

        setupBottomSheet();
        setupRefresh();
        setupViewPager();
        prepareVideoPlayback();
        setupClicks();
        bindDynamicInfo();
        registerEvent();
        initViewModels();

        setupAppBarListener();

        // A tap on a barrage in the player clears the highlight on BarrageManager's current player
        // and opens the barrage comment dialog. Closing the dialog unlocks the item and clears the
        // selection; a delete removes that danmaku from the view.
        videoPlayer.getDmAudioView().setOnDmItemClickListener(new OnDmItemClickListener() {
            @Override
            public void onDmItemClick(DanmuItem item) {
                //清除当前播放器的弹幕高亮
                MyVideoPlayer videoPlayer = BarrageManager.INSTANCE.getCurrentPlayer();
                if (videoPlayer != null && videoPlayer.getDmAudioView() != null) {
                    videoPlayer.getDmAudioView().setHighLightDmId(0);
                }
                // 启动弹幕操作弹窗
                ContentReporter.INSTANCE.trackDanmuHoldClick(item.getComment().getContentId() + "", item.getComment().getContentUserId() + "", item.getComment().getCommentId() + "", "作品详情", item.getComment().getPick());
                BarrageCommentDialog dialog = new BarrageCommentDialog(dynamicInfo, item.getComment(), WorksDetailActivity.this, 1, "作品详情");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        item.setLocked(false);// 恢复点击状态
                        WorksDetailActivity.this.videoPlayer.getDmAudioView().setSelectDmId(0); // 恢复选中弹幕Id
                    }
                });
                dialog.setOnDeleteListener(new BarrageCommentDialog.CommentDeleteListener() {
                    @Override
                    public void onCommentDeleted(@NonNull DynamicCommentBean deletedComment) {
                        WorksDetailActivity.this.videoPlayer.getDmAudioView().removeDanmaku(deletedComment);
                    }
                });
                dialog.show();
            }
        });

        // Runs after all setup so giftShowView is bound when the 500 ms delay ends. The id is then
        // recorded as read in FeedStrategyCache.
        showBarrageGuideDelayed();
        GifConfigCache.INSTANCE.fetchGifConfig(false);
        FeedStrategyCache.Companion.getInstanceLazy().recordReadId(String.valueOf(dynamicId));
    }

    // 供外部切换到弹幕 Tab
    public void showBarrageTab() {
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        // The flag makes the tab listener ignore the selection caused by this page switch, so the
        // sheet keeps its current state.
        skipNextTabSelect = true;
        if (viewpagerB != null) {
            viewpagerB.setCurrentItem(1);
        }
    }

    /**
     * Called by the barrage tab before a picked barrage plays over the video (message types 9
     * and 10): the barrage tab is selected and the sheet collapsed, so the video shows.
     */
    public void prepareBarragePlay() {
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        // Collapsing the sheet also runs the callback's collapsed branch, which stops barrage
        // voice playback. Expanding the app bar reaches offset 0, where the offset listener also
        // collapses the sheet.
        showBarrageTab();
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * Called by the barrage tab before a barrage voice plays (message type 11): the barrage list
     * opens, where the row shows its playback.
     */
    public void prepareVoicePlay() {
        // Delegates to showBarrageTabCollapsed, which selects page 1, expands the sheet and
        // collapses the app bar.
        showBarrageTabCollapsed();
    }


    @Override
    public void showListError(String error) {
        ToastUtils.showText(error);
    }

    @Override
    public void showDynamicList(List<DynamicInfoBean> list, boolean isRefresh) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {

    }

    @Override
    public void showRefreshError(String error) {

    }

    @Override
    public void showLoadMoreError(String error) {

    }

    @Override
    public void sendGiftWithGoods(int sendType, int contentId, int giftType, int goodsCount, int goodsId, GoodsNumInfoPerBean info, String giftName) {
        // Coin purchase succeeded: the cached balance takes the returned count and integral grows
        // by goodsCount × giftType (3 × 2 = 6). The gift event carries this activity's hashCode so
        // its own subscriber plays the gift and refreshes the ranking.
        if (info != null) {
            GoodsNumCache.getInstance().setItem100Count(info.getNum());
            FriendManager.getInstance().addIntegral(sendType, goodsCount * giftType, goodsId);
            EventBus.getDefault().post(new DynamicAddGiftNumEvent(dynamicId, info.getSendWorth(), contentId, hashCode()));

            ContentReporter instance = ContentReporter.INSTANCE;
            String categoryName = instance.categoryLabel(dynamicInfo.getContent().getCategory());
            instance.trackGiftSendClick(dynamicInfo.getContent().getId(), dynamicInfo.getUserInfo().getUid(), categoryName, "作品详情", contentId, goodsId, goodsCount, giftType, "礼物", true, true, "", giftName);
        }
    }

    @Override
    public void sendGiftWithGoodsResult(int sendType, int contentId, int giftType, int goodsCount, int goodsId, GoodsNumInfoPerBean info, String giftName) {
        // Backpack send succeeded: PackageManager2 is updated with contentId and the returned
        // count. The same integral, event and tracking follow, labelled "背包".
        if (info != null) {
            PackageManager2.getInstance().updateGoodsNum(contentId, info.getNum());
            FriendManager.getInstance().addIntegral(sendType, goodsCount * giftType, goodsId);
            EventBus.getDefault().post(new DynamicAddGiftNumEvent(dynamicId, info.getSendWorth(), contentId, hashCode()));

            ContentReporter instance = ContentReporter.INSTANCE;
            String categoryName = instance.categoryLabel(dynamicInfo.getContent().getCategory());
            instance.trackGiftSendClick(dynamicInfo.getContent().getId(), dynamicInfo.getUserInfo().getUid(), categoryName, "作品详情", contentId, goodsId, goodsCount, giftType, "背包", true, true, "", giftName);
        }
    }


    @Override
    public void showOpenResult(BoxOpenInfo info) {
        //开盲盒
        BoxAwardDialog awardDialog = new BoxAwardDialog(this);
        awardDialog.setBoxInfo(info);
        awardDialog.show();
    }

    @Override
    public void showOpenError(String msg) {
        ToastUtils.showShortText(msg);
    }

    @Override
    public void onDataLoaded() {
        // Ends the pull-to-refresh spinner for both a finished and a failed load.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    public void finish() {
        // Runs on every exit, including back press and the deleted-work paths. It releases all
        // Jzvd players, resets BarrageManager's player and stops gift animations.
        super.finish();
        Jzvd.releaseAllVideos();
        VideoPlayState.instance.setPendingResume(isRecord);
        BarrageManager.INSTANCE.resetPlayer();
        if (giftShowView != null) {
            giftShowView.stopAnimations();
        }
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    public void updateDanmuCount(DynamicInfoBean dynamicDatum) {
        // The barrage count is copied only when both beans have content. The tab and the
        // interaction counters are then redrawn from the stored values.
        if (this.dynamicInfo != null && this.dynamicInfo.getContent() != null && dynamicDatum != null && dynamicDatum.getContent() != null) {
            this.dynamicInfo.getContent().setDanMuCount(dynamicDatum.getContent().getDanMuCount());
        }

        TabLayout.Tab tab = tabLayout.getTabAt(1); //给弹幕添加数量
        if (null != tab && dynamicInfo != null && dynamicInfo.getContent() != null) {
            int danmuCount = dynamicInfo.getContent().getDanMuCount();
            String text = "弹幕 " + danmuCount;
            tab.setText(text);
            if (viewpagerB.getCurrentItem() == 1) {
                MTabLayout.setTabTextBold(tab, true);
            }
            // Uses the same interaction rule as bindDynamicInfo: barrages plus comments, capped at
            // "999+" in the subtext.
            int barrageCount = danmuCount + dynamicInfo.getContent().getCommentCount();
            String barrageCountSubText = "互动";
            if (barrageCount > 999) {
                barrageCountSubText = "999+";
            } else if (barrageCount > 0) {
                barrageCountSubText = String.valueOf(barrageCount);
            }
            tv_barrage.setText(NumberFormatter2.formatCompactCount(barrageCount));
            tv_barrage2.setText(barrageCountSubText); // 显示评论+弹幕数量
            tv_barrage.setVisibility(barrageCount == 0 ? View.INVISIBLE : View.VISIBLE);
            tv_barrage2.setVisibility(barrageCount == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    void setupAppBarListener() {
        // The behavior is taken from the layout params. appbarBehavior stays null for any other
        // behavior type, and the drag toggling below is then skipped.
        CoordinatorLayout.LayoutParams tParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = tParams.getBehavior();
        if (behavior instanceof AppbarVideoBehavior) {
            appbarBehavior = (AppbarVideoBehavior) behavior;
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {   //verticalOffset当前滚动视图偏移位置的负数
                if (rlVideoTopTop == null) {
                    return;
                }

                // Example: video top 900 px at offset −300 leaves 600 px, a scale of about 0.667.
                // The pivot is bottom centre, so the video shrinks toward its bottom edge, and the
                // scale is stored as a Float tag on rlVideo.
                int currentHeight = rlVideoTopTop.getHeight() - Math.abs(verticalOffset);

                if (lastVideoHeight != currentHeight) {
                    // 按剩余高度缩放视频区域
                    float scale = (float) currentHeight / rlVideoTopTop.getHeight();

                    rlVideoTop.setPivotX(rlVideoTop.getWidth() / 2f);
                    rlVideoTop.setPivotY(rlVideoTop.getHeight());
                    rlVideoTop.setScaleX(scale);
                    rlVideoTop.setScaleY(scale);
                    rlVideo.setTag(Float.valueOf(scale));
                    lastVideoHeight = currentHeight;

                    // A fully expanded bar collapses the sheet, a fully collapsed bar expands it
                    // and stops app bar dragging, and any offset in between allows dragging again.
                    if (verticalOffset == 0) {
                        //完全展开时收起底部面板
                        if (bottomSheetBehavior != null) {
                            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                        }
                        if (appbarBehavior != null) {
                            appbarBehavior.draggable = true;
                        }
                    } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange())) {
                        //完全收起时展开底部面板
                        if (bottomSheetBehavior != null) {
                            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        }
                        if (appbarBehavior != null) {
                            appbarBehavior.draggable = false;

                        }
                    } else {
                        //滑动大小介于0 和 appbar最大滑动高度之间
                        if (appbarBehavior != null) {
                            appbarBehavior.draggable = true;
                        }
                    }
                }

            }
        });

        // Runs after the offset listener exists, so the app bar collapse requested by
        // selectBottomTab's delayed step is handled by it.
        applyInitialPanels();
    }

    //进入页面时按参数打开评论或弹幕面板
    private void applyInitialPanels() {
        // Intent flags come first. A message entry then selects comments for openType 10 or
        // barrage for 50, but only for message types 3, 4, 6, 7 and 8.
        if (isComment) {
            selectBottomTab(0);
        }
        if (isBarrage) {
            selectBottomTab(1);
        }
        // 从消息进入时按 openType 选中评论或弹幕
        if (openType != 0 &&
                (messageType == 3
                        || messageType == 4
                        || messageType == 6
                        || messageType == 7
                        || messageType == 8)) {
            if (openType == 10) {
                selectBottomTab(0);
            } else if (openType == 50) {
                selectBottomTab(1);
            }
        }
    }

    private void initViewModels() {
        rankingViewModel = new ViewModelProvider(this).get(WorkRankingViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(DetailViewModel.class);

        // 监听数据加载结果
        detailViewModel.dynamicInfo.observe(this, this::onDynamicInfoLoaded);
        detailViewModel.loadFailed.observe(this, this::onLoadFailedChanged);

        // 触发数据加载
        detailViewModel.detailId.setValue(dynamicId);
    }

    private void onDynamicInfoLoaded(DynamicInfoBean data) {
        // Each result replaces the bean. prepareVideoPlayback only acts on the first valid one,
        // and every result rebinds the views, ends the refresh and re-queries the ranking.
        this.dynamicInfo = data;
        prepareVideoPlayback();
        bindDynamicInfo();
        onDataLoaded();
        //刷新送礼排行
        observeRanking();
    }

    private void onLoadFailedChanged(Boolean b) {
        // A failure only stops the spinner. The flag is reset to false so that the next failure
        // shows up as a new change.
        if (b) {
            onDataLoaded();
            detailViewModel.loadFailed.setValue(false); // 重置状态
        }
    }

    private void openPersonalCenter(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", String.valueOf(userId));
        router.startActivityWithBundle(PersonalCenterActivity.class, bundle);
    }

    /**
     * 收到 DynamicInfoBean 后调用。
     * 内部负责：已删除检查、审核检查、播放器初始化、barrage helper 初始化
     */
    private void prepareVideoPlayback() {
        // Runs its body at most once per activity; later calls with new info return here.
        if (dynamicInfo == null || infoPrepared) {
            return;
        }

        // For status −100, deletedLocally is set before posting because a MAIN-mode subscriber
        // runs during post() when posting from the main thread. Without the flag, this activity's
        // own onEvent would call finish() again.
        if (dynamicInfo.getContent() != null && dynamicInfo.getContent().getStatus() == -100) {
            if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                deletedLocally = true;
                EventBus.getDefault().post(new DynamicDeleteEvent(dynamicInfo.getContent().getId()));
            }
            ToastUtils.showText("作品不存在");
            finish();
            return;
        }

        // For verify status 50 only the author may view the work. If either the viewer or the
        // author info is missing, the page continues.
        if (dynamicInfo.getContent() != null && dynamicInfo.getContent().getVerifyStatus() == 50) {
            if (UserSessionManager.getInstance().getUser() != null && dynamicInfo.getUserInfo() != null && UserSessionManager.getInstance().getUser().uid != dynamicInfo.getUserInfo().uid) {
                ToastUtils.showText("作品不存在");
                finish();
                return;
            }
        }

        // Set only after both checks pass, so a page that is closing never counts as prepared.
        infoPrepared = true;

        if (barrageRecordHelper == null) {
            barrageRecordHelper = new BarrageRecordHelper(dynamicInfo, this,
                    smartRefreshLayout,videoPlayer,rlBarrage,
                    rlVideoTop, "作品详情", 2, new BarrageRecordHelper.BarrageCallback() {
            });
        }

        if (dynamicInfo != null && dynamicInfo.getContent() != null && !contentLoaded) {
            contentLoaded = true;
        }

        playingInfo = dynamicInfo;
        DynamicInfoBean.DynamicContentBean mContent = playingInfo.getContent();

        // Categories 4 and 6 take the audio path: voice cover and blurred background shown, audio
        // URL through the proxy and played with the ZG player.
        if (mContent.getCategory() == 4 || mContent.getCategory() == 6) {
            iv_voice_cover.setVisibility(View.VISIBLE);
            ivVideoBlurBg.setVisibility(View.VISIBLE);

            DynamicInfoBean.TemplateStyleInfo templateStyleInfo = dynamicInfo.getUserSongSingTemplateDto();

            if (templateStyleInfo != null) {
                String topUrl = templateStyleInfo.getPreviewImg();
                // A template's bottom image takes priority over its preview image for the cover.
                if (!TextUtils.isEmpty(templateStyleInfo.getBottomImage())) {
                    topUrl = templateStyleInfo.getBottomImage();
                }
                topUrl = UrlUtils.getFullUrl(topUrl);
                ImageUtils.loadImageWithPlaceholder(videoPlayer.getContext(), iv_voice_cover, topUrl, R.mipmap.icon_audio_play_default_new);
            } else {
                // Without a template or resources the cover uses the default icon and the blur
                // layer is plain black.
                if (dynamicInfo.getResourceList() == null || dynamicInfo.getResourceList().isEmpty()) {
                    iv_voice_cover.setImageResource(R.mipmap.icon_audio_play_default_new);
                    ivVideoBlurBg.setImageResource(R.color.color_000000);
                } else {
                    String thumbUrl = UrlUtils.getFullUrl(dynamicInfo.getResourceList().get(0).getUrl());
                    ImageUtils.loadImageWithPlaceholder(videoPlayer.getContext(), iv_voice_cover, thumbUrl, R.mipmap.icon_audio_play_default_new);
                    // The blur is loaded at 105 × 105 px with every disk cache level kept, which
                    // keeps the blur cheap.
                    Glide.with(this)
                            .load(UrlUtils.getFullUrl(thumbUrl))
                            .apply((RequestOptions.bitmapTransform(new BlurTransformation(20, 4))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                                    .override(105, 105))
                            .into(ivVideoBlurBg);
                }
            }

            DynamicInfoBean.CollInfoBean collInfo = dynamicInfo.getAudioCollInfo();
            if (collInfo == null) {
                // Without an audio URL the method returns here, skipping the barrage views, play
                // listener, playback start and scroll flag update.
                return;
            }

            String audioUrl = UrlUtils.getFullUrl(collInfo.getUrl());
            // The SDK proxy URL points at the local cache, and looping makes the work repeat
            // endlessly.
            final String proxyUrl = NanApplication.getSdkClient(null).getProxyUrl(audioUrl); // 获取缓存网址
            cn.jzvd.JZDataSource source = new cn.jzvd.JZDataSource(proxyUrl, "");
            source.looping = true;
            if (templateStyleInfo != null) {
                TemplateView templateView = videoPlayer.getTemplateView();
                if (templateView != null) {
                    String json = dynamicInfo.getLyricsData();
                    KTVLyric ktvLyric = null;

                    // Lyrics come from the bean's JSON. The template, song info and author are
                    // set, and both player and template start at the sung segment's start.
                    ktvLyric = JsonUtils.fromJson(json, KTVLyric.class);

                    templateView.setTemplateType(templateStyleInfo.getTemplateType());
                    templateView.setSongInfo(dynamicInfo.getSongInfo() == null ? "" : dynamicInfo.getSongInfo().getSongName(),
                            dynamicInfo.getSongInfo() == null ? "" : dynamicInfo.getSongInfo().getSingerName(),
                            dynamicInfo.getUserInfo().getUserName(),
                            dynamicInfo.getUserInfo().getAvatar());
                    templateView.setLrc(ktvLyric);
                    videoPlayer.setSegmentBegin(mContent.getSingStart()); // 演唱片段开始位置
                    templateView.setProgress(mContent.getSingStart());
                    videoPlayer.setLyricVisible(true, 0);
                }

                // A template video background is attached only when there is no bottom image to
                // show instead.
                if (TextUtils.isEmpty(templateStyleInfo.getBottomImage()) && !TextUtils.isEmpty(templateStyleInfo.getTemplateVideoAddr())) {
                    String videoUrl = UrlUtils.getFullUrl(templateStyleInfo.getTemplateVideoAddr());
                    String proxyUrlBg = NanApplication.getSdkClient(null).getProxyUrl(videoUrl);
                    AttachBg.setAttachBgUrl(source, proxyUrlBg, JZMediaSystemAttachBg.class);
                }
            }

            videoPlayer.setType(1);

            // 音频作品 使用 ZG 播放器
            videoPlayer.setUp(source, Jzvd.SCREEN_NORMAL, JZMediaZg.class);

        } else if (mContent.getCategory() == 5) {
            iv_voice_cover.setVisibility(View.GONE);
            ivVideoBlurBg.setVisibility(View.VISIBLE);

            // Category 5 is video: the poster and blur come from the first resource. Here too a
            // missing video URL returns early before any listener is set.
            DynamicInfoBean.CollInfoBean collInfo = dynamicInfo.getVideoCollInfo();
            if (collInfo == null) {
                return;
            }

            String videoUrl = UrlUtils.getFullUrl(collInfo.getUrl());
            final String proxyUrl = NanApplication.getSdkClient(null).getProxyUrl(videoUrl);
            cn.jzvd.JZDataSource source = new cn.jzvd.JZDataSource(proxyUrl, "");
            source.looping = true;
            videoPlayer.setType(0);
            videoPlayer.setUp(source, Jzvd.SCREEN_NORMAL, VideoPlayState.instance.useSystemPlayer()?(dynamicInfo.localVideoIjK?
                    JZMediaZg.class : JZMediaZg.class):JZMediaZg.class);
            if (dynamicInfo.getResourceList() != null && !dynamicInfo.getResourceList().isEmpty()) {
                String thumbUrl = dynamicInfo.getResourceList().get(0).getUrl();
                thumbUrl = UrlUtils.getFullUrl(thumbUrl);
                ImageUtils.loadImageWithPlaceholder(videoPlayer.getContext(), videoPlayer.posterImageView, thumbUrl, R.mipmap.icon_audio_play_default_new);
                Glide.with(this)
                        .load(UrlUtils.getFullUrl(thumbUrl))
                        .apply((RequestOptions.bitmapTransform(new BlurTransformation(20, 4))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                                .override(105, 105))
                        .into(ivVideoBlurBg);
            } else {
                ivVideoBlurBg.setImageResource(R.color.color_000000);
            }
        }
        // Gives the player the barrage bar and both send animations, which onProgress reveals.
        videoPlayer.setBarrageViews(rlBarrage, laBarrageSend, laBarrageSendGuide);
        videoPlayer.setOnPlayInfoListener(new MyVideoPlayer.PlayInfoListener() {
            @Override
            public void onPreparing() {

            }


            @Override
            public void onError() {
                // Applies only to video with a network connection: when the current engine is
                // JZMediaExo, the class switches to JZMediaIjk, the bean is marked, and playback
                // restarts.
                if (dynamicInfo != null && dynamicInfo.getContent() != null && dynamicInfo.getContent().getCategory() == 5 && NetworkUtils.isNetworkConnected()) {
                    //有网时视频播放出错，改用ijk播放
                    if (videoPlayer != null && videoPlayer.mediaInterface != null && videoPlayer.mediaInterface instanceof JZMediaExo) {
                        videoPlayer.mediaInterfaceClass = JZMediaIjk.class;
                        dynamicInfo.localVideoIjK = true;
                        videoPlayer.startVideo();
                    }
                }
            }


            @Override
            public void onPause() {

            }

            @Override
            public void onComplete() {
                ThrottledStateReporter.Companion.getInstance().tick();
            }

            @Override
            public void onSeekDone() {

            }


            @Override
            public void onPlaying() {
                // 同步当前播放信息
                ThrottledStateReporter.Companion.getInstance().report(dynamicInfo.getContent().getId(),
                        dynamicInfo.getUserInfo().getUid());
                BarrageManager.INSTANCE.setVideo(videoPlayer, playingInfo);
                // 启动曝光追踪
                ContentExposureTracker.INSTANCE.startTracking(dynamicInfo, "作品详情", fromName);
            }

            @Override
            public void onDoubleTap(int x, int y) {
                if (dynamicInfo == null) {
                    return;
                }
                if (!NetworkUtils.isNetworkConnected()) {
                    return;
                }
                DynamicInfoBean.DynamicContentBean contentBean = dynamicInfo.getContent();
                if (contentBean != null) {
                    // A double tap only ever likes; on a work already liked the count and events
                    // are left alone. The burst animation still plays if the network check passed.
                    if (!dynamicInfo.isLiked()) {
                        dynamicInfo.setLiked(true);
                        final int newCount = contentBean.getLikeCount() + 1;
                        ContentReporter.INSTANCE.trackContentLike(true, dynamicInfo, "作品详情");
                        contentBean.setLikeCount(newCount);

                        String likeCountSubText = "赞";
                        if (newCount > 999) {
                            likeCountSubText = "999+";
                        } else if (newCount > 0) {
                            likeCountSubText = String.valueOf(newCount);
                        }
                        if (tv_praise != null) {
                            tv_praise.setText(NumberFormatter2.formatCompactCount(newCount));
                            tv_praise2.setText(likeCountSubText);
                            tv_praise.setVisibility(newCount == 0 ? View.INVISIBLE : View.VISIBLE);
                            tv_praise2.setVisibility(newCount == 0 ? View.VISIBLE : View.INVISIBLE);
                            laPraise.setVisibility(View.VISIBLE);
                            iv_praise.setVisibility(View.INVISIBLE);
                            laPraise.playAnimation();
                        }
                        if (commentFragment != null) {
                            commentFragment.refreshDynamicInfo(dynamicInfo);
                            commentFragment.onEmptyAction();
                        }
                        if (detailViewModel != null) {
                            int contentId = contentBean.getId();
                            int uid = dynamicInfo.getUserInfo() != null ? dynamicInfo.getUserInfo().uid : 0;

                            PraiseDynamicEvent praiseDynamicEvent = new PraiseDynamicEvent();
                            praiseDynamicEvent.contentId = dynamicInfo.getContent().getId();
                            praiseDynamicEvent.activeType = 1;
                            praiseDynamicEvent.dynamicInfo = dynamicInfo;
                            EventBus.getDefault().post(praiseDynamicEvent);
                            DynamicNotifyAtWorkEvent updateProvoke = new DynamicNotifyAtWorkEvent(contentId, 1, hashCode());
                            EventBus.getDefault().post(updateProvoke);
                            // Unlike the button handler, this path calls feedPresenter without a
                            // null check and always sends type 1.
                            feedPresenter.deleteWork(contentId, contentId, uid, 10, 1);
                        }
                    }
                }
                if (flAnimation != null) {
                    SVGAImageView img = new SVGAImageView(WorksDetailActivity.this);
                    int dp2px = DisplayUtils.dp2px(184);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp2px, dp2px);
                    layoutParams.gravity = Gravity.TOP;
                    img.setLayoutParams(layoutParams);
                    // The 184 dp square is centred horizontally on the tap, with its bottom edge
                    // at the tap point. Example at density 3: 552 px square, tap (500, 900) → x
                    // 224, y 348.
                    img.setX(x - DisplayUtils.dp2px(92));
                    img.setY(y - DisplayUtils.dp2px(184));
                    flAnimation.addView(img);
                    playLikeAnimation(img);
                }
            }

            @Override
            public void onProgress(int progress, long position, long duration) {
                if (position > 0) {
                    // The barrage bar is revealed once, on the first positive position, guarded by
                    // laBarrageSend still being invisible. The send-guide animation only shows
                    // while no barrage has been sent.
                    if (rlBarrage != null && laBarrageSend.getVisibility() == View.INVISIBLE) {
                        if (rlBarrage.getAlpha() != 1f) {
                            rlBarrage.animate().alpha(1f).setDuration(200).start();
                        }
                        rlBarrage.setBackgroundResource(R.color.color_000000_0);
                        laBarrageSend.setVisibility(View.VISIBLE);
                        laBarrageSend.playAnimation();
                        if (laBarrageSendGuide != null && !BarrageManager.INSTANCE.getHasSentBarrage()) {
                            laBarrageSendGuide.setVisibility(View.VISIBLE);
                            laBarrageSendGuide.playAnimation();
                        }
                    }
                }

                VideoPlayState.instance.setPlayTime(position);
                ContentExposureTracker.INSTANCE.updatePlayPosition(dynamicInfo, position, duration);
                // Only a changed position ticks RunningTimeTracker, so a stalled player reporting
                // the same position does not add running time.
                if (position != lastPlayPosition) {
                    RunningTimeTracker.Companion.getInstanceLazy().onTick();
                }
                lastPlayPosition = position;
            }
        });
        if (videoPlayer != null && videoPlayer.mediaInterfaceClass != null) {
            // Playback starts 300 ms later when the info arrived by network or when all videos
            // were released less than 500 ms ago; otherwise it starts right away. Every delayed
            // start checks the activity is still alive.
            if (waitingForInfo) {
                waitingForInfo = false;
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                            Jzvd videoPlayer = WorksDetailActivity.this.videoPlayer;
                            if (videoPlayer != null) {
                                videoPlayer.startVideoAfterPreloading();
                            }
                        }
                    }
                }, 300);
            } else if (System.currentTimeMillis() - MyVideoPlayer.releaseAllVideosTime < 500) {
                if (videoPlayer != null) {
                    videoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                                Jzvd videoPlayer = WorksDetailActivity.this.videoPlayer;
                                if (videoPlayer != null) {
                                    videoPlayer.startVideoAfterPreloading();
                                }
                            }
                        }
                    }, 300);
                }

            } else {
                if (!ActivityUtils.isActivityDestroyed(this)) {
                    videoPlayer.startVideoAfterPreloading();
                }
            }

        }
        // Reached only when the category branches did not return early.
        scheduleScrollFlagsUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Until info exists there is no player set up to pause.
        if (dynamicInfo == null) {
            return;
        }
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (dynamicInfo == null) {
            return;
        }

        // An existing current Jzvd is resumed. Otherwise playback restarts, delayed 300 ms if all
        // videos were released within the last 500 ms.
        if (videoPlayer != null && videoPlayer.mediaInterfaceClass != null) {
            if (Jzvd.CURRENT_JZVD != null) {
                Jzvd.goOnPlayOnResume();
            } else {
                if (videoPlayer != null) {
                    if (System.currentTimeMillis() - MyVideoPlayer.releaseAllVideosTime < 500) {
                        if (videoPlayer != null) {
                            videoPlayer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                                        Jzvd videoPlayer = WorksDetailActivity.this.videoPlayer;
                                        if (videoPlayer != null) {
                                            videoPlayer.startVideoAfterPreloading();
                                        }
                                    }
                                }
                            }, 300);
                        }

                    } else {
                        if (!ActivityUtils.isActivityDestroyed(this)) {
                            videoPlayer.startVideoAfterPreloading();
                        }
                    }
                }
            }
        }

    }

    public void showGiftDialog() {
        // The dialog receives this activity's hashCode, the content id and the author, which ties
        // the resulting gift events back to this page.
        if (dynamicInfo != null) {
            DynamicGiftDialog dialog = new DynamicGiftDialog(this);
            dialog.setSenderInfo(hashCode(), dynamicInfo.getContent().getId(), dynamicInfo.getUserInfo());
            dialog.setDynamicInfo(dynamicInfo, "作品详情");
            dialog.show();
        }
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.lyBarrageGuide:
                // Opens the exposure dialog from the bottom guide row; it needs both info and
                // content.
                if (dynamicInfo == null || dynamicInfo.getContent() == null) {
                    return;
                }
                BarrageGuideDialog dialog = new BarrageGuideDialog(this);
                dialog.showExposureInfo(dynamicInfo.getExposureInfo());
                break;
            case R.id.lyRanking:
            case R.id.ivRankingUser1:
            case R.id.ivRankingUser2:
            case R.id.ivRankingUser3:
            case R.id.ivRankingUser4:
            case R.id.ivRankingUser5:
                // A non-empty ranking opens the ranking dialog with the current gift total. When
                // dismissed it removes itself with commitAllowingStateLoss, which also works after
                // state is saved.
                if (rankList != null && rankList.size() > 0 && dynamicInfo != null) {
                    long num = 0;
                    if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                        num = dynamicInfo.getContent().getSendGiftNum();
                    }//排行榜
                    WorkRankingDialogFragment rankDialogFragment = WorkRankingDialogFragment.Factory.newInstance(dynamicId, num);
                    rankDialogFragment.setDismissCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (rankDialogFragment.isAdded()) {
                                getSupportFragmentManager().beginTransaction().remove(
                                        rankDialogFragment).commitAllowingStateLoss();
                            }
                            return null;
                        }
                    });
                    rankDialogFragment.show(getSupportFragmentManager(), "workRankingDialogFragment");
                } else {
                    showGiftDialog();
                }
                break;
            // The four input entries open the same comment input and differ only in the mode
            // passed: @friend 1, face 2, image 3, plain input and comment 0.
            case R.id.tvAtFriend:
                if (commentFragment != null) {
                    commentFragment.openCommentInput(null, 1);
                }
                break;
            case R.id.ivFace:
                if (commentFragment != null) {
                    commentFragment.openCommentInput(null, 2);
                }
                break;
            case R.id.ivSelectImg:
                if (commentFragment != null) {
                    commentFragment.openCommentInput(null, 3);
                }
                break;
            case R.id.tv_input:
            case R.id.tv_comment:
                if (commentFragment != null) {
                    commentFragment.openCommentInput(null, 0);
                }
                break;
            // Comment and barrage icons select their page, expand the sheet and collapse the app
            // bar at once, with no delay.
            case R.id.iv_comment: {
                viewpagerB.setCurrentItem(0);
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false, true);
                }
            }
            break;
            case R.id.iv_barrage:
                viewpagerB.setCurrentItem(1);
                if (bottomSheetBehavior != null) bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (appBarLayout != null) appBarLayout.setExpanded(false, true);
                break;
            case R.id.tv_song_rank_num:
                // Both song entries open the song aggregation and differ only in the source
                // argument (3 or 2). They need song info, which bindDynamicInfo ensures by hiding
                // llSongInfo when it is absent.
                RoomNavigator.openSongAggregation(this, dynamicInfo.getSongGroupId(), dynamicInfo.getSongInfo().getSongId(), dynamicInfo.getSongInfo().getSongName(), dynamicInfo.getSongInfo().getSingerName()
                        , 3, dynamicInfo.getSongInfo().getCopyright() == 1);
                break;
            case R.id.ll_song_info:
                RoomNavigator.openSongAggregation(this, dynamicInfo.getSongGroupId(), dynamicInfo.getSongInfo().getSongId(), dynamicInfo.getSongInfo().getSongName(), dynamicInfo.getSongInfo().getSingerName()
                        , 2, dynamicInfo.getSongInfo().getCopyright() == 1);
                break;
            case R.id.tv_attention: {
                if (dynamicInfo == null) {
                    return;
                }
                // A followed author opens chat. Otherwise the follow is applied at once: the flag
                // is set, the button hidden, feedPresenter.fetchWorkState called with the author
                // uid, and a follow event posted and tracked.
                if (dynamicInfo.isFollowed()) {
                    TalkActivity.start(this, String.valueOf(dynamicInfo.getContent().getUserId()), "作品详情");
                } else {
                    //关注用户
                    dynamicInfo.setFollowed(true);
                    tv_attention.setText("聊天");
                    tv_attention.setVisibility(View.INVISIBLE);
                    feedPresenter.fetchWorkState(dynamicInfo.getUserInfo().getUid()); //关注
                    VibratorHelper.getInstance().vibrate(100);
                    FollowDynamicEvent followDynamicEvent = new FollowDynamicEvent();
                    followDynamicEvent.contentId = dynamicInfo.getContent().getId();
                    EventBus.getDefault().post(followDynamicEvent);
                    // 关注行为上报
                    AnalyticsTracker.INSTANCE.trackFollowWithContent(
                            String.valueOf(UserSessionManager.getInstance().getUid()),
                            "作品详情",
                            dynamicInfo.getContent().getId(),
                            true,
                            dynamicInfo.getUserInfo().userAcceptMessageState == 1);
                }
            }
            break;
            case R.id.ivShare:
            case R.id.tvShare2:
                if (dynamicInfo != null) {
                    DynamicShareDialog shareDialog = new DynamicShareDialog(this);
                    shareDialog.setShareData(dynamicInfo, "作品详情", true, true);
                    // After a delete from the share dialog, the content id is stored in
                    // WebConfigCache as a JSON object.
                    shareDialog.setOnDeleted(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("contentId", dynamicInfo.getContent().getId());
                                    WebConfigCache.INSTANCE.setErrorObject(object);
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            return null;
                        }
                    });
                    shareDialog.show();
                }
                break;
            case R.id.ivBack:
                WorksDetailActivity.this.onBackPressed();
                break;
            case R.id.iv_more: {
                if (dynamicInfo == null) {
                    return;
                }
                DynamicShareDialog shareDialog = new DynamicShareDialog(this);
                shareDialog.setShareData(dynamicInfo, "作品详情", true, true);
                // The more dialog writes the pin and hide changes straight into the bean's
                // content, so later binds show the new values.
                shareDialog.setOnTopChanged(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer topPersonal) {
                        dynamicInfo.getContent().setTopPersonal(topPersonal);
                        return null;
                    }
                });
                shareDialog.setOnHiddenChanged(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer hidden) {
                        dynamicInfo.getContent().setHidden(hidden);
                        return null;
                    }
                });
                shareDialog.setOnDeleted(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("contentId", dynamicInfo.getContent().getId());
                                WebConfigCache.INSTANCE.setErrorObject(object);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        return null;
                    }
                });
                shareDialog.show();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void sendGiftWithNames(int errCode, int sendType, int contentId, int giftType, int validCount, int goodsId, String errMsg, String giftName) {
        // Each error code gets its own toast. 60003 splits on sendType: 1 shows the balance
        // warning, anything else the backpack limit.
        switch (errCode) {
            case 60003:
                if (sendType == 1) {
                    // 余额不足
                    AppUtils.showBalanceWarning(this);
                } else {
                    // 背包数量不足
                    ToastUtils.showShortRes(R.string.package_limit);
                }
                break;
            case 20020:
                // 你的账号已被对方拉入黑名单
                ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
                break;
            case 130004:
            case 130012:
                ToastUtils.showShortRes(R.string.contract_limit_opposite_s);
                break;
            case 130003:
            case 130011:
                ToastUtils.showText("契约到达上限，可在个人主页长按删除某个契约哦");
                break;
            case 130018:
                ToastUtils.showText("已经有CP关系,请解除后再次绑定");
                break;
            case 130019:
                // 契约已过期
                ToastUtils.showText("契约已过期");
                break;
            // This code means the work is gone: a toast (server text first), release players, post
            // a delete event and close. With a dynamicId of 0 nothing happens.
            case 250028:
                if (dynamicId > 0) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showText(errMsg);
                    } else {
                        ToastUtils.showText("作品不存在");
                    }
                    Jzvd.releaseAllVideos();
                    EventBus.getDefault().post(new DynamicDeleteEvent(dynamicId));
                    finish();
                }
                break;
            default:
                // Unknown codes show the server message, or the request-failed string filled with
                // the code.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showText(errMsg);
                } else {
                    String message = AppUtils.getString(R.string.request_failed_s);
                    message = String.format(message, errCode);
                    ToastUtils.showText(message);
                }
                break;
        }
        // Every failure is tracked after the toast. The label is "礼物" for sendType 1 and "背包"
        // otherwise, and an empty message becomes "<code>/网络异常".
        ContentReporter instance = ContentReporter.INSTANCE;
        String categoryName = instance.categoryLabel(dynamicInfo.getContent().getCategory());
        String giftTypeName = sendType == 1 ? "礼物" : "背包";
        String errorMessage = TextUtils.isEmpty(errMsg) ? errCode + "/网络异常" : errMsg;
        instance.trackGiftSendClick(dynamicInfo.getContent().getId(), dynamicInfo.getUserInfo().getUid(), categoryName, "作品详情", contentId, goodsId, validCount, giftType, giftTypeName, true, false, errorMessage, giftName);
    }

    public void showBarrageGuide(int dynamicId, int exposureStatus) {
        BarrageGuideConfirmDialog dialog = new BarrageGuideConfirmDialog(this, exposureStatus);
        dialog.setOnConfirm(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The same work is reloaded with the guide flag set, so bindDynamicInfo shows the
                // exposure dialog. A different work opens in a new detail page that carries the
                // flag.
                if (dynamicId == WorksDetailActivity.this.dynamicId) {
                    pendingBarrageGuide = true;
                    detailViewModel.loadDynamicDetail();
                } else {
                    startWithBarrageGuide(WorksDetailActivity.this, dynamicId, "弹幕引导查看", true);
                }
                return null;
            }
        });
        dialog.show();
    }

    private void playLikeAnimation(final SVGAImageView view) {
        //随机选择一个点赞动画
        int random = new Random().nextInt(2) + 1;
        final String path = (random == 2) ? "redpack/like2.svga" : "redpack/like1.svga";
        SvgaUtils.playAssetSvgaWithLoop(view, path, false);
        view.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onFinished() {
                if (flAnimation != null) {
                    if (view != null) {
                        flAnimation.removeView(view);
                    }
                }
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onPause() {

            }
        });
    }

    /**
     * 供外部切换到弹幕 Tab 并展开底部面板
     */
    public void showBarrageTabCollapsed() {
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        // Selects the barrage page, expands the sheet if it is collapsed and collapses the app
        // bar. skipNextTabSelect is not set here, so the tab listener may also expand the sheet.
        if (viewpagerB != null) {
            viewpagerB.setCurrentItem(1);
        }
        if (bottomSheetBehavior != null) {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments receive every activity result, so each must ignore request codes that are
        // not its own.
        if (commentFragment != null) {
            commentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (barrageFragment != null) {
            barrageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed refreshes are removed first so none run after destruction. The danmaku
        // view is cleared, presenters are detached, and the dwell time since openTime is reported.
        messageHandler.removeCallbacksAndMessages(null);
        if (videoPlayer != null && videoPlayer.getDmAudioView() != null) {
            videoPlayer.getDmAudioView().clearAll();
        }
        super.onDestroy();
        feedPresenter.removeView(this);
        lotteryPresenter.removeView(this);
        // 详情页停留时长上报
        if (openTime > 0) {
            ContentReporter.INSTANCE.trackDetailViewed(dynamicInfo, fromName, System.currentTimeMillis() - openTime);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicDeleteEvent event) {
        // Ignored after this activity posted the delete itself. Otherwise the page closes only
        // when the event's id matches the shown content.
        if (deletedLocally) return;
        if (dynamicInfo != null && dynamicInfo.getContent() != null && dynamicInfo.getContent().getId() == event.getContentId()) {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicAddGiftNumEvent event) {
        if (dynamicInfo != null && dynamicInfo.getContent() != null && dynamicInfo.getContent().getId() == event.getContentId()) {
            // The event's number replaces the gift total rather than adding to it. Note that here
            // a zero count shows "礼物", while bindDynamicInfo shows "送礼".
            dynamicInfo.getContent().setSendGiftNum(event.getNum());
            final long giftSendCount = dynamicInfo.getContent().getSendGiftNum();
            String giftCountSubText = "礼物";
            if (giftSendCount > 0L) {
                giftCountSubText = NumberFormatter2.formatCompactLongCount(giftSendCount);
                tvGiftNum.setText(giftCountSubText);
            } else {
                tvGiftNum.setText("0");
            }
            tv_gift.setText(giftCountSubText);
            tv_gift2.setText(giftCountSubText);
            tv_gift.setVisibility(giftSendCount == 0L ? View.INVISIBLE : View.VISIBLE);
            tv_gift2.setVisibility(giftSendCount == 0L ? View.VISIBLE : View.INVISIBLE);
        }
        // Only events carrying this activity's hashCode, meaning gifts sent from this page, play
        // the gift animation and refresh the ranking.
        if (event != null && event.getHashCode() == hashCode()) {
            giftShowView.showGift(event.getGoodsId());
            observeRanking(); //刷新送礼排行
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDynamicEvent event) {
        // The new comment count updates the interaction counters (comments plus barrages), the
        // comment fragment and the comment tab title.
        if (dynamicInfo != null && dynamicInfo.getContent() != null && dynamicInfo.getContent().getId() == event.contentId) {
            dynamicInfo.getContent().setCommentCount(event.commentCount);
            final int barrageCount = dynamicInfo.getContent().getCommentCount() + dynamicInfo.getContent().getDanMuCount();
            String barrageCountSubText = "互动";
            if (barrageCount > 999) {
                barrageCountSubText = "999+";
            } else if (barrageCount > 0) {
                barrageCountSubText = String.valueOf(barrageCount);
            }
            tv_barrage.setText(NumberFormatter2.formatCompactCount(barrageCount));
            tv_barrage2.setText(barrageCountSubText); // 显示评论+弹幕数量
            tv_barrage.setVisibility(barrageCount == 0 ? View.INVISIBLE : View.VISIBLE);
            tv_barrage2.setVisibility(barrageCount == 0 ? View.VISIBLE : View.INVISIBLE);

            if (commentFragment != null) {
                dynamicInfo.getContent().setCommentCount(event.commentCount);
                commentFragment.refreshDynamicInfo(dynamicInfo);
            }
            TabLayout.Tab tab = tabLayout.getTabAt(0); //给评论添加数量
            if (null != tab) {
                String text = "评论 " + NumberFormatter2.formatCompactCount(dynamicInfo.getContent().getCommentCount());
                tab.setText(text);
                if (viewpagerB.getCurrentItem() == 0) {
                    MTabLayout.setTabTextBold(tab, true);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoxReceiveInfo event) {
        // Each box event opens a box dialog. Opening the box passes the record id to
        // boxOpenPresenter, and the result comes back in showOpenResult or showOpenError.
        BoxOpenDialog dialog = new BoxOpenDialog(this);
        dialog.setBoxInfo(event);
        dialog.setListener(new BoxOpenDialog.OnBoxOpenListener() {
            @Override
            public void onBoxOpen(int recordId) {
                boxOpenPresenter.showBoxCount(recordId);
            }
        });
        dialog.show();
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // What 10001 redraws the danmaku skins after a barrage resource download; it does
                // nothing once the activity is destroyed.
                case 10001:
                    if (ActivityUtils.isActivityDestroyed(WorksDetailActivity.this)) {
                        return;
                    }
                    //弹幕下载完成，刷新弹幕
                    if (videoPlayer != null && videoPlayer.getDmAudioView() != null) {
                        videoPlayer.getDmAudioView().refreshSkins();
                    }
                    break;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipDmEvent downZipDmEvent) {
        // Debounced: any pending refresh is dropped and a new one queued 500 ms out. A burst of
        // download events therefore leads to one refresh, 500 ms after the last event.
        messageHandler.removeMessages(10001);
        Message message = messageHandler.obtainMessage(10001);
        messageHandler.sendMessageDelayed(message, 500); // 延迟刷新弹幕
    }
}
