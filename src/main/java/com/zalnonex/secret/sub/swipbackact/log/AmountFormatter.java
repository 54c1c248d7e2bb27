package com.zalnonex.secret.sub.swipbackact.log;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal arithmetic on amounts given as text, the result cut to the coin's precision. */
public final class AmountFormatter {
    private AmountFormatter() {
    }

    private static BigDecimal num(String text) {
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    private static String out(BigDecimal value, int precision) {
        return value.setScale(precision, RoundingMode.DOWN).toPlainString();
    }

    public static String add(String a, String b, int precision) {
        return out(num(a).add(num(b)), precision);
    }

    public static String subtract(String a, String b, int precision) {
        return out(num(a).subtract(num(b)), precision);
    }

    public static String multiply(String a, String b, int precision) {
        return out(num(a).multiply(num(b)), precision);
    }

    public static String divide(String a, String b, int precision) {
        return num(a).divide(num(b), precision, RoundingMode.DOWN).toPlainString();
    }

    /** The given percent (e.g. "0.5" for 0.5%) of the amount. */
    public static String percentOf(String amount, String percent, int precision) {
        return num(amount).multiply(num(percent)).divide(BigDecimal.valueOf(100), precision, RoundingMode.DOWN).toPlainString();
    }

    /** The fee for the amount at the given rate (e.g. "0.001"). */
    public static String calculateFee(String amount, String rate, int precision) {
        return out(num(amount).multiply(num(rate)), precision);
    }
}
