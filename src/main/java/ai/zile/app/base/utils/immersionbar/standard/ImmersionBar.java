package ai.zile.app.base.utils.immersionbar.standard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvetor.mutter.utils.StatusBarUtils;

/**
 * Immersive status bar of a screen or a dialog: its content is drawn behind a transparent status
 * bar, with dark or light status bar icons; built up with the setters and applied by init().
 */
public class ImmersionBar {

    private final Window window;
    private boolean darkFont;
    private Boolean fitsSystemWindows;

    private ImmersionBar(Window window) {
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity.getWindow());
    }

    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return new ImmersionBar(dialog.getWindow());
    }

    public static ImmersionBar forDialog(Activity activity, Dialog dialog) {
        return with(activity, dialog);
    }

    /** Dark status bar icons (for light pages). */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * Dark status bar icons; the alpha is the shade laid over the bar where the system cannot
     * draw dark icons, which every supported version can.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        return statusBarDarkFont(darkFont);
    }

    /** Whether the content leaves room for the status bar instead of lying under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        if (window == null) {
            return;
        }
        StatusBarUtils.setImmersive(window, darkFont);
        if (fitsSystemWindows != null) {
            View content = window.findViewById(android.R.id.content);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                ((ViewGroup) content).getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }

    public void initBar() {
        init();
    }
}
