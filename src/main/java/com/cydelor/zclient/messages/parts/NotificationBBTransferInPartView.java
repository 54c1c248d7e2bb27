package com.cydelor.zclient.messages.parts;

/**
 * The coin-exchange notices ("10501" in, "10502" out): how their amount reads, signed, in the
 * conversation row and on the notice's detail screen.
 */
public final class NotificationBBTransferInPartView {
    private NotificationBBTransferInPartView() {
    }

    /** The amount with the given sign in front ("+" in, "-" out) in place of any sign it had. */
    public static String formatAmount(String amount, String sign) {
        if (amount == null || amount.isEmpty()) {
            return "";
        }
        if (amount.startsWith("+") || amount.startsWith("-")) {
            amount = amount.substring(1);
        }
        return sign + amount;
    }
}
