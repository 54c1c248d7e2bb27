package com.wire.proto.sync;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * The protobuf (nano) messages a sync message carries: its info and its entries.
 */
public final class SyncProtos {

    private SyncProtos() {
    }

    /**
     * The header of a sync message. Its fields travel as unknown fields: they are kept when read and written out again.
     */
    public static final class SyncInfo extends ExtendableMessageNano<SyncInfo> {
        private static volatile SyncInfo[] _emptyArray;

        public static SyncInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SyncInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SyncInfo() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public SyncInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * One entry of a sync message. Its fields travel as unknown fields: they are kept when read and written out again.
     */
    public static final class SyncEntry extends ExtendableMessageNano<SyncEntry> {
        private static volatile SyncEntry[] _emptyArray;

        public static SyncEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SyncEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SyncEntry() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public SyncEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
