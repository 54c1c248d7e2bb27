/*
 * A settings row that adds a switch at its end, beside the title and subtitle its parent class
 * lays out. A tap anywhere on the row toggles the switch, and the switch's listener forwards the
 * new value to checkedChanges. setChecked raises fromCode around its own change so that the
 * listener stays quiet for values set from code.
 */
package com.cydelor.zclient.preferences.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cydelor.utils.events.EventStream;

/**
 * A settings row with a switch at its end. {@link #checkedChanges()} tells each new value the user
 * gives it by tapping the row; {@link #setChecked} (the value from the data) tells nothing.
 */
public class SwitchPreference extends TextButton {
    private final Switch switchView;
    private final EventStream<Object> checkedChanges = new EventStream<>();
    private boolean fromCode;

    public SwitchPreference(Context context) {
        this(context, null);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        // The parent constructor has already added the title and subtitle. Each is detached before
        // being re-added, since a view may have only one parent. Index 0 is taken each time
        // because removal shifts the rest down.
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            titles.addView(child);
        }
        switchView = new Switch(context);
        // The switch ignores touches itself, so a toggle by the user goes only through the row's
        // click listener.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!fromCode) {
                    checkedChanges.$bang(isChecked);
                }
            }
        });
        // Width 0 with weight 1 lets the titles take the row's remaining width, which pushes the
        // switch to the end.
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(switchView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView.toggle();
            }
        });
    }

    public EventStream<Object> checkedChanges() {
        return checkedChanges;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        fromCode = true;
        switchView.setChecked(checked);
        fromCode = false;
    }
}
