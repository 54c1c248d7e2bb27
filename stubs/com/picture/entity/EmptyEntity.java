/* Stand-in for the media-picker fork's com.picture.entity: a bus event that carries nothing but its kind. */
package com.picture.entity;

public class EmptyEntity {
    private int what;

    public EmptyEntity() {
    }

    public EmptyEntity(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
