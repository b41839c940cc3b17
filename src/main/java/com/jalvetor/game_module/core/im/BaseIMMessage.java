/*
 * Holds one chat message's target, extra text, sender, numeric id and send time.
 */
package com.jalvetor.game_module.core.im;

public class BaseIMMessage {

    private String targetId;

    private String extra;

    UserInfo user;

    private int messageId;

    private long sentTime;
}
