/*
 * Callbacks a widget receives when it is shown, hidden or refreshed.
 */
package com.zalnonex.house.widget;

public interface WidgetActionListener {
    void onShow();
    void onHide();
    void onRefresh();
}
