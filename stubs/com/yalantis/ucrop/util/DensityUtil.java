/*
 * Stand-in for the uCrop fork bundled with PictureSelector (com.yalantis.ucrop, as used here not
 * served by any registry): util.DensityUtil, dp to px.
 */
package com.yalantis.ucrop.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
