/*
 * Records one user's captured volume with a boolean status flag.
 */
package com.jalvetor.game_module.core.audio.model;

/**
 * 音量收集
 */
public class UserCaptureBean {
    public String userId;
    public int volume;
    public boolean status;
}
