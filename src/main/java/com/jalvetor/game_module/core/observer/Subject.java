/*
 * Contract for registering, removing and broadcasting to observers of string messages.
 */
package com.jalvetor.game_module.core.observer;

public interface Subject {
    // 注册对象
    void addObserver(Observer observer);
    // 移除对象
    void deleteObserver(Observer observer);
    // 通知更新
    void notifyObservers(String message);
}
