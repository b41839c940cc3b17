/*
 * Eagerly created singleton holding the currently selected IM and RTC configurations. Both fields
 * start with defaults built by private factory methods, the setters replace them, and the
 * getSelect getters rebuild a default whenever a field is null.
 */
package com.jalvetor.mutter.game;

import com.jalvetor.game_module.core.audio.BaseIMConfig;
import com.jalvetor.game_module.core.audio.BaseRtcConfig;
import com.jalvetor.mutter.Constants;

public class AppData {

    private final static AppData instance = new AppData();

    /**
     * Field initializers call instance methods before the constructor body runs; this works
     * because those builders read no other fields.
     */
    private BaseRtcConfig selectRtcConfig = getDefaultRtcConfig();

    private BaseIMConfig selectIMConfig = getDefaultIMConfig();

    private AppData(){

    }

    private BaseIMConfig getDefaultIMConfig() {
        BaseIMConfig rongCloudConfig = new BaseIMConfig("","");
        rongCloudConfig.appId = "";
        rongCloudConfig.appKey = "";
        return rongCloudConfig;
    }

    private AgoraConfig getDefaultRtcConfig() {
        AgoraConfig rtcConfig = new AgoraConfig();
        rtcConfig.appIdLong = Constants.APP_ID;
        rtcConfig.appKey = "";
        rtcConfig.rtcType = "agora";
        return rtcConfig;
    }

    public static AppData getInstance(){
        return instance;
    }

    /**
     * Returns a fixed literal while an RTC config is selected and null otherwise; unlike
     * getSelectRtcConfig it does not restore the default, so after setSelectRtcConfig(null) it
     * returns null until that getter is called.
     */
    public String getRtcName() {
        if(selectRtcConfig != null) {
            return "";
        }
        return null;
    }

    /**
     * Returns the selected config's rtcType, the value set in getDefaultRtcConfig by default; same
     * null rule as getRtcName.
     */
    public String getRtcType() {
        if(selectRtcConfig != null) {
            return selectRtcConfig.rtcType;
        }
        return null;
    }

    public BaseIMConfig getSelectIMConfig() {
        if (selectIMConfig == null) {
            selectIMConfig = getDefaultIMConfig();
        }
        return selectIMConfig;
    }

    /**
     * Never returns null: a null field, e.g. after setSelectRtcConfig(null), is replaced by a
     * fresh default that later calls reuse.
     */
    public BaseRtcConfig getSelectRtcConfig() {
        if (selectRtcConfig == null) {
            selectRtcConfig = getDefaultRtcConfig();
        }
        return selectRtcConfig;
    }

    public void setSelectIMConfig(BaseIMConfig selectIMConfig) {
        this.selectIMConfig = selectIMConfig;
    }

    public void setSelectRtcConfig(BaseRtcConfig selectRtcConfig) {
        this.selectRtcConfig = selectRtcConfig;
    }
}
