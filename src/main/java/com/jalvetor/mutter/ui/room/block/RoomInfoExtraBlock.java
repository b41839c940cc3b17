/*
 * Runs the extra controls of a room screen: rules or notice, a music indicator, PK rank, hourly
 * rank, singer list and a rank icon that depends on the room type. initViews calls register(),
 * routes throttled clicks to accept, and sets each control's visibility from player state, room
 * type and app config. It then starts hourly-rank polling, an RxJava interval whose period the
 * server can change through its wait time, which restarts the interval; destroy disposes it.
 * Song-change events toggle the music indicator.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manage.event.SongChangedEvent;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.dialog.MoreRoomDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomNoticeDialog;
import com.jalvetor.mutter.ui.room.dialog.roomnotice.RoomNoticeEditDialog;
import com.jalvetor.mutter.ui.room.event.OpenPlayListEvent;
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间信息布局
 */
public class RoomInfoExtraBlock extends BaseSlice<RoomActivity> implements Consumer<View> {
  @BindView(R.id.ll_room_rules_id)
  LinearLayout mLlRules;
  @BindView(R.id.ll_room_play_mic_id)
  LinearLayout mLlMusicPlayer;
  @BindView(R.id.ll_rank_pk)
  LinearLayout mLLRankPk;

  @BindView(R.id.svg_room_music_player_id)
  SVGAImageView mMusicPlayer;
  @BindView(R.id.tv_notice)
  TextView mTvNotice;


  @BindView(R.id.hourLayout)
  LinearLayout hourLayout;

  @BindView(R.id.ll_singer_list)
  LinearLayout llSingerList;

  @BindView(R.id.hourRankTv)
  TextView hourRankTv;
  @BindView(R.id.iv_top_singer)
  ImageView iv_top_singer;


  /**
   * Dismissed in destroy when it has been set.
   */
  private MoreRoomDialog moreRoomDialog;
  /**
   * Handle of the current polling interval. It is replaced on every reschedule and disposed before
   * each restart and in destroy.
   */
  private Disposable hourRankDisposable;
  /**
   * Filled as a side effect of the config check in initViews. It stays null when config is null,
   * and the singer-list click then does nothing.
   */
  private String singerRankKey;

  /**
   * Polling period, 5 × 60 × 1000 = 300000 ms by default; onSuccess can replace it with the
   * server's wait time.
   */
  private long refreshIntervalMs = 5 * 60 * 1000;



  @Override
  protected int getLayoutRes() {
    return R.layout.block_room_info_extra;
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void initViews() {
    register();

    // All six controls send throttled clicks to accept(View), which dispatches on view id.
    ViewClickUtils.throttleClick(mLlRules, this);
    ViewClickUtils.throttleClick(mLLRankPk, this);
    ViewClickUtils.throttleClick(hourLayout, this);
    ViewClickUtils.throttleClick(llSingerList, this);
    ViewClickUtils.throttleClick(mLlMusicPlayer, this);
    ViewClickUtils.throttleClick(iv_top_singer, this);

    refreshRoomInfo();

    // The indicator reflects whether a song is loaded at this moment; later changes arrive through
    // SongChangedEvent.
    SongInfo songInfo = MusicPlayer.getInstance().getCurrentSong();
    if (songInfo != null) {
      mLlMusicPlayer.setVisibility(View.VISIBLE);
      SvgaUtils.playAssetSvga(mMusicPlayer, "houseanim/avga_broadcast.svga");
    } else {
      mLlMusicPlayer.setVisibility(View.GONE);
      mMusicPlayer.stopAnimation();
    }


    // Room types 11 and 12 share one icon, 13 uses another, and any other type hides it; accept
    // uses the same split for clicks.
    switch (RoomController.getInstance().getRoomType()){
      case 11:
      case 12:
        iv_top_singer.setVisibility(View.VISIBLE);
        iv_top_singer.setImageResource(R.mipmap.icon_top_singer);
        break;
      case 13:
        iv_top_singer.setVisibility(View.VISIBLE);
        iv_top_singer.setImageResource(R.mipmap.ic_room_auction_rank);
        break;
        default:
          iv_top_singer.setVisibility(View.GONE);
    }


    ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
    // The assignment inside the condition stores the key for later clicks. The singer list is made
    // visible only when the key resolves to a URL starting with http; it is never hidden here.
    if (null != config && !TextUtils.isEmpty(singerRankKey = config.getSingerRankKey())) {
      String singerRankUrl = UrlUtils.getHostUrl(singerRankKey);
      if (!TextUtils.isEmpty(singerRankUrl) && singerRankUrl.startsWith("http")) {
        llSingerList.setVisibility(View.VISIBLE);
      }
    }


    // The PK rank entry needs room type 5, 6 or 11 plus the config flag; otherwise it keeps its
    // layout visibility.
    if ((RoomController.getInstance().getRoomType() == 5
            || RoomController.getInstance().getRoomType() == 6
            || RoomController.getInstance().getRoomType() == 11)
            && config != null && config.getRoomExterPkScoreRankOpen()) {
      mLLRankPk.setVisibility(View.VISIBLE);
    }
    // Polling starts last, after every visibility is set.
    scheduleHourRankRefresh();
  }




  /**
   * The first tick comes after 100 ms and then one every refreshIntervalMs, each requesting the
   * rank for the room id captured here. With room id 0 nothing is scheduled and hourRankDisposable
   * keeps its previous value.
   */
  public void scheduleHourRankRefresh() {
    int rid = RoomController.getInstance().getRoomId();
    if (rid == 0) { return; }

    hourRankDisposable = io.reactivex.Observable.interval(100L, refreshIntervalMs, TimeUnit.MILLISECONDS)
            .subscribe(time -> loadHourRank(rid, time));
  }

  /**
   * Each tick issues one request; its response may reschedule polling and updates the hour-rank
   * entry.
   */
  private void loadHourRank(int rid, Long counter) throws Exception {
    RoomApiRequests.roomHourRep(rid, new ApiObserver<RoomHourBean>() {

      // Disposes the running interval and starts a new one with the current refreshIntervalMs,
      // whose first request follows 100 ms later. Nothing happens if the activity is no longer
      // valid.
      private void restartRefresh() {
        if (ActivityUtils.isActivityInvalid(getActivity())) return;
        if (hourRankDisposable!=null) hourRankDisposable.dispose();
        scheduleHourRankRefresh();
      }

      @Override
      public void onSuccess(RoomHourBean response) {
        if (ActivityUtils.isActivityInvalid(getActivity())) return;
        // A wait time is adopted only when it is above 180 s and differs from the current period.
        // With the default 300000 ms, 240 gives 240000 ms and a restart after 240 s, while 120 or
        // 300 change nothing. The restarted interval's next response then matches and causes no
        // further restart.
        if(response.getWaitTime()!=0L&&response.getWaitTime()>180L&&response.getWaitTime()*1000L!=refreshIntervalMs){
          refreshIntervalMs =response.getWaitTime()*1000L;
          new Handler().postDelayed(() -> restartRefresh(), response.getWaitTime() * 1000L);
        }
        // A value of 1 shows the entry, provided config rankOpen is 1, and picks its text by rank;
        // any other value hides it.
        if (response.getGteThree() == 1) {

          ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
          if (null != config && config.getRankOpen() == 1) {
            hourLayout.setVisibility(View.VISIBLE);
          }

          String text;
          // Ranks 1 to 5 have their own strings; any other value, including 0, uses the default
          // string.
          switch (response.getRoomRank()) {
            case 1:
              text = AppUtils.getString2(R.string.hour_ranking_no1);
              break;
            case 2:
              text = AppUtils.getString2(R.string.hour_ranking_no2);
              break;
            case 3:
              text = AppUtils.getString2(R.string.hour_ranking_no3);
              break;
            case 4:
              text = AppUtils.getString2(R.string.hour_ranking_no4);

              break;
            case 5:
              text = AppUtils.getString2(R.string.hour_ranking_no5);

              break;
            default:
              text = AppUtils.getString2(R.string.hour_ranking_default);

              break;
          }
          // The text is set even when rankOpen leaves the layout hidden.
          hourRankTv.setText(text);
        } else {
          hourLayout.setVisibility(View.GONE);
        }
      }

      @Override
      public void onError(ApiException e) {

      }
    });

  }


  @Override
  public void destroy() {
    if (null != moreRoomDialog) {
      moreRoomDialog.dismiss();
    }

    // Stops polling so no request is made after the block is gone. It is still null if no room id
    // was present at start.
    if (null != hourRankDisposable) {
      hourRankDisposable.dispose();
    }

    super.destroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RoomInfoChangedEvent roomInfoChangedEvent) {
    // Runs refreshRoomInfo again whenever the room info changes.
    refreshRoomInfo();
  }

  @Override
  public void accept(View view) throws Exception {
    switch (view.getId()) {

      case R.id.ll_room_rules_id:
        // The room owner gets the notice editor and everyone else the room play info. The
        // announcement tap is reported in both cases.
        if (getActivity().isSelfRoomOwner()) {
          new RoomNoticeEditDialog(getActivity()).show();
        }else{
          showRoomPlayInfo();
        }

        EventTracker.report(getActivity(), "room_announcement", null, null);
        break;
      case R.id.ll_room_play_mic_id:
        SongInfo songInfo = MusicPlayer.getInstance().getCurrentSong();
        // The play list opens only for the user who put on the current song.
        if (songInfo != null && songInfo.getUserId() == UserSessionManager.getInstance().getUser().uid) {
          EventBus.getDefault().post(new OpenPlayListEvent());
        }
        break;
      case R.id.ll_rank_pk:
        RoomNavigator.openWebPageWithScreen(getActivity(), UrlUtils.getHostUrl(UrlUtils.getHostUrl("roomExterPkScoreRank")),"",true);
        break;
      case R.id.hourLayout:
        WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("getRoomHourRank"), 0);
        break;
      case R.id.ll_singer_list:
        // Relies on the key stored during initViews.
        if (null != singerRankKey) {
          WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl(singerRankKey), 0);
        }
        break;
      case R.id.iv_top_singer:
        // Same room-type split as in initViews; other types ignore the click.
        switch (RoomController.getInstance().getRoomType()){
          case 11:
          case 12:
            new RoomTopSingersListDialog(getActivity()).show();
            break;
          case 13:
            RoomNavigator.openAuctionRank(getActivity(),RoomController.getInstance().getRoomId());
            break;
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SongChangedEvent songChangedEvent) {
    // Play states 0 and 1 hide and stop the indicator and 2 shows and plays it; any other value
    // leaves it as it is.
    if (songChangedEvent.playState == 0 || songChangedEvent.playState == 1) {
      mLlMusicPlayer.setVisibility(View.GONE);
      mMusicPlayer.stopAnimation();
    } else if (songChangedEvent.playState == 2) {
      mLlMusicPlayer.setVisibility(View.VISIBLE);
      SvgaUtils.playAssetSvga(mMusicPlayer, "houseanim/avga_broadcast.svga");
    }
  }

  @SuppressLint("SetTextI18n")
  private void refreshRoomInfo() {
  }

  private void showRoomPlayInfo() {
    Room room = RoomController.getInstance().getRoom();
    // Nothing is shown when there is no room, its play info is empty, or the activity is no longer
    // valid.
    if (room == null || TextUtils.isEmpty(room.getRoomPlayInfo()) || ActivityUtils.isActivityInvalid(getActivity())) {
      return;
    }

    new RoomNoticeDialog(getActivity()).showNotice(room.getRoomPlayInfo());
  }
}
