package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvetor.coolcp.R;

/**
 * Stands over a list while it has nothing to show: the empty state (icon and a text that the page
 * may set) or the failed state (tapping it calls the page's {@link FailedCallback} to load again).
 * Hidden (GONE) while the content is there.
 */
public class PagePlaceholderView extends LinearLayout {

    public interface FailedCallback {
        void onRetry();
    }

    private final ImageView iconView;
    private final TextView textView;
    private CharSequence emptyText;
    private FailedCallback failedCallback;
    private boolean failed;

    public PagePlaceholderView(Context context) {
        this(context, null);
    }

    public PagePlaceholderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagePlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff999999);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        addView(textView, lp);
        emptyText = context.getString(R.string.page_placeholder_empty);
        setOnClickListener(v -> {
            if (failed && failedCallback != null) {
                failedCallback.onRetry();
            }
        });
        setVisibility(GONE);
    }

    public void setFailedCallback(FailedCallback callback) {
        failedCallback = callback;
    }

    public void setEmptyText(CharSequence text) {
        emptyText = text;
        if (!failed) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** The empty state. */
    public void showEmpty() {
        failed = false;
        iconView.setImageResource(R.drawable.ic_page_placeholder_empty);
        textView.setText(emptyText);
        setVisibility(VISIBLE);
    }

    public void showPlaceholder() {
        showEmpty();
    }

    /** The loading state: the view stays up, without icon or text, until the data decides. */
    public void showLoading() {
        failed = false;
        iconView.setImageDrawable(null);
        textView.setText(null);
        setVisibility(VISIBLE);
    }

    /** The failed state; a tap loads again. */
    public void showFailed() {
        failed = true;
        iconView.setImageResource(R.drawable.ic_page_placeholder_failed);
        textView.setText(R.string.page_placeholder_failed);
        setVisibility(VISIBLE);
    }

    public void showError() {
        showFailed();
    }

    /** Shows the view in the state it was last put in. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** The content is there: the view goes. */
    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        hide();
    }

    public void hideEmpty() {
        hide();
    }

    public void hidePlaceholder() {
        hide();
    }

    public void showContent() {
        hide();
    }

    /** Back to the empty state, hidden. */
    public void reset() {
        failed = false;
        iconView.setImageResource(R.drawable.ic_page_placeholder_empty);
        textView.setText(emptyText);
        hide();
    }
}
