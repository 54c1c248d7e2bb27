package com.zalnonex.secret.sub.swipbackact.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that loads its data only when it is first shown to the user (resumed, not hidden,
 * and the pager's current page), not when it is created behind another page.
 */
public abstract class BaseLazyFragment<T> extends BaseFragment<T> {
    private boolean loaded;

    /** The page's layout. */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Loads the page's data; runs once, the first time the page is in the foreground. */
    protected void loadData() {
    }

    /** True while the page is resumed, not hidden, and (in a pager) the page the user is on. */
    public boolean isForeground() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    private void loadIfShown() {
        if (!loaded && isForeground()) {
            loaded = true;
            loadData();
        }
    }
}
