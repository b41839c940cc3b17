package com.jalvetor.mutter.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Register and unregister become no-ops when repeated, because EventBus throws on a second
 * register of the same object.
 */
public class EventBusUtils {
  public static void register(Object obj) {
    if (!EventBus.getDefault().isRegistered(obj)) {
      EventBus.getDefault().register(obj);
    }
  }

  public static void unregister(Object obj) {
    if (EventBus.getDefault().isRegistered(obj)) {
      EventBus.getDefault().unregister(obj);
    }
  }
}
