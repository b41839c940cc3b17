/*
 * Sends analytics events to Umeng's MobclickAgent with the application context, either as a bare
 * event id or with string key-value parameters. Callers reach it through one shared instance that
 * is created on first use.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.base.app.NanApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsManager {

    private static AnalyticsManager INSTANCE;

    public static AnalyticsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsManager();
        }
        return INSTANCE;
    }

    /**
     * 发送统计数据（无统计参数）
     */
    public void reportEvent(String eventId) {
        MobclickAgent.onEvent(NanApplication.appContext, eventId);
    }

    /**
     * 发送统计数据（有统计参数）
     */
    public void reportEventWithParams(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(NanApplication.appContext, eventId, map);
    }


}
