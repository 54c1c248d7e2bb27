/*
 * Singleton whose prependIfUnsigned adds a prefix to a non-empty value that, once trimmed, starts
 * with neither '-' nor '+'. For example, "5" with prefix "+" gives "+5", while " -3", null and ""
 * come back unchanged.
 */
package com.cydelor.zclient.messages.parts;

import android.text.TextUtils;

public final class PrefixHelper {
    public static PrefixHelper INSTANCE;

    static {
        new PrefixHelper();
    }

    public String prependIfUnsigned(String value, String prefix) {
        return !TextUtils.isEmpty(value) && !value.trim().startsWith("-") && !value.trim().startsWith("+") ? new StringBuilder().append(prefix).append(value).toString() : value;
    }

    private PrefixHelper() {
        INSTANCE = this;
    }
}
