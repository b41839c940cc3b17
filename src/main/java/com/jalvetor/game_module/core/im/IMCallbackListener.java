/*
 * Receives incoming chat messages as CMessage objects and is registered through IIMEngine.init.
 */
package com.jalvetor.game_module.core.im;

public interface IMCallbackListener {

    void receivedMessage(CMessage info);
}
