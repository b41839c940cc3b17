/*
 * Holds the common settings for one RTC channel, keyed by rtcType.
 */
package com.jalvetor.game_module.core.audio;

import java.io.Serializable;

/**
 * Serializable, so Java serialization can carry it, including subclasses.
 */
public class BaseRtcConfig implements Serializable {

    public String appId;
    /**
     * Holds the app ID in long form next to the String appId.
     */
    public long appIdLong;
    public String appKey;

    public String rtcType; // RTC通道名称标识， 需要唯一
    public String desc;

    // RTC通道初始化参数不同，会实现不同的Config

    public BaseRtcConfig(){

    }

    public BaseRtcConfig(String rtcType, String desc) {
        this.rtcType = rtcType;
        this.desc = desc;
    }
}
