/*
 * Wraps one String, possibly null, in a public field that anyone holding the object can reassign.
 */
package com.zalnonex.common.holder;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
