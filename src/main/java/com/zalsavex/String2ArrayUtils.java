/*
 * Converts between comma-separated text and a fixed 100-slot float array.
 */
package com.zalsavex;

import android.text.TextUtils;

public class String2ArrayUtils {
    /**
     * Always returns 100 floats: empty or null input gives all 0.1, shorter input leaves the
     * trailing slots at 0, and values past the 100th are ignored; a non-numeric or blank item, as
     * in "1,,2", throws NumberFormatException.
     */
    public static float[] string2FloatArray(String sourceString) {
        float[] floats;
        if (TextUtils.isEmpty(sourceString) || sourceString.equals("")) {
            floats=new float[100];
            for (int i=0;i<floats.length;i++){
                floats[i]=0.1f;
            }
        } else {
            String[] s = sourceString.split(",");
            floats = new float[100];
            for (int i = 0; i < s.length; i++) {
                if (i < floats.length) {
                    floats[i] = Float.parseFloat(s[i]);
                }
            }
        }
        return floats;
    }
    public static String floatArray2String ( float[] floats){
        StringBuffer sb = new StringBuffer();
        for (float f : floats) {
            // Each value gets a comma in front, so {1.0, 2.5} builds ",1.0,2.5" and ends as
            // "1.0,2.5"; an empty array gives an empty string.
            sb.append("," + f);
        }
        // drop the leading separator
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }
}
