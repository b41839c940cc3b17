/*
 * Shows the ethereal lyric style by inflating a layout and driving its lyric view. createView
 * fills all three view fields and styles the lyric view. updateTime and setLyric forward to that
 * view, and bindSongInfo writes the title and cover-singer text views. createView must run first,
 * because every field is null until then and any other call throws NullPointerException.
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
import com.jalvetor.mutter.utils.HeavyFontLoader;
import com.jalvetor.mutter.utils.AppUtils;

/**
 * @desc: 空灵 主题
 */
public class EtherealTemplate implements LyricTemplate {

    /**
     * Assigned only by createView. Each new createView call replaces them, and views from earlier
     * calls get no further updates.
     */
    private TemplateLyricView lyricView;
    private TextView songNameView;
    private TextView authorView;

    /**
     * The only heavy-font style here that also left-aligns lyrics. It has wider 19dp spacing and
     * up to six visible lines, while the other heavy-font styles use 14dp and four lines.
     */
    private void configureLyricView(TemplateLyricView view) {
        view.setHighLightTextSizeSp(14);
        view.setHighLightTextColor(AppUtils.getColor2(R.color.color_FFE76D));
        view.setDefaultTextSizeSp(12);
        view.setDefaultTextColor(AppUtils.getColor2(R.color.color_ffffff_60));
        view.setShaderTextSizeSp(12);
        view.setLineSpaceDp(19);
        view.setHintTextSizeSp(12);
        view.setHintTextColor(AppUtils.getColor2(R.color.color_ffffff_60));
        view.setMaxDisplayLine(6);
        view.setLyricAlign(Paint.Align.LEFT);
        view.setLyricFont(HeavyFontLoader.loadHeavyFont(view.getContext()));
        view.setHeightShowShadow(true);
        view.setHintText(" ");
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the root's layout params wait until the caller attaches
        // it. This style uses different text view ids from the cosmic, vortex and flower layouts.
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_style_ethereal_layout, null);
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
        // String concatenation turns a null recordCover into the label followed by "null" instead
        // of failing.
        authorView.setText("翻唱：" + recordCover);
    }

}
