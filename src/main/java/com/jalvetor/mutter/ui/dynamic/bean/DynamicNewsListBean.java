package com.jalvetor.mutter.ui.dynamic.bean;

/**
 * A page of the user's dynamic notifications (the news page only passes it on).
 */
public class DynamicNewsListBean {
}
