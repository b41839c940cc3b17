package com.jalvetor.game_module.core;

/**
 * js接口调用回调
 */
public interface BaseJsListener {

  /**
   * js动作回调成功
   * @param result
   */
  void onSuccess(String result);

  /**
   * js动作失败
   */
  void onFailed();

}
