package com.jalvetor.mutter.ui.template.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvetor.audioroom.widget.LyricView;

/**
 * The lyric view of the recording templates (lyric/template/style): the KTV lyric view, styled by
 * each template, with the text shown while there are no lyrics set as its hint.
 */
public class TemplateLyricView extends LyricView {

    public TemplateLyricView(Context context) {
        super(context);
    }

    public TemplateLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHintText(String hint) {
        setEmptyHint(hint);
    }
}
