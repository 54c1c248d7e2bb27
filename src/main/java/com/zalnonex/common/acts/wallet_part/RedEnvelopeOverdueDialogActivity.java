/*
 * Shows an expired red envelope as a transparent, dialog-like screen over the caller, with the
 * sender's avatar and name, the expired note, and the open button and type label hidden. start
 * passes the sender in an extra keyed by the class's simple name and fades the screen in. The
 * close button and the back key both finish it with a fade-out, and a touch outside the window
 * also finishes it.
 */
package com.zalnonex.common.acts.wallet_part;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnonex.common.animation.RedEnvelopeAnimator;
import com.zalnonex.common.model.UserIdName;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;

// 已过期

public class RedEnvelopeOverdueDialogActivity extends BaseActivity {

    private final String tag = RedEnvelopeOverdueDialogActivity.class.getSimpleName();

    private UserIdName userInfo;
    private View animView;

	public static final void start(Activity activity, UserIdName senderInfo) {
		Intent intent = new Intent(activity, RedEnvelopeOverdueDialogActivity.class);
		intent.putExtra(UserIdName.class.getSimpleName(), senderInfo);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, 0);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the window and its content root are made transparent so that only the envelope
        // layout shows over the previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = getLayoutInflater();
        setContentView(inflater.inflate(R.layout.activity_dialog_red_envelope, null));

        animView = findViewById(R.id.vAnim);

        setFinishOnTouchOutside(true);

        userInfo = getIntent().getParcelableExtra(UserIdName.class.getSimpleName());
        initViews();

        // The entry animation runs for 600 ms after the views are bound.
        new RedEnvelopeAnimator(this).animateIn(animView, 600L);
    }

    private void initViews() {
        ChatHeadViewNew chatHead = findViewById(R.id.iv_send_red_envelope_ic);
        ImageView openButton = findViewById(R.id.iv_open_red_envelope);
        ImageView closeButton = findViewById(R.id.iv_close_red_envelope);
        TextView noteText = findViewById(R.id.tv_red_envelope_note);
        TextView typeText = findViewById(R.id.tv_red_envelope_type);
        TextView oneText = findViewById(R.id.tv_one_red_envelope);
        TextView nameText = findViewById(R.id.tv_send_red_envelope_name);

        chatHead.setUserId(new UserId(userInfo.getUserId()));
        // INVISIBLE rather than GONE keeps the button's space, so the envelope layout keeps its
        // shape.
        openButton.setVisibility(View.INVISIBLE);
        noteText.setText(getResources().getString(com.cydelor.zclient.R.string.conversation_red_packet_expired));
        typeText.setVisibility(View.INVISIBLE);
        nameText.setText(userInfo.getUserName());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the close button, including its fade-out transition.
            finish();
            overridePendingTransition(0, R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
