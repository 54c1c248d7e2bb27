package com.cydelor.zclient.pages.main.circle.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows its first lines and opens to the full text on a tap. In a list the open state
 * of each row is kept in the given SparseBooleanArray under the row's position.
 */
public class NormalExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 6;
    private SparseBooleanArray states;
    private int position;
    private boolean expanded;

    public NormalExpandableTextView(Context context) {
        this(context, null);
    }

    public NormalExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        apply();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (states != null) states.put(position, expanded);
                apply();
            }
        });
    }

    private void apply() {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }

    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        this.expanded = states != null && states.get(position, false);
        apply();
        setText(text);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
