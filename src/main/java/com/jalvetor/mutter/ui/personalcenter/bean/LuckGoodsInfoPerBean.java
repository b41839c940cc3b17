package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A prize the user won from a lucky draw (the prize history pages list them).
 */
public class LuckGoodsInfoPerBean {
}
