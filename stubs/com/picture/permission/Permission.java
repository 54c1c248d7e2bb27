/* Stand-in for the media-picker fork's permission package: one permission's answer. */
package com.picture.permission;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
