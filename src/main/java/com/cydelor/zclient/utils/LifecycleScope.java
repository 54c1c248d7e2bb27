/*
 * Gives AutoDispose a scope that completes once its lifecycle owner is destroyed, and starts
 * observing the owner only on the first requestScope call.
 */
package com.cydelor.zclient.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/** A request scope that ends when its lifecycle owner is destroyed. */
public final class LifecycleScope implements ScopeProvider, LifecycleEventObserver {
    private final CompletableSubject end = CompletableSubject.create();
    /**
     * Guards requestScope so that the observer is added at most once.
     */
    private boolean observing;
    private final LifecycleOwner owner;

    public LifecycleScope(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public CompletableSource requestScope() {
        if (!observing) {
            observing = true;
            // An owner that is already destroyed sends no more events, so the scope is completed
            // at once instead of waiting for one.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) end.onComplete();
            else owner.getLifecycle().addObserver(this);
        }
        return end;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes itself before completing, so the owner's lifecycle keeps no reference to
            // this scope.
            source.getLifecycle().removeObserver(this);
            end.onComplete();
        }
    }
}
