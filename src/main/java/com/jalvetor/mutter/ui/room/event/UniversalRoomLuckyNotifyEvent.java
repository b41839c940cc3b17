package com.jalvetor.mutter.ui.room.event;

/**
 * System message 10000015: a lucky-bag notice ("luck_bag" annoType) for the rooms' join bar.
 */
public class UniversalRoomLuckyNotifyEvent {
    public String annoType;
    public String text;
    public String router;
    public String icon;
}
