/*
 * Limits how many digits a text field accepts after the decimal point by trimming the incoming
 * text; the part before the point is not restricted.
 */
package com.zalnonex.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    private int maxDecimals = 8;

    public DecimalInputFilter(int maxDecimals) {
        this.maxDecimals = maxDecimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if ("".equals(source.toString())) {
            // Deletions arrive as an empty source, and null keeps them unchanged.
            return null;
        }
        String temp = dest.toString();
        // Builds the text as it would read after the edit, so inserts in the middle, pastes and
        // replaced selections are all judged on the final value.
        String result = temp.substring(0, dstart) + source.subSequence(start, end) + temp.substring(dend);
        String[] tempArray = result.split("\\.");
        if (tempArray.length > 1) {
            int decimalsLength = tempArray[1].length();
            int count = decimalsLength - maxDecimals;
            if (count > 0) {
                // Cuts the overflow from the end of the insert: with 2 decimals, typing "4" after
                // "1.23" gives count 1, and the empty sequence returned rejects the key. Math.max
                // keeps the range from inverting when the excess is longer than the insert.
                return source.subSequence(start, Math.max(start, end - count));
            }
        }
        return null;
    }
}
