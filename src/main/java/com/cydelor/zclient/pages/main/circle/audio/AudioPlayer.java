/*
 * Plays one audio path at a time through a MediaPlayer held in a static field, so every
 * AudioPlayer object drives the same player. prepare resets the player and starts asynchronous
 * preparation. play starts at once, or, if preparation has not finished, sets a flag that the
 * prepared listener acts on. A self-reposting runnable reports duration and position every 100 ms.
 * stop resets the player for a later prepare, and release frees it until prepare creates another.
 */
package com.cydelor.zclient.pages.main.circle.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

public class AudioPlayer {

  /**
   * Created with the constructing thread's looper, so progress callbacks run on that thread.
   */
  public Handler handler = new Handler();
  private static AudioPlayer instance = new AudioPlayer();
  private static MediaPlayer player;
  private static boolean prepared;
  private static boolean startWhenPrepared;
  private ProgressListener progressListener;
  /**
   * Reposts itself every 100 ms while the player exists, even with no listener set. An exception
   * skips the repost and ends the loop. Values are in milliseconds.
   */
  public Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        if (player != null) {
          if (progressListener != null) {
            progressListener.onProgress(player.getDuration(), player.getCurrentPosition());
          }
          handler.postDelayed(progressRunnable, 100);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };


  public AudioPlayer() {
    if (player == null) {
      player = new MediaPlayer();
    }
  }

  public static AudioPlayer getInstance() {
    if (instance == null) {
      synchronized (AudioPlayer.class) {
        if (instance == null) {
          instance = new AudioPlayer();
        }
      }
    }
    return instance;
  }

  public void prepare(String audioPath) {
    try {
      if (player == null) {
        player = new MediaPlayer();
      }
      // A play requested before this call does not carry over, so play must be called again after
      // prepare.
      prepared = false;
      startWhenPrepared = false;
      player.reset();
      player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          prepared = true;
          if (startWhenPrepared) {
            startWhenPrepared = false;
            mp.start();
            handler.post(progressRunnable);
          }
        }
      });
      if (!TextUtils.isEmpty(audioPath)) {
        player.setDataSource(audioPath);
        player.prepareAsync();
        // Stops the previous track's progress loop. With an empty path the player stays reset and
        // unprepared, and the loop is left running.
        handler.removeCallbacksAndMessages(null);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void play() {
    // player is null after release until prepare runs again, so call prepare before play, pause,
    // stop, isPlaying or setOnCompletionListener. Playback starts once preparation finishes.
    if (!prepared) {
      startWhenPrepared = true;
      return;
    }
    if (!player.isPlaying()) {
      player.start();
      handler.post(progressRunnable);
    }
  }

  public void pause() {
    startWhenPrepared = false;
    if (player.isPlaying()) {
      player.pause();
    }
  }

  public void stop() {
    if (player.isPlaying()) {
      player.stop();
    }
    // Because the player has been reset, play after stop only sets the pending flag until prepare
    // is called again.
    prepared = false;
    startWhenPrepared = false;
    player.reset();
    handler.removeCallbacks(progressRunnable);
  }

  public void release() {
    handler.removeCallbacksAndMessages(null);
    if (player != null) {
      player.release();
    }
    player = null;
    prepared = false;
    startWhenPrepared = false;
  }

  public void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  public interface ProgressListener {
    void onProgress(int total, int now);
  }

  public boolean isPlaying() {
    return player.isPlaying();
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
    player.setOnCompletionListener(onCompletionListener);
  }

}
