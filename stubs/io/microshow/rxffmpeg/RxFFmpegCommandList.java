/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, native, not served by any registry):
 * RxFFmpegCommandList, an ffmpeg command line built one argument at a time.
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        super();
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList clearCommands() {
        clear();
        return this;
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
