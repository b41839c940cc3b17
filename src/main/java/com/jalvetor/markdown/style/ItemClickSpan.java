/*
 * Link span in a fixed colour without underline. A tap turns the stored id and name into an
 * ItemClickEvent and passes it to the listener's onUserClick.
 */
package com.jalvetor.markdown.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalvetor.markdown.MarkdownListener;
import com.jalvetor.markdown.model.ItemClickEvent;

public class ItemClickSpan extends ClickableSpan {
    private int color;
    private String itemId;
    private String itemName;
    private MarkdownListener listener;

    public ItemClickSpan(int color, String itemId, String itemName, MarkdownListener listener) {
        this.color = color;
        this.itemId = itemId;
        this.itemName = itemName;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Nothing happens on tap when no listener was given.
        if (listener != null) {
                ItemClickEvent itemClickEvent = new ItemClickEvent();
                // Parses itemId as a decimal int, so "42" becomes 42, and null or non-numeric text
                // throws NumberFormatException.
                itemClickEvent.setItemId(Integer.parseInt(itemId));
                itemClickEvent.setItemName(itemName);

                listener.onUserClick(itemClickEvent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}
