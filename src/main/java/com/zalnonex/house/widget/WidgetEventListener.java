/*
 * Lifecycle callbacks that each receive the RingRotateAnimation being updated, attached or
 * detached.
 */
package com.zalnonex.house.widget;

public interface WidgetEventListener {
    void onUpdate(RingRotateAnimation ringRotateAnimation);
    void onAttach(RingRotateAnimation ringRotateAnimation);
    void onDetach(RingRotateAnimation ringRotateAnimation);
}
