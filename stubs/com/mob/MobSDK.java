/*
 * Stand-in for MobTech MobSDK (com.mob.sdk:MobSDK, not served by any registry):
 * MobSDK holds the app context (the SDK finds it itself at start, as here from the running
 * application) and the user's answer to the privacy policy, which the MobTech SDKs need first.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (ReflectiveOperationException ignored) {
                // No running application: callers get null, as from the SDK before its start.
            }
        }
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
