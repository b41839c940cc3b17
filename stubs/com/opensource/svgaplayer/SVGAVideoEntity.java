/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served by any registry):
 * SVGAVideoEntity, a parsed SVGA movie. The stand-in parser does not decode the movie format, so an
 * entity only carries its view box, frame rate and frame count (an empty movie unless given).
 */
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.utils.SVGARect;

public class SVGAVideoEntity {
    private final SVGARect videoSize;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(SVGARect videoSize, int fps, int frames) {
        this.videoSize = videoSize;
        this.fps = fps;
        this.frames = frames;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** Length of one loop in milliseconds. */
    long durationMillis() {
        return fps > 0 ? frames * 1000L / fps : 0L;
    }
}
