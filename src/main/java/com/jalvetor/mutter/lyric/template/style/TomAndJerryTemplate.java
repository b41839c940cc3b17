/*
 * Shows the Tom-and-Jerry lyric style by inflating a layout and driving its lyric view. createView
 * must run first to fill the three view fields. Then updateTime and setLyric forward to the lyric
 * view, and bindSongInfo fills the title and cover-singer texts. Before createView, every field is
 * null and those calls throw NullPointerException.
 */
package com.jalvetor.mutter.lyric.template.style;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.lyric.template.LyricTemplate;
import com.jalvetor.mutter.ui.template.view.TemplateLyricView;
import com.jalvetor.mutter.utils.AppUtils;

/**
 * @desc: 汤姆杰瑞 主题
 */
public class TomAndJerryTemplate implements LyricTemplate {

    /**
     * Assigned only in createView. A repeated createView call replaces them, leaving earlier views
     * without updates.
     */
    private TemplateLyricView lyricView;
    private TextView songNameView;
    private TextView authorView;

    /**
     * Same settings as MemoTemplate except that it shows at most seven lines instead of nine. Like
     * that style, it sets no highlight, shader, font or shadow values, and it passes process type
     * 2 with left alignment.
     */
    private void configureLyricView(TemplateLyricView view) {
        view.setDefaultTextSizeSp(14);
        view.setDefaultTextColor(AppUtils.getColor2( R.color.color_ffffff_60));
        view.setLineSpaceDp(12);
        view.setHintTextSizeSp(12);
        view.setHintTextColor(AppUtils.getColor2(R.color.color_ffffff_60));
        view.setMaxDisplayLine(7);
        view.setLyricAlign(Paint.Align.LEFT);
        view.setProcessType(2);
        view.setHintText(" ");
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the root's layout params apply only once the caller
        // attaches it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_style_tom_and_jerry_layout, null);
        lyricView = rootView.findViewById(R.id.lvLyric);
        songNameView = rootView.findViewById(R.id.tvTemplateSongName);
        authorView = rootView.findViewById(R.id.tvTemplateCoverName);
        configureLyricView(lyricView);
        return rootView;
    }

    @Override
    public void updateTime(long currentTimeMillis) {
        lyricView.setCurrentTimeMillis(currentTimeMillis);
    }

    @Override
    public void setLyric(KTVLyric lyric) {
        lyricView.setupLyric(lyric);
    }

    @Override
    public void bindSongInfo(String songName, String role, String recordCover, String actors) {
        songNameView.setText(songName);
        // Uses the dashed label, as in MemoTemplate. A null recordCover renders as the label
        // followed by "null".
        authorView.setText("- 翻唱：" + recordCover);
    }
}
