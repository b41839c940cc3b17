package com.jalvetor.mutter.ui.personalcenter.event;

/**
 * 需要重新请求个人介绍接口，用以更新数据
 */
public class RefreshSelfUserInfoEvent {
}
