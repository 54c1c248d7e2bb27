package com.cydelor.zclient.utils;

import android.content.Context;
import android.os.Vibrator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Activity request codes, the ids of the auto-reply bots, and two small device helpers. */
public final class RequestCodes {
    private static final int SELECT_WALLET = 2001;
    private static final int SCAN_WALLET = 2002;
    private static final int SCAN = 2003;
    private static final int EXCHANGE_WALLET = 2004;
    private static final int PAYMENT_WALLET = 2005;

    private RequestCodes() {
    }

    public static int getSelectWalletCode() {
        return SELECT_WALLET;
    }

    public static int getScanWalletCode() {
        return SCAN_WALLET;
    }

    public static int getScanRequestCode() {
        return SCAN;
    }

    public static int exchangeWalletRequestCode() {
        return EXCHANGE_WALLET;
    }

    public static int paymentWalletRequestCode() {
        return PAYMENT_WALLET;
    }

    /** The id of the "Darwin" auto-reply bot. */
    public static String daerwenBotId() {
        return "daerwen";
    }

    /** The id of the "Zu Chongzhi" auto-reply bot. */
    public static String zuchongzhiBotId() {
        return "zuchongzhi";
    }

    /** The id of the "PK" auto-reply bot. */
    public static String pkBotId() {
        return "pk";
    }

    /** A file name for the address: the MD5 of its text in hex, the same for the same address. */
    public static String toFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Vibrates the device for the given time. */
    public static void vibrate(Context context, long milliseconds) {
        if (context == null || milliseconds <= 0) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(milliseconds);
    }
}
