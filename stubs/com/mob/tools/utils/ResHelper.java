/*
 * Stand-in for MobTech MobSDK tools (com.mob.sdk:MobSDK, not served by any registry):
 * ResHelper.dipToPx.
 */
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
