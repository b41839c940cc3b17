/*
 * Plain holder of one library song. Each field has a getter that returns it and a setter that
 * replaces it, with no checks, so the strings stay null and the numbers stay 0 until set.
 */
package com.jalvetor.mutter.ui.room.bean;

/**
 * A song of the shared music library: id, name, singer, size, file URL and who uploaded it.
 */
public class MusicBean {
    private int musicId;
    private String musicName;
    private String musicSinger;
    /**
     * The size is a long, so values beyond the int range fit; the code does not fix its unit.
     */
    private long musicSize;
    /**
     * It is stored exactly as given; nothing here checks that it is a valid URL.
     */
    private String musicUrl;
    /**
     * The uploader is kept only by name, not by user id.
     */
    private String uploaderUserName;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicSinger() {
        return musicSinger;
    }

    public void setMusicSinger(String musicSinger) {
        this.musicSinger = musicSinger;
    }

    public long getMusicSize() {
        return musicSize;
    }

    public void setMusicSize(long musicSize) {
        this.musicSize = musicSize;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getUploaderUserName() {
        return uploaderUserName;
    }

    public void setUploaderUserName(String uploaderUserName) {
        this.uploaderUserName = uploaderUserName;
    }
}
