package org.telegram.utils;

/** Byte helpers of the auth-key handshake's logging. */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** The bytes as lower-case hex, two digits each ("" for null). */
    public static String byteArray2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
