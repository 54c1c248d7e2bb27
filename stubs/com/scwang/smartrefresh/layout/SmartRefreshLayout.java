// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, JitPack only, not on
// Maven Central). Only what the app uses: the XML tag as a container of one content view, and
// setEnablePureScrollMode. In pure-scroll mode the layout only lets its content over-scroll and
// offers no refresh or load-more; refresh and load-more flags are kept for that switch.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean pureScrollMode = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        if (enabled) {
            enableRefresh = false;
            enableLoadMore = false;
        }
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_IF_CONTENT_SCROLLS);
        return this;
    }

    public boolean isEnableRefresh() {
        return enableRefresh && !pureScrollMode;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore && !pureScrollMode;
    }
}
