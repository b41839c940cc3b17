package com.jalvetor.game_module.core.model;

/**
 * The device screen size in pixels, handed to a game with the user's info.
 */
public class AppPhyInfo {
    public int screenWidth;
    public int screenHeight;
}
