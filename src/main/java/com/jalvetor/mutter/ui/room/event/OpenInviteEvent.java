/*
 * Plain field holder without a constructor; every field keeps its default until assigned.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenInviteEvent {
    public int inviterType;
    public String gameId;
    public int isHideBtn;
    public boolean isFromGame;
}
