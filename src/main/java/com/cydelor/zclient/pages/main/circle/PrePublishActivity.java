/*
 * Hosts the pre-publish screen by placing a single PrePublishFragment in the container, reusing
 * the one the fragment manager restores after recreation. For as long as the activity is alive it
 * brackets an RxBus signal: onCreate posts a Selectable with selected=false and onDestroy posts
 * one with selected=true. Back presses go to the hosted fragment first when it is a
 * SwipeBackFragment. finishWithResult lets other code close the screen with RESULT_OK.
 */
package com.cydelor.zclient.pages.main.circle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zalnonex.common.utils.KeyboardUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment;
import com.picture.entity.Selectable;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class PrePublishActivity extends BaseActivity {
    private FrameLayout publishContainer;
    PrePublishFragment fragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is posted before the layout is set, so subscribers see the unselected state before
        // any of this screen's views exist.
        Selectable selectable = new Selectable();
        selectable.setSelected(false);
        RxBus.getInstance().post(selectable);
        KeyboardUtils.setAdjustResize(this);
        setContentView(R.layout.activity_publish_circle_friend);
        publishContainer = (FrameLayout) findViewById(R.id.fl_publish_picture_camera_video);
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_publish_picture_camera_video);
        // On recreation the fragment manager has already re-added the old fragment, so it is
        // reused instead of being replaced by a new one that would discard its restored state. If
        // that fragment is not a PrePublishFragment, the field stays null.
        if (savedInstanceState != null && restored != null) {
            fragment = restored instanceof PrePublishFragment ? (PrePublishFragment) restored : null;
        } else {
            fragment = PrePublishFragment.newInstance(1);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_publish_picture_camera_video, fragment).commit();
            }
        }

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_publish_picture_camera_video);

        if (currentFragment != null && currentFragment instanceof SwipeBackFragment) {
            // The fragment returns true when it handled the back press itself; only a false result
            // lets the activity run its default back handling.
            boolean doBack = ((SwipeBackFragment) currentFragment).onBackPressed();
            if (!doBack) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void finishWithResult() {
        // The result is set before finishing so the caller receives RESULT_OK when the transition
        // ends.
        setResult(Activity.RESULT_OK);
        finishAfterTransition();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroy() {
        // This mirrors the false value posted in onCreate, so listeners return to the selected
        // state once this screen goes away.
        Selectable selectable = new Selectable();
        selectable.setSelected(true);
        RxBus.getInstance().post(selectable);
        super.onDestroy();
    }
}
