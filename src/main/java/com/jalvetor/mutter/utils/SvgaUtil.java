package com.jalvetor.mutter.utils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays one SVGA animation in a view: {@link #playAsset} from the app's assets, {@link #play} from
 * an asset name or an http(s) address. With {@code loop} false it plays once and stays on the last
 * frame's state chosen by the view.
 */
public final class SvgaUtil {
    private SvgaUtil() {
    }

    public static void playAsset(SVGAImageView view, String assetName, boolean loop) {
        if (view == null || assetName == null) {
            return;
        }
        new SVGAParser(view.getContext()).decodeFromAssets(assetName, callback(view, loop));
    }

    public static void play(SVGAImageView view, String source, boolean loop) {
        if (view == null || source == null || source.isEmpty()) {
            return;
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try {
                new SVGAParser(view.getContext()).decodeFromURL(new URL(source), callback(view, loop));
            } catch (MalformedURLException e) {
                // An unreadable address plays nothing.
            }
        } else {
            playAsset(view, source, loop);
        }
    }

    private static SVGAParser.ParseCompletion callback(SVGAImageView view, boolean loop) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                view.setLoops(loop ? 0 : 1);
                view.setImageDrawable(new SVGADrawable(videoItem));
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        };
    }
}
