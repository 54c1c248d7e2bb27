/*
 * Wraps one IMediaPlayer and forwards its callbacks to a single PlayerListener. The static
 * useIjkPlayer flag decides between IjkMediaPlayer and AndroidMediaPlayer. The expected order is
 * createPlayer, setDataSource, an optional surface, then prepare. onPrepared caches the duration
 * and starts playback when autoPlay is set. While playing, a handler reports the position every
 * 100 ms. reset tears everything down and hands the player to TaskRunner to stop and release,
 * after which createPlayer can build a new one.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.zalnonex.common.model.CacheMediaDataSource;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.views.PlayTextureView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayer implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    /**
     * Read only in createPlayer, so changing it affects players created afterwards, not the
     * current one.
     */
    public static boolean useIjkPlayer;

    /**
     * An int code written by each lifecycle step: start 7, pause 1, prepare 3, onPrepared 4,
     * onBufferingUpdate 2, onCompletion 8. reset leaves -1, or 5 when a listener is set. The 6 set
     * in onError is overwritten by the reset it calls.
     */
    public int state = -1;
    /**
     * Abstract with empty defaults, so callers override only the events they need.
     */
    public static abstract class PlayerListener {
        public void onPrepared2() {

        }

        public void onBufferingPercent(int percent) {

        }

        public void onCompletion2() {

        }

        public void onStart() {

        }

        public void onRotationChanged(int degree) {

        }

        public void onProgress(long progress) {

        }

        public void onReset() {

        }

        public void onPause() {

        }
    }

    private CacheMediaDataSource dataSource;

    /**
     * Held softly so this player does not by itself keep the view alive; reset resets the view and
     * drops the reference.
     */
    private SoftReference<PlayTextureView> textureViewRef;

    private SurfaceTexture surfaceTexture;

    private IMediaPlayer player;

    private PlayerListener listener;

    private long duration;

    /**
     * Set only by the constructor and returned by getIndex; playback never reads it.
     */
    private int index;

    private int rotation;

    private boolean autoPlay;

    /**
     * 记录已释放的播放器，避免同一个IMediaPlayer对象被重复stop、release
     */
    private AtomicInteger playerHash = new AtomicInteger(0);

    public CacheMediaDataSource getDataSource() {
        return dataSource;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the VideoPlayer,
     * so onProgress runs on that thread.
     */
    private Handler progressHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (listener != null && player != null) {
                        if (player.isPlaying()) {
                            listener.onProgress(player.getCurrentPosition());
                        }
                    }
                    // Reschedules itself every time, so polling continues through pauses without
                    // reporting until reset removes message 1.
                    sendEmptyMessageDelayed(1, 100);
                }
            }
        }
    };

    public VideoPlayer() {

    }

    public VideoPlayer(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void start() {
        state = 7;
        if (player != null) {
            player.start();
            // Removing first keeps a single polling chain even when start is called repeatedly.
            progressHandler.removeMessages(1);
            progressHandler.sendEmptyMessage(1);
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    public void pause() {
        state = 1;
        if (player != null) {
            player.pause();
        }
        // onPause is sent even when there is no player.
        if (listener != null) {
            listener.onPause();
        }
    }

    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public File getLocalVideoFile() {
        return dataSource == null ? null : dataSource.getLocalVideoFile();
    }

    public void release() {
        reset();
        // Runs whichever player implementation is in use, after reset has handed the player off.
        IjkMediaPlayer.native_profileEnd();
    }

    public long getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }

    public void setTextureView(PlayTextureView textureView) {
        if (textureViewRef != null) {
            // Clears the old reference before replacing it.
            textureViewRef.clear();
        }
        textureViewRef = new SoftReference<>(textureView);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        // The texture is stored even when no player exists yet; a Surface is attached only when
        // both are present.
        if (player != null && this.surfaceTexture != null) {
            player.setSurface(new Surface(surfaceTexture));
        }
    }

    public void setDataSource(MomentDetailModel mModel, Context context) {
        try {
            // Only the first file's URL is played. Any exception, e.g. from an empty file list, is
            // logged, and the player is left without a new source.
            dataSource = new CacheMediaDataSource(mModel, mModel.getFiles().get(0).getUrl(), context);
            player.setDataSource(dataSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepare() {
        state = 3;
        try {
            if (player != null) {
                // Asynchronous: the outcome arrives through onPrepared or onError.
                player.prepareAsync();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void reset() {
        state = -1;
        if (progressHandler.hasMessages(1)) {
            progressHandler.removeMessages(1);
        }
        if (textureViewRef != null) {
            PlayTextureView textureView = textureViewRef.get();
            if (textureView != null) {
                textureView.reset();
            }
            textureViewRef.clear();
            textureViewRef = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (listener != null) {
            // State ends as 5 when a listener is set, otherwise it stays -1.
            state = 5;
            listener.onReset();
        }
        if (dataSource != null) {
            dataSource.setContentLength(0);
            dataSource = null;
        }
        // player is nulled before the task is queued, so isReleased turns true at once and
        // createPlayer can build a fresh instance while the old one is still stopping.
        if (player != null && playerHash.get() != player.hashCode()) {
            playerHash.set(player.hashCode());

            final IMediaPlayer mediaPlayer = player;
            player = null;

            // 在后台线程中停止并释放播放器
            TaskRunner.execute(new TaskRunner.AsyncCallback<Object>() {
                @Override
                public Object doInBackground() {
                    // Runs through TaskRunner, off the calling thread; errors from stop or release
                    // reach only the empty onError below.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void createPlayer() {
        // Does nothing when a player already exists, so the options and listeners below apply only
        // to a fresh instance.
        if (player == null) {
            if(useIjkPlayer){

                IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();

                //使用MediaCodec硬解
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

                //自旋转
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);

                //准备完成后不自动开始播放
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

                //处理分辨率变化
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);

                //跳帧处理(放CPU处理较慢情况下)
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

                //视频服务器的设备不一定支持byte-range，断点续传功能必须要知道服务端是否支持byte-range:
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
                /**
                 * 跳过循环过滤
                 */
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                player = ijkMediaPlayer;
            }else{
                player = new AndroidMediaPlayer();
            }

            try {
                // Every callback points at this object, which forwards them to the listener.
                player.setOnErrorListener(this);
                // 用OnInfoListener可以获得一些视频信息，目前只获取了视频rotation
                player.setOnInfoListener(this);
                player.setOnCompletionListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setOnPreparedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        // Lets the data source react before reset discards it.
        if (dataSource != null) {
            dataSource.onError();
        }
        state = 6;
        reset();
        // Returning true marks the error as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        // 10001 is the info code treated as a rotation change, with extra as the degree; rotation
        // is stored only when a listener is set.
        if (what == 10001) {
            if (listener != null) {
                rotation = extra;
                listener.onRotationChanged(extra);
            }
        }
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        state = 8;
        if (listener != null) {
            listener.onCompletion2();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        if (listener != null) {
            listener.onBufferingPercent(percent);
        }
        // Any buffering update sets 2, even in the middle of playback after start set 7.
        state = 2;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        // getDuration returns this cached value, 0 until the first prepare completes.
        this.duration = player.getDuration();
        state = 4;
        if (autoPlay) {
            // start runs before onPrepared2, so with autoPlay on the listener gets onStart first.
            start();
        }
        if (listener != null) {
            listener.onPrepared2();
        }
    }

    public boolean isReleased() {
        // True before createPlayer and again right after reset.
        return player == null;
    }
}
