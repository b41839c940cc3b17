/*
 * Keeps static, process-wide times and a counter, and every call updates them whether or not it is
 * limited.
 */
package com.jalvetor.mutter.utils;

public class ThrottleUtils {
    private static long lastCallTime = 0;
    private static long lastSecondCallTime = 0;
    private static long minuteWindowStart = 0;
    private static int minuteCount = 0;

    /**
     * True when the call comes at most 1000 ms after the previous one; the first call compares
     * against 0.
     */
    public static boolean isWithinOneSecond(long currentTime) {
        boolean withinOneSecond = (currentTime - lastSecondCallTime) <= 1000;
        lastSecondCallTime = currentTime;
        return withinOneSecond;
    }




    /**
     * 每秒最多三次&每分钟最多60次
     */
    public static boolean isRateLimited(long currentTime) {
        // 每秒最多三次限制
        boolean perSecond = (currentTime - lastCallTime) <= 333; // 1000ms/3 ≈ 333ms

        // 每分钟最多60次限制
        long oneMinuteMillis = 60 * 1000;
        // The window restarts once more than 60000 ms have passed since it started.
        if (currentTime - minuteWindowStart > oneMinuteMillis) {
            // 每分钟窗口重置
            minuteWindowStart = currentTime;
            minuteCount = 0;
        }
        // Checked before incrementing, so the 61st call in a window is limited; limited calls
        // still count.
        boolean perMinute = (currentTime - minuteWindowStart) <= 60000 && minuteCount >= 60;

        // 更新最近调用时间和计数器
        lastCallTime = currentTime;
        minuteCount++;

        // 任一限制被触发即返回true，否则返回false
        return perSecond || perMinute;
    }
}
