/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served by any registry):
 * SVGAParser. It does not decode the SVGA movie format and fetches nothing over the network: a source
 * it can read (an asset that exists, a stream that reads to its end, a URL) is reported to the
 * ParseCompletion as a movie of one frame at 20 fps (50 ms) through onComplete; an asset that is
 * missing or a stream that fails is reported through onError. Results are delivered on the main thread, as the real parser
 * does.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.utils.SVGARect;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** The older name of the parse listener; any ParseCallback is also a ParseCompletion. */
    public interface ParseCallback extends ParseCompletion {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean readable = false;
        if (context != null && name != null) {
            try (InputStream in = context.getAssets().open(name)) {
                readable = drain(in);
            } catch (IOException e) {
                readable = false;
            }
        }
        deliver(readable, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        deliver(url != null, callback);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(inputStream, cacheKey, callback, false);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        boolean readable = false;
        if (inputStream != null) {
            try {
                readable = drain(inputStream);
            } catch (IOException e) {
                readable = false;
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        deliver(readable, callback);
    }

    private static boolean drain(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        while (in.read(buffer) != -1) {
            // read to the end: a stream that can be read counts as a movie
        }
        return true;
    }

    private static void deliver(boolean ok, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity(new SVGARect(0, 0, 0, 0), 20, 1));
            } else {
                callback.onError();
            }
        });
    }
}
