/*
 * Holds a private static JalveTorFactory reference that getEngine returns. The static destroy acts
 * only when that reference is non-null.
 */
package com.jalvetor.game_module.core.audio;

public class JalveTorFactory {

  private static JalveTorFactory audioEngine;

  private JalveTorFactory() {
  }
  public static void destroy() {
    if (audioEngine != null) {
      destroy();
      audioEngine = null;
    }
  }

  /**
   * 获取引擎
   */
  public static JalveTorFactory getEngine() {
    return audioEngine;
  }
}
