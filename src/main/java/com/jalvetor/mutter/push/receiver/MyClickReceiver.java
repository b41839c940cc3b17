/*
 * Handles the broadcast sent when a push notification is tapped. It records taps on topPush
 * messages and, for the RECEIVER_APP_PUSH_CLICK action, starts an activity from the application
 * context. The target is SplashActivity when ActivityTracker reports that the app is neither in
 * the foreground nor holding a home activity; otherwise it is the class stored in the ROUTER_PAGE
 * extra.
 */
package com.jalvetor.mutter.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.StringParams;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;

public class MyClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.v("IMServiceManager", "Push的点击回调触发");
        // Intents without an action are dropped before anything is stored or reported.
        if(intent==null|| intent.getAction()==null)
            return;
        // The msgId is saved under TOP_PUSH_MSG_ID and reported as taskid; if msgId is missing,
        // taskid is reported as the text null.
        if(intent.hasExtra("topPush")){
            String msgId =  intent.getStringExtra("msgId");
            SpHelper.getInstance().putString("TOP_PUSH_MSG_ID",msgId);
            StringParams stringParams = new StringParams();
            stringParams.put("taskid",""+msgId);
            EventTracker.reportWithParams(NanApplication.appContext, "click_superpush", null, null, stringParams);
        }
        if (intent.getAction().equals("RECEIVER_APP_PUSH_CLICK")) {
            if (!ActivityTracker.getInstance().isForeground() &&
                    !ActivityTracker.getInstance().hasHomeActivity()) {
                intent.setClass(NanApplication.appContext, SplashActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an Activity; the received intent and its
                // extras are forwarded as they are.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NanApplication.appContext.startActivity(intent);
            } else {
                Class t = (Class) intent.getSerializableExtra("ROUTER_PAGE");
                if (t == null)
                    return;
                intent.setClass(NanApplication.appContext, t);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NanApplication.appContext.startActivity(intent);
            }
        }
    }
}
