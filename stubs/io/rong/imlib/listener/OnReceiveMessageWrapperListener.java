/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib, not served by any registry):
 * the listener for received messages.
 */
package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

public abstract class OnReceiveMessageWrapperListener {
    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
