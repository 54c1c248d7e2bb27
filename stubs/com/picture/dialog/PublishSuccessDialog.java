/* Stand-in for the media-picker fork's com.picture.dialog.PublishSuccessDialog: a short message shown after an action succeeded. */
package com.picture.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class PublishSuccessDialog extends Dialog {
    private final String message;

    public PublishSuccessDialog(Context context, String message) {
        super(context);
        this.message = message;
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(message);
        setContentView(text);
    }

    public String getMessage() {
        return message;
    }
}
