/*
 * Reads the group's share URL from the intent and closes at once when it is null or empty.
 * Otherwise it shows the URL as text and as a QR bitmap generated by WalletApi.
 */
package com.zalnonex.common.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.zalnonex.common.httpapi.WalletApi;

/** A group's link as a QR code (and as text), as GroupQrCodeRouter opens it with the link. */
public class GroupQRCodeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_code);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.group_qr_code_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra(GroupQrCodeRouter.instance.getShareUrlKey());
        // TextUtils.isEmpty covers both a missing extra and an empty string; the return is needed
        // because finish does not stop onCreate from continuing.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.group_qr_code_url)).setText(url);
        ((ImageView) findViewById(R.id.group_qr_code_image)).setImageBitmap(WalletApi.getInstance().createQrCode(url));
    }
}
