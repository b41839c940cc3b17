package com.jalvetor.mutter.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * The loading indicator of the clan search and clan rank lists: a spinner in the middle of the
 * list area, shown by startLoading() while a request runs and hidden by stopLoading() /
 * loadFinished() once its answer is in.
 */
public class LoadStateView extends FrameLayout {

    private final ProgressBar progressBar;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public void loadFinished() {
        stopLoading();
    }
}
