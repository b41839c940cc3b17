/*
 * View callbacks for a music player: playing and paused states, position and duration progress,
 * state with mode and volume, the queue, and stop.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

public interface MusicPlayerView extends BaseView {
    void showPlaying();

    void showPaused();

    void updateProgress(long pos, long dur);

    void updateState(int state, int mode, int volume);

    void showQueue(List<SongInfo> queue);

    void stopMusic();
}
