/*
 * Maps an integer style code to a new lyric template object. Each call builds a fresh instance, so
 * callers own it and must call its createView before using it.
 */
package com.jalvetor.mutter.lyric.template.factory;

import com.jalvetor.mutter.lyric.template.LyricTemplate;
import com.jalvetor.mutter.lyric.template.style.CosmicMusicTemplate;
import com.jalvetor.mutter.lyric.template.style.EtherealTemplate;
import com.jalvetor.mutter.lyric.template.style.FlowerPathRideTemplate;
import com.jalvetor.mutter.lyric.template.style.MemoTemplate;
import com.jalvetor.mutter.lyric.template.style.MusicVortexTemplate;
import com.jalvetor.mutter.lyric.template.style.TomAndJerryTemplate;

public class TemplateFactory {

    public static LyricTemplate create(int type) {
        LyricTemplate lyricTemplate;
        // Codes 1 to 5 pick distinct styles. Code 6 and every other value, such as 0, a negative
        // number or 7, fall through to MemoTemplate, so create never returns null. Example:
        // create(4) gives a TomAndJerryTemplate and create(9) gives a MemoTemplate.
        switch (type) {
            case 1:
                lyricTemplate = new EtherealTemplate();
                break;
            case 2:
                lyricTemplate = new MusicVortexTemplate();
                break;
            case 3:
                lyricTemplate = new CosmicMusicTemplate();
                break;
            case 4:
                lyricTemplate = new TomAndJerryTemplate();
                break;
            case 5:
                lyricTemplate = new FlowerPathRideTemplate();
                break;
            case 6:
                lyricTemplate = new MemoTemplate();
                break;
            default:
                lyricTemplate = new MemoTemplate();
        }
        return lyricTemplate;
    }
}
