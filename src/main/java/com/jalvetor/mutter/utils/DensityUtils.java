package com.jalvetor.mutter.utils;

/** dp/px conversions on the application's display metrics (see {@link DisplayUtils}). */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return DisplayUtils.dp2px(dp);
    }

    public static int px2dp(float px) {
        return DisplayUtils.px2dp(px);
    }
}
