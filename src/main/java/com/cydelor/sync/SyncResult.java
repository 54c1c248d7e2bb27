/*
 * Models a sync job's outcome as an optional backend error, where an empty option means success.
 * The shared Success constant and failure(...) are the only ways to build one, because the
 * constructor is private.
 */
package com.cydelor.sync;

import com.cydelor.api.impl.ErrorResponse;

import scala.Option;
import scala.Option$;

/** How a sync job ended: done, or failed with the backend's error. */
public final class SyncResult {
    public static final SyncResult Success = new SyncResult(Option$.MODULE$.<ErrorResponse>empty());

    private final Option<ErrorResponse> error;

    private SyncResult(Option<ErrorResponse> error) {
        this.error = error;
    }

    public static SyncResult failure(ErrorResponse error) {
        return new SyncResult(Option$.MODULE$.apply(error));
    }

    public boolean isSuccess() {
        // Success is decided only by whether the option is empty, and Option.apply turns a null
        // argument into an empty option, so failure(null) also reads as success.
        return error.isEmpty();
    }

    public Option<ErrorResponse> error() {
        return error;
    }

    @Override
    public String toString() {
        // get() runs only on the failure branch, where the option has already been checked to be
        // non-empty.
        return isSuccess() ? "SyncResult.Success" : "SyncResult.Failure(" + error.get().message() + ")";
    }
}
