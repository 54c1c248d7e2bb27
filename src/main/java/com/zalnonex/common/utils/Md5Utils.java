/*
 * Computes MD5 digests and renders them as 32-character upper-case hex, one method for text
 * encoded as UTF-8 and one for raw bytes. Both return "" when the digest cannot be produced.
 */
package com.zalnonex.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {
    public static String md5Hex(String data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digest.digest(data.getBytes(StandardCharsets.UTF_8));
            char hexDigits[] = "0123456789ABCDEF".toCharArray();
            StringBuilder sb = new StringBuilder(digestBytes.length * 2);
            for (int i = 0; i < digestBytes.length; i++) {
                // High nibble first: byte 0xA7 (-89) shifted right gives ...FA, masked to 0xA,
                // then the low nibble 0x7, so the output is "A7". The mask strips sign-extension
                // bits.
                sb.append(hexDigits[(digestBytes[i] >> 4) & 0x0f]);
                sb.append(hexDigits[digestBytes[i] & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends here, including one from a null argument, so "" signals failure.
            return "";
        }
    }

    public static String md5HexOfBytes(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // Same encoding as md5Hex, so md5HexOfBytes(s.getBytes(UTF_8)) equals md5Hex(s).
            byte[] digestBytes = digest.digest(data);
            char hexDigits[] = "0123456789ABCDEF".toCharArray();
            StringBuilder sb = new StringBuilder(digestBytes.length * 2);
            for (int i = 0; i < digestBytes.length; i++) {
                sb.append(hexDigits[(digestBytes[i] >> 4) & 0x0f]);
                sb.append(hexDigits[digestBytes[i] & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
