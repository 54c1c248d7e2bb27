/*
 * Posted to the UI thread by InviteCallback.onSuccess. It closes the invite activity there once
 * the join confirmation has succeeded.
 */
package com.cydelor.zclient.participants;

public final class FinishActivityRunnable implements Runnable {
    private final InviteCallback callback;

    public FinishActivityRunnable(InviteCallback $outer) {
        if ($outer == null) {
            throw null;
        }
        this.callback = $outer;
    }

    @Override
    public void run() {
        this.callback.getOuterFunction().getActivity().finish();
    }
}
