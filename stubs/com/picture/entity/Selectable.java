/* Stand-in for the media-picker fork's com.picture.entity: a bus event telling whether something is selected. */
package com.picture.entity;

public class Selectable {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
