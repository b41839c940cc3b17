package com.jalvetor.game_module.core;

/**
 * 软键盘高度回调
 */
public interface KeyBoardListener {
  /**
   * 软键盘高度监听
   * @param height
   */
  int keyBoardHeightListener(int height);

}
