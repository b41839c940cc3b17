/*
 * Shows a vertically paged feed that mixes sung works with live-room cards, loads its pages
 * through WorkFeedPresenter, and starts whichever row is most visible once scrolling settles.
 * Presenter results come back through showDynamicList or setLoadMoreEnabled, which pass rows to
 * the adapter's setData; setData resets play tracking and schedules a delayed autoplay.
 * playVisibleVideo then starts the chosen video or hands the player to a room holder, prefetches
 * the next page when two rows remain, and reports feed-in and feed-out statistics whenever the
 * playing row changes. The shared state is dataList, playingIndex, the timing fields and the
 * isRefreshing/isLoadingMore pair. EventBus subscribers update counts, likes, follows and
 * deletions on rows whose content or room id matches.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.glide.BlurTransformation;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.videoplay.JZMediaExo;
import com.jalvetor.mutter.common.videoplay.JZMediaIjk;
import com.jalvetor.mutter.common.videoplay.AttachBg;
import com.jalvetor.mutter.common.videoplay.JZMediaSystemAttachBg;
import com.jalvetor.mutter.common.videoplay.JZMediaZg;
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.common.videoplay.ViewPagerLayoutManager;
import com.jalvetor.mutter.common.videoplay.VideoPlayState;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.databinding.ItemFeedRoomLayoutBinding;
import com.jalvetor.mutter.databinding.ItemVideoTagsLayoutBinding;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.manager.ThrottledStateReporter;
import com.jalvetor.mutter.manage.event.SelfJoinRoomSuccessFeedDeleteRoomEvent;
import com.jalvetor.mutter.dynamic.presenter.WorkFeedPresenter;
import com.jalvetor.mutter.i.dynamic.view.DynamicListView;
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity;
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity;
import com.jalvetor.mutter.ui.dynamic.adapter.FeedRoomHolder;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicBarrageGuideBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo;
import com.jalvetor.mutter.ui.dynamic.dialog.DynamicGiftDialog;
import com.jalvetor.mutter.ui.dynamic.dialog.share.DynamicShareDialog;
import com.jalvetor.mutter.ui.dynamic.event.BarrageAddEvent;
import com.jalvetor.mutter.ui.dynamic.event.BarrageDeleteEvent;
import com.jalvetor.mutter.ui.dynamic.event.DynamicAddGiftNumEvent;
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent;
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteRoomEvent;
import com.jalvetor.mutter.ui.dynamic.event.FollowDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper;
import com.jalvetor.mutter.ui.dynamic.helper.BarrageRecordHelper;
import com.jalvetor.mutter.ui.dynamic.helper.ContentExposureTracker;
import com.jalvetor.mutter.ui.dynamic.helper.FeedStrategyCache;
import com.jalvetor.mutter.ui.dynamic.helper.RunningTimeTracker;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomHelper;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.dialog.BarrageCommentDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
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
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.VibratorHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener;
import com.jalvetor.mutter.view.dm.OnDmItemClickListener;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.google.android.flexbox.FlexboxLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DynamicListView so the presenter created in initViews reports list results and
 * failures back to this fragment. Also acts as the owner of the adapter, the layout manager and
 * every playback and statistics field that the inner holder classes read and write.
 */
public class SquareWorksFragment extends BaseFragment implements DynamicListView {
    /**
     * 是否正在刷新或加载更多
     */
    private boolean isRefreshing = false;
    /**
     * Paired with isRefreshing. Both are set by the prefetch in playVisibleVideo, and only this
     * one is set by onLoadMore. showDynamicList and setLoadMoreEnabled clear it, and both early
     * exits in onLoadMore reset it so that a later pull can start a new request.
     */
    private boolean isLoadingMore = false;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.errorLayout)
    PagePlaceholderView errorLayout;
    /**
     * Adapter positions already marked read since the last reset. trackExposure(true) replaces the
     * set with one holding only 0, and scrolling adds each newly visible index once. Positions are
     * indices, so every deletion handler calls trackExposure(true) after shifting the list.
     */
    private HashSet<Integer> exposedPositions = new HashSet<>();
    /**
     * Created lazily by scheduleAutoPlay and set to null in onDestroy. Each scheduleAutoPlay call
     * removes whatever is pending on this handler before it posts, so at most one autoplay task
     * from that method waits at a time.
     */
    Handler playHandler;
    /**
     * The delayed autoplay task reads this and goes on only when it equals 0.
     */
    public int scrollState;
    /**
     * Backing list for the adapter, so its indices are adapter positions. setData and the delete
     * handlers change it, and each change is followed by a notify call so the RecyclerView stays
     * consistent.
     */
    private List<DynamicInfoBean> dataList = new ArrayList<>();
    /**
     * The player found by the last playVisibleVideo that chose a video row. zipDmHandler refreshes
     * its danmaku skins, but only while it is playing.
     */
    private MyVideoPlayer currentPlayer;
    private VideoRecyclerViewAdapter adapter;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Position of the row whose click consumer ran last. The praise and follow event handlers use
     * it, together with the cached views below, and change that row only when its content id
     * matches the event.
     */
    private int currentPosition;
    private int currentPage = -1;
    private TextView commentText;//评论数量
    private TextView commentText2;//互动文字
    private TextView praiseText;//喜欢数量
    private TextView praiseText2;//点赞文字
    private TextView attentionText;//关注
    private LottieAnimationView praiseAnim;//喜欢动画
    private ImageView praiseIcon;//点赞图片
    private WorkFeedPresenter presenter;
    private boolean selfJoinHandled = false;
    /**
     * Written by the delayed task in scheduleAutoPlay before any of its guards run.
     * playVisibleVideo returns at once while it is false, so starting playback when scrolling goes
     * idle depends on a scheduled task having set it to true earlier.
     */
    private boolean canAutoPlay;

    /**
     * Set true in onResume and false in onPause. The autoplay task, playVisibleVideo and
     * onLoadMore all check it, so no playback or load-more starts while the fragment is paused.
     */
    private boolean isResumed = false;

    /**
     * Index of the row whose play statistics are open, or -1 when none is. setData resets it on
     * refresh, so the first pick afterwards reports feed-in without a feed-out. DynamicDeleteEvent
     * moves it down when an earlier row is removed.
     */
    private int playingIndex = -1;
    /**
     * Set to the wall-clock time whenever playingIndex changes. The feed-out report sends the time
     * since this moment as the time spent on the row, whether or not the media was playing.
     */
    private long playStartTime; // 用于计算真实经过时间
    /**
     * Grows by 100 on each progress callback whose position differs from the previous one, so it
     * counts moving ticks rather than measuring time. For example, 30 moving callbacks give 3000.
     */
    private long playDuration; // 真实播放时长，单位ms
    private long lastPlayPosition; // 上次播放进度，ms
    /**
     * Overwritten from each progress callback and reset to 0 when the playing row changes. The
     * feed-out report for the previous row reads it.
     */
    private long totalDuration; // 视频总时长，单位ms
    /**
     * True until the first presenter result or failure arrives. While it is true, a refresh is
     * reported with the load-more flag false; after that, a refresh is reported as a load-more.
     */
    private boolean isFirstPage = true;
    public static SquareWorksFragment newInstance() {
        return new SquareWorksFragment();
    }

    /**
     * 跳过首次 onScrolled 的曝光统计
     */
    private boolean skipNextScroll = true;

    /**
     * Order matters here. The presenter must exist before requestDynamicList, and barrageHelper
     * must exist before initRecyclerView lets the adapter create room holders. The loading dialog
     * shown here is dismissed by showDynamicList or setLoadMoreEnabled, whichever the presenter
     * calls.
     */
    @Override
    protected void initViews() {
        presenter = new WorkFeedPresenter(this);
        // onCreateViewHolder passes this same helper to each FeedRoomHolder, so it must exist
        // before the adapter creates any row. The cast requires the host activity to be a
        // DebrisActivity.
        barrageHelper = new FeedRoomHelper((DebrisActivity) getActivity());
        initRecyclerView();
        initRefresh();
        if (!ActivityUtils.isActivityDestroyed(getActivity())) {
            FullScreenLoadingDialog.getInstance(getActivity()).show();
        }
        // showLoading is true, so requestDynamicList does not reset currentPage and does not
        // release players; the first load only calls the presenter.
        requestDynamicList(true, true, FeedStrategyCache.Companion.getInstanceLazy().getParameterIds());
        // Retry repeats the initial load: it shows the full-screen dialog again and requests a
        // refresh with the current strategy ids.
        errorLayout.setFailedCallback(new PagePlaceholderView.FailedCallback() {
            @Override
            public void onRetry() {
                FullScreenLoadingDialog.getInstance(getContext()).show();
                requestDynamicList(true, true, FeedStrategyCache.Companion.getInstanceLazy().getParameterIds());
            }
        });
        // Needed for every @Subscribe handler in this class. The guide setup right after sends its
        // close action through BarrageGuideHelper.
        registerEventBus();
        initBarrageGuide();
    }
    /**
     * HomeActivity 当前是否显示本页
     */
    public Boolean isHomeTabVisible() {
        // Returns false when the fragment is detached or hosted outside HomeActivity. This blocks
        // the delayed autoplay, so playback starts itself only inside HomeActivity while its
        // current tab is 0.
        FragmentActivity activity = getActivity();

        if (activity == null || !(activity instanceof HomeActivity)) {
            return false;
        }
        HomeActivity homeActivity = (HomeActivity) activity;

        return homeActivity.getCurrentTab() == 0;
    }

    /**
     * Debounces autoplay. Each call clears the handler and posts a new task 700 ms ahead. For
     * example, calls at 0, 300 and 600 ms produce a single run at 1300 ms. The flag passed in is
     * stored in canAutoPlay when the task runs, even if a later guard then returns without
     * playing.
     */
    public void scheduleAutoPlay(final boolean youWantToPlayVideo) {
        if (playHandler == null) {
            playHandler = new Handler();
        }
        // Clears every callback and message on playHandler, not just earlier autoplay tasks.
        playHandler.removeCallbacksAndMessages(null);
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //是否可以自动播放
                canAutoPlay = youWantToPlayVideo;

                // canAutoPlay has already been updated by this point, so a later idle scroll can
                // play even when this task stops here: for example, if it ran while the list was
                // still moving.
                if (dataList.isEmpty()) {
                    return;
                }
                if (!isResumed) {
                    return;
                }
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                //不在空闲状态
                if (scrollState != 0) {
                    return;
                }
                // Tab visibility is checked last. The task goes on only when there are rows, the
                // fragment is resumed, the activity is alive, the list is idle and the home tab
                // shows this page.
                if (!isHomeTabVisible()) {
                    return;
                }
                playVisibleVideo();
            }
        }, 700L);
    }

    /**
     * Pauses through Jzvd's static current player. resumeVideo is the matching call.
     */
    public void pauseVideo() {
        Jzvd.goOnPlayOnPause();
    }

    /**
     * A refresh that is not the first load resets currentPage and releases every Jzvd player
     * before asking the presenter. Pull-to-refresh and the scroll-to-top task reach this path.
     * Load-more calls pass isRefresh false and only forward the ids.
     */
    public void requestDynamicList(boolean isRefresh, boolean showLoading, String ids) {
        if (isRefresh && !showLoading) {
            currentPage = 0;
            Jzvd.releaseAllVideos();
        }
        presenter.loadFeeds(isRefresh, ids);
    }

    public void resumeVideo() {
        // When Jzvd still holds a current player, that player resumes where it stopped. Otherwise
        // a new autoplay is scheduled with canAutoPlay true, so the most visible row starts after
        // 700 ms.
        if (Jzvd.CURRENT_JZVD != null) {
            Jzvd.goOnPlayOnResume();
        } else {
            scheduleAutoPlay(true);
        }
    }

    /**
     * Updates only a video row that is on screen. Rows that are off screen get the new total from
     * their bean when they are bound again. The caller passes comments plus danmaku, as bindItem
     * computes it.
     */
    private void updateBarrageCount(int position, int count) {
        if (adapter != null && rvVideo != null) {
            RecyclerView.ViewHolder holder = rvVideo.findViewHolderForLayoutPosition(position);
            if (holder != null && holder instanceof VideoRecyclerViewAdapter.MyViewHolder) {
                VideoRecyclerViewAdapter.MyViewHolder h = (VideoRecyclerViewAdapter.MyViewHolder) holder;
                // Example: count 0 shows tv_barrage2 with the placeholder label and hides the
                // number. Count 1500 gives "999+" here, but tv_barrage2 is invisible for any count
                // above 0, so the compact number in tv_barrage is what shows.
                String text = count > 999 ? "999+" : (count > 0 ? String.valueOf(count) : "互动");
                h.tv_barrage.setText(NumberFormatter2.formatCompactCount(count));
                h.tv_barrage2.setText(text);
                h.tv_barrage.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
                h.tv_barrage2.setVisibility(count == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Created lazily by showGiftAnimation. It holds the pending 3 s swap from gift icon to gift
     * animation. onRefresh and onDestroy clear it.
     */
    private Handler giftHandler;
    /**
     * Views of the row that got the last swap or pending swap. showGiftAnimation compares view
     * identity against these to tell a new row from the same row.
     */
    private ImageView giftImage;
    private LottieAnimationView giftAnimView;
    @BindView(R.id.fl_animation)
    FrameLayout flAnimation;
    @BindView(R.id.clBarrageGuide)
    View clBarrageGuide;
    @BindView(R.id.ivBarrageGuide)
    View ivBarrageGuide;

    @BindView(R.id.tvBarrageNum)
    TextView tvBarrageNum;
    @BindView(R.id.tvBarrageAllNum)
    TextView tvBarrageAllNum;
    @BindView(R.id.tvExposureNum)
    TextView tvExposureNum;

    private void showGiftAnimation(View itemView) {
        // Runs for each video pick in playVisibleVideo. When the picked row's gift icon differs
        // from the remembered one, the old row is reset to its static icon and the pending swap is
        // cancelled. A new swap is scheduled only if the new row's icon is visible. Picking the
        // same row again schedules nothing, so the 3 s timer does not restart.
        if (giftHandler == null) {
            giftHandler = new Handler();
        }
        if (itemView != null) {
            ImageView ivGift = itemView.findViewById(R.id.iv_gift);
            LottieAnimationView laGift = itemView.findViewById(R.id.laGift);
            boolean isScroll = false;
            if (ivGift != giftImage) {
                if (giftImage != null && giftAnimView != null) {
                    giftImage.setVisibility(View.VISIBLE);
                    giftAnimView.setVisibility(View.INVISIBLE);
                    giftAnimView.cancelAnimation();
                    giftAnimView.setProgress(0);
                }
                giftHandler.removeCallbacksAndMessages(null);
                isScroll = true;
            }
            giftImage = ivGift;
            giftAnimView = laGift;

            // The swap runs 3000 ms later against the fields, not the locals. If another row is
            // picked before then, the pending task is removed and never shows the old row.
            if (isScroll && ivGift != null && ivGift.getVisibility() == View.VISIBLE) {
                giftHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (giftImage != null && giftAnimView != null) {
                            giftImage.setVisibility(View.INVISIBLE);
                            giftAnimView.setVisibility(View.VISIBLE);
                            giftAnimView.playAnimation();
                        }
                    }
                }, 3000L);
            }
        }
    }

    /**
     * 点赞动画
     */
    private void playLikeAnimation(SVGAImageView svgaImageView) {
        // Each double tap adds its own SVGAImageView to flAnimation. This method plays one of two
        // bundled assets and removes the view from flAnimation when playback finishes, so finished
        // views do not pile up.
        String svgaAssetName;
        Random random = new Random();
        // nextInt(2) returns 0 or 1, so randomNumber is 1 or 2. Each asset is chosen about half
        // the time.
        int randomNumber = random.nextInt(2) + 1;
        if (randomNumber == 2) {
            svgaAssetName = "redpack/like2.svga";
        } else {
            svgaAssetName = "redpack/like1.svga";
        }
        SvgaUtils.playAssetSvgaWithLoop(svgaImageView, svgaAssetName, false);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                // Both references are checked because the fragment's views may be gone when the
                // animation ends.
                if (flAnimation != null && svgaImageView != null) {
                    flAnimation.removeView(svgaImageView);
                }
            }
        });
    }

    private void markItemRead(int position) {
        // Out-of-range and NO_POSITION indices are ignored. This covers positions that are still
        // visible after the list has shrunk.
        if (position >= dataList.size() || position == RecyclerView.NO_POSITION) {
            return;
        }
        DynamicInfoBean item = dataList.get(position);

        if (item  != null) {
            // localIsRead makes the scroll path record each row once. playVisibleVideo sets the
            // same flag but records the id again every time the row becomes the playing row.
            if (!item.localIsRead) {
                item.localIsRead = true;

                DynamicInfoBean.DynamicContentBean dynamicInfoBean = item.getContent();
                if (dynamicInfoBean != null) {
                    String log = "index = " + position + "   id = ";
                    FeedStrategyCache.Companion.getInstanceLazy()
                            .recordReadId(String.valueOf(dynamicInfoBean.getId()));
                }
            }
        }
    }

    /**
     * 跟踪曝光当前页及向下滚动后滑过的文章
     */
    private void trackExposure(boolean isReset) {
        // The reset path marks row 0 without asking the layout manager, because after
        // notifyDataSetChanged no layout may have run yet. The scroll path marks each visible
        // index not yet in the set. Example: visible range 3 to 4 with {0,1,2,3} already seen
        // marks only 4.
        if (isReset) {
            exposedPositions = new HashSet<>();
            markItemRead(0);
            exposedPositions.add(0);
        } else {
            // exposedPositions is never set to null in the shown code, but it is checked along
            // with the layout manager before the scan.
            if (layoutManager == null || exposedPositions == null) return;
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // When nothing is visible, both find calls return NO_POSITION (-1). The loop then runs
            // once with i = -1, and the NO_POSITION test skips it.
            for (int i = firstVisible; i <= lastVisible; i++) {
                if (!exposedPositions.contains(i) && i != RecyclerView.NO_POSITION) {
                    markItemRead(i);
                    exposedPositions.add(i);
                }
            }
        }
    }

    /**
     * 判断一个view在parent的可视比例
     */
    public static float visibleRatio(View view) {
        if (view == null) return 0f;
        // Example: a 1080 px tall view whose local visible rect is 540 px tall gives 0.5. A fully
        // shown view gives exactly 1, which playVisibleVideo treats as an immediate pick.
        final float height = view.getHeight();
        final Rect rect = new Rect();
        // getLocalVisibleRect returns false when no part of the view is visible, so fully clipped
        // views count as 0.
        if (!view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return (rect.bottom - rect.top) / height;
    }

    /**
     * 自动播放：选择可见比例最大的视频或房间进行播放，并处理预加载与播放上报
     */
    private void playVisibleVideo() {

        // Also reached straight from the scroll-idle listener without the 700 ms delay, so it
        // repeats the lifecycle, data and canAutoPlay guards itself. The tab visibility check
        // exists only in the delayed path.
        if (!canAutoPlay) {
            return;
        }

        if (rvVideo == null) {
            return;
        }

        if (!isResumed) {
            return;
        }

        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Only one of the two candidate pairs, video or room, is kept: picking either kind clears
        // the other pair.
        View itemVideo = null;
        Jzvd myVideoPlayer = null;
        int videoPosition = 0;

        View itemRoom = null;
        FeedRoomHolder feedRoomHolder = null;

        // temp holds the best ratio so far and starts at 0. A row with ratio 0 can therefore never
        // be picked, and with no visible content the method returns before the prefetch and
        // statistics steps.
        float sc, temp;
        sc = 0f;
        temp = 0f;
        if (layoutManager != null) {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // The label lets a fully visible row end the whole scan at once from inside the nested
            // if.
            find:
            for (int i = firstItem; i <= lastItem; i++) {
                RecyclerView.ViewHolder holder = rvVideo.findViewHolderForLayoutPosition(i);
                if (holder == null) {
                    continue;
                }
                View view = holder.itemView;
                if (view == null) {
                    continue;
                }
                // A row counts as a video when it has a videoplayer view that is a Jzvd. It counts
                // as a room when it has no such player, has an rlRoom view and its holder is a
                // FeedRoomHolder.
                View video = view.findViewById(R.id.videoplayer);
                View room = view.findViewById(R.id.rlRoom);

                if (video != null && video instanceof Jzvd) {
                    sc = visibleRatio(video);
                    if (sc == 1f) { //完全可见,直接播放视频
                        itemVideo = view;
                        myVideoPlayer = (Jzvd) video;
                        feedRoomHolder = null;
                        itemRoom = null;
                        break find;
                    }
                    // Only a strictly larger ratio replaces the pick, so ties go to the earlier
                    // row. Example: ratios 0.3 then 0.7 choose the second row; 0.7 then 0.7 keep
                    // the first.
                    if (sc > temp) {
                        temp = sc;
                        itemVideo = view;
                        myVideoPlayer = (Jzvd) video;

                        feedRoomHolder = null;
                        itemRoom = null;
                    }
                } else if (room != null && holder instanceof FeedRoomHolder) {
                    // Room cards use the same rule as videos: ratio 1 wins at once, otherwise the
                    // strictly largest ratio wins.
                    sc = visibleRatio(room);
                    if (sc == 1f) { //完全可见,直接播放
                        itemRoom = room;
                        feedRoomHolder = (FeedRoomHolder) holder;

                        itemVideo = null;
                        myVideoPlayer = null;
                        break find;
                    }
                    if (sc > temp) {
                        temp = sc;
                        itemRoom = room;
                        feedRoomHolder = (FeedRoomHolder) holder;

                        itemVideo = null;
                        myVideoPlayer = null;
                    }
                }
            }
        }

        // The video branch reads the row position from the tag that bindItem sets. It pauses the
        // room helper so room audio stops, and clicks the start button only when the player is not
        // already playing, so a row that is playing is not restarted.
        if (itemVideo != null && myVideoPlayer != null) {
            currentPlayer = (MyVideoPlayer) itemVideo.findViewById(R.id.videoplayer);
            videoPosition = (int) currentPlayer.getTag(R.id.video_position);
            showGiftAnimation(itemVideo);
            barrageHelper.onPause();
            isPlayingVideo = true;
            if (currentPlayer.state != Jzvd.STATE_PLAYING) {
                currentPlayer.startButton.performClick();
            }

        } else {
            // When no row qualifies, the method ends here without prefetching or changing
            // statistics.
            if (feedRoomHolder == null || itemRoom == null)return;

            videoPosition = (int) itemRoom.getTag(R.id.video_position);

            // All Jzvd players are released before the room holder takes the player view, so a
            // video and a room never play at the same time.
            Jzvd.releaseAllVideos();
            feedRoomHolder.swapPlayerView();
        }

        //滑动距离-再次刷新数据
        if (!isLoadingMore && !isRefreshing && (dataList.size() - videoPosition) == 2) {   //当播放当前视频还有2个item时开始加载更多数据
            isRefreshing = true;
            isLoadingMore = true;
            //使用最后一个 id 请求
            DynamicInfoBean bean = dataList.get(dataList.size() - 1);
            // The request ids are built from the last row's content id merged with the recorded
            // read ids. When the last row has no content, the plain strategy ids are used instead.
            if (bean != null && bean.getContent() != null) {
                requestDynamicList(false, false, FeedStrategyCache.Companion.getInstanceLazy().mergeReadIds(String.valueOf(bean.getContent().getId())));
            } else {
                requestDynamicList(false, false, FeedStrategyCache.Companion.getInstanceLazy().getParameterIds());
            }
        }

        // Statistics change only when the picked row differs from playingIndex, so staying on one
        // row sends no repeat feed-in.
        if (playingIndex != videoPosition) {

            // The size check guards against rows removed since this index was stored. Only rows
            // with myFeedType 0 and content are reported.
            if (playingIndex != -1 && playingIndex < dataList.size()) {
                //上报上一个内容的播放数据
                DynamicInfoBean bean = dataList.get(playingIndex);
                if (bean.getContent() != null && bean.myFeedType == 0) {
                    DynamicInfoBean.DynamicContentBean content = bean.getContent();

                    String type = "";
                    // Category codes 1 to 6 map to type labels, with 4 and 6 sharing one. Any
                    // other code reports an empty type.
                    switch (content.getCategory()) {
                        case 1:
                            type = "文字";
                            break;
                        case 2:
                            type = "图片";
                            break;
                        case 3:
                            type = "语音";
                            break;
                        case 4:
                        case 6:
                            type = "音频";
                            break;
                        case 5:
                            type = "视频";
                            break;
                    }
                    // Sends the total media length, the wall time since playStartTime, and
                    // playDuration gathered from progress ticks, together with the row's barrage
                    // counters.
                    ContentReporter.INSTANCE.trackFeedOut(
                            String.valueOf(content.getId()),
                            String.valueOf(content.getUserId()),
                            "一起唱",
                            type,
                            totalDuration,
                            System.currentTimeMillis() - playStartTime,
                            playDuration,
                            playingIndex,
                            content.getLikeCount(),
                            content.getCommentCount(),
                            bean.localPlayPickBarrageNUm,
                            bean.localPlayBarrageNUm,
                            bean.localPlayDanmuTotaleNUm
                    );

                    // The row's barrage counters are cleared after reporting, so a later visit to
                    // the same row starts from zero.
                    bean.localPlayBarrageNUm = 0;
                    bean.localPlayPickBarrageNUm = 0;
                    bean.localPlayDanmuTotaleNUm = 0;
                }
            }

            // The timing fields are reset before the feed-in report, so progress callbacks from
            // the new row add to fresh totals.
            playingIndex = videoPosition;
            playDuration = 0;
            totalDuration = 0;
            playStartTime = System.currentTimeMillis();
            if (playingIndex < dataList.size()) {
                DynamicInfoBean bean = dataList.get(playingIndex);
                // The feed-in report uses the same category mapping. The category code and its
                // label are both sent.
                if (bean.getContent() != null && bean.myFeedType == 0) {
                    DynamicInfoBean.DynamicContentBean dynamicContentBean = bean.getContent();

                    String type = "";
                    switch (dynamicContentBean.getCategory()) {
                        case 1:
                            type = "文字";
                            break;
                        case 2:
                            type = "图片";
                            break;
                        case 3:
                            type = "语音";
                            break;
                        case 4:
                        case 6:
                            type = "音频";
                            break;
                        case 5:
                            type = "视频";
                            break;
                    }

                    ContentReporter.INSTANCE.trackFeedIn(
                            String.valueOf(dynamicContentBean.getId()),
                            String.valueOf(dynamicContentBean.getUserId()),
                            "一起唱",
                            dynamicContentBean.getCategory(),
                            type,
                            playingIndex
                    );

                    String log = "index = " + playingIndex + "   id = " + dynamicContentBean.getId();
                    // Marks the row read and records its id directly, skipping markItemRead's
                    // first-time check, so the id is recorded each time the row becomes the
                    // playing row.
                    bean.localIsRead = true;
                    FeedStrategyCache.Companion.getInstanceLazy()
                            .recordReadId(String.valueOf(dynamicContentBean.getId()));
                }
            }
        }
    }

    private void initRecyclerView() {
        adapter = new VideoRecyclerViewAdapter(getContext());
        // A vertical ViewPagerLayoutManager pages through rows. playVisibleVideo and trackExposure
        // read the visible positions from it.
        layoutManager = new ViewPagerLayoutManager(getContext(), LinearLayoutManager.VERTICAL);
        rvVideo.setLayoutManager(layoutManager);
        rvVideo.setAdapter(adapter);
        // Idle state plays the best visible row at once, without the 700 ms debounce. Every scroll
        // callback after the first updates exposure.
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止再开始自动播放
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (skipNextScroll) {
                    skipNextScroll = false;
                    return;
                }
                trackExposure(false);
            }
        });

        // When a row leaves the window while its data source contains the URL Jzvd is playing,
        // every player is released. Fullscreen playback is exempt, so entering fullscreen from a
        // row that then detaches keeps playing.
        rvVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd myVideoPlayer = view.findViewById(R.id.videoplayer);
                if (myVideoPlayer != null && myVideoPlayer.jzDataSource != null &&
                        Jzvd.CURRENT_JZVD != null &&
                        myVideoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    private FeedRoomHelper barrageHelper;

    /**
     * 刷新加载
     */
    private void initRefresh() {
        // Pull-to-refresh and pull-up load-more both check the network first, and when offline
        // they end both indicators so no spinner is left running.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The feed room manager is reset before the network check, so it is reset even
                // when the refresh is abandoned offline.
                FeedRoomManager.INSTANCE.reset();
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.no_network));
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                // Gift swap state is dropped because the rows are about to be rebound. A stale
                // reference would otherwise get the 3 s swap after refresh.
                giftAnimView = null;
                giftImage = null;
                if (giftHandler != null) {
                    giftHandler.removeCallbacksAndMessages(null);
                }
                requestDynamicList(true, false, FeedStrategyCache.Companion.getInstanceLazy().getParameterIds());
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each early exit finishes both indicators and clears isLoadingMore, so the next
                // pull-up is not blocked by a request that was never sent.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.no_network));
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    isLoadingMore = false;
                    return;
                }
                if (!isResumed){
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    isLoadingMore = false;
                    return;
                }
                // While a prefetch or another load is running, no request is sent. The indicator
                // stays until that request's showDynamicList or setLoadMoreEnabled finishes it.
                if (!isRefreshing && !isLoadingMore) {
                    isLoadingMore = true;
                    requestDynamicList(false, false, FeedStrategyCache.Companion.getInstanceLazy().getParameterIds());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_video;
    }


    /**
     * Renders dataList with two holder kinds chosen by the bean's myFeedType. Type 1 builds a
     * data-bound room card that shares barrageHelper; every other value builds a MyViewHolder
     * video row.
     */
    class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;

        public VideoRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the bean's myFeedType, so any value other than 1 ends up with the video
            // layout in onCreateViewHolder.
            if (dataList == null) {
                return 0;
            }
            DynamicInfoBean feed = dataList.get(position);
            return feed.myFeedType;
        }

        public void setData(boolean isRefresh, List<DynamicInfoBean> list) {
            // Refresh replaces the list and resets playingIndex to -1, so the next pick does not
            // report a feed-out against the new rows. It then schedules autoplay and marks row 0
            // read. Append inserts after the old end. Example: 10 rows plus 5 new ones notify the
            // range from 10 with count 5, and no autoplay is scheduled.
            if (isRefresh) {
                playingIndex = -1;
                dataList.clear();
                dataList.addAll(list);
                notifyDataSetChanged();
                scheduleAutoPlay(true);
                trackExposure(true);
            }else {
                dataList.addAll(list);
                notifyItemRangeInserted(dataList.size() - list.size(), list.size());
            }
            // Both paths re-arm the self-join handler, so a later self-join event can remove room
            // cards that arrived in this load.
            selfJoinHandled = false;
        }

        /**
         * Room holders get their bean from here; video holders read it themselves from dataList
         * inside bindItem.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyViewHolder){
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.bindItem(myViewHolder, position);
            }else if (holder instanceof FeedRoomHolder){
                DynamicInfoBean bean = dataList.get(position);
                FeedRoomHolder feedRoomHolder = (FeedRoomHolder) holder;
                feedRoomHolder.bindItem(bean, position);
            }
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Room cards are inflated with data binding and given the fragment's shared
            // FeedRoomHelper. Video rows are inflated from item_video with the adapter's context.
            if (viewType == 1){
                ItemFeedRoomLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_feed_room_layout, parent, false);
                return new FeedRoomHolder(binding, barrageHelper);
            }else {
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
            }
        }

        /**
         * The holder is its own throttled click consumer. accept reads the current adapter
         * position and routes by view id, while bindItem sets the listeners that depend on each
         * bean again on every bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements Consumer<View> {



            @BindView(R.id.vSplitLine)
            View vSplitLine;
            @BindView(R.id.lA)
            LottieAnimationView lA;
            @BindView(R.id.roomTagLayout)
            RelativeLayout roomTagLayout;
            @BindView(R.id.iv_comment)
            ImageView iv_comment;
            @BindView(R.id.iv_share)
            ImageView iv_share;
            @BindView(R.id.laPraise)
            LottieAnimationView laPraise;
            @BindView(R.id.iv_praise)
            ImageView iv_praise;
            @BindView(R.id.ll_song_singing_song)
            LinearLayout llSingingSong;
            @BindView(R.id.ll_song_info)
            LinearLayout llSongInfo;
            @BindView(R.id.rlBarrage)
            View rlBarrage;

            @BindView(R.id.iv_barrage)
            ImageView iv_barrage;
            @BindView(R.id.la_barrage_send)
            LottieAnimationView laBarrageSend;
            @BindView(R.id.la_barrage_send_guide)
            LottieAnimationView laBarrageSendGuide;


            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.ivGender)
            GenderDynamicView ivGender;
            @BindView(R.id.iv_score)
            ImageView ivScore;
            @BindView(R.id.userTitle)
            ImageView userTitle;
            @BindView(R.id.tv_song_rank_num)
            TextView tvSongRank;
            @BindView(R.id.tv_song_rank_week)
            TextView tvSongRankWeek;
            @BindView(R.id.tv_work_mark_nominate)
            TextView tvSongMarkNominate;
            @BindView(R.id.flex_video_tags)
            FlexboxLayout mFlexVideoTags;
            @BindView(R.id.tv_comment2)
            TextView tv_comment2;
            @BindView(R.id.tv_share2)
            TextView tv_share2;
            @BindView(R.id.tv_praise)
            TextView tv_praise;
            @BindView(R.id.tv_praise2)
            TextView tv_praise2;//喜欢数量
            @BindView(R.id.tv_barrage2)
            TextView tv_barrage2;
            @BindView(R.id.tv_gift2)
            TextView tv_gift2;
            @BindView(R.id.tv_gift)
            TextView tv_gift;
            @BindView(R.id.laGift)
            LottieAnimationView laGift;
            @BindView(R.id.rlVideoTop)
            RelativeLayout rlVideoTop;
            @BindView(R.id.rlVideo)
            RelativeLayout rlVideo;
            @BindView(R.id.iv_gift)
            ImageView iv_gift;
            @BindView(R.id.iv_voice_cover)
            ImageView iv_voice_cover;
            @BindView(R.id.ivUserNew)
            ImageView ivUserNew;
            @BindView(R.id.ivHot)
            ImageView ivHot;
            @BindView(R.id.ivHeadgear)
            ImageView ivHeadgear;
            //显示在线状态/在直播间状态
            @BindView(R.id.ivOnlineState)
            ImageView ivOnlineState;
            @BindView(cn.smssdk.gui.R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.avatar)
            RoundImageView avatar;
            @BindView(R.id.rivMusicianV)
            RoundImageView rivMusicianV;
            @BindView(R.id.tv_song_name)
            TextView tvSongName;
            @BindView(R.id.flClanInfo)
            FrameLayout flClanInfo;
            @BindView(R.id.ivClanLevelIcon)
            ImageView ivClanLevelIcon;
            @BindView(R.id.tvClanName)
            TextView tvClanName;
            @BindView(R.id.nobleIcon)
            ImageView nobleIcon;
            @BindView(R.id.videoplayer)
            MyVideoPlayer videoPlayer;
            @BindView(R.id.tv_attention)
            TextView tv_attention;
            @BindView(R.id.laAttention)
            LottieAnimationView laAttention;
            @BindView(R.id.tv_comment)
            TextView tv_comment;
            @BindView(R.id.ivVideoBlurBg)
            ImageView ivVideoBlurBg;

            @BindView(R.id.tv_barrage)
            TextView tv_barrage;

            public MyViewHolder(View itemView) {
                super(itemView);
                // ButterKnife must bind the fields before the throttled clicks below, because
                // those calls pass the bound views. These listeners are set once per holder and
                // survive recycling.
                ButterKnife.bind(this, itemView);
                ViewClickUtils.throttleClick(itemView, this);
                ViewClickUtils.throttleClick(mTvContent, this);
                ViewClickUtils.throttleClick(llSongInfo, this);
                ViewClickUtils.throttleClick(llSingingSong, this);
                ViewClickUtils.throttleClick(tvSongRank, this);
                ViewClickUtils.throttleClick(tv_comment, this);
                ViewClickUtils.throttleClick(tv_comment2, this);
                ViewClickUtils.throttleClick(iv_comment, this);
                ViewClickUtils.throttleClick(iv_barrage, this);
                ViewClickUtils.throttleClick(tv_barrage, this);
                ViewClickUtils.throttleClick(tv_barrage2, this);
                ViewClickUtils.throttleClick(laGift, this);
                ViewClickUtils.throttleClick(iv_gift, this);
                ViewClickUtils.throttleClick(tv_gift, this);
                ViewClickUtils.throttleClick(tv_gift2, this);
                ViewClickUtils.throttleClick(iv_share, this);
                ViewClickUtils.throttleClick(tv_share2, this);
            }

            void bindItem(MyViewHolder holder, final int position) {
                DynamicInfoBean bean = dataList.get(position);
                DynamicInfoBean.DynamicContentBean dynamicInfoBean = bean.getContent();
                User userInfoBean = bean.getUserInfo();
                // The user info and the content are read without null checks throughout bindItem,
                // so every video row needs both.
                ImageUtils.loadImageWithDefault(context, avatar, UrlUtils.resolveImageUrl(userInfoBean.getAvatar()), R.mipmap.ic_pic_default_oval);
                ivGender.setSex(userInfoBean.sex);
                tv_name.setText(userInfoBean.getUserName());
                ivHot.setVisibility(View.GONE);
                // Headgear shows only for a positive hatId that the goods manager can resolve; an
                // id with no goods entry hides it too.
                if (userInfoBean.hatId <= 0) {
                    ivHeadgear.setVisibility(View.GONE);
                } else {
                    GoodsItemBean goods = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(userInfoBean.hatId));
                    if (goods != null) {
                        ivHeadgear.setVisibility(View.VISIBLE);
                        ImageUtils.loadImageWithDefault(context, ivHeadgear, UrlUtils.resolveImageUrl(goods.icon), 0);
                    } else {
                        ivHeadgear.setVisibility(View.GONE);
                    }
                }

                if (userInfoBean.userTitle != null) {
                    userTitle.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(userTitle.getContext(), userTitle, UrlUtils.resolveImageUrl(userInfoBean.userTitle.bgImage));

                } else {
                    userTitle.setVisibility(View.GONE);
                }

                // 公会信息
                ClanBadgeUtils.INSTANCE.bindClanName(flClanInfo, ivClanLevelIcon, tvClanName,6, userInfoBean.clanInfoBean);
                // This listener is set again on each bind, so the click always uses the clan of
                // the row currently bound. It opens the clan page only when clan info exists.
                ViewClickUtils.throttleClick(flClanInfo, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        if (userInfoBean.clanInfoBean != null) {
                            String url = "new_clan_detail";
                            url = UrlUtils.appendParam(UrlUtils.getHostUrl(url), "clanId", "" + userInfoBean.clanInfoBean.getClanId(),"一起唱");
                            RoomNavigator.openWebPageWithScreen(flClanInfo.getContext(), url, "", true);
                        }
                    }
                });

                ivUserNew.setVisibility(userInfoBean.newUser ? View.VISIBLE : View.GONE);

                if (bean.musician != null) {
                    rivMusicianV.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(rivMusicianV.getContext(), rivMusicianV, UrlUtils.resolveImageUrl(bean.musician.musicianUrl));
                } else {
                    rivMusicianV.setVisibility(View.GONE);
                }

                //贵族标识
                if (userInfoBean.nobleUserInfoBean != null
                        && !TextUtils.isEmpty(userInfoBean.nobleUserInfoBean.nobleIcon)
                        && !ChannelUtils.isRestricted()) {
                    // The noble badge needs clan-independent noble info with a non-empty icon, and
                    // stays hidden on restricted channels. Its click opens the noble page from the
                    // host URL table.
                    nobleIcon.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(nobleIcon.getContext(), nobleIcon, UrlUtils.resolveImageUrl(userInfoBean.nobleUserInfoBean.nobleIcon));
                    ViewClickUtils.throttleClick(nobleIcon, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            RoomNavigator.openWebUrl(nobleIcon.getContext(), UrlUtils.getHostUrl("noble_h5_url"));
                        }
                    });
                } else {
                    nobleIcon.setVisibility(View.GONE);
                }

                // Avatar, name, the new-user mark and the title image all open the author's
                // personal center.
                ViewClickUtils.throttleAllClicks(view -> onAvatarClick(userInfoBean, view), avatar, tv_name, ivUserNew, userTitle);

                //状态-在直播间
                DynamicInfoBean.DynamicRoomBean roomBean = bean.getRoomInfo();

                boolean heartOn = false;
                // isInvisible is true when the author's setting has track enabled. Together with a
                // room that has online users and a passwordState other than 1, it decides whether
                // the in-room tag is shown.
                boolean isInvisible = bean.getUserInfo() != null
                        && bean.getUserInfo().setting != null
                        && bean.getUserInfo().setting.track;
                heartOn = roomBean != null
                        && roomBean.getOnlineNum() > 0
                        && roomBean.getPasswordState() != 1
                        && !isInvisible;

                //不在直播间时显示在线状态
                if (!heartOn || ChannelUtils.isRestricted()) {
                    // Hiding the room tag also clears its click listener and cancels its
                    // animation, so a recycled holder does not keep the previous row's room.
                    roomTagLayout.setVisibility(View.GONE);
                    roomTagLayout.setVisibility(View.GONE);
                    lA.setVisibility(View.INVISIBLE);
                    roomTagLayout.setOnClickListener(null);
                    lA.cancelAnimation();
                    // The online dot shows only for authors who are not invisible, and only when
                    // the relative login time text contains the marker used for just now.
                    if (userInfoBean.invisible || userInfoBean.onlineInvisible > 0) {
                        ivOnlineState.setVisibility(View.GONE);
                    } else {
                        String hour = DateUtils2.getRelativeTime(userInfoBean.lastLoginTime);
                        if (!TextUtils.isEmpty(hour) && hour.contains("刚刚")) {
                            ivOnlineState.setVisibility(View.VISIBLE);
                        } else {
                            ivOnlineState.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ivOnlineState.setVisibility(View.GONE);
                    roomTagLayout.setVisibility(View.VISIBLE);
                    lA.setVisibility(View.VISIBLE);
                    lA.playAnimation();
                    //进入房间
                    ViewClickUtils.throttleTwoClicks(roomTagLayout, avatar, view -> {
                        RoomStatistics.INSTANCE.setEnterFrom("一起唱");
                        RoomNavigator.joinRoom(roomTagLayout.getContext(), roomBean.getRoomId(), roomBean.getRoomType(), "");
                    });
                }

                //展示歌名信息
                if (bean.getSongInfo() != null) {
                    if (!ChannelUtils.isRestricted() && bean.getSongInfo().getCopyright() == 1) {
                        llSingingSong.setVisibility(View.VISIBLE);
                        vSplitLine.setVisibility(View.VISIBLE);
                    } else {
                        llSingingSong.setVisibility(View.GONE);
                        vSplitLine.setVisibility(View.GONE);
                    }
                    llSongInfo.setVisibility(View.VISIBLE);
                    tvSongName.setText(bean.getSongInfo().getSongName());
                } else {
                    llSingingSong.setVisibility(View.GONE);
                    vSplitLine.setVisibility(View.GONE);
                    llSongInfo.setVisibility(View.GONE);
                }
                // All three rank labels are hidden first because holders are reused. Then at most
                // one is shown, in this priority: weekly score rank, daily score rank, overall
                // song rank, must-see nomination.
                tvSongRank.setVisibility(View.GONE);
                tvSongRankWeek.setVisibility(View.GONE);
                tvSongMarkNominate.setVisibility(View.GONE);
                //评分周榜排名
                if (bean.getWeekRankScore() > 0) {
                    tvSongRankWeek.setVisibility(View.VISIBLE);
                    tvSongRankWeek.setText("评分周榜第" + bean.getWeekRankScore() + "名");
                    ViewClickUtils.throttleClick(tvSongRankWeek, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            // category=2 is appended with ? or & depending on whether the URL
                            // already has a query string. A null URL is passed on unchanged.
                            String rankUrl = UrlUtils.getHostUrl("songScoreRank");
                            if (rankUrl != null) {
                                if (rankUrl.contains("?")) {
                                    rankUrl = rankUrl + "&category=" + 2;
                                } else {
                                    rankUrl = rankUrl + "?category=" + 2;
                                }
                            }
                            RoomNavigator.openWebUrl(activity, rankUrl);
                        }
                    });
                } else if (bean.getDayRankScore() > 0) {
                    //评分日榜排名
                    tvSongRankWeek.setVisibility(View.VISIBLE);
                    tvSongRankWeek.setText("评分日榜第" + bean.getDayRankScore() + "名");
                    ViewClickUtils.throttleClick(tvSongRankWeek, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            RoomNavigator.openWebUrl(activity, UrlUtils.getHostUrl("songScoreRank"));
                        }
                    });
                } else if (bean.getSortNum() > 0) {
                    tvSongRank.setVisibility(View.VISIBLE);
                    tvSongRank.setText("歌曲总榜第" + bean.getSortNum() + "名");
                } else if (bean.getMustSeeRank() != null) {
                    tvSongMarkNominate.setVisibility(View.VISIBLE);
                    ViewClickUtils.throttleClick(tvSongMarkNominate, new Consumer<View>() {
                        @Override
                        public void accept(View view) {
                            // With healthy mode on, the nomination tap shows the limit dialog
                            // instead of opening the rank page.
                            if (HealthyHelper.instance().isHealthyModelOpen()) {
                                HealthLimitDialog.create(context).show();
                            } else {
                                RoomNavigator.openWebUrl(
                                        context,
                                        UrlUtils.appendQueryParam(UrlUtils.getHostUrl("songScoreRank"), "period_id", String.valueOf(bean.getMustSeeRank().getPeriodId()))
                                );
                            }

                        }
                    });
                }

                if (!TextUtils.isEmpty(bean.getSongScoreIcon())) {//歌曲评分
                    ivScore.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithDefault(
                            context,
                            ivScore,
                            UrlUtils.resolveImageUrl(bean.getSongScoreIcon()),
                            0
                    );
                } else {
                    ivScore.setVisibility(View.GONE);
                }

                //喜欢
                if (bean.isLiked()) { //点了
                    // When the row is already liked, the animation is set to its last frame unless
                    // it is running, so rebinding during a like animation does not cut it short.
                    iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_ed1);
                    if (!laPraise.isAnimating()) {
                        laPraise.setProgress(1.f);
                    }
                    laPraise.setVisibility(View.VISIBLE);
                    iv_praise.setVisibility(View.INVISIBLE);
                } else {
                    iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_new1);
                    iv_praise.setVisibility(View.VISIBLE);
                    laPraise.setProgress(0);
                    laPraise.setVisibility(View.INVISIBLE);
                }
                // Likes and unlikes are applied locally before the request. An unlike clamps at
                // zero: a count of 0 would give −1 and is stored as 0. type 1 marks a like and
                // type 2 an unlike, and either is passed to presenter.deleteWork with the content
                // and author ids.
                ViewClickUtils.throttleTwoClicks(iv_praise, laPraise, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showShortRes(R.string.no_network);
                            return;
                        }

                        int type = 1;
                        if (bean != null) {
                            int praiseCount = 0;
                            // The flag and the count are read from the bean at click time, so
                            // several taps on one binding alternate between like and unlike.
                            if (bean.isLiked()) {
                                iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_new1);
                                iv_praise.setVisibility(View.VISIBLE);
                                laPraise.setProgress(0);
                                laPraise.setVisibility(View.INVISIBLE);
                                bean.setLiked(false);
                                praiseCount = dynamicInfoBean.getLikeCount() - 1;
                                if (praiseCount < 0) praiseCount = 0;
                                ContentReporter.INSTANCE.trackContentLike(false, bean, "一起唱");
                                type = 2;
                            } else {
                                iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_ed);
                                laPraise.setVisibility(View.VISIBLE);
                                iv_praise.setVisibility(View.INVISIBLE);
                                laPraise.playAnimation();
                                bean.setLiked(true);
                                praiseCount = dynamicInfoBean.getLikeCount() + 1;
                                ContentReporter.INSTANCE.trackContentLike(true, bean, "一起唱");
                                VibratorHelper.getInstance().vibrate(100L);
                            }
                            dynamicInfoBean.setLikeCount(praiseCount);
                            // Example: 1000 gives "999+" for the text label, but the number view
                            // shows the compact format. Only one of the two views is visible: a
                            // count of 0 shows the placeholder label.
                            String text = praiseCount > 999 ? "999+" : (praiseCount > 0 ? String.valueOf(praiseCount) : "赞");

                            tv_praise.setText(NumberFormatter2.formatCompactCount(praiseCount));
                            tv_praise2.setText(text);
                            tv_praise.setVisibility(praiseCount == 0 ? View.INVISIBLE : View.VISIBLE);
                            tv_praise2.setVisibility(praiseCount == 0 ? View.VISIBLE : View.INVISIBLE);
                        }

                        int id = dynamicInfoBean != null ? dynamicInfoBean.getId() : 0;
                        int userId = userInfoBean != null ? userInfoBean.uid : 0;
                        presenter.deleteWork(id, id, userId, 10, type);
                    }
                });
                // 文字与话题
                if (TextUtils.isEmpty(dynamicInfoBean.getContent())
                        && (dynamicInfoBean.getUserTopicInfo() == null || dynamicInfoBean.getUserTopicInfo().getTopics() == null || dynamicInfoBean.getUserTopicInfo().getTopics().size() == 0)) {
                    mTvContent.setText("");
                    mTvContent.setVisibility(View.GONE);
                } else {
                    // The text is cleared first because it is built with append. Topic spans go
                    // first as "#name " links, then the body with its @-user spans.
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText("");
                    if (dynamicInfoBean.getUserTopicInfo() != null && dynamicInfoBean.getUserTopicInfo().getTopics() != null && dynamicInfoBean.getUserTopicInfo().getTopics().size() > 0) {
                        for (int i = 0; i < dynamicInfoBean.getUserTopicInfo().getTopics().size(); i++) {
                            TopicInfo info = dynamicInfoBean.getUserTopicInfo().getTopics().get(i);
                            // Each topic span covers its whole "#name " piece, including the
                            // trailing space, and opens that topic's detail page.
                            String content = "#" + info.getTopicName() + " ";
                            SpannableString spannableString = new SpannableString(content);
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    TopicDetailsActivity.start(activity, info.getTopicId());
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor("#7F5CFF"));
                                }
                            }, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTvContent.append(spannableString);
                        }
                    }
                    SpannableString spannableString = new SpannableString(dynamicInfoBean.getContent());
                    List<AtUserInfo> atInfos = bean.getContentAtInfoEntityList();
                    if (atInfos != null && atInfos.size() > 0) {
                        for (AtUserInfo info : atInfos) {
                            // A mention span is applied only when 0 ≤ start ≤ end ≤ text length
                            // and the user id is positive. Example: start 2 and end 6 on a
                            // 10-character body is accepted; end 12 is skipped.
                            if (info.getEndIndex() >= info.getStartIndex() && info.getUserId() > 0 && info.getEndIndex() <= spannableString.length() && info.getStartIndex() >= 0) {
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View view) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putInt("DATA_PAGE_TYPE", 11536);
                                        mBundle.putString("DATA_USER_ID", String.valueOf(info.getUserId()));
                                        activityHelper.startActivityWithBundle(PersonalCenterActivity.class, mBundle);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Color.parseColor("#7F5CFF"));
                                    }
                                }, info.getStartIndex(), info.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    // LinkMovementMethod makes the clickable spans respond to taps, and
                    // ClickableSpanTouchListener takes over the touch handling for this view.
                    mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    mTvContent.append(spannableString);
                    mTvContent.setOnTouchListener(new ClickableSpanTouchListener());
                }

                //belongAddress标签显示
                if (!TextUtils.isEmpty(dynamicInfoBean.getBelongAddress())) {
                    mFlexVideoTags.setVisibility(View.VISIBLE);
                    // The tag container is emptied before the single address tag is added, so a
                    // recycled holder does not collect tags.
                    mFlexVideoTags.removeAllViews();
                    ItemVideoTagsLayoutBinding binding = ItemVideoTagsLayoutBinding.inflate(LayoutInflater.from(mFlexVideoTags.getContext()), mFlexVideoTags, false);
                    binding.text.setText(dynamicInfoBean.getBelongAddress());
                    mFlexVideoTags.addView(binding.getRoot());
                } else {
                    mFlexVideoTags.setVisibility(View.GONE);
                }

                // Rebinds the like counters from the bean with the same display rule the click
                // handler uses.
                int praiseCount = dynamicInfoBean.getLikeCount();
                String text = praiseCount > 999 ? "999+" : (praiseCount > 0 ? String.valueOf(praiseCount) : "赞");
                tv_praise.setText(NumberFormatter2.formatCompactCount(praiseCount));
                tv_praise2.setText(text);
                tv_praise.setVisibility(praiseCount == 0 ? View.INVISIBLE : View.VISIBLE);
                tv_praise2.setVisibility(praiseCount == 0 ? View.VISIBLE : View.INVISIBLE);

                // The interaction count is danmaku plus comments. Example: 3 danmaku and 4
                // comments show 7. The event handlers recompute this same sum.
                int barrageCount = dynamicInfoBean.getDanMuCount() + dynamicInfoBean.getCommentCount();
                String barrageText = barrageCount > 999 ? "999+" : (barrageCount > 0 ? String.valueOf(barrageCount) : "互动");
                tv_barrage.setText(NumberFormatter2.formatCompactCount(barrageCount));
                tv_barrage2.setText(barrageText);
                tv_barrage.setVisibility(barrageCount == 0 ? View.INVISIBLE : View.VISIBLE);
                tv_barrage2.setVisibility(barrageCount == 0 ? View.VISIBLE : View.INVISIBLE);

                // Both gift views get the same text, compact when positive and the send label
                // otherwise. The count chooses which of the two is visible.
                long giftCount = dynamicInfoBean.getSendGiftNum();
                String giftText = (giftCount > 0) ? NumberFormatter2.formatCompactLongCount(giftCount) : "送礼";
                tv_gift.setText(giftText);
                tv_gift2.setText(giftText);
                tv_gift.setVisibility(giftCount == 0 ? View.INVISIBLE : View.VISIBLE);
                tv_gift2.setVisibility(giftCount == 0 ? View.VISIBLE : View.INVISIBLE);
                // The gift animation is reset to the static icon on every bind. Only
                // showGiftAnimation, called when a row is played, swaps it back after 3 s.
                laGift.setProgress(0);
                laGift.cancelAnimation();
                laGift.setVisibility(View.INVISIBLE);
                iv_gift.setVisibility(View.VISIBLE);

                // 关注
                if (userInfoBean.getUid() == UserSessionManager.getInstance().getUid()) {
                    // The follow button is hidden for the viewer's own posts and for authors
                    // already followed. In the second case the chat text is set first and the
                    // button is then hidden.
                    tv_attention.setVisibility(View.INVISIBLE);
                } else {
                    tv_attention.setVisibility(View.VISIBLE);
                    tv_attention.setText(bean.isFollowed() ? "聊天" : "关注");
                    if (bean.isFollowed()) {
                        tv_attention.setVisibility(View.INVISIBLE);
                    }
                }
                laAttention.setVisibility(View.INVISIBLE);
                // An unfollowed author is marked followed locally before presenter.fetchWorkState
                // runs with the author uid; the button is hidden and the follow animation plays. A
                // followed bean opens the chat page instead.
                ViewClickUtils.throttleClick(tv_attention, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        if (bean.isFollowed()) {
                            TalkActivity.start(
                                    context,
                                    String.valueOf(dynamicInfoBean.getUserId()),
                                    "一起唱"
                            );
                            return;
                        }
                        bean.setFollowed(true);
                        tv_attention.setText("聊天");
                        tv_attention.setVisibility(View.INVISIBLE);
                        laAttention.setVisibility(View.VISIBLE);
                        laAttention.setProgress(0);
                        laAttention.playAnimation();
                        presenter.fetchWorkState(userInfoBean.getUid());
                        VibratorHelper.getInstance().vibrate(100L);
                        AnalyticsTracker.INSTANCE.trackFollowWithContent(
                                String.valueOf(UserSessionManager.getInstance().getUid()),
                                "一起唱",
                                dynamicInfoBean.getId(),
                                true,
                                userInfoBean.userAcceptMessageState == 1
                        );
                    }
                });

                // The lyric overlay is off by default and is turned on only for audio rows that
                // have a template view.
                videoPlayer.setLyricVisible(false,0);
                // Audio categories 4 and 6 use a cover image instead of a poster. Cover priority:
                // template bottom image, then template preview, then the first resource, then the
                // default drawable.
                if (dynamicInfoBean.getCategory() == 4 || dynamicInfoBean.getCategory() == 6) {
                    iv_voice_cover.setVisibility(View.VISIBLE);
                    ivVideoBlurBg.setVisibility(View.GONE);
                    videoPlayer.posterImageView.setVisibility(View.GONE);
                    //使用语音封面
                    DynamicInfoBean.TemplateStyleInfo template = bean.getUserSongSingTemplateDto();
                    if (template != null) {
                        //模板封面
                        String cover = !TextUtils.isEmpty(template.getBottomImage()) ? UrlUtils.resolveImageUrl(template.getBottomImage()) : UrlUtils.resolveImageUrl(template.getPreviewImg());
                        ImageUtils.loadImageWithDefault(videoPlayer.getContext(), iv_voice_cover, cover, R.mipmap.icon_audio_play_default_new);
                    } else {
                        if (bean.getResourceList() == null || bean.getResourceList().isEmpty()) {
                            iv_voice_cover.setImageResource(R.mipmap.icon_audio_play_default_new);
                        } else {
                            String cover = UrlUtils.resolveImageUrl(bean.getResourceList().get(0).getUrl());
                            ImageUtils.loadImageWithDefault(videoPlayer.getContext(), iv_voice_cover, cover, R.mipmap.icon_audio_play_default_new);
                        }
                    }

                    DynamicInfoBean.CollInfoBean coll = bean.getAudioCollInfo();
                    // Without a source URL the row gets a placeholder source and binding ends
                    // here. The barrage and listener steps below do not run for it; only the
                    // position tag is set.
                    if (coll == null) {
                        JZDataSource jzDataSouce = new JZDataSource("audioUrl", "");
                        jzDataSouce.looping = true;
                        videoPlayer.setType(1);//设置视频类型为音频
                        videoPlayer.setUp(jzDataSouce, 0, JZMediaZg.class);
                        videoPlayer.setTag(R.id.video_position, position);
                        return;
                    } else {
                        //兼容本地缓存视频
                        String url = UrlUtils.resolveImageUrl(coll.getUrl());
                        String proxyUrl = NanApplication.getSdkClient(null).getProxyUrl(url);

                        JZDataSource jzDataSouce = new JZDataSource(proxyUrl, "");
                        jzDataSouce.looping = true;

                        // Lyrics are parsed from the bean's JSON. The segment start and the lyric
                        // progress are both set to singStart, so playback and lyrics begin at the
                        // same point.
                        if (template != null) {
                            TemplateView tv = videoPlayer.getTemplateView();
                            if (tv != null) {
                                KTVLyric ktvLyric = JsonUtils.fromJson(bean.getLyricsData(), KTVLyric.class);
                                tv.setTemplateType(template.getTemplateType());
                                tv.setSongInfo(
                                        bean.getSongInfo() == null ? "" : bean.getSongInfo().getSongName(),
                                        bean.getSongInfo() == null ? "" : bean.getSongInfo().getSingerName(),
                                        bean.getUserInfo().getUserName(),
                                        bean.getUserInfo().getAvatar()
                                );
                                tv.setLrc(ktvLyric);
                                videoPlayer.setSegmentBegin(dynamicInfoBean.getSingStart());
                                tv.setProgress(dynamicInfoBean.getSingStart());
                                videoPlayer.setLyricVisible(true,0);
                            }

                            // A transparent background video is attached only when there is no
                            // bottom image and the template has a video address.
                            if (!TextUtils.isEmpty(template.getBottomImage()) || TextUtils.isEmpty(template.getTemplateVideoAddr())) {
                                //使用封面图 或 无有效背景视频，跳过背景视频设置
                            } else {
                                //使用框透明底视频
                                String videoUrl = UrlUtils.resolveImageUrl(template.getTemplateVideoAddr());
                                // The background URL goes through the same SDK proxy as the main
                                // audio URL before AttachBg attaches it to the data source.
                                String proxyBgUr = NanApplication.getSdkClient(null).getProxyUrl(videoUrl);
                                AttachBg.setAttachBgUrl(jzDataSouce, proxyBgUr, JZMediaSystemAttachBg.class);
                            }
                        }
                        // The main audio uses the JZMediaZg engine and player type 1. The position
                        // tag is set further down, after the listeners.
                        videoPlayer.setType(1);//设置视频类型为音频
                        videoPlayer.setUp(jzDataSouce, 0, JZMediaZg.class);
                    }
                } else if (dynamicInfoBean.getCategory() == 5) {
                    // Video rows show a blurred background behind the player. The poster comes
                    // from the first resource, and Glide loads that cover at 105 by 105 before
                    // blurring it.
                    iv_voice_cover.setVisibility(View.GONE);
                    ivVideoBlurBg.setVisibility(View.VISIBLE);
                    videoPlayer.posterImageView.setVisibility(View.GONE);
                    //使用视频封面
                    DynamicInfoBean.CollInfoBean coll = bean.getVideoCollInfo();
                    // A row with no video info gets the same early exit as the audio branch: a
                    // placeholder source and the position tag, with no listeners set.
                    if (coll == null) {
                        JZDataSource jzDataSouce = new JZDataSource("videoUrl", "");
                        jzDataSouce.looping = true;
                        videoPlayer.setType(0);//设置视频类型为视频
                        boolean useIjk = VideoPlayState.instance.useSystemPlayer() ? bean.localVideoIjK : false;
                        videoPlayer.setUp(jzDataSouce, 0, JZMediaZg.class);
                        videoPlayer.setTag(R.id.video_position, position);
                        return;
                    } else {

                        //兼容本地缓存视频
                        String url = UrlUtils.resolveImageUrl(coll.getUrl());
                        String proxyUrl = NanApplication.getSdkClient(null).getProxyUrl(url);

                        JZDataSource jzDataSouce = new JZDataSource(proxyUrl, "");
                        jzDataSouce.looping = true;
                        videoPlayer.setType(0); //设置视频类型为视频
                        boolean useIjk = VideoPlayState.instance.useSystemPlayer() ? bean.localVideoIjK : false;
                        videoPlayer.setUp(jzDataSouce, 0, JZMediaZg.class);

                        if (bean.getResourceList() != null && !bean.getResourceList().isEmpty()) {
                            String cover = UrlUtils.resolveImageUrl(bean.getResourceList().get(0).getUrl());
                            ImageUtils.loadImageWithDefault(videoPlayer.getContext(), videoPlayer.posterImageView, cover, R.mipmap.icon_audio_play_default_new);
                            //加载高斯模糊层
                            Glide.with(SquareWorksFragment.this)
                                    .load(UrlUtils.resolveImageUrl(cover))
                                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 4)).diskCacheStrategy(DiskCacheStrategy.ALL).override(105, 105))
                                    .into(ivVideoBlurBg);

                        } else {
                            // With no resource to blur, the background is set to a plain colour
                            // resource.
                            ivVideoBlurBg.setImageResource(R.color.color_000000);
                        }
                    }
                }

                new BarrageRecordHelper(bean, (AppCompatActivity) getActivity(), rvVideo, videoPlayer, rlBarrage, rlVideoTop, "一起唱", 0, new BarrageRecordHelper.BarrageCallback() {
                });
                // The send guide and animation are reset and the panel gets its image background.
                // The first progress tick with a positive position switches to the live state.
                laBarrageSendGuide.setVisibility(View.INVISIBLE);
                laBarrageSendGuide.cancelAnimation();
                rlBarrage.setBackgroundResource(R.mipmap.ic_item_barrage_send_bg);
                // These barrage views are handed to the player, and the progress callback below
                // also changes them directly.
                videoPlayer.setBarrageViews(rlBarrage, laBarrageSend, laBarrageSendGuide);
                videoPlayer.setOnPlayInfoListener(new MyVideoPlayer.PlayInfoListener() {
                    @Override
                    public void onPreparing() {

                    }

                    @Override
                    public void onPause() {
                        ThrottledStateReporter.Companion.getInstance().tick();
                    }

                    @Override
                    public void onSeekDone() {

                    }

                    @Override
                    public void onProgress(int curr, long position, long total) {
                        // The panel is switched only while the send animation is invisible. The
                        // first moving tick fades it in over 200 ms and starts the animation, so
                        // later ticks skip this block.
                        if (position > 0 && rlBarrage != null && laBarrageSend.getVisibility() == View.INVISIBLE) {
                            if (rlBarrage.getAlpha() != 1f) {
                                rlBarrage.animate().alpha(1f).setDuration(200L).start();
                            }
                            rlBarrage.setBackgroundResource(R.color.color_000000_0);
                            laBarrageSend.setVisibility(View.VISIBLE);
                            laBarrageSend.playAnimation();

                            // The send guide appears only for users who have never sent a barrage.
                            if (laBarrageSendGuide != null && !BarrageManager.INSTANCE.getHasSentBarrage()) {
                                laBarrageSendGuide.setVisibility(View.VISIBLE);
                                laBarrageSendGuide.playAnimation();
                            }
                        }

                        VideoPlayState.instance.setPlayTime(position);
                        // Only ticks whose position changed count toward playDuration and the
                        // running-time tracker, so a stalled player adds nothing. lastPlayPosition
                        // is one fragment field shared by all rows.
                        if (position != lastPlayPosition) {
                            playDuration += 100;
                            RunningTimeTracker.Companion.getInstanceLazy().onTick();
                        }
                        lastPlayPosition = position;
                        totalDuration = total;
                        // Passes the bean's position and total to the exposure tracker on each
                        // tick.
                        ContentExposureTracker.INSTANCE.updatePlayPosition(bean, position, total);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError() {
                        // The engine fallback applies only to video rows (category 5). Audio
                        // errors are ignored here.
                        if (bean == null || bean.getContent() == null || bean.getContent().getCategory()!= 5){
                            return;
                        }
                        //视频出错时改用 ijk 播放
                        if (NetworkUtils.isNetworkAvailable() && videoPlayer != null) {
                            // On a video error with the network up, a row using JZMediaExo
                            // switches its engine class to JZMediaIjk, records that on the bean
                            // and restarts playback.
                            if (videoPlayer.mediaInterface != null && videoPlayer.mediaInterface instanceof JZMediaExo) {
                                videoPlayer.mediaInterfaceClass = JZMediaIjk.class;
                                bean.localVideoIjK = true;
                                videoPlayer.startVideo();
                            }
                        }
                    }

                    @Override
                    public void onPlaying() {
                        // When playback starts, the content is reported, BarrageManager is pointed
                        // at this player and bean, and exposure tracking begins with this feed as
                        // the source.
                        ThrottledStateReporter.Companion.getInstance()
                                .report(bean.getContent().getId(), bean.getUserInfo().getUid());
                        BarrageManager.INSTANCE.setVideo(videoPlayer, bean);
                        ContentExposureTracker.INSTANCE.startTracking(bean, "一起唱", null);
                    }

                    @Override
                    public void onDoubleTap(int x,int y) {
                        if (videoPlayer == null){
                            return;
                        }
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }
                        // The bean is looked up by the player's position tag, so a double tap
                        // likes the row this holder is currently bound to.
                        int position = (int) videoPlayer.getTag(R.id.video_position);
                        if (position < dataList.size()) {
                            DynamicInfoBean item = dataList.get(position);
                            // A double tap only likes and never unlikes. An already liked row
                            // keeps its count, but the heart animation below still plays.
                            if (item != null && !item.isLiked() && item.getContent() != null) {
                                item.setLiked(true);
                                int praiseCount = item.getContent().getLikeCount() + 1;
                                ContentReporter.INSTANCE.trackContentLike(true, item, "一起唱");
                                item.getContent().setLikeCount(praiseCount);
                                String text = praiseCount > 999 ? "999+" : (praiseCount > 0 ? String.valueOf(praiseCount) : "赞");
                                iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_ed);
                                if (!laPraise.isAnimating()) {
                                    laPraise.setProgress(1.0f);
                                }
                                laPraise.playAnimation();
                                laPraise.setVisibility(View.VISIBLE);
                                iv_praise.setVisibility(View.INVISIBLE);
                                tv_praise.setText(NumberFormatter2.formatCompactCount(praiseCount));
                                tv_praise2.setText(text);
                                tv_praise.setVisibility(praiseCount == 0 ? View.INVISIBLE : View.VISIBLE);
                                tv_praise2.setVisibility(praiseCount == 0 ? View.VISIBLE : View.INVISIBLE);

                                int id = item.getContent() != null ? item.getContent().getId() : 0;
                                int userId = item.getUserInfo() != null ? item.getUserInfo().uid : 0;
                                // Sends the same request the like button sends, with type 1.
                                presenter.deleteWork(id, id, userId, 10, 1);
                            }
                        }

                        if (flAnimation == null) {
                            return;
                        }
                        SVGAImageView svgaImageView = new SVGAImageView(getActivity());
                        // The heart is 184 dp square. Its left edge is x minus 92 dp, centring it
                        // on the tap. Example: at density 3, x = 540 px gives 540 − 276 = 264 px.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dp2px(184.0F), DisplayUtils.dp2px(184.0F));
                        params.gravity = Gravity.TOP;
                        svgaImageView.setLayoutParams(params);
                        svgaImageView.setX(x - DisplayUtils.dp2px(92.0F));
                        // The vertical offset is dp2px of the status bar height plus 184, which
                        // puts the heart above the tap point.
                        svgaImageView.setY(y - DisplayUtils.dp2px(StatusBarUtils.getStatusBarHeight() + 184.0F));
                        flAnimation.addView(svgaImageView);
                        playLikeAnimation(svgaImageView);
                    }
                });

                //绑定播放器对应位置
                videoPlayer.setTag(R.id.video_position, position);

                // A danmaku tap is reported and opens the comment dialog for that item. Dismissing
                // the dialog clears the selection, and deleting in the dialog removes the danmaku
                // from the view.
                videoPlayer.getDmAudioView().setOnDmItemClickListener(new OnDmItemClickListener() {
                    @Override
                    public void onDmItemClick(DanmuItem item) {
                        ContentReporter.INSTANCE.trackDanmuHoldClick(
                                item.getComment().getContentId() + "",
                                item.getComment().getContentUserId() + "",
                                item.getComment().getCommentId() + "",
                                "一起唱",
                                item.getComment().getPick()
                        );
                        BarrageCommentDialog dialog = new BarrageCommentDialog(bean, item.getComment(), (AppCompatActivity) context, 1, "一起唱");

                        // The item's selected flag and the view's selected id are both reset, so
                        // the highlight clears however the dialog closes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                item.selected = false;
                                videoPlayer.getDmAudioView().setSelectDmId(0);
                            }
                        });

                        dialog.setOnDeleteListener(new BarrageCommentDialog.CommentDeleteListener() {
                            @Override
                            public void onCommentDeleted(@NonNull DynamicCommentBean bean) {
                                videoPlayer.getDmAudioView().removeDanmaku(bean);
                            }
                        });
                        dialog.show();
                    }
                });
            }

            private void onAvatarClick(User userInfoBean, View view) throws Exception {
                RoomNavigator.openPersonalCenterInPageWithType(activityHelper, userInfoBean.uid, 0, 1);
            }

            @Override
            public void accept(View view) throws Exception {
                // getAdapterPosition is negative while the holder has no position, for example
                // during a data change; such taps are ignored.
                final int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // The clicked row's position and views are cached in fragment fields, so later
                // praise and follow events from the detail page update this row.
                currentPosition = position;
                commentText = tv_comment;
                commentText2 = tv_comment2;
                praiseIcon = iv_praise;
                praiseAnim = laPraise;
                praiseText = tv_praise;
                praiseText2 = tv_praise2;
                attentionText = tv_attention;
                DynamicInfoBean bean = dataList.get(position);
                DynamicInfoBean.DynamicContentBean dynamicInfoBean = bean.getContent();
                switch (view.getId()) {
                    case R.id.iv_comment:
                    case R.id.tv_comment:
                    case R.id.tv_comment2:
                        ContentReporter.INSTANCE.trackContentClick(bean, "一起唱");
                        // Each detail route releases all players before opening the detail page.
                        // The two boolean flags at the end separate comment taps from barrage
                        // taps.
                        Jzvd.releaseAllVideos();
                        WorksDetailActivity.startWithInfoFlags(context, bean, dynamicInfoBean.getId(), "一起唱", true, true, false);
                        break;
                    case R.id.iv_barrage:
                    case R.id.tv_barrage:
                    case R.id.tv_barrage2:
                        ContentReporter.INSTANCE.trackContentClick(bean, "一起唱");
                        Jzvd.releaseAllVideos();
                        WorksDetailActivity.startWithInfoFlags(context, bean, dynamicInfoBean.getId(), "一起唱", true, true, true);
                        break;
                    case R.id.tv_content:
                    case R.id.item_root:
                        ContentReporter.INSTANCE.trackContentClick(bean, "一起唱");
                        Jzvd.releaseAllVideos();
                        WorksDetailActivity.startWithInfo(context, bean, dynamicInfoBean.getId(), "一起唱", true);
                        break;
                    case R.id.iv_share:
                    case R.id.tv_share2:
                        // Share and gift dialogs keep the player running, unlike the detail
                        // routes.
                        DynamicShareDialog dialog = new DynamicShareDialog((AppCompatActivity) getActivity());
                        dialog.setData(bean, "一起唱");
                        dialog.show();
                        break;
                    case R.id.iv_gift:
                    case R.id.tv_gift:
                    case R.id.laGift:
                    case R.id.tv_gift2:
                        DynamicGiftDialog giftDialog = new DynamicGiftDialog(getActivity());
                        // The gift dialog gets the activity's hashCode, the content id and the
                        // author as the sender info.
                        giftDialog.setSenderInfo(getActivity().hashCode(), bean.getContent().getId(), bean.getUserInfo());
                        giftDialog.setDynamicInfo(bean, "一起唱");
                        giftDialog.show();
                        break;
                    case R.id.tv_song_rank_num:
                        // The rank label and the song info row open the same song page and differ
                        // only in the source code passed (3 and 2). Both read the song info
                        // directly.
                        RoomNavigator.openSongAggregation(
                                getActivity(),
                                bean.getSongGroupId(),
                                bean.getSongInfo().getSongId(),
                                bean.getSongInfo().getSongName(),
                                bean.getSongInfo().getSingerName(),
                                3, bean.getSongInfo().getCopyright() == 1
                        );
                        break;
                    case R.id.ll_song_info:
                        RoomNavigator.openSongAggregation(
                                getActivity(),
                                bean.getSongGroupId(),
                                bean.getSongInfo().getSongId(),
                                bean.getSongInfo().getSongName(),
                                bean.getSongInfo().getSingerName(),
                                2, bean.getSongInfo().getCopyright() == 1
                        );
                        break;
                    case R.id.ll_song_singing_song:
                        RoomNavigator.openRecordPrepareMusic(
                                getActivity(),
                                bean.getSongInfo().getSongId(),
                                bean.getSongInfo().getSongName(),
                                bean.getSongInfo().getSingerName(),
                                bean.getContent().getId(), "唱这首");
                        break;
                }
            }
        }
    }

    @Override
    public void showListError(String ids) {
        // ignore
    }

    @Override
    public void showRefreshError(String message) {
        // ignore
    }

    @Override
    public void showDynamicList(List<DynamicInfoBean> feeds, boolean isRefresh) {
        // An empty refresh, or an empty page while no items are loaded, shows the empty
        // placeholder. Only a non-empty result reaches the adapter.
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        // Cleared on every result, so the flag set by the scroll-to-top task lasts only until the
        // refresh it triggered returns.
        isScrollingToTop = false;
        if (feeds != null && !feeds.isEmpty()) {
            adapter.setData(isRefresh, feeds);
        }
        errorLayout.setVisibility(View.GONE);
        // For example, an empty load-more while rows are already shown leaves the list and hides
        // the placeholder.
        if ((feeds == null || feeds.size() == 0) && (isRefresh || dataList.isEmpty())) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.showEmpty();
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Load-more ends here, and isRefreshing is cleared only after the report below has read
        // it.
        isLoadingMore = false;
        // isRefreshing with a non-refresh result marks the prefetch from playVisibleVideo, which
        // is reported as neither refresh nor load-more. Otherwise: first refresh (true, false),
        // later pull refresh (true, true), pull-up (false, true).
        if (isRefreshing && !isRefresh) {
            ContentReporter.INSTANCE.trackRefresh("一起唱", false, false, true, null);
        } else {
            boolean isLoadMore = isRefresh ? !isFirstPage : true;
            ContentReporter.INSTANCE.trackRefresh("一起唱", isRefresh, isLoadMore, true, null);
        }
        isRefreshing = false;
        isFirstPage = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending autoplay and gift-swap tasks are removed, so neither runs against a destroyed
        // fragment. The room helper is destroyed as well.
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
            playHandler = null;
        }
        if (giftHandler != null) {
            giftHandler.removeCallbacksAndMessages(null);
            giftHandler = null;
        }

        if (barrageHelper != null) {
            barrageHelper.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses at once. Showing again does nothing here; resumeVideo is the public path
        // that resumes.
        if (hidden) {
            //隐藏时，立即暂停
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the flag changes. Pending tasks and onLoadMore check it before acting.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Playback does not restart here. Only the tab-selected report depends on the host being
        // HomeActivity on tab 0.
        if (getActivity() == null || !(getActivity() instanceof HomeActivity)) return;
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity.getCurrentTab() == 0) {
            ContentReporter.INSTANCE.trackToptabSelected("一起唱", 2);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean show) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        // The failure placeholder appears only when there are no rows at all, so a failed
        // load-more keeps the current list.
        if (adapter == null || adapter.getItemCount() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.showFailed();
        }
        isLoadingMore = false;
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // A failed prefetch (isRefreshing set, show false) is reported as neither refresh nor
        // load-more. Otherwise show fills the refresh slot, and the load-more slot follows the
        // same first-page rule as showDynamicList; each report carries the failure reason.
        if (isRefreshing && !show) {
            ContentReporter.INSTANCE.trackRefresh("一起唱", false, false, false, "失败");
        } else {
            boolean isLoadMore = show ? !isFirstPage : true;
            ContentReporter.INSTANCE.trackRefresh(
                    "一起唱",
                    show,
                    isLoadMore,
                    false,
                    "失败"
            );
        }
        isRefreshing = false;
        isFirstPage = false;
    }

    private boolean isPlayingVideo;
    /**
     * Set by the scroll-to-top task and cleared by the next showDynamicList.
     */
    private boolean isScrollingToTop;

    public void scheduleScrollToTop() {
        // Debounced: repeated calls within 200 ms end in one scroll-and-refresh. The task is
        // posted on the refresh layout's message queue.
        if (smartRefreshLayout == null) return;
        smartRefreshLayout.removeCallbacks(scrollToTopTask);
        smartRefreshLayout.postDelayed(scrollToTopTask, 200L);
    }

    private Runnable scrollToTopTask = new Runnable() {
        @Override
        public void run() {
            if (smartRefreshLayout == null || rvVideo == null) return;
            isScrollingToTop = true;
            // Jumps to row 0 without animation, then autoRefresh with a 100 ms delay runs the same
            // onRefresh path as a manual pull.
            rvVideo.scrollToPosition(0);
            //主动刷新
            smartRefreshLayout.autoRefresh(100);
        }
    };

    void initBarrageGuide() {
        // Asks for the exposure-task info when the page is set up. Guide data arriving as a
        // DynamicBarrageGuideBean event is drawn by showBarrageGuide.
        BarrageGuideHelper.INSTANCE.fetchContentExposureTaskInfo(true);
        ViewClickUtils.throttleClick(ivBarrageGuide, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Closing the guide needs the network. Offline, a toast appears and the panel
                // stays.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortRes(R.string.no_network);
                    return;
                }
                clBarrageGuide.setVisibility(View.GONE);
                BarrageGuideHelper.INSTANCE.closeContentExposure();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    void showBarrageGuide(DynamicBarrageGuideBean bean) {
        // A null bean or showTask false hides the panel. Otherwise it shows the sent count, "/"
        // plus the total and the exposure count: for example 3 and 10 show as "3" and "/10".
        if (bean != null) {
            if (bean.getShowTask()) {
                clBarrageGuide.setVisibility(View.VISIBLE);
                tvBarrageNum.setText(bean.getNum() + "");
                tvBarrageAllNum.setText("/" + bean.getTotalNum());
                tvExposureNum.setText(bean.getExposureNum() + "曝光");
            } else {
                clBarrageGuide.setVisibility(View.GONE);
            }
        } else {
            clBarrageGuide.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicBarrageGuideBean bean) {
        showBarrageGuide(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDynamicEvent event) {
        if (dataList == null) {
            return;
        }
        // Only the first row with the matching content id is updated. Its comment count is
        // replaced by the event's value and the on-screen total is recomputed with the danmaku
        // count.
        for (int i = 0; i < dataList.size(); i++) {
            DynamicInfoBean bean = dataList.get(i);
            if (bean == null || bean.getContent() == null) {
                continue;
            }
            if (bean.getContent().getId() == event.contentId) {
                bean.getContent().setCommentCount(event.commentCount);
                updateBarrageCount(i, bean.getContent().getDanMuCount() + bean.getContent().getCommentCount());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PraiseDynamicEvent event) {
        // Applies only to the row last clicked in this feed, using its cached views, and only when
        // its content id matches the event.
        if (praiseIcon == null || praiseText == null) {
            return;
        }
        if (currentPosition >= dataList.size()) {
            return;
        }
        DynamicInfoBean bean = dataList.get(currentPosition);
        if (bean == null || bean.getContent() == null || event.contentId != bean.getContent().getId()) {
            return;
        }
        int praiseCount;
        // activeType 1 is a like that adds one to the count. Any other value is an unlike that
        // subtracts one and clamps at 0, so an unlike from 0 stays 0.
        if (event.activeType == 1) {
            praiseIcon.setImageResource(R.mipmap.icon_dynamic_praise_ed1);
            praiseIcon.setVisibility(View.INVISIBLE);
            if (!praiseAnim.isAnimating()) {
                praiseAnim.setProgress(1.f);
            }
            praiseAnim.setVisibility(View.VISIBLE);
            bean.setLiked(true);
            praiseCount = bean.getContent().getLikeCount() + 1;
        } else {
            praiseIcon.setImageResource(R.mipmap.icon_dynamic_praise_new1);
            praiseIcon.setVisibility(View.VISIBLE);
            praiseAnim.setProgress(0);
            praiseAnim.setVisibility(View.INVISIBLE);
            bean.setLiked(false);
            praiseCount = bean.getContent().getLikeCount() - 1;
            if (praiseCount < 0) praiseCount = 0;
        }
        bean.getContent().setLikeCount(praiseCount);
        String text = praiseCount > 999 ? "999+" : (praiseCount > 0 ? String.valueOf(praiseCount) : "赞");
        praiseText.setText(NumberFormatter2.formatCompactCount(praiseCount));
        praiseText2.setText(text);
        praiseText.setVisibility(praiseCount == 0 ? View.INVISIBLE : View.VISIBLE);
        praiseText2.setVisibility(praiseCount == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowDynamicEvent event) {

        // Like the praise handler, this only updates the last clicked row, and only when its
        // content id matches. The follow button is hidden after the text changes.
        if (attentionText == null || dataList == null || currentPosition >= dataList.size()) {
            return;
        }
        DynamicInfoBean bean = dataList.get(currentPosition);
        if (bean == null || bean.getContent() == null || event.contentId != bean.getContent().getId()) {
            return;
        }
        bean.setFollowed(true);
        attentionText.setText("聊天");
        attentionText.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicAddGiftNumEvent event) {
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            DynamicInfoBean bean = dataList.get(i);
            if (bean == null || bean.getContent() == null) {
                continue;
            }
            if (bean.getContent().getId() == event.getContentId()) {
                // The gift count is set to the event's number, not increased by it. The views are
                // updated only if that row is on screen.
                bean.getContent().setSendGiftNum(event.getNum());
                if (adapter == null || rvVideo == null) {
                    break;
                }
                RecyclerView.ViewHolder holder = rvVideo.findViewHolderForLayoutPosition(i);
                if (holder != null && holder instanceof VideoRecyclerViewAdapter.MyViewHolder) {
                    VideoRecyclerViewAdapter.MyViewHolder h = (VideoRecyclerViewAdapter.MyViewHolder) holder;
                    long count = bean.getContent().getSendGiftNum();
                    String text = (count > 0) ? NumberFormatter2.formatCompactLongCount(count) : "送礼";
                    h.tv_gift.setText(text);
                    h.tv_gift2.setText(text);
                    h.tv_gift.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
                    h.tv_gift2.setVisibility(count == 0 ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicDeleteEvent event) {
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            DynamicInfoBean bean = dataList.get(i);
            if (bean == null || bean.getContent() == null) {
                continue;
            }
            // Every row with the matching id is removed. playingIndex moves down when the removed
            // row comes before it: for example, playing 5 and removing 2 gives 4. Decrementing i
            // checks the row that shifts into the freed index.
            if (bean.getContent().getId() == event.getContentId()) {
                dataList.remove(bean);
                if (playingIndex > i) {
                    playingIndex--;
                }
                i--;
                // Each removal resets exposure and reschedules autoplay. The 700 ms debounce
                // merges repeated calls into one play attempt.
                adapter.notifyDataSetChanged();
                trackExposure(true);
                scheduleAutoPlay(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicDeleteRoomEvent event) {
        if (dataList == null) {
            return;
        }
        boolean isDelete = false;
        Iterator<DynamicInfoBean> iterator = dataList.iterator();
        while(iterator.hasNext()) {
            DynamicInfoBean bean = iterator.next();
            if (bean == null || bean.feedRoomInfo == null) {
                continue;
            }
            // Only room cards (myFeedType 1) whose roomNo matches are removed. The iterator allows
            // removal during the scan, and the adapter is notified once at the end.
            if (bean.myFeedType == 1 && bean.feedRoomInfo.roomNo == event.getRoomId()) {
                iterator.remove();
                isDelete = true;
            }
        }
        if (isDelete) {
            //数据增删
            adapter.notifyDataSetChanged();
            trackExposure(true);
            scheduleAutoPlay(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfJoinRoomSuccessFeedDeleteRoomEvent event) {
        // Acts once per data load. setData re-arms the flag, so room cards that arrive later can
        // be cleared by the next self-join.
        if (selfJoinHandled) return;

        FeedRoomManager mgr = FeedRoomManager.INSTANCE;
        // A room preview that is playing is detached from the manager and its helper is paused
        // before the room cards are removed.
        if (mgr.getPlayingRoom() != null) {
            mgr.setPlayingRoom(null);
            FeedRoomHelper barrageHelper = mgr.getRoomHelper();
            if (barrageHelper != null) {
                barrageHelper.onPause();
            }
        }

        if (dataList != null) {
            boolean isDelete = false;
            Iterator<DynamicInfoBean> iterator = dataList.iterator();
            while(iterator.hasNext()) {
                DynamicInfoBean bean = iterator.next();
                if (bean == null) {
                    continue;
                }
                // Every room card is removed, whatever its room id.
                if (bean.myFeedType == 1) {
                    iterator.remove();
                    isDelete = true;
                }
            }
            if (isDelete) {
                //数据增删
                adapter.notifyDataSetChanged();
                trackExposure(true);
                scheduleAutoPlay(true);
            }
        }
        //自己进入房间后，移除所有房间动态
        selfJoinHandled = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageAddEvent event) {
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            DynamicInfoBean bean = dataList.get(i);
            if (bean == null || bean.getContent() == null || bean.getContent().getId() != event.getDynamicCommentBean().getContentId()) {
                continue;
            }
            // Adds one danmaku to the first row with the matching content and refreshes the
            // on-screen total, danmaku plus comments.
            bean.getContent().setDanMuCount(bean.getContent().getDanMuCount() + 1);
            updateBarrageCount(i, bean.getContent().getDanMuCount() + bean.getContent().getCommentCount());
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageDeleteEvent event) {
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            DynamicInfoBean bean = dataList.get(i);
            if (bean == null || bean.getContent() == null || bean.getContent().getId() != event.getDynamicCommentBean().getContentId()) {
                continue;
            }
            // The delete handler mirrors the add handler and subtracts one from the first matching
            // row.
            bean.getContent().setDanMuCount(bean.getContent().getDanMuCount() - 1);
            updateBarrageCount(i, bean.getContent().getDanMuCount() + bean.getContent().getCommentCount());
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipDmEvent event) {
        // Debounces skin reloads: each event replaces the pending message, so a burst of events
        // triggers one refresh 500 ms after the last.
        zipDmHandler.removeMessages(10001);
        zipDmHandler.sendEmptyMessageDelayed(10001, 500L);
    }

    Handler zipDmHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 10001:
                    // Skins are refreshed only for currentPlayer, only while the activity is alive
                    // and the player is playing. Players that are paused or not chosen are
                    // skipped.
                    if (ActivityUtils.isActivityDestroyed(getActivity())) return;
                    if (currentPlayer == null) return;
                    if (currentPlayer.state == Jzvd.STATE_PLAYING) {
                        currentPlayer.getDmAudioView().refreshSkins();
                    }
                    break;
            }
        }
    };
}
