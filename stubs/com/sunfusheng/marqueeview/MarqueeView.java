/*
 * Stand-in for sunfusheng MarqueeView (com.sunfusheng:MarqueeView, not served by any registry):
 * MarqueeView. A ViewFlipper that shows its messages one at a time, each in a single-line TextView,
 * and flips to the next every three seconds while there is more than one.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T extends CharSequence> extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private static final int INTERVAL = 3000;
    private final List<T> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the flip interval is set: there is no slide in or out animation, so messages swap
        // at once, unlike the real view, and layout attributes such as text size and color are
        // ignored.
        setFlipInterval(INTERVAL);
    }

    public List<T> getMessages() {
        return messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void startWithList(List<T> messages) {
        stopFlipping();
        removeAllViews();
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        for (int i = 0; i < this.messages.size(); i++) {
            addView(createTextView(this.messages.get(i), i));
        }
        if (this.messages.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(T text, int position) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        textView.setTag(position);
        textView.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, (TextView) v);
            }
        });
        return textView;
    }
}
