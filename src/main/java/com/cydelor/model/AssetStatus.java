/*
 * Models an asset's upload state as two singleton subclasses, not started and done. Neither
 * overrides equals, so values compare by identity. Each readResolve returns its MODULE$, so a
 * deserialized status is still the same object and still matches.
 */
package com.cydelor.model;

import scala.Serializable;

/**
 * The upload state of an asset.
 */
public abstract class AssetStatus implements Serializable {
    public static final long serialVersionUID = 0L;

    public static final class _UploadNotStarted$ extends AssetStatus {
        public static final _UploadNotStarted$ MODULE$ = new _UploadNotStarted$();

        private _UploadNotStarted$() {
        }

        private Object readResolve() {
            return MODULE$;
        }

        @Override
        public String toString() {
            return "UploadNotStarted";
        }
    }

    public static final class _UploadDone$ extends AssetStatus {
        public static final _UploadDone$ MODULE$ = new _UploadDone$();

        private _UploadDone$() {
        }

        private Object readResolve() {
            return MODULE$;
        }

        @Override
        public String toString() {
            return "UploadDone";
        }
    }
}
