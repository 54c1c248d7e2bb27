package com.cydelor.zclient.pages.main.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

/**
 * Plays the video at "video_path". Opened from the publish screen ("preview_video_key" 0) it
 * offers to take the video out of the post: the answer is a result intent the publish screen
 * reads as "remove the video".
 */
public class PictureVideoPlayActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_video_play);
        videoView = findViewById(R.id.video_view);
        View deleteButton = findViewById(R.id.video_delete);
        boolean fromPublish = getIntent().getIntExtra("preview_video_key", 1) == 0;
        deleteButton.setVisibility(fromPublish ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("video_path", getIntent().getStringExtra("video_path"));
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        findViewById(R.id.video_back).setOnClickListener(v -> finish());
        String path = getIntent().getStringExtra("video_path");
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
