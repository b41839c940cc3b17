package com.jalvetor.markdown.parse;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image of the markdown text synchronously: a local path (or file: address) from disk,
 * anything else through its URL. An image that can't be read or decoded is an IOException.
 */
public class ImageLoader {
    public static Drawable loadDrawable(String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no image address");
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        InputStream in = new File(path).isFile() ? new FileInputStream(path) : new URL(url).openStream();
        try {
            Drawable drawable = Drawable.createFromStream(in, url);
            if (drawable == null) {
                throw new IOException("not an image: " + url);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } finally {
            in.close();
        }
    }
}
