/*
 * Declares the game lifecycle in order: preload, enter, exit, destroy.
 */
package com.jalvetor.game_module.core.audio;

public interface IJalveTorGameInterface {
  /**
   * 游戏预加载
   */
  void init();
  /**
   * 进入游戏
   */
  void joinGame();
  /**
   * 退出游戏
   */
  void exitGame();
  /**
   * 销毁游戏
   */
  void destory();
}
