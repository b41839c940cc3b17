/*
 * Maps each kind of app file, such as apk, goods, images, music and voice, to a folder path and
 * makes sure that folder exists before returning it. Every public getter passes its subfolder name
 * to getExternalDir, which resolves it under the app's external files directory or, when that is
 * unavailable, under the cache directory. The getter then hands the path to ensureDir. Callers can
 * write into the returned path right away without creating the folder themselves.
 */
package com.jalvetor.mutter.utils;

import android.os.Environment;

import com.jalvetor.mutter.base.app.NanApplication;

import java.io.File;

public class AppDirs {
    /**
     * Nested two levels deep; File.separator keeps it valid as a relative path, giving for example
     * <external files>/record/music.
     */
    private static final String RECORD_MUSIC_DIR = "record" + File.separator + "music";

    /**
     * Creates the folder together with any missing parents, so nested names such as record/music
     * work in one call; an existing folder is left as it is.
     */
    private static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String getApkDir() {
        String dir = getExternalDir("apk");
        ensureDir(dir);
        return dir;
    }

    public static String getBarrageDir() {
        String dir = getExternalDir("barrage");
        ensureDir(dir);
        return dir;
    }

    public static String getDriftDir() {
        String dir = getExternalDir("drift");
        ensureDir(dir);
        return dir;
    }

    public static String getGameDir() {
        String dir = getExternalDir("game");
        ensureDir(dir);
        return dir;
    }

    public static String getZgamesDir() {
        String dir = getExternalDir("zgames");
        ensureDir(dir);
        return dir;
    }

    public static String getGoodsDir() {
        String dir = getExternalDir("goods");
        ensureDir(dir);
        return dir;
    }

    public static String getImgDir() {
        String dir = getExternalDir("img");
        ensureDir(dir);
        return dir;
    }

    public static String getMusicDir() {
        String dir = getExternalDir("music");
        ensureDir(dir);
        return dir;
    }

    public static String getPemDir() {
        String dir = getExternalDir("pem");
        ensureDir(dir);
        return dir;
    }

    public static String getPicturesDir() {
        // Uses the platform's standard pictures folder name rather than a custom one, so this
        // resolves to a Pictures subfolder of the app's own storage.
        String dir = getExternalDir(Environment.DIRECTORY_PICTURES);
        ensureDir(dir);
        return dir;
    }

    /**
     * 录音歌曲
     */
    public static String getRecordMusicDir() {
        String dir = getExternalDir(RECORD_MUSIC_DIR);
        ensureDir(dir);
        return dir;
    }

    public static String getVideoDir() {
        String dir = getExternalDir("video");
        ensureDir(dir);
        return dir;
    }

    public static String getVoiceDir() {
        String dir = getExternalDir("voice");
        ensureDir(dir);
        return dir;
    }


    /**
     * getExternalFilesDir returns null when external storage is unavailable. The fallback is
     * dirName under the cache directory, so each getter keeps its own folder.
     */
    public static String getExternalDir(String dirName) {
        File file = NanApplication.appContext.getExternalFilesDir(dirName);
        if (file == null) {
            return new File(NanApplication.appContext.getCacheDir(), dirName).getPath();
        }
        return file.getPath();
    }

}
