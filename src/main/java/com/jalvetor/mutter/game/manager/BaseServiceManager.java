/*
 * Base class whose onCreate and onDestroy hooks do nothing unless a subclass overrides them.
 */
package com.jalvetor.mutter.game.manager;

public class BaseServiceManager {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
