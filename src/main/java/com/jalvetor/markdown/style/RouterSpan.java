/*
 * Coloured, non-underlined link span that hands its stored route string to the listener's router
 * method when tapped.
 */
package com.jalvetor.markdown.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalvetor.markdown.MarkdownListener;

public class RouterSpan extends ClickableSpan {
    private int color;
    private String route;
    private MarkdownListener router;


    public RouterSpan(int color, String route, MarkdownListener router) {
        this.color = color;
        this.route = route;
        this.router = router;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the tap a no-op; the route is passed as given, even if null or
        // empty.
        if (router != null) {
            router.router(route);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}
