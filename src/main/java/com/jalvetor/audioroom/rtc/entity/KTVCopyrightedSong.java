package com.jalvetor.audioroom.rtc.entity;

import audio.loader.LoadState;
import app.playback.MediaState;
import app.ktv.copyright.SongCache;
import app.playback.listener.CopyrightedSongLoadListener;

public class KTVCopyrightedSong {

    private String songID;
    private String songName;
    private String singerName;
    private String albumImageUri;
    private long duration;
    private long preludeDuration;
    private boolean hasOriginal;
    private boolean hasAccompany;
    private boolean hasClip;
    private float progressRate;
    private String krcToken;
    private String token;
    private String resourceID;
    private String albumID;
    private String albumName;
    private long segmentBegin;
    private long segmentEnd;

    public String getAlbumID() {
        return albumID;
    }

    public String getAlbumImageUri() {
        return albumImageUri;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getDuration() {
        return duration;
    }

    public String getKrcToken() {
        return krcToken;
    }

    public long getPreludeDuration() {
        return preludeDuration;
    }

    public float getProgressRate() {
        return progressRate;
    }

    public String getResourceID() {
        return resourceID;
    }

    public long getSegmentBegin() {
        return segmentBegin;
    }

    public long getSegmentEnd() {
        return segmentEnd;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongID() {
        return songID;
    }

    public String getSongName() {
        return songName;
    }

    public MediaState getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public boolean isHasAccompany() {
        return hasAccompany;
    }

    public boolean isHasClip() {
        return hasClip;
    }

    public boolean isHasOriginal() {
        return hasOriginal;
    }

    /**
     * Only re-notifies the listener; no lyric data is stored here, and nothing happens when no
     * listener is attached.
     */
    public void onLyricUpdate() {
        if (mSongUpdateListener != null) {
            mSongUpdateListener.onSongLoaded(this);
        }
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setAlbumImageUri(String albumImageUri) {
        this.albumImageUri = albumImageUri;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHasAccompany(boolean hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public void setHasClip(boolean hasClip) {
        this.hasClip = hasClip;
    }

    public void setHasOriginal(boolean hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public void setKrcToken(String krcToken) {
        this.krcToken = krcToken;
    }

    public void setPreludeDuration(long preludeDuration) {
        this.preludeDuration = preludeDuration;
    }

    public void setProgressRate(float progressRate) {
        this.progressRate = progressRate;
    }

    /**
     * The cache entry uses whatever songID holds at this moment, so setSongID has to run first for
     * the pair to carry this song's id.
     */
    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
        SongCache.getInstance().putResourceId(resourceID, songID);
    }

    public void setSegmentBegin(long segmentBegin) {
        this.segmentBegin = segmentBegin;
    }

    public void setSegmentEnd(long segmentEnd) {
        this.segmentEnd = segmentEnd;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongID(String songID) {
        this.songID = songID;
    }

    /**
     * Every call notifies the listener, even when the name is unchanged, so setting the name twice
     * gives two onSongLoaded calls.
     */
    public void setSongName(String songName) {
        this.songName = songName;
        if (mSongUpdateListener != null) {
            mSongUpdateListener.onSongLoaded(this);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all three notifications, and nothing is
     * sent for updates made before this call.
     */
    public void setSongUpdateListener(CopyrightedSongLoadListener mSongUpdateListener) {
        this.mSongUpdateListener = mSongUpdateListener;
    }

    public void setState(MediaState state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Playback state starts at NO_LOAD and changes only through setState, which notifies no one.
     */
    private MediaState state = MediaState.NO_LOAD;

    public LoadState getLoadState() {
        return loadState;
    }

    /**
     * Any state is stored, but only LOAD_COMPLETE with a listener attached fires onSongLoaded;
     * setting LOAD_COMPLETE twice fires it twice.
     */
    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        if (loadState == LoadState.LOAD_COMPLETE && mSongUpdateListener != null) {
            mSongUpdateListener.onSongLoaded(this);
        }
    }

    /**
     * Starts at NO_LOAD and is kept apart from the playback state above; neither setter touches
     * the other.
     */
    private LoadState loadState = LoadState.NO_LOAD;

    private CopyrightedSongLoadListener mSongUpdateListener;


}
