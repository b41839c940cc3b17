/*
 * Link span drawn in a fixed colour without underline. A tap builds an ItemClickEvent from the
 * stored id and name and reports it through the listener's onUserLongClick.
 */
package com.jalvetor.markdown.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalvetor.markdown.MarkdownListener;
import com.jalvetor.markdown.model.ItemClickEvent;

public class ItemActionSpan extends ClickableSpan {
    private int color;
    private String itemId;
    private String itemName;
    private MarkdownListener listener;

    public ItemActionSpan(int color, String itemId, String itemName, MarkdownListener listener) {
        this.color = color;
        this.itemId = itemId;
        this.itemName = itemName;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener the tap does nothing.
        if (listener != null) {
                ItemClickEvent itemClickEvent = new ItemClickEvent();
                // itemId must hold a decimal int: "42" gives 42, while null or "4a" throws
                // NumberFormatException out of onClick.
                itemClickEvent.setItemId(Integer.parseInt(itemId));
                itemClickEvent.setItemName(itemName);
                listener.onUserLongClick(itemClickEvent);

        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}
