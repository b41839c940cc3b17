package com.jalvetor.mutter.manage.event;

/**
 * 音乐停止
 */

public class MusicStopEvent {
}
