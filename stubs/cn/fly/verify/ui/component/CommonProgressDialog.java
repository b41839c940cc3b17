/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * the progress dialog the SDK shows over its authorization page; no page is shown here, so
 * there is never a dialog to dismiss.
 */
package cn.fly.verify.ui.component;

public class CommonProgressDialog {
    public static void dismissProgressDialog() {
    }
}
