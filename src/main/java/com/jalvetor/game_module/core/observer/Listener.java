/*
 * Sink to which ObserverController forwards each update message.
 */
package com.jalvetor.game_module.core.observer;

/**
 * 观察者模式 数据监听
 */
public interface Listener {

    void sendMessage(String message);
}
