/*
 * Builds a focusable popup from the add-applet layout. It exposes the layout's app id field and
 * save button, sends save clicks to the caller's listener, and closes when touched outside.
 */
package com.zalnonex.common.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cydelor.zclient.R;

public class AddAppletPopup extends PopupWindow{
    private View contentView;
    Activity activity;
    public Button saveButton;
    public EditText appIdInput;

    public AddAppletPopup(Activity activity, View.OnClickListener singleListener) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.add_applet_dialog, null);
        appIdInput = (EditText) contentView.findViewById(R.id.appid_text);
        saveButton = (Button) contentView.findViewById(R.id.btn_save_pop);
        saveButton.setOnClickListener(singleListener);
        setOutsideTouchable(true);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses 80% of the full screen width, not the activity's, e.g. a 1080 px wide screen gives
        // a popup 864 px wide.
        setWidth((int)(Resources.getSystem().getDisplayMetrics().widthPixels * 0.80d));
        setFocusable(true);
    }
}
