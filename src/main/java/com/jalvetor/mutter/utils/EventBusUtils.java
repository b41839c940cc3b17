/*
 * Registers or unregisters a subscriber with the default EventBus only when needed, so repeated
 * calls never hit EventBus's duplicate-registration error.
 */
package com.jalvetor.mutter.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
  public static void register(Object subscriber) {
    if (!EventBus.getDefault().isRegistered(subscriber)) {
      EventBus.getDefault().register(subscriber);
    }
  }

  public static void unregister(Object subscriber) {
    if (EventBus.getDefault().isRegistered(subscriber)) {
      EventBus.getDefault().unregister(subscriber);
    }
  }
}
