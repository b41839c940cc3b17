package com.jalvetor.game_module.core.bean;

import java.util.HashMap;

/**
 * properties mixes value types, so readers must cast; is_on is a Boolean per the note below.
 */
public class EventCaptureBean {
    /**
     * 需要记录的数据obj和用户信息
     */
    String event;
    /**
     * event_name: trackEvent
     * properties:
     * ---event_type:
     * 游戏事件 game
     * ---page_name:
     * 游戏页面 game_screen
     * ---event:
     * 事件 （录音 click_record;点击麦克风 click_mc;点击音乐 click_music;静音 click_mute;点击设置 click_config;点击退出 click_exit;）
     * ---is_on:
     * 是否开启 是否开启（true boolean）
     * ---event_content:
     *
     */
    HashMap<String, Object> properties;


    public String getEvent() {
        return event;
    }

    /**
     * Returns the stored map itself, so changes to it show in this bean.
     */
    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setProperties(HashMap<String, Object> properties) {
        this.properties = properties;
    }


}
