/*
 * Adds no behavior of its own: both constructors pass straight to AppBarLayout.Behavior, the
 * attribute form letting layout XML name this class.
 */
package com.zalnonex.common.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class CollaspeImageBehavior extends AppBarLayout.Behavior {

    public CollaspeImageBehavior() {
        super();
    }

    public CollaspeImageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
