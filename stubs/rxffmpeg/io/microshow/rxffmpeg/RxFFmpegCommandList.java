// Stand-in for RxFFmpeg (RxFFmpegCommandList), written from this project's calls.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

/** An ffmpeg command line; starts with "ffmpeg -y" (overwrite the output). */
public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String argument) {
        add(argument);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
