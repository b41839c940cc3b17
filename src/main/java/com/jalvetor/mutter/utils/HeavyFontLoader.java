/*
 * Loads the app's heavy typeface. On API 26 and above it comes from the bundled font resource;
 * below that it is read from a TTF in assets, and Typeface.DEFAULT is used if that read throws.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.jalvetor.coolcp.R;

/**
 * 阿里巴巴普惠体 Heavy
 */
public class HeavyFontLoader {

    public static Typeface loadHeavyFont(Context context) {
        Typeface heavyFont;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            heavyFont = context.getResources().getFont(R.font.alibabapuhuiti_heavy);
        } else {
            try {
                heavyFont = Typeface.createFromAsset(context.getAssets(), "fonts/alibabapuhuiti_heavy.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                heavyFont = Typeface.DEFAULT;
            }
        }
        // 直接返回 TypeFace
        return heavyFont;
    }
}
