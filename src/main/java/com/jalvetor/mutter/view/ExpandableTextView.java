package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows at most {@link #setCollapsedLines(int) a few lines} (4 by default) until
 * it is tapped; a tap toggles between collapsed and full text. It stays a TextView, so holders that
 * treat the same id as a plain TextView keep working.
 */
public class ExpandableTextView extends AppCompatTextView {

    private int collapsedLines = 4;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyState();
        setOnClickListener(v -> setExpanded(!expanded));
    }

    public void setCollapsedLines(int lines) {
        collapsedLines = Math.max(1, lines);
        applyState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyState();
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        setEllipsize(expanded ? null : android.text.TextUtils.TruncateAt.END);
    }
}
