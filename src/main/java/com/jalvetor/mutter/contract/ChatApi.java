/*
 * Declares sending a chat by message id and level, optionally with an extra string.
 */
package com.jalvetor.mutter.contract;

public interface ChatApi {
    void sendChat(int messageId, String level);

    void sendChatWithExtra(int messageId, String level, String extRaw);
}
