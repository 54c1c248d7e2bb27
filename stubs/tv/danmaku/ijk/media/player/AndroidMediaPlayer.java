// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the IMediaPlayer on the platform's
// android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AndroidMediaPlayer implements IMediaPlayer {
    protected final MediaPlayer internal = new MediaPlayer();
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    public AndroidMediaPlayer() {
        internal.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onPrepared != null) {
                    onPrepared.onPrepared(AndroidMediaPlayer.this);
                }
            }
        });
        internal.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(AndroidMediaPlayer.this);
                }
            }
        });
        internal.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdate != null) {
                    onBufferingUpdate.onBufferingUpdate(AndroidMediaPlayer.this, percent);
                }
            }
        });
        internal.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onError != null && onError.onError(AndroidMediaPlayer.this, what, extra);
            }
        });
        internal.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfo != null && onInfo.onInfo(AndroidMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setDataSource(String path) throws IOException {
        internal.setDataSource(path);
    }

    @Override
    public void setDataSource(final IMediaDataSource source) {
        internal.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return source.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
    }

    @Override public void setSurface(Surface surface) { internal.setSurface(surface); }
    @Override public void prepareAsync() { internal.prepareAsync(); }
    @Override public void start() { internal.start(); }
    @Override public void pause() { internal.pause(); }
    @Override public void stop() { internal.stop(); }
    /**
     * In this stub, release and reset only pass through to the platform MediaPlayer, so the
     * listeners stored in the fields above remain attached and can still fire. ijkplayer's
     * AndroidMediaPlayer clears its listeners on both calls and also releases the wrapped media
     * data source, and its reset catches the IllegalStateException that this reset lets through.
     */
    @Override public void release() { internal.release(); }
    @Override public void reset() { internal.reset(); }
    @Override public boolean isPlaying() { return internal.isPlaying(); }
    @Override public long getCurrentPosition() { return internal.getCurrentPosition(); }
    @Override public long getDuration() { return internal.getDuration(); }
    @Override public int getVideoWidth() { return internal.getVideoWidth(); }
    @Override public int getVideoHeight() { return internal.getVideoHeight(); }
    @Override public void setLooping(boolean looping) { internal.setLooping(looping); }
    @Override public void setOnPreparedListener(OnPreparedListener listener) { onPrepared = listener; }
    @Override public void setOnCompletionListener(OnCompletionListener listener) { onCompletion = listener; }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) { onBufferingUpdate = listener; }
    @Override public void setOnErrorListener(OnErrorListener listener) { onError = listener; }
    @Override public void setOnInfoListener(OnInfoListener listener) { onInfo = listener; }
}
