/*
 * Contract for one lyric display style: build its view, feed it lyrics and playback time, and show
 * song details.
 */
package com.jalvetor.mutter.lyric.template;

import android.content.Context;
import android.view.View;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;

public interface LyricTemplate {

    View createView(Context context);

    void updateTime(long currentTimeMillis);

    void setLyric(KTVLyric lyric);

    void bindSongInfo(String songName, String role, String recordCover, String actors);

}
