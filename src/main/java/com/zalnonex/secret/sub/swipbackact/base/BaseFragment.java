package com.zalnonex.secret.sub.swipbackact.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cydelor.zclient.utils.LifecycleScope;
import com.uber.autodispose.ScopeProvider;

/**
 * The base of the app's fragments: its container (the parent fragment or the activity that
 * hosts it, as the type T), the scope of its requests, and the set-up hooks its pages override.
 */
public class BaseFragment<T> extends Fragment implements SwipeBackFragment {
    /** The scope of this fragment's requests: they are disposed when the fragment is destroyed. */
    public final ScopeProvider requestTag = new LifecycleScope(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    /** Called when the fragment is attached to its context. */
    protected void onAttachContext(Context context) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /** Finds and sets up the page's views, once its view exists. */
    public void initView(View view, Bundle savedInstanceState) {
    }

    /** Loads the page's data; a page calls it once its views are set up. */
    protected void initData() {
    }

    /** The parent fragment, else the activity, that hosts this fragment. */
    @SuppressWarnings("unchecked")
    public T getContainer() {
        if (getParentFragment() != null) return (T) getParentFragment();
        return (T) getActivity();
    }

    /** True while the fragment is added to its host and not being removed. */
    public boolean isActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
