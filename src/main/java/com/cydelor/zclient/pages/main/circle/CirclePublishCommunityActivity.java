/*
 * Hosts the screen for publishing a community post in a swipe-back activity that slides in from
 * the bottom. onCreate reads the community id, name and type from the intent and places a
 * CirclePublishCommunityFragment in the container built from them. The back key goes to that
 * fragment first.
 */
package com.cydelor.zclient.pages.main.circle;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalnonex.common.utils.KeyboardUtils;
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class CirclePublishCommunityActivity extends BaseActivity {
    private long cid;
    private int communityType;
    private String communityName;
    private View container;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Slide(Gravity.BOTTOM));
        getWindow().setExitTransition(new Slide(Gravity.TOP));
        // If reading an extra throws, the exception is ignored and any field not yet read keeps
        // its default: cid 0, communityName null, communityType 0. getIntExtra itself falls back
        // to 1 when the extra is absent.
        try {
            cid = getIntent().getLongExtra("cid", 0);
            communityName = getIntent().getStringExtra("community_name");
            communityType = getIntent().getIntExtra("community_type", 1);
        } catch (Exception ignored) {

        }
        KeyboardUtils.setAdjustResize(this);
        setContentView(R.layout.activity_publish_circle_friend);
        container = findViewById(R.id.fl_publish_picture_camera_video);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a first launch.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_publish_picture_camera_video, CirclePublishCommunityFragment.newInstance(1, cid, communityName, communityType)).commit();
        }
    }


    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_publish_picture_camera_video);
        // A SwipeBackFragment that returns true from onBackPressed has handled the key itself;
        // otherwise the activity's default back handling runs.
        if (fragment instanceof SwipeBackFragment) {
            if (!((SwipeBackFragment) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


}
