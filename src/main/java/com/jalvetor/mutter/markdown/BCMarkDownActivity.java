/*
 * Renders the bundled raw markdown resource into one TextView with long-press aware link handling.
 * initData sets the movement method, opens the resource stream, and hands parsing to a Runnable
 * posted on the view; that Runnable turns the stream into a Spannable, with LocalImageGetter for
 * images and MarkdownActionHandler for taps, then closes the stream.
 */
package com.jalvetor.mutter.markdown;

import android.os.Bundle;
import android.text.Spannable;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.markdown.Markdown;
import com.jalvetor.markdown.movement.LongPressMovement;
import com.jalvetor.mutter.base.activity.BaseDbActivity;
import com.jalvetor.mutter.databinding.ActivityBcMarkDownLayoutBinding;

import java.io.IOException;
import java.io.InputStream;

public class BCMarkDownActivity extends BaseDbActivity<ActivityBcMarkDownLayoutBinding> {
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mDatabind.tvContent.setMovementMethod(LongPressMovement.getInstance());
        InputStream inputStream = getResources().openRawResource(R.raw.demo);

        // Parsing is posted to the TextView so it runs on a later main-thread pass, after the view
        // is attached; the stream stays open until then.
        mDatabind.tvContent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Spannable markdown = Markdown.fromStream(inputStream,
                            mDatabind.tvContent,
                            new LocalImageGetter(),
                            new MarkdownActionHandler(BCMarkDownActivity.this));
                    mDatabind.tvContent.setText(markdown);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bc_mark_down_layout;
    }
}
