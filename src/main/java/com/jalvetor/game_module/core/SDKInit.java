/*
 * Stores the RTC and IM channel configurations chosen by the caller and reports each one's type
 * identifier, or null while that configuration is unset.
 */
package com.jalvetor.game_module.core;

import com.jalvetor.game_module.core.audio.BaseIMConfig;
import com.jalvetor.game_module.core.audio.BaseRtcConfig;

public class SDKInit {

  BaseRtcConfig selectRtcConfig;
  BaseIMConfig selectIMConfig;

  public void setRtcConfig(BaseRtcConfig config) {
    selectRtcConfig = config;
  }

  public void setSelectIMConfig(BaseIMConfig config) {
    selectIMConfig = config;
  }


  /**
   * Reads rtcType from whatever config was last set, so replacing the config changes the result.
   */
  public String getRtcConfigType() {
    return selectRtcConfig != null ? selectRtcConfig.rtcType : null;
  }

  public String getSelectIMConfig() {
    return selectIMConfig == null ? null : selectIMConfig.imType;
  }
}
