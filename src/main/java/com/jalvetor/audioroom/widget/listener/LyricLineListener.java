/*
 * Callback fired when a lyric line is tapped, with its position.
 */
package com.jalvetor.audioroom.widget.listener;

import com.jalvetor.audioroom.widget.lyric.LyricLine;

public interface LyricLineListener {

    void onLineClick(int index, LyricLine line);
}
