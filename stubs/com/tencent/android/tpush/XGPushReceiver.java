/*
 * Stand-in for Tencent push TPNS (com.tencent.tpns:tpns, not served by any registry):
 * XGPushReceiver, the receiver the app's own push receiver extends. No push server can reach
 * this machine, so no TPNS broadcast arrives and the receiver has nothing to hand on.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XGPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
