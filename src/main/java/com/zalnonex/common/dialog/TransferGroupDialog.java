package com.zalnonex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cydelor.zclient.R;

/**
 * Asks the group's creator to confirm handing the group to the member named; the listener hears
 * the answer (the dialog stays open until its owner dismisses it).
 */
public class TransferGroupDialog extends Dialog {
    public interface TransferGroupListener {
        void onCancel();

        void onConfirm();
    }

    public TransferGroupDialog(Context context, String memberName, final TransferGroupListener listener) {
        super(context);
        setContentView(R.layout.dialog_transfer_group);
        ((TextView) findViewById(R.id.transfer_group_message)).setText(context.getString(R.string.group_transfer_confirm, memberName));
        findViewById(R.id.transfer_group_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        findViewById(R.id.transfer_group_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }
}
