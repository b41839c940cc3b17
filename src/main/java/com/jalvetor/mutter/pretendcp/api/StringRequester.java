/*
 * Sends a text string for a given room id and reports the outcome to an ApiObserver.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface StringRequester {
    void requestString(String roomId, String text, ApiObserver observer);
}
