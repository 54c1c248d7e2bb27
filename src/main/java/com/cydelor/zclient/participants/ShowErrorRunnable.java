/*
 * Posted to the UI thread by InviteCallback.onFailure. It carries the failure message and passes
 * it to the invite activity's showError there.
 */
package com.cydelor.zclient.participants;

public final class ShowErrorRunnable implements Runnable {
    private final InviteCallback callback;
    private final String message$1;

    public ShowErrorRunnable(InviteCallback $outer, String msg) {
        if ($outer == null) {
            throw null;
        }
        this.callback = $outer;
        this.message$1 = msg;
    }

    @Override
    public void run() {
        this.callback.getOuterFunction().getActivity().showError(this.message$1);
    }
}
