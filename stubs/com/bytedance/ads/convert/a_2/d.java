package com.bytedance.ads.convert.a_2;

import android.app.Activity;

/**
 * Stand-in for the ByteDance ads-convert (attribution) SDK, which no registry serves. The splash screen calls it,
 * under the SDK's minified names, once the user has agreed to the privacy policy; the real SDK reports the app's
 * activation to the ad network. An ad service is not rebuilt here: the call is taken and reports nothing.
 */
public final class d {

    private d() {
    }

    /** Called after the privacy policy is agreed: the real SDK would report the activation from this activity. */
    public static void e(Activity activity) {
    }
}
