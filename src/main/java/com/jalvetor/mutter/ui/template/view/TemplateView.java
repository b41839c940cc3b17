package com.jalvetor.mutter.ui.template.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.mutter.lyric.template.LyricTemplate;
import com.jalvetor.mutter.lyric.template.factory.TemplateFactory;

/**
 * The lyric area of the works player (R.id.tvLyric in jz_layout_std_layout): it shows the lyric
 * template of the chosen type (TemplateFactory) and passes song info, lyrics and play progress on
 * to it. Calls made before a type is set do nothing.
 */
public class TemplateView extends FrameLayout {

    private LyricTemplate template;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the shown template with a new one of the given type. */
    public void setTemplateType(int templateType) {
        removeAllViews();
        template = TemplateFactory.create(templateType);
        addView(template.createView(getContext()),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** songName, singer, the user who sang the work (the cover singer) and the user's avatar. */
    public void setSongInfo(String songName, String singer, String userName, String avatar) {
        if (template != null) {
            template.bindSongInfo(songName, singer, userName, avatar);
        }
    }

    public void setLrc(KTVLyric lyric) {
        if (template != null) {
            template.setLyric(lyric);
        }
    }

    /** Play position in ms, on the song's time line. */
    public void setProgress(long progress) {
        if (template != null) {
            template.updateTime(progress);
        }
    }
}
