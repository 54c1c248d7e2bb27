package com.cydelor.zclient.pages.main.circle.vedioeditor;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.picture.entity.EventEntity;
import com.zalnonex.common.utils.rxbus2.RxBus;

/**
 * Shows the recorded or picked video at "video_path_key"; "done" hands it to the publish screen
 * (EventEntity 2782 with the video's path on the bus), "cancel" drops it.
 */
public class EditVideoActivity extends BaseActivity {
    public static final int EVENT_VIDEO_EDITED = 2782;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        final String path = getIntent().getStringExtra("video_path_key");
        VideoView videoView = findViewById(R.id.edit_video_view);
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
        findViewById(R.id.edit_video_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.edit_video_done).setOnClickListener(v -> {
            EventEntity event = new EventEntity(EVENT_VIDEO_EDITED);
            event.videoPath = path;
            RxBus.getInstance().post(event);
            finish();
        });
    }
}
