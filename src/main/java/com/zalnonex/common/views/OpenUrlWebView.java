/*
 * A WebView for showing pages inside the app. Clicked links with any scheme other than http or
 * https are opened by the system as an external intent. Chrome client events, namely load
 * progress, page titles and file-chooser requests, are forwarded to the host's WebViewCallback. A
 * file request is kept pending until the host passes the activity result back through
 * onActivityResult. The host must therefore call both setOnWebViewCallBack and onActivityResult
 * for file uploads to work.
 */
package com.zalnonex.common.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of OpenUrlActivity: pages open inside it, other schemes go to the app that handles
 * them; load progress, page titles and file choosing are handed to the host's WebViewCallback.
 */
public class OpenUrlWebView extends WebView {
    /**
     * The request code the host launches the chooser with and must hand back to onActivityResult.
     */
    public static final int REQUEST_FILE_CHOOSER = 10101;

    /**
     * Implemented by the host: it receives progress and titles, and launches the chooser intent.
     */
    public interface WebViewCallback {
        void onProgressChanged(int progress);

        void onTitleReceived(String title);

        void onStartActivityForResult(Intent intent, int requestCode);
    }

    private WebViewCallback callback;
    /**
     * The page's pending file request; only one is held at a time.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public OpenUrlWebView(Context context) {
        this(context, null);
    }

    public OpenUrlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the view from loading the URL itself.
                return openOutside(request.getUrl());
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callback != null) {
                    callback.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) {
                    callback.onTitleReceived(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callbackValue, FileChooserParams params) {
                if (callback == null) {
                    // With no host callback, returning false leaves the request to the WebView's
                    // default handling.
                    return false;
                }
                if (filePathCallback != null) {
                    // An earlier request that was never answered is answered with null before
                    // being replaced, so that page is not left waiting.
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callbackValue;
                // The chooser intent built from the page's parameters is launched by the host.
                callback.onStartActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                return true;
            }
        });
    }

    /** http and https stay in the view; any other scheme is handed to the app that handles it. */
    private boolean openOutside(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        // A missing scheme, and http or https, stay in the view.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            // NEW_TASK lets the start work even when the view's context is not an Activity.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
            // nothing handles it: the link does nothing
        }
        // The link counts as handled even when no app could open it, so the view never tries to
        // load it.
        return true;
    }

    public void setOnWebViewCallBack(WebViewCallback callback) {
        this.callback = callback;
    }

    /** Hands the chosen files (or none, on cancel) back to the page that asked. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, or arriving with nothing pending, are ignored.
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // A cancelled or failed pick passes null, which tells the page that no file was chosen.
        filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK
                ? WebChromeClient.FileChooserParams.parseResult(resultCode, data) : null);
        // Cleared so the next file request starts fresh.
        filePathCallback = null;
    }
}
