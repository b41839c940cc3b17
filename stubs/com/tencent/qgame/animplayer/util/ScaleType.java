/*
 * Stand-in for the VAP animation player (io.github.tencent:vap, not served by any registry):
 * how the animation is fitted into its view.
 */
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
