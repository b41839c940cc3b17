package com.jalvetor.mutter.ui.room.bean;

/**
 * The welcome text config of a room type (ApiService.fetchWelcomeText); not read by the code yet.
 */
public class WelcomeTextInfo {
}
