package com.jalvetor.mutter.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The user-level badge (picture plus level number) of the room message list and the gift panel;
 * both entry points draw it through {@link LevelBadgeUtils}.
 */
public final class LevelBadgeHelper {

    public static final Companion Companion = new Companion();

    private LevelBadgeHelper() {
    }

    public static void setLevelBadge(Context context, ImageView ivLevel, TextView tvLevel, Integer level, String iconUrl) {
        LevelBadgeUtils.Companion.setLevelBadge(context, ivLevel, tvLevel, level, iconUrl);
    }

    public static final class Companion {
        private Companion() {
        }

        public void load(Context context, ImageView ivLevel, TextView tvLevel, Integer level, String iconUrl) {
            setLevelBadge(context, ivLevel, tvLevel, level, iconUrl);
        }
    }
}
