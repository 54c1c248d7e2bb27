/*
 * Hosts one applet screen inside a fragment. startWithApplet puts the conversation, the applet and
 * a source tag into the intent. onCreate builds a container in code and turns those extras into an
 * EnterMiniProgramFragment placed in it, with the source tag choosing the fragment's From value.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalnonex.common.fragment.EnterMiniProgramFragment;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

/**
 * Runs one applet full screen in an EnterMiniProgramFragment. Started from the applet lists and
 * the applet detail (from "") and from the wallet's coin menu (from "wallet_control_page").
 */
public class EnterMiniProgramActivity2 extends BaseActivity {

    /**
     * Source tag that selects FROM_WALLET_ACTIVITY; any other value, null included, selects
     * FROM_MINIPROGRAM_ACTIVITY.
     */
    public static final String FROM_WALLET = "wallet_control_page";
    private static final String EXTRA_FROM = "from";

    public static void startWithApplet(Context context, ConversationInfo conversationInfo, DiscoverAppletsModel applet, String from) {
        Intent intent = new Intent(context, EnterMiniProgramActivity2.class);
        // The casts need both objects to be Serializable at run time; onCreate reads them back
        // under their class's simple names.
        intent.putExtra(ConversationInfo.class.getSimpleName(), (java.io.Serializable) conversationInfo);
        intent.putExtra(DiscoverAppletsModel.class.getSimpleName(), (java.io.Serializable) applet);
        intent.putExtra(EXTRA_FROM, from);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not itself an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container gets a fixed id so the fragment transaction can target it and a restored
        // fragment finds it again.
        container.setId(R.id.mini_program_container);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // first creation and never twice.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            ConversationInfo conversationInfo = (ConversationInfo) intent.getSerializableExtra(ConversationInfo.class.getSimpleName());
            DiscoverAppletsModel applet = (DiscoverAppletsModel) intent.getSerializableExtra(DiscoverAppletsModel.class.getSimpleName());
            EnterMiniProgramFragment.From from = FROM_WALLET.equals(intent.getStringExtra(EXTRA_FROM))
                    ? EnterMiniProgramFragment.From.FROM_WALLET_ACTIVITY
                    : EnterMiniProgramFragment.From.FROM_MINIPROGRAM_ACTIVITY;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mini_program_container,
                            EnterMiniProgramFragment.newInstance(conversationInfo, applet, null, from, null),
                            EnterMiniProgramFragment.TAG)
                    .commit();
        }
    }
}
