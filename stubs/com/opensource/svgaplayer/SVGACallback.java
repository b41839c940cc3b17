/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served by any registry):
 * SVGACallback, the listener SVGAImageView reports its playback to. Every method has an empty default,
 * so a listener overrides only the events it waits for.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    /** Playback was paused by pauseAnimation(). */
    default void onPause() {
    }

    /** Playback ended: all loops played, or the animation was stopped while it ran. */
    default void onFinished() {
    }

    /** One loop ended and the next one starts. */
    default void onRepeat() {
    }

    /** The player reached frame {@code frame}, {@code percentage} (0..1) of one loop. */
    default void onStep(int frame, double percentage) {
    }
}
