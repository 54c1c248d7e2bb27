package com.cydelor.zclient.ui.utils;

import com.zalnonex.common.model.VerifyCodeModel;

/** The one-time transfer code of a verify-code answer, as the transfer request carries it. */
public final class VerifyCodeFormatter {
    private VerifyCodeFormatter() {
    }

    /** The code without surrounding spaces; "" when there is none. */
    public static String format(VerifyCodeModel model) {
        if (model == null || model.getCode() == null) return "";
        return model.getCode().trim();
    }
}
