/*
 * Shows the flower-path-ride lyric style by inflating a layout and driving its lyric view.
 * createView fills all three view fields and styles the lyric view. updateTime and setLyric
 * forward to that view, and bindSongInfo writes the title and cover-singer text views. createView
 * must run first, because every field is null until then and any other call throws
 * NullPointerException.
 */
package com.jalvetor.mutter.lyric.template.style;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * @desc: 花径策马 主题
 */
public class FlowerPathRideTemplate implements LyricTemplate {

    /**
     * Assigned only by createView. A repeated createView call replaces them, so views from earlier
     * calls stop being updated.
     */
    private TemplateLyricView lyricView;
    private TextView songNameView;
    private TextView authorView;

    /**
     * Matches CosmicMusicTemplate and MusicVortexTemplate in every value except the highlight
     * colour resource. The values are 14sp highlight, 12sp default text, 14dp spacing, four lines,
     * and a heavy font with shadow.
     */
    private void configureLyricView(TemplateLyricView view) {
        view.setHighLightTextSizeSp(14);
        view.setHighLightTextColor(AppUtils.getColor2(R.color.color_FF70C3));
        view.setDefaultTextSizeSp(12);
        view.setDefaultTextColor(AppUtils.getColor2(R.color.color_ffffff_60));
        view.setShaderTextSizeSp(12);
        view.setLineSpaceDp(14);
        view.setHintTextSizeSp(12);
        view.setHintTextColor(AppUtils.getColor2(R.color.color_ffffff_60));
        view.setMaxDisplayLine(4);
        view.setLyricFont(HeavyFontLoader.loadHeavyFont(view.getContext()));
        view.setHeightShowShadow(true);
        view.setHintText(" ");
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the layout params of the root element apply only once the
        // caller attaches it. The annotation suppresses the lint warning for that.
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_style_flower_path_ride_layout, null);
        lyricView = rootView.findViewById(R.id.lvLyric);
        songNameView = rootView.findViewById(R.id.tvSongName);
        authorView = rootView.findViewById(R.id.tvSongAuthor);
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
        // A null recordCover still yields text: the label followed by "null".
        authorView.setText("翻唱：" + recordCover);
    }
}
