/*
 * Holds the settings for one IM channel, keyed by its type name.
 */
package com.jalvetor.game_module.core.audio;

public class BaseIMConfig {

  public String imType; // IM通道名称标识， 需要唯一

  public String appId;
  public String appKey;
  //直播间 信息
  public String desc;

  /**
   * Sets only imType and desc; appId and appKey stay null until assigned.
   */
  public BaseIMConfig(String imType, String desc) {
    this.imType = imType;
    this.desc = desc;
  }
}
