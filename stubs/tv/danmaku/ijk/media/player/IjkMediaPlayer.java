// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the native FFmpeg player. Here it plays
// through the platform MediaPlayer like AndroidMediaPlayer and keeps the options it is given.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public final class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Object> options = new HashMap<>();

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    /** Ends the native profiler; there is none here. */
    public static void native_profileEnd() {
    }
}
