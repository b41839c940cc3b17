/*
 * Listener with two callbacks: one carrying a string, the other an integer action type.
 */
package com.jalvetor.mutter.pretendcp.api;

public interface UserActionListener {
    void onUserName(String action);

    void onUserAction(int actionType);
}
