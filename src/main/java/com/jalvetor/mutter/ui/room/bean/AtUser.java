package com.jalvetor.mutter.ui.room.bean;

/**
 * A user mentioned in a chat text: the mention starts at position and is length characters long.
 */
public class AtUser {
    public int position;
    public int length;
    public int userId;
    public String userName;
}
