package com.zalnonex.common.acts.wallet_part;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalnonex.common.adapter.TabAdapter;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

/**
 * Sends a red packet into a conversation: the lucky and the fixed red packet pages (TabAdapter)
 * under their tabs. The page that pays posts the packet's message on the RxBus, which the chat
 * sends, and closes this screen.
 */
public class SendRedEnvelopeActivity extends BaseActivity {

    public static void start(Context context, RConvId convId) {
        Intent intent = new Intent(context, SendRedEnvelopeActivity.class);
        intent.putExtra(RConvId.class.getSimpleName(), convId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_envelope);
        Toolbar toolbar = findViewById(R.id.send_red_envelope_toolbar);
        setToolbarNavigation(toolbar, this);
        setToolbarTitle(getString(R.string.conversation_red_packet), this);
        RConvId convId = (RConvId) getIntent().getSerializableExtra(RConvId.class.getSimpleName());
        ViewPager pager = findViewById(R.id.send_red_envelope_pager);
        pager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), convId));
        TabLayout tabs = findViewById(R.id.send_red_envelope_tabs);
        tabs.setupWithViewPager(pager);
    }

    /**
     * The pages ask for permissions and pick the coin through this screen (AppUtils.requestAppPermissions,
     * SelectWalletActivity.launch with the activity): the answers go on to the page shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (androidx.fragment.app.Fragment page : getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                page.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (androidx.fragment.app.Fragment page : getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }
}
