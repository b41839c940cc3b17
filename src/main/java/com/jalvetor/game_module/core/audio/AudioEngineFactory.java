/*
 * Holds at most one shared IAudioEngine in a static field, which create replaces and destroy
 * releases.
 */
package com.jalvetor.game_module.core.audio;

public class AudioEngineFactory {

  private static IAudioEngine audioEngine;

  private AudioEngineFactory() {}

  /**
   * 创建引擎  这里设计的是单例
   */
  public static void create(Class<? extends IAudioEngine> cls) {
    // Tears down any existing engine first, so two engines never live at once.
    destroy();
    try {
      // Reflection needs an accessible no-arg constructor; if it throws, the trace is printed and
      // getEngine returns null.
      audioEngine = cls.newInstance();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void destroy() {
    if (audioEngine != null) {
      // Clears the listener before destroying, so teardown raises no callbacks into the caller.
      audioEngine.setEventListener(null);
      audioEngine.destroy();
      audioEngine = null;
    }
  }

  /**
   * 获取引擎
   */
  public static IAudioEngine getEngine() {
    return audioEngine;
  }
}
