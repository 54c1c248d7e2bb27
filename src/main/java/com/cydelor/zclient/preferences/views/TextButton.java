/*
 * A vertical settings row built in code: a title and, under it, a subtitle. Both are read from the
 * layout attributes and can be set later. The subtitle is hidden whenever its text is empty, so a
 * row without one shows only its title.
 */
package com.cydelor.zclient.preferences.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.zclient.R;

/**
 * A settings row: its title, and under it a subtitle (shown only when there is one). Both come
 * from the layout ({@code app:title}, {@code app:subtitle}) or from the code.
 */
public class TextButton extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;

    public TextButton(Context context) {
        this(context, null);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels for the current density, e.g. 32px at density 2.0. The float
        // result is truncated to an int.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(getResources().getColor(R.color.common_text));
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitleView.setTextColor(getResources().getColor(R.color.common_text_sub));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextButton);
        setTitle(a.getString(R.styleable.TextButton_title));
        // getString gives null for an attribute left out of the layout, so a missing subtitle ends
        // up hidden and a missing title shows no text.
        setSubtitle(a.getString(R.styleable.TextButton_subtitle));
        // The attribute array must be recycled once it has been read.
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }
}
