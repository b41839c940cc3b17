package com.jalvetor.game_module.core.audio;

import com.jalvetor.game_module.core.im.UserInfo;

/**
 * Mirrors the IAudioEngine room and stream calls, but joinRoom takes separate room and user
 * objects.
 */
public interface JSInterface {
  /**
   * 加入房间
   * @param userId
   * @param token
   * @param roomInfo
   * @param userInfo
   */
  void joinRoom(String userId, String token, RoomInfo roomInfo, UserInfo userInfo);
  /**
   * 离开房间
   */
  void leaveRoom();
  /**
   * 开始推流
   */
  void startPublishStream();
  /**
   * 停止推流
   */
  void stopPublishStream();
  /**
   * 开始拉流
   */
  void startSubscribingStream();
  /**
   * 停止拉流
   */
  void stopSubscribingStream();
}
