/*
 * Check box that defaults to AppCompat's radioButtonStyle theme attribute, so it takes the radio
 * button's styling unless another style is given.
 */
package com.zalnonex.common.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatCheckBox;

public class RoundCheckBox extends AppCompatCheckBox {

    public RoundCheckBox(Context context) {
        this(context, null);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        // Both shorter constructors end up here with that default attribute.
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
