/*
 * Stand-in for JessYan AndroidAutoSize (me.jessyan:autosize, not served by any registry):
 * AutoSizeConfig. Holds the design size (360 x 640 dp unless set) and whether adaptation is stopped;
 * stop() puts the activity's density back to the system's.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int designWidthInDp = 360;
    private int designHeightInDp = 640;
    private boolean stop;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isStop() {
        return stop;
    }

    public void stop(Activity activity) {
        stop = true;
        if (activity != null) {
            AutoSize.cancelAdapt(activity);
        }
    }

    public void restart() {
        stop = false;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    static DisplayMetrics systemMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
