/*
 * Topic link span in a fixed colour without underline. A tap wraps the stored id and name in a
 * TopicBean and passes it to the listener's onTopicClick.
 */
package com.jalvetor.markdown.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalvetor.markdown.MarkdownListener;
import com.jalvetor.markdown.model.TopicBean;

public class ItemSelectSpan extends ClickableSpan {
    private int color;
    private String itemId;
    private String itemName;
    private MarkdownListener listener;

    public ItemSelectSpan(int color, String itemId, String itemName, MarkdownListener listener) {
        this.color = color;
        this.itemId = itemId;
        this.itemName = itemName;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            TopicBean topicBean=new TopicBean();
            // "7" gives topic 7, while null or non-numeric text throws NumberFormatException; a
            // null listener skips this step entirely.
            topicBean.setTopicId(Integer.parseInt(itemId));
            topicBean.setTopicName(itemName);
            listener.onTopicClick(topicBean);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}
