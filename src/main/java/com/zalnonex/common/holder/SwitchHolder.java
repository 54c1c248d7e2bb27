/*
 * Wraps one mutable boolean in a public field, so it can be passed around and changed through the
 * shared object.
 */
package com.zalnonex.common.holder;

public class SwitchHolder {

    public boolean selected;

    public SwitchHolder(boolean selected) {
        this.selected = selected;
    }
}
