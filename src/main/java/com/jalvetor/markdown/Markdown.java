package com.jalvetor.markdown;

import android.text.Spannable;
import android.widget.TextView;

import com.jalvetor.markdown.render.DefaultSpanFactory;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class Markdown {
    /**
     * Show markdown from an InputStream
     *
     * @param source            source stream to read
     * @param holder            text view to render to
     * @param imageGetter       the image getter
     * @return the source new text
     */
    public static Spannable fromStream(InputStream source, TextView holder, PlaceholderImageGetter imageGetter, MarkdownListener markdownListener) {
        // Each call builds a new parser and span factory, so no state carries over between
        // renders.
        MarkdownParser p = new MarkdownParser(source,
                new DefaultSpanFactory(holder, imageGetter, markdownListener));
        try {
            return p.parse();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Show markdown from a String
     *
     * @param source            source string
     * @param holder            text view to render to
     * @param imageGetter       the image getter
     * @return the source new text
     */
    public static Spannable fromString(String source, TextView holder, PlaceholderImageGetter imageGetter, MarkdownListener markdownListener) {
        // A null source is read as "". That yields no lines, so the result is null, not an empty
        // Spannable.
        MarkdownParser p = new MarkdownParser(source,
                new DefaultSpanFactory(holder, imageGetter, markdownListener));
        try {
            return p.parse();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
