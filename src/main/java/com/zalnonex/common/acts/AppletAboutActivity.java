/*
 * Shows the name and intro of one applet. start packs the DiscoverAppletsModel into the intent
 * under the model class's simple name, and onCreate reads it back under that same key to fill the
 * title and info views.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.io.Serializable;

public class AppletAboutActivity extends BaseActivity {
    public static void start(Context context, DiscoverAppletsModel model) {
        Intent intent = new Intent(context, AppletAboutActivity.class);
        intent.putExtra(DiscoverAppletsModel.class.getSimpleName(), (Parcelable) model);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applet_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBarAppletInfo);
        // The toolbar's back arrow just closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView ttvTitle = (TextView) findViewById(R.id.ttvTitle);
        TextView ttvInfo = (TextView) findViewById(R.id.ttvInfo);
        DiscoverAppletsModel applet = null;
        if (getIntent() != null) {
            Serializable serializable = getIntent().getSerializableExtra(DiscoverAppletsModel.class.getSimpleName());
            // The instanceof check keeps applet null when the extra is missing or of another type;
            // the two text views are then left as the layout sets them.
            if (serializable instanceof DiscoverAppletsModel) {
                applet = (DiscoverAppletsModel) serializable;
            }
        }
        if (applet != null) {
            ttvTitle.setText(applet.getApp_name());
            ttvInfo.setText(applet.getIntro());
        }

    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }
}
