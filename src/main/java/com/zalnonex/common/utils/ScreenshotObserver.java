/*
 * Watches the MediaStore image tables and reports newly added images whose paths look like
 * screenshots. startObserving registers one content observer for internal and one for external
 * images. Their change callbacks run on a private handler thread; each reads the newest image's
 * path, matches it against keywords and passes it to the listener once. The listener is called on
 * that background thread, and stopObserving clears it, so setListener is needed again after each
 * restart.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotObserver {
  private static final String[] DATA_PROJECTION = {MediaStore.Images.ImageColumns.DATA};
  
  /**
   * Matched as substrings of the lower-cased path.
   */
  private static final String[] SCREENSHOT_KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};
  
  /**
   * Static, so every instance shares one dedup history; all access is synchronized on this list.
   */
  private static final List<String> recentPaths = new ArrayList<>();
  
  private Context context;
  
  private UriChangeObserver internalObserver;
  
  private UriChangeObserver externalObserver;
  
  private Handler handler;
  
  private HandlerThread handlerThread;
  
  private ScreenshotListener listener;
  
  private ScreenshotObserver(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("The context must not be null.");
    }
    this.context = context;
    // The thread starts here, so a new observer already has a running looper before
    // startObserving.
    this.handlerThread = new HandlerThread("Screen_Observer");
    this.handlerThread.start();
    this.handler = new Handler(this.handlerThread.getLooper());
  }
  
  public static ScreenshotObserver create(Context context) {
    return new ScreenshotObserver(context);
  }
  
  public void startObserving() {
    // stopObserving quits and nulls the thread, so a restart needs a new thread for the observers'
    // handler.
    if (this.handlerThread == null) {
      this.handlerThread = new HandlerThread("Screen_Observer");
      this.handlerThread.start();
      this.handler = new Handler(this.handlerThread.getLooper());
    }
    this.internalObserver = new UriChangeObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, this.handler);
    this.externalObserver = new UriChangeObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.handler);
    // true also reports changes to descendant URIs, such as one image's own entry.
    this.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, this.internalObserver);
    this.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.externalObserver);
  }
  
  public void stopObserving() {
    if (this.internalObserver != null) {
      // Unregister failures are only printed, so stopping still goes on to quit the thread and
      // clear the listener.
      try {
        this.context.getContentResolver().unregisterContentObserver(this.internalObserver);
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.internalObserver = null;
    }
    if (this.externalObserver != null) {
      try {
        this.context.getContentResolver().unregisterContentObserver(this.externalObserver);
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.externalObserver = null;
    }
    if (this.handlerThread != null) {
      this.handlerThread.quit();
      this.handlerThread = null;
    }
    this.listener = null;
  }
  
  private void queryLatestImage(Uri uri) {
    Cursor cursor = null;
    try {
      // Sorted newest first, so only the first row (the most recently added image) is read.
      cursor = this.context.getContentResolver().query(uri, DATA_PROJECTION, null, null, "date_added desc");
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
          notifyIfScreenshot(path);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
  }
  
  private void notifyIfScreenshot(String path) {
    // The recent-paths check runs last, so a path is recorded only when it matches and a listener
    // is set.
    if (isScreenshotPath(path) && this.listener != null && !
      isRecentlyNotified(path))
      this.listener.onScreenshotTaken(path);
  }
  
  private boolean isScreenshotPath(String path) {
    if (TextUtils.isEmpty(path))
      return false;
    // Lower-casing lets "Screenshot_1.png" match "screenshot"; null or empty paths never match.
    path = path.toLowerCase();
    for (String keyWord : SCREENSHOT_KEYWORDS) {
      if (path.contains(keyWord))
        return true;
    }
    return false;
  }
  
  private boolean isRecentlyNotified(String path) {
    synchronized (recentPaths) {
      if (recentPaths.contains(path))
        return true;
      // At 20 entries the five oldest are dropped before the add, leaving 16; a path seen again
      // after eviction is reported again.
      if (recentPaths.size() >= 20)
        for (int i = 0; i < 5; i++)
          recentPaths.remove(0);
      recentPaths.add(path);
      return false;
    }
  }
  
  public void setListener(ScreenshotListener listener) {
    this.listener = listener;
  }
  
  private class UriChangeObserver extends ContentObserver {
    private final Uri uri;
    
    public UriChangeObserver(Uri uri, Handler handler) {
      super(handler);
      this.uri = uri;
    }
    
    /**
     * Runs on the observer thread, because the observer was built with that thread's handler.
     */
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      ScreenshotObserver.this.queryLatestImage(this.uri);
    }
  }
  
  public static interface ScreenshotListener {
    void onScreenshotTaken(String path);
  }
}
