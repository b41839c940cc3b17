/*
 * Declares callbacks for room chat, players joining or leaving a game, and who is speaking with
 * their volume.
 */
package com.jalvetor.game_module.core.audio;

import com.jalvetor.game_module.core.audio.model.UserCaptureBean;
import com.jalvetor.game_module.core.audio.model.UserStatus;

/**
 * Takes UserStatus and UserCaptureBean objects as callback payloads.
 */
public interface INCJCallBack {

  /**
   * 接收到玩家说话消息
   *
   */
  void NCJReceiveRoomChat();

  /**
   * 玩家进入或者退出游戏回调
   *
   */
  void NCJAddOrLeaveGamePlayer(UserStatus userStatus);

  /**
   * 玩家说话时回调
   *
   */
  void NCJCaptureUserWhileSpeaking(UserCaptureBean userCaptureBean);

}
