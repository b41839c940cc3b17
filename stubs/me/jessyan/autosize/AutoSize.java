/*
 * Stand-in for JessYan AndroidAutoSize (me.jessyan:autosize, not served by any registry): AutoSize.
 * autoConvertDensity() scales the activity's (and the application's) display density so that the
 * screen's width (or height) measures the given number of dp, as the library does; cancelAdapt()
 * restores the system density. Nothing happens while AutoSizeConfig is stopped.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null || sizeInDp <= 0 || AutoSizeConfig.getInstance().isStop()) {
            return;
        }
        DisplayMetrics system = AutoSizeConfig.systemMetrics();
        int screenSize = isBaseOnWidth ? system.widthPixels : system.heightPixels;
        if (screenSize <= 0) {
            return;
        }
        float density = screenSize / sizeInDp;
        float scaledDensity = density * (system.scaledDensity / system.density);
        int densityDpi = (int) (160 * density);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
    }

    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = AutoSizeConfig.systemMetrics();
        apply(activity.getResources().getDisplayMetrics(), system.density, system.scaledDensity, system.densityDpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(), system.density, system.scaledDensity, system.densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
