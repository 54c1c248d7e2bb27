package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    @Override
    public String toString() {
        // Quotes time as if it were a string; for example, path a.mp4 and time 5 give
        // VideoEditInfo{path='a.mp4', time='5'}.
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
