/*
 * Shows one web page in an OpenUrlWebView with a toolbar, a title, a close button and a progress
 * bar. The address comes from saved state, then the "url" extra, then the intent's data. The page
 * loads once the views are bound, and an empty address closes the screen. The web view reports
 * progress and page titles back here, along with requests to start other activities, and result
 * intents are passed back to it.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.views.OpenUrlWebView;
import com.zalnonex.secret.sub.swipbackact.SwipBacActivity;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.GlyphTextView;
import com.cydelor.zclient.ui.text.TypefaceTextView;

public class OpenUrlActivity extends SwipBacActivity {
	private final String TAG = OpenUrlActivity.class.getSimpleName();

	private OpenUrlWebView webView;
	private TypefaceTextView titleView;
	private GlyphTextView closeButton;
	private ProgressBar progressBar;
	private Toolbar toolbar;

	/**
	 * Kept across recreation through onSaveInstanceState under the "url" key, the same key that
	 * start writes.
	 */
	private String url;

	public static void start(Context context, String url) {
		context.startActivity(new Intent(context, OpenUrlActivity.class).putExtra("url", url));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state comes first so a recreated screen reopens the same address. After that, the
		// "url" extra is preferred to the intent's data string.
		if (savedInstanceState != null) url = savedInstanceState.getString("url");
		else url = getIntent().getStringExtra("url") != null ? getIntent().getStringExtra("url") : getIntent().getDataString();
		Logger2.log(TAG, "url:" + url);
		setContentView(R.layout.activity_open_url);
		initViews();
		// initViews runs before this check, so the views exist even when the screen finishes at
		// once because the address is missing.
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
		else
			finish();
	}

	private void initViews(){
		toolbar = findViewById(R.id.open_url_tool);
		titleView = findViewById(R.id.tvOpenUrlTitle);
		webView = findViewById(R.id.openUrlWebView);
		closeButton = findViewById(R.id.close_button);
		progressBar = findViewById(R.id.openurl_progressbar);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView.setOnWebViewCallBack(new OpenUrlWebView.WebViewCallback() {
			@Override
			public void onProgressChanged(int progress) {
				// At 90 or more the bar is hidden; from 0 to 89 the bar is updated and shown;
				// negative values change nothing. For example, 40 shows the bar at 40, and a later
				// 92 hides it.
				if (progress >= 90) {
					if (progressBar.getVisibility() != View.GONE)
						progressBar.setVisibility(View.GONE);
				} else if (progress >= 0) {
					progressBar.setProgress(progress);
					if (progressBar.getVisibility() != View.VISIBLE)
						progressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTitleReceived(String title) {
				// A null title is shown as empty text.
				titleView.setText(TextUtils.isEmpty(title)?"":title);
			}

			@Override
			public void onStartActivityForResult(Intent intent, int requestCode) {
				startActivityForResult(intent, requestCode);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(webView != null) webView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the web view's history and leaves the screen only when there is
		// none left. The toolbar's navigation button goes through this same path.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null checks cover fields that were never assigned.
		if (webView != null) {
			webView.destroy();
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
