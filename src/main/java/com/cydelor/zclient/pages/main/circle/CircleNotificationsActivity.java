/*
 * Hosts the circle notifications screen. Both start methods open it, but startWithGid also passes
 * a non-empty gid as the "params_gid" extra. onCreate reads that extra, null when absent, and
 * hands it to CircleNotificationsFragment.newInstance.
 */
package com.cydelor.zclient.pages.main.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class CircleNotificationsActivity extends BaseActivity {

    public static void startWithGid(Activity activity, String gid) {
        Intent i = new Intent(activity, CircleNotificationsActivity.class);
        if (!TextUtils.isEmpty(gid)) i.putExtra("params_gid", gid);
        activity.startActivity(i);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CircleNotificationsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_notifications);

        String gid = getIntent() != null ? getIntent().getStringExtra("params_gid") : null;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is blanked, and the toolbar's navigation button acts like the system back key.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The fragment is added only on first creation. After recreation the restored fragment is
        // reused, so no second copy is stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.container, CircleNotificationsFragment.newInstance(gid))
                .commit();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }
}
