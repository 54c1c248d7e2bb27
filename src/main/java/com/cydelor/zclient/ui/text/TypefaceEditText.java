/*
 * An AppCompat edit text whose three constructors pass their arguments straight on, so it can be
 * made in code or inflated from layout XML, with or without a style.
 */
package com.cydelor.zclient.ui.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's input field, beside TypefaceTextView. */
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context) {
        super(context);
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
