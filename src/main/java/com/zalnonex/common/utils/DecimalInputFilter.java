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
            return null;
        }
        String temp = dest.toString();
        String[] tempArray = temp.split("\\.");
        if (tempArray.length > 1) {
            int decimalsLength = tempArray[1].length() + 1;
            int count = decimalsLength - maxDecimals;
            if (count > 0) {
                return source.subSequence(start, end - count);
            }
        }
        return null;
    }
}
