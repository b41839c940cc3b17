/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served by any registry):
 * SVGADynamicEntity, the images and texts that replace named layers of a movie. The stand-in keeps
 * them by layer key; nothing renders them.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> dynamicImage = new HashMap<>();
    final Map<String, String> dynamicImageUrl = new HashMap<>();
    final Map<String, CharSequence> dynamicText = new HashMap<>();
    final Map<String, Boolean> dynamicHidden = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicText.put(forKey, layoutText.getText());
    }

    public void setDynamicText(BoringLayout layoutText, String forKey) {
        dynamicText.put(forKey, layoutText.getText());
    }

    public void setHidden(boolean value, String forKey) {
        dynamicHidden.put(forKey, value);
    }

    public void clearDynamicObjects() {
        dynamicImage.clear();
        dynamicImageUrl.clear();
        dynamicText.clear();
        dynamicHidden.clear();
    }
}
