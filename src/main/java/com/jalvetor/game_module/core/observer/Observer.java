/*
 * Receives a string message and is implemented by ObserverController.
 */
package com.jalvetor.game_module.core.observer;

public interface Observer {

    void update(String message);
}
