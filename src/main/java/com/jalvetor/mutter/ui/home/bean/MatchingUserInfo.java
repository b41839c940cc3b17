package com.jalvetor.mutter.ui.home.bean;

/**
 * A user of the matching records list (the list is loaded but not shown yet).
 */
public class MatchingUserInfo {
}
