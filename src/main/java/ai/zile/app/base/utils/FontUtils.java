package ai.zile.app.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a text view's typeface from a font file in the app's assets (e.g. "font/DINCondMedium.otf").
 */
public class FontUtils {

    public static void setFont(Context context, TextView textView, String assetPath) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    public static void setTypeface(Context context, TextView textView, String assetPath) {
        setFont(context, textView, assetPath);
    }
}
