package com.jalvetor.mutter.common.bean;

/**
 * One search term of the song search history (table of RecordSongHistoryBeanDao; the song name is
 * the key, so a term is kept once).
 */
public class RecordSongHistoryBean {

    public String songName;

    public RecordSongHistoryBean() {
    }

    public RecordSongHistoryBean(String songName) {
        this.songName = songName;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
