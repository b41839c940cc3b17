package com.jalvetor.mutter.manage.event;

/**
 * Des：点歌列表变化
 */
public class PlayListChangedEvent {
}
