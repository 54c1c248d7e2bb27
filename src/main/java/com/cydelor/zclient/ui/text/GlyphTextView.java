package com.cydelor.zclient.ui.text;

import android.content.Context;
import android.util.AttributeSet;

/** A text view that shows one of the app's glyph strings (e.g. "more"). */
public class GlyphTextView extends TypefaceTextView {

    public GlyphTextView(Context context) {
        super(context);
    }

    public GlyphTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlyphTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
