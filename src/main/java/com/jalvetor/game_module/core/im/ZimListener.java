/*
 * Outcome callback for joining or leaving a group room, with an integer code on failure.
 */
package com.jalvetor.game_module.core.im;

public interface ZimListener {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailed(int code);
}
