/*
 * Connects a MusicPlayerView to a MusicPlayerModel: commands go straight to the model, and the
 * view is refreshed by pushing the queue, play state and progress read back from the model. The
 * constructor pushes all three once, then registers on the EventBus. After that, changes arrive as
 * main-thread events: queue changes, song changes, progress ticks and stop. Only resume pushes
 * state itself; play, pause, stop, next, seekTo and addSong rely on events for any view update.
 * unregisterBus ends event delivery started by the constructor.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.contract.MusicPlayerView;
import com.jalvetor.mutter.contract.PlaybackApi;
import com.jalvetor.mutter.contract.PlayerApi;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manage.event.MusicStopEvent;
import com.jalvetor.mutter.manage.event.PlayListChangedEvent;
import com.jalvetor.mutter.manage.event.PlayProgressEvent;
import com.jalvetor.mutter.manage.event.SongChangedEvent;
import com.jalvetor.mutter.ui.room.model.MusicPlayerModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建音乐播放器
 * a.显示队列
 * b.显示播放状态
 * c.显示进度条
 */
public class MusicPlayerPresenter extends BasePresenter<MusicPlayerView> implements PlaybackApi {

    /**
     * Created in the constructor before any push reads from it.
     */
    PlayerApi playerModel;

    public MusicPlayerPresenter(MusicPlayerView view) {
        super(view);
        playerModel = new MusicPlayerModel();
        // These pushes must come after the model is created on the line above, since each one
        // reads playerModel.
        eachView(user -> pushQueue(user));
        eachView(user -> pushInitialState(user));
        eachView(user -> pushInitialProgress(user));

        // Registration comes last, after the view has been given its initial queue, state and
        // progress.
        EventBusUtils.register(this);
    }

    /**
     * 推送播放状态
     */
    private void pushPlayState(MusicPlayerView view) {
        // Used by resume; it reads index, mode and play state from the model at call time.
        view.updateState(playerModel.getCurrentIndex(), playerModel.getMode(), playerModel.getPlayState());
    }


    /**
     * 推送队列
     */
    private void pushQueue(MusicPlayerView view) {
        view.showQueue(playerModel.getQueue());
    }


    /**
     * 推送播放状态
     */
    private void pushInitialState(MusicPlayerView view) {
        view.updateState(playerModel.getCurrentIndex(), playerModel.getMode(), playerModel.getPlayState());
    }

    /**
     * 推送进度
     */
    private void pushInitialProgress(MusicPlayerView view) {
        // updateProgress takes duration first, then position.
        view.updateProgress(playerModel.getDuration(), playerModel.getPosition());
    }

    /**
     * 推送队列变化
     */
    private void pushQueueChange(MusicPlayerView view) {
        view.showQueue(playerModel.getQueue());
    }

    /**
     * 推送切歌后的播放状态
     */
    private void pushSongChangeState(MusicPlayerView view) {
        view.updateState(playerModel.getCurrentIndex(), playerModel.getMode(), playerModel.getPlayState());
    }

    private void pushProgress(MusicPlayerView view) {
        view.updateProgress(playerModel.getDuration(), playerModel.getPosition());
    }

    @Override
    public void playSong(SongInfo songInfo) {
        // Success needs no view call; on failure the view is switched to its paused display.
        playerModel.setCurrentSong(songInfo, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showPaused());
            }
        });
    }

    /**
     * Pairs with the registration in the constructor; without it EventBus keeps a reference to
     * this presenter and keeps calling its onEvent methods.
     */
    public void unregisterBus() {
        EventBusUtils.unregister(this);
    }

    @Override
    public void addSong(SongInfo songInfo) {
        // No push here; the view shows the new queue only when a PlayListChangedEvent arrives.
        playerModel.addToQueue(songInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayListChangedEvent event) {
        eachView(user -> pushQueueChange(user));
    }

    @Override
    public void play() {
        playerModel.play();
    }

    @Override
    public void pause() {
        playerModel.pause();
    }

    @Override
    public void resume() {
        playerModel.resume();
        // The state is pushed right after resume, using whatever the model reports at that moment.
        eachView(user -> pushPlayState(user));
    }

    @Override
    public void stop() {
        playerModel.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SongChangedEvent event) {

        // Events without a song are ignored.
        if (event.songInfo == null) {
            return;
        }

        // Only songs whose user id matches the signed-in uid refresh the view; changes from other
        // users are skipped.
        if (event.songInfo.getUserId() == UserSessionManager.getInstance().getUid()) {
            //音乐切换
            eachView(user -> pushSongChangeState(user));

        }
    }

    /**
     * 设置进度条
     */
    @Override
    public void seekTo(long pos) {
        playerModel.seekTo(pos);
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(int volume) {
        playerModel.setVolume(volume);
    }

    /**
     * 获取声音
     */
    @Override
    public int getVolume() {
        return playerModel.getVolume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayProgressEvent event) {
        // Each progress event re-reads duration and position from the model instead of taking them
        // from the event.
        eachView(user -> pushProgress(user));
    }


    @Override
    public void release() {
        // release asks the model to loadQueue; only a failure reaches the view, through
        // showPlaying.
        playerModel.loadQueue(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showPlaying());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicStopEvent event) {
        // Stop events are forwarded to the view without touching the model.
        eachView(view -> view.stopMusic());
    }

    @Override
    public void next() {
        playerModel.next();
    }
}
