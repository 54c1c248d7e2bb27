/*
 * Defines protobuf-nano message classes for a multi-step key-exchange handshake, plus two
 * envelopes, ClientReq and ServerRes, that each carry at most one of those messages selected by a
 * numeric content case. Every message class keeps its fields as public members and resets them in
 * clear(). Each serializes through a matched pair: computeSerializedSize() reports the byte count
 * that writeTo() later emits, and mergeFrom() reads tags in a loop until end of input. parseFrom()
 * builds a fresh instance and merges into it, so a caller decodes an envelope first and then
 * checks getContentCase() to pick the nested message. Unrecognised tags are kept by the base class
 * and written back after the known fields.
 */
package com.cydelor.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a namespace: it declares no methods of its own, and every message is a nested
 * final class, which inside an interface is implicitly public and static.
 */
public interface EncryptMessage {

    /**
     * Request with six length-delimited fields: five byte arrays and one string at field 5.
     * ClientReq carries it as variant 2.
     */
    final class ReqDHParams extends ExtendableMessageNano<ReqDHParams> {

        /**
         * Lazily created shared zero-length array handed out by emptyArray(). It is volatile so
         * that the double-checked initialisation below publishes the finished array to other
         * threads.
         */
        private static volatile ReqDHParams[] _emptyArray;
        public byte[] nonce;
        public byte[] serverNonce;
        public byte[] p;
        public byte[] q;
        public String publicKeyFingerprint;
        public byte[] encryptedData;

        /**
         * Double-checked locking on the library's shared lock. The unsynchronised first test skips
         * locking once the array exists, and the second test under the lock stops two racing
         * threads from each creating one. After that, every caller gets the same instance.
         */
        public static ReqDHParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReqDHParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear(), so a new instance starts with empty arrays and strings and no
         * field starts as null.
         */
        public ReqDHParams() {
            clear();
        }

        /**
         * Resets every field to its empty default and drops any unknown fields kept from a
         * previous parse. Returns this so calls can be chained.
         */
        public ReqDHParams clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            p = WireFormatNano.EMPTY_BYTES;
            q = WireFormatNano.EMPTY_BYTES;
            publicKeyFingerprint = "";
            encryptedData = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // instead of reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes all six fields in field-number order even when they are empty, then lets the base
         * class append any unknown fields kept from parsing. An empty byte field still costs two
         * bytes: its tag and a zero length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            nano.writeBytes(3, p);
            nano.writeBytes(4, q);
            nano.writeString(5, publicKeyFingerprint);
            nano.writeBytes(6, encryptedData);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly the bytes writeTo emits, field for field, because the library
            // sizes its output from this value. Example: a 16-byte nonce adds 1 tag byte, 1 length
            // byte and 16 data bytes, which is 18.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            size += CodedOutputByteBufferNano.computeBytesSize(3, p);
            size += CodedOutputByteBufferNano.computeBytesSize(4, q);
            size += CodedOutputByteBufferNano.computeStringSize(5, publicKeyFingerprint);
            size += CodedOutputByteBufferNano.computeBytesSize(6, encryptedData);
            return size;
        }

        /**
         * Reads tag after tag and overwrites a field each time its tag appears, so a field that
         * occurs twice keeps its last value. Each tag is (field number << 3) | wire type, so 10,
         * 18, 26, 34, 42 and 50 are fields 1 to 6 with wire type 2, length-delimited.
         */
        @Override
        public ReqDHParams mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input, which ends the message normally.
                    case 0:
                        return this;
                    default: {
                        // Any tag not matched below goes to the base class to be kept. If the base
                        // class declines it, the loop stops and returns the message as read so
                        // far. Placing default first has no effect on which case matches.
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 26: {
                        p = nano.readBytes();
                        break;
                    }
                    case 34: {
                        q = nano.readBytes();
                        break;
                    }
                    case 42: {
                        // Decoded as UTF-8 text, unlike the byte fields around it, which are
                        // stored as the raw bytes read.
                        publicKeyFingerprint = nano.readString();
                        break;
                    }
                    case 50: {
                        encryptedData = nano.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a complete byte array into a fresh instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException rather than a plain IOException.
         */
        public static ReqDHParams parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReqDHParams(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or a tag the base class declines,
         * so the caller has to bound the input to this one message.
         */
        public static ReqDHParams parseFrom(CodedInputByteBufferNano nano)
                throws IOException {
            return new ReqDHParams().mergeFrom(nano);
        }
    }

    /**
     * Six-field message whose first three fields are strings and whose last three are byte arrays.
     * The three byte fields occupy field numbers 4 to 6 here.
     */
    final class PQInnerData extends ExtendableMessageNano<PQInnerData> {

        private static volatile PQInnerData[] _emptyArray;
        public String pq;
        public String p;

        public static PQInnerData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PQInnerData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Declared after emptyArray() but ordinary instance fields all the same. Wire order comes
         * from the field numbers in writeTo, not from declaration order.
         */
        public String q;
        public byte[] nonce;
        public byte[] serverNonce;
        public byte[] newNonce;

        public PQInnerData() {
            clear();
        }

        /**
         * Strings reset to "" and byte fields to the library's shared empty array, so a cleared
         * message allocates nothing new.
         */
        public PQInnerData clear() {
            pq = "";
            p = "";
            q = "";
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            newNonce = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            // Strings go out first as fields 1 to 3, then the three byte arrays as fields 4 to 6.
            // An empty string still emits its tag and a zero length.
            nano.writeString(1, pq);
            nano.writeString(2, p);
            nano.writeString(3, q);
            nano.writeBytes(4, nonce);
            nano.writeBytes(5, serverNonce);
            nano.writeBytes(6, newNonce);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeStringSize counts UTF-8 bytes, not characters. Example: pq of 8 ASCII
            // characters gives 1 tag byte, 1 length byte and 8 data bytes, which is 10; any
            // non-ASCII character adds more than one byte.
            size += CodedOutputByteBufferNano.computeStringSize(1, pq);
            size += CodedOutputByteBufferNano.computeStringSize(2, p);
            size += CodedOutputByteBufferNano.computeStringSize(3, q);
            size += CodedOutputByteBufferNano.computeBytesSize(4, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(5, serverNonce);
            size += CodedOutputByteBufferNano.computeBytesSize(6, newNonce);
            return size;
        }

        @Override
        public PQInnerData mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                // Tags 10, 18 and 26 read strings for fields 1 to 3, and 34, 42 and 50 read bytes
                // for fields 4 to 6. A tag with a known field number but another wire type falls
                // to default and is kept as unknown.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        pq = nano.readString();
                        break;
                    }
                    case 18: {
                        p = nano.readString();
                        break;
                    }
                    case 26: {
                        q = nano.readString();
                        break;
                    }
                    case 34: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 42: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 50: {
                        newNonce = nano.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Whole-array decode; an empty array yields a message equal to a freshly cleared one.
         */
        public static PQInnerData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PQInnerData(), data);
        }

        /**
         * Parses into a new instance, so nothing merges with an existing object.
         */
        public static PQInnerData parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new PQInnerData().mergeFrom(nano);
        }
    }


    /**
     * Reply with two byte fields, a string at field 3 and a repeated string at field 4 that can
     * hold any number of fingerprints. ServerRes carries it as variant 1.
     */
    final class ResPQ extends ExtendableMessageNano<ResPQ> {


        private static volatile ResPQ[] _emptyArray;

        public byte[] nonce;
        public byte[] serverNonce;
        public String pq;
        /**
         * Repeated field 4. clear() sets it to a shared empty array, so it is not null after
         * construction, and mergeFrom appends to it rather than replacing it.
         */
        public String[] serverPublicKeyFingerprints;

        public static ResPQ[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResPQ[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResPQ() {
            clear();
        }

        public ResPQ clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            pq = "";
            // The library's shared empty string array, so a cleared message allocates nothing for
            // field 4.
            serverPublicKeyFingerprints = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            nano.writeString(3, pq);
            // Each non-null element is written as its own tag-34 record, in array order. Null
            // entries are skipped, so an array of three with one null writes two records.
            if (serverPublicKeyFingerprints != null && serverPublicKeyFingerprints.length > 0) {
                for (int i = 0; i < serverPublicKeyFingerprints.length; i++) {
                    String element = serverPublicKeyFingerprints[i];
                    if (element != null) {
                        nano.writeString(4, element);
                    }
                }
            }
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            size += CodedOutputByteBufferNano.computeStringSize(3, pq);
            // Adds the payload size of each non-null element (length prefix plus UTF-8 bytes),
            // then one tag byte per element. Nulls are skipped here just as in writeTo, which
            // keeps the two methods in step.
            if (serverPublicKeyFingerprints != null && serverPublicKeyFingerprints.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < serverPublicKeyFingerprints.length; i++) {
                    String element = serverPublicKeyFingerprints[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                // Example: two 8-character ASCII fingerprints give dataSize 2 × (1 + 8) = 18 and
                // dataCount 2, which is 20 bytes for field 4.
                size += dataSize;
                // The 1 is the varint length of tag 34. Field numbers 16 and above produce tags
                // that need two bytes, so this constant has to follow any renumbering.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public ResPQ mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 26: {
                        pq = nano.readString();
                        break;
                    }
                    case 34: {
                        // Counts how many consecutive tag-34 records start here, including the one
                        // whose tag was just read, and leaves the read position where it was.
                        // arrayLength is therefore at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(nano, 34);
                        // Existing elements are kept, so a second run of field 4 appends. Example:
                        // one fingerprint already stored and two more on the wire give i = 1 and a
                        // new array of 3.
                        int i = serverPublicKeyFingerprints == null ? 0 : serverPublicKeyFingerprints.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(serverPublicKeyFingerprints, 0, newArray, 0, i);
                        }
                        // Reads each element and then consumes the tag that follows it, which the
                        // count above showed to be 34. In the example, i = 1 reads one string and
                        // one tag, and then i = 2 ends the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = nano.readString();
                            nano.readTag();
                        }
                        // The last element is read without consuming a tag, so the outer loop's
                        // readTag sees whatever field comes next. In the example this fills index
                        // 2.
                        newArray[i] = nano.readString();
                        serverPublicKeyFingerprints = newArray;
                        break;
                    }
                }
            }
        }

        public static ResPQ parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResPQ(), data);
        }

        public static ResPQ parseFrom(CodedInputByteBufferNano nano)
                throws IOException {
            return new ResPQ().mergeFrom(nano);
        }
    }

    /**
     * Single-field message that carries only a nonce. ClientReq carries it as variant 1.
     */
    final class ReqPQ extends ExtendableMessageNano<ReqPQ> {

        private static volatile ReqPQ[] _emptyArray;
        public byte[] nonce;

        public static ReqPQ[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReqPQ[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReqPQ() {
            clear();
        }

        public ReqPQ clear() {
            // Only one field, so clearing leaves the message at its smallest encoded form.
            nonce = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            // Written unconditionally, so a cleared ReqPQ still serializes to 2 bytes: tag 10 and
            // length 0.
            nano.writeBytes(1, nonce);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 16-byte nonce gives 1 + 1 + 16 = 18 bytes; an empty one gives 2.
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            return size;
        }

        @Override
        public ReqPQ mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A second tag-10 record replaces the first nonce rather than
                        // concatenating with it.
                        nonce = nano.readBytes();
                        break;
                    }
                }
            }
        }

        public static ReqPQ parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReqPQ(), data);
        }

        public static ReqPQ parseFrom(CodedInputByteBufferNano nano)
                throws IOException {
            return new ReqPQ().mergeFrom(nano);
        }
    }

    /**
     * Mixes four byte fields with two int32 fields, g at field 3 and serverTime at field 6. It is
     * not one of the envelope variants.
     */
    final class EncryptedAnswer extends ExtendableMessageNano<EncryptedAnswer> {
        private static volatile EncryptedAnswer[] _emptyArray;
        public byte[] nonce;
        public byte[] serverNonce;
        public int g;
        public byte[] dhPrime;

        public static EncryptedAnswer[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EncryptedAnswer[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Declared after emptyArray() yet part of the same field set. writeTo emits gA as field 5
         * and serverTime as field 6.
         */
        public byte[] gA;
        public int serverTime;
        public EncryptedAnswer() {
            clear();
        }

        public EncryptedAnswer clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            g = 0;
            dhPrime = WireFormatNano.EMPTY_BYTES;
            gA = WireFormatNano.EMPTY_BYTES;
            serverTime = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            // int32 values are varints: 0 to 127 take one byte, and any negative value takes ten
            // bytes because it is sign-extended to 64 bits.
            nano.writeInt32(3, g);
            nano.writeBytes(4, dhPrime);
            nano.writeBytes(5, gA);
            nano.writeInt32(6, serverTime);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            // Example: g = 3 costs 1 tag byte and 1 value byte, 2 in all. A positive int32 never
            // needs more than 5 value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(3, g);
            size += CodedOutputByteBufferNano.computeBytesSize(4, dhPrime);
            size += CodedOutputByteBufferNano.computeBytesSize(5, gA);
            size += CodedOutputByteBufferNano.computeInt32Size(6, serverTime);
            return size;
        }

        @Override
        public EncryptedAnswer mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    // Tags 24 and 48 are fields 3 and 6 with wire type 0 (varint), not
                    // length-delimited like the other fields.
                    case 24: {
                        g = nano.readInt32();
                        break;
                    }
                    case 34: {
                        dhPrime = nano.readBytes();
                        break;
                    }
                    case 42: {
                        gA = nano.readBytes();
                        break;
                    }
                    case 48: {
                        // readInt32 keeps only the low 32 bits of the varint that was read.
                        serverTime = nano.readInt32();
                        break;
                    }
                }
            }
        }

        public static EncryptedAnswer parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EncryptedAnswer(), data);
        }

        public static EncryptedAnswer parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new EncryptedAnswer().mergeFrom(nano);
        }
    }

    /**
     * Three byte fields. Field 3 stays as raw bytes and is not decoded into any message here.
     * ServerRes carries it as variant 2.
     */
    final class ResDHParams extends ExtendableMessageNano<ResDHParams> {

        private static volatile ResDHParams[] _emptyArray;

        public static ResDHParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResDHParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public byte[] nonce;
        public byte[] serverNonce;
        public byte[] encryptedAnswer;

        public ResDHParams() {
            clear();
        }

        /**
         * Resets all three byte fields to the shared empty array and marks the size as stale.
         */
        public ResDHParams clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            encryptedAnswer = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            // Written last among the known fields, before any unknown fields the base class
            // appends.
            nano.writeBytes(3, encryptedAnswer);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            size += CodedOutputByteBufferNano.computeBytesSize(3, encryptedAnswer);
            return size;
        }

        @Override
        public ResDHParams mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 26: {
                        // The bytes are stored as read, with no attempt to parse them as
                        // EncryptedAnswer or any other message.
                        encryptedAnswer = nano.readBytes();
                        break;
                    }
                }
            }
        }

        public static ResDHParams parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResDHParams(), data);
        }

        public static ResDHParams parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ResDHParams().mergeFrom(nano);
        }
    }

    /**
     * Two byte fields, an int32 retryId at field 3 and a byte field at field 4. It is not one of
     * the envelope variants.
     */
    final class ClientDHInnerData extends ExtendableMessageNano<ClientDHInnerData> {
        private static volatile ClientDHInnerData[] _emptyArray;

        public static ClientDHInnerData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientDHInnerData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public byte[] nonce;
        public byte[] serverNonce;
        /**
         * Written as an int32 varint at field 3. After clear() it is 0, which still emits two
         * bytes: tag 24 and value 0.
         */
        public int retryId;
        public byte[] gB;

        public ClientDHInnerData() {
            clear();
        }

        public ClientDHInnerData clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            retryId = 0;
            gB = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            // Example: retryId 300 needs two value bytes, since 300 exceeds 127, making 3 bytes
            // with the tag.
            nano.writeInt32(3, retryId);
            nano.writeBytes(4, gB);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            size += CodedOutputByteBufferNano.computeInt32Size(3, retryId);
            size += CodedOutputByteBufferNano.computeBytesSize(4, gB);
            return size;
        }

        @Override
        public ClientDHInnerData mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    // Tag 24 is field 3 with varint wire type, matching the writeInt32 in writeTo.
                    case 24: {
                        retryId = nano.readInt32();
                        break;
                    }
                    case 34: {
                        gB = nano.readBytes();
                        break;
                    }
                }
            }
        }

        public static ClientDHInnerData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientDHInnerData(), data);
        }

        public static ClientDHInnerData parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ClientDHInnerData().mergeFrom(nano);
        }
    }

    /**
     * Same three-field byte layout as ResDHParams but a separate class. ClientReq carries it as
     * variant 3.
     */
    final class ReqClientDHParams extends ExtendableMessageNano<ReqClientDHParams> {

        private static volatile ReqClientDHParams[] _emptyArray;
        public byte[] nonce;
        public byte[] serverNonce;
        public byte[] encryptedData;

        public static ReqClientDHParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReqClientDHParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReqClientDHParams() {
            clear();
        }

        public ReqClientDHParams clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            encryptedData = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            // The payload is opaque here: it is written exactly as stored, with no length check
            // beyond the length prefix.
            nano.writeBytes(3, encryptedData);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            // Example: 100 payload bytes need a 1-byte length prefix (under 128), giving 102 bytes
            // for this field.
            size += CodedOutputByteBufferNano.computeBytesSize(3, encryptedData);
            return size;
        }

        @Override
        public ReqClientDHParams mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 26: {
                        encryptedData = nano.readBytes();
                        break;
                    }
                }
            }
        }

        public static ReqClientDHParams parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReqClientDHParams(), data);
        }

        public static ReqClientDHParams parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ReqClientDHParams().mergeFrom(nano);
        }
    }

    /**
     * Shares its wire layout with ResDHGenRetry and ResDHGenFail. Only the name of field 3
     * differs, so bytes from any one of them parse as either of the other two. The envelope's
     * content case, not the payload, tells them apart.
     */
    final class ResDHGenOk extends ExtendableMessageNano<ResDHGenOk> {

        private static volatile ResDHGenOk[] _emptyArray;

        public static ResDHGenOk[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResDHGenOk[0];
                    }
                }
            }
            return _emptyArray;
        }

        public byte[] nonce;
        public byte[] serverNonce;
        public byte[] newNonceHash1;

        public ResDHGenOk() {
            clear();
        }

        /**
         * Resets the nonces and field 3, and drops unknown fields kept from an earlier parse.
         */
        public ResDHGenOk clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            newNonceHash1 = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            // Field 3 is written even when empty, like the nonces before it.
            nano.writeBytes(3, newNonceHash1);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            size += CodedOutputByteBufferNano.computeBytesSize(3, newNonceHash1);
            return size;
        }

        @Override
        public ResDHGenOk mergeFrom(CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 26: {
                        // The stored bytes are not compared or checked here; any length is
                        // accepted.
                        newNonceHash1 = nano.readBytes();
                        break;
                    }
                }
            }
        }

        public static ResDHGenOk parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResDHGenOk(), data);
        }

        public static ResDHGenOk parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ResDHGenOk().mergeFrom(nano);
        }
    }

    /**
     * Same three-field layout as ResDHGenOk; ServerRes carries it as variant 4.
     */
    final class ResDHGenRetry extends ExtendableMessageNano<ResDHGenRetry> {

        private static volatile ResDHGenRetry[] _emptyArray;

        public static ResDHGenRetry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResDHGenRetry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public byte[] nonce;
        public byte[] serverNonce;
        public byte[] newNonceHash2;

        public ResDHGenRetry() {
            clear();
        }

        public ResDHGenRetry clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            newNonceHash2 = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            // The tag for field 3 is 26, the same as in ResDHGenOk and ResDHGenFail.
            nano.writeBytes(3, newNonceHash2);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            size += CodedOutputByteBufferNano.computeBytesSize(3, newNonceHash2);
            return size;
        }

        @Override
        public ResDHGenRetry mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 26: {
                        // Stored as read; a repeated tag 26 keeps the last value.
                        newNonceHash2 = nano.readBytes();
                        break;
                    }
                }
            }
        }

        public static ResDHGenRetry parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResDHGenRetry(), data);
        }

        public static ResDHGenRetry parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ResDHGenRetry().mergeFrom(nano);
        }
    }

    /**
     * Same three-field layout as the two messages above; ServerRes carries it as variant 5.
     */
    final class ResDHGenFail extends ExtendableMessageNano<ResDHGenFail> {

        private static volatile ResDHGenFail[] _emptyArray;

        public static ResDHGenFail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResDHGenFail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public byte[] nonce;
        public byte[] serverNonce;
        public byte[] newNonceHash3;

        public ResDHGenFail() {
            clear();
        }

        public ResDHGenFail clear() {
            nonce = WireFormatNano.EMPTY_BYTES;
            serverNonce = WireFormatNano.EMPTY_BYTES;
            newNonceHash3 = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            nano.writeBytes(1, nonce);
            nano.writeBytes(2, serverNonce);
            // Emitted as field 3, so its encoding matches the third field of ResDHGenOk byte for
            // byte.
            nano.writeBytes(3, newNonceHash3);
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, nonce);
            size += CodedOutputByteBufferNano.computeBytesSize(2, serverNonce);
            size += CodedOutputByteBufferNano.computeBytesSize(3, newNonceHash3);
            return size;
        }

        @Override
        public ResDHGenFail mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        nonce = nano.readBytes();
                        break;
                    }
                    case 18: {
                        serverNonce = nano.readBytes();
                        break;
                    }
                    case 26: {
                        // Field 3, stored as the raw bytes read, with no further decoding.
                        newNonceHash3 = nano.readBytes();
                        break;
                    }
                }
            }
        }

        public static ResDHGenFail parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResDHGenFail(), data);
        }

        public static ResDHGenFail parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ResDHGenFail().mergeFrom(nano);
        }
    }

    /**
     * Envelope that carries at most one of ReqPQ, ReqDHParams or ReqClientDHParams as fields 1 to
     * 3. contentCase_ is 0 when none is set and otherwise the field number of the held variant.
     */
    final class ClientReq extends ExtendableMessageNano<ClientReq> {

        /**
         * Field numbers of the three variants. Each equals the value getContentCase() returns when
         * that variant is held.
         */
        public static final int REQCLIENTDHPARAMS_FIELD_NUMBER = 3;
        public static final int REQDHPARAMS_FIELD_NUMBER = 2;
        public static final int REQPQ_FIELD_NUMBER = 1;
        private static volatile ClientReq[] _emptyArray;
        // Holds the message of the oneof variant selected by contentCase_ (0 = none)
        private Object content_;
        /**
         * Starts at 0, and clear() in the constructor sets it to 0 again through clearContent().
         */
        private int contentCase_ = 0;

        public ClientReq() {
            clear();
        }

        /**
         * Returns 0 when no variant is set and otherwise 1, 2 or 3, matching the *_FIELD_NUMBER
         * constants. This is the value to switch on before calling a getter.
         */
        public int getContentCase() {
            return contentCase_;
        }

        /**
         * Clears the case and the message together so that no getter can return a stale object.
         * Unknown fields and cachedSize are left unchanged.
         */
        public ClientReq clearContent() {
            contentCase_ = 0;
            content_ = null;
            return this;
        }

        /**
         * Same lazy, double-checked creation of a shared zero-length array as in the nested
         * messages.
         */
        public static ClientReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasReqPQ() {
            return contentCase_ == 1;
        }

        /**
         * Returns null rather than throwing when another variant or none is set, so callers test
         * hasReqPQ() or getContentCase() first.
         */
        public ReqPQ getReqPQ() {
            if (contentCase_ == 1) {
                return (ReqPQ) content_;
            }
            return null;
        }

        /**
         * Rejects null, so a nonzero case set here always points at a message, which the casts in
         * writeTo depend on. It replaces whatever variant was held and stores the given instance
         * itself, so later changes to it show up in this envelope.
         */
        public ClientReq setReqPQ(ReqPQ value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 1;
            content_ = value;
            return this;
        }

        public boolean hasReqDHParams() {
            return contentCase_ == 2;
        }

        /**
         * The cast succeeds because only setReqDHParams and mergeFrom set case 2, and both store a
         * ReqDHParams.
         */
        public ReqDHParams getReqDHParams() {
            if (contentCase_ == 2) {
                return (ReqDHParams) content_;
            }
            return null;
        }

        /**
         * Replacing a variant discards the old message from this envelope. Example: with ReqPQ
         * held, this call makes the case 2 and getReqPQ() then returns null.
         */
        public ClientReq setReqDHParams(ReqDHParams value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 2;
            content_ = value;
            return this;
        }

        public boolean hasReqClientDHParams() {
            return contentCase_ == 3;
        }

        /**
         * Null unless case 3 is selected.
         */
        public ReqClientDHParams getReqClientDHParams() {
            if (contentCase_ == 3) {
                return (ReqClientDHParams) content_;
            }
            return null;
        }

        /**
         * Same null check and replace rules as the other two setters, for case 3.
         */
        public ClientReq setReqClientDHParams(ReqClientDHParams value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 3;
            content_ = value;
            return this;
        }

        /**
         * Goes through clearContent() so the case and the message reset together, then drops
         * unknown fields and marks the size stale.
         */
        public ClientReq clear() {
            clearContent();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            // At most one of these branches runs, since contentCase_ holds a single value. With
            // case 0 only unknown fields are written, so an empty envelope with none kept
            // serializes to zero bytes.
            if (contentCase_ == 1) {
                nano.writeMessage(1, (MessageNano) content_);
            }
            if (contentCase_ == 2) {
                nano.writeMessage(2, (MessageNano) content_);
            }
            if (contentCase_ == 3) {
                nano.writeMessage(3, (MessageNano) content_);
            }
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (contentCase_ == 1) {
                // computeMessageSize adds the tag, the nested message's length prefix and its
                // body. Example: a ReqPQ with a 16-byte nonce has a body of 18, giving 1 + 1 + 18
                // = 20 bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) content_);
            }
            if (contentCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) content_);
            }
            if (contentCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) content_);
            }
            return size;
        }

        @Override
        public ClientReq mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // If a ReqPQ is already held, the new bytes merge into that same instance,
                        // so the later record overwrites only the fields it carries. Otherwise a
                        // fresh ReqPQ replaces any other variant.
                        if (contentCase_ != 1) {
                            content_ = new ReqPQ();
                        }
                        nano.readMessage((MessageNano) content_);
                        // Set only after the nested read returns. If readMessage throws, the
                        // exception propagates with content_ already pointing at the fresh object.
                        contentCase_ = 1;
                        break;
                    }
                    case 18: {
                        // Example: ReqPQ held and tag 18 read gives a new ReqDHParams here, and
                        // case 2 after the read.
                        if (contentCase_ != 2) {
                            content_ = new ReqDHParams();
                        }
                        nano.readMessage((MessageNano) content_);
                        contentCase_ = 2;
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3 with wire type 2, the nested ReqClientDHParams.
                        if (contentCase_ != 3) {
                            content_ = new ReqClientDHParams();
                        }
                        nano.readMessage((MessageNano) content_);
                        contentCase_ = 3;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one complete envelope; the caller then inspects getContentCase() to reach the
         * nested message.
         */
        public static ClientReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientReq(), data);
        }

        /**
         * The nested message is read within its own length limit, while the envelope itself reads
         * until tag 0.
         */
        public static ClientReq parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ClientReq().mergeFrom(nano);
        }
    }

    /**
     * Envelope for five reply variants, fields 1 to 5: ResPQ, ResDHParams, ResDHGenOk,
     * ResDHGenRetry and ResDHGenFail. contentCase_ selects which one is held, with 0 meaning none.
     */
    final class ServerRes extends ExtendableMessageNano<ServerRes> {

        /**
         * Listed by name, not by number. Each equals the case value that its variant's setter and
         * mergeFrom branch assign.
         */
        public static final int RESDHGENFAIL_FIELD_NUMBER = 5;
        public static final int RESDHGENOK_FIELD_NUMBER = 3;
        public static final int RESDHGENRETRY_FIELD_NUMBER = 4;
        public static final int RESDHPARAMS_FIELD_NUMBER = 2;
        public static final int RESPQ_FIELD_NUMBER = 1;
        private static volatile ServerRes[] _emptyArray;
        // Holds the message of the oneof variant selected by contentCase_ (0 = none)
        private Object content_;
        /**
         * Starts at 0, and the constructor's call to clear() resets it to 0 again.
         */
        private int contentCase_ = 0;

        public ServerRes() {
            clear();
        }

        /**
         * Returns 0 for an empty envelope and otherwise 1 to 5. Because ResDHGenOk, ResDHGenRetry
         * and ResDHGenFail encode alike, this value is the only way to tell those three apart.
         */
        public int getContentCase() {
            return contentCase_;
        }

        /**
         * Resets the case and the message together; unknown fields and cachedSize stay as they
         * were.
         */
        public ServerRes clearContent() {
            contentCase_ = 0;
            content_ = null;
            return this;
        }

        public static ServerRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServerRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasResPQ() {
            return contentCase_ == 1;
        }

        /**
         * Null unless case 1 is selected; the cast relies on the setter and mergeFrom storing only
         * a ResPQ under case 1.
         */
        public ResPQ getResPQ() {
            if (contentCase_ == 1) {
                return (ResPQ) content_;
            }
            return null;
        }

        /**
         * Rejects null and replaces any held variant with the given instance, stored as is.
         */
        public ServerRes setResPQ(ResPQ value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 1;
            content_ = value;
            return this;
        }

        public boolean hasResDHParams() {
            return contentCase_ == 2;
        }

        /**
         * Null unless case 2 is selected.
         */
        public ResDHParams getResDHParams() {
            if (contentCase_ == 2) {
                return (ResDHParams) content_;
            }
            return null;
        }

        /**
         * Same replacement rule as setResPQ, for case 2.
         */
        public ServerRes setResDHParams(ResDHParams value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 2;
            content_ = value;
            return this;
        }

        public boolean hasResDHGenOk() {
            return contentCase_ == 3;
        }

        /**
         * Null unless case 3 is selected, even if the held message has the same layout.
         */
        public ResDHGenOk getResDHGenOk() {
            if (contentCase_ == 3) {
                return (ResDHGenOk) content_;
            }
            return null;
        }

        /**
         * Sets case 3. The same object passed to setResDHGenRetry would instead be encoded under
         * field 4.
         */
        public ServerRes setResDHGenOk(ResDHGenOk value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 3;
            content_ = value;
            return this;
        }

        public boolean hasResDHGenRetry() {
            return contentCase_ == 4;
        }

        /**
         * Null unless case 4 is selected.
         */
        public ResDHGenRetry getResDHGenRetry() {
            if (contentCase_ == 4) {
                return (ResDHGenRetry) content_;
            }
            return null;
        }

        /**
         * Sets case 4 and stores the instance, dropping any earlier variant.
         */
        public ServerRes setResDHGenRetry(ResDHGenRetry value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 4;
            content_ = value;
            return this;
        }

        public boolean hasResDHGenFail() {
            return contentCase_ == 5;
        }

        /**
         * Null unless case 5 is selected.
         */
        public ResDHGenFail getResDHGenFail() {
            if (contentCase_ == 5) {
                return (ResDHGenFail) content_;
            }
            return null;
        }

        /**
         * Sets case 5. This setter and the four above are the only ways, besides mergeFrom, that a
         * variant gets stored.
         */
        public ServerRes setResDHGenFail(ResDHGenFail value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentCase_ = 5;
            content_ = value;
            return this;
        }

        /**
         * Resets the content through clearContent(), then unknown fields and the cached size.
         */
        public ServerRes clear() {
            clearContent();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            // Only the branch matching contentCase_ writes, so at most one nested message is
            // emitted, followed by the base class's unknown fields.
            if (contentCase_ == 1) {
                nano.writeMessage(1, (MessageNano) content_);
            }
            if (contentCase_ == 2) {
                nano.writeMessage(2, (MessageNano) content_);
            }
            if (contentCase_ == 3) {
                nano.writeMessage(3, (MessageNano) content_);
            }
            if (contentCase_ == 4) {
                nano.writeMessage(4, (MessageNano) content_);
            }
            if (contentCase_ == 5) {
                nano.writeMessage(5, (MessageNano) content_);
            }
            super.writeTo(nano);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo branch for branch so the size matches the bytes written. Example: a
            // ResDHParams with three empty fields has a body of 6, giving 1 + 1 + 6 = 8 bytes.
            if (contentCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) content_);
            }
            if (contentCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) content_);
            }
            if (contentCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) content_);
            }
            if (contentCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) content_);
            }
            if (contentCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) content_);
            }
            return size;
        }

        @Override
        public ServerRes mergeFrom(
                CodedInputByteBufferNano nano) throws IOException {
            while (true) {
                int tag = nano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(nano, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Reuses the held ResPQ when case 1 is already set, so repeated
                        // fingerprint records from two field-1 runs accumulate in one array.
                        if (contentCase_ != 1) {
                            content_ = new ResPQ();
                        }
                        nano.readMessage((MessageNano) content_);
                        contentCase_ = 1;
                        break;
                    }
                    case 18: {
                        // A fresh ResDHParams replaces any other variant; one already held is
                        // merged into instead.
                        if (contentCase_ != 2) {
                            content_ = new ResDHParams();
                        }
                        nano.readMessage((MessageNano) content_);
                        contentCase_ = 2;
                        break;
                    }
                    case 26: {
                        // Same reuse rule for case 3. Merging into a held ResDHGenRetry never
                        // happens here, because a case mismatch always allocates a new object.
                        if (contentCase_ != 3) {
                            content_ = new ResDHGenOk();
                        }
                        nano.readMessage((MessageNano) content_);
                        contentCase_ = 3;
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4, a length-delimited nested ResDHGenRetry.
                        if (contentCase_ != 4) {
                            content_ = new ResDHGenRetry();
                        }
                        nano.readMessage((MessageNano) content_);
                        contentCase_ = 4;
                        break;
                    }
                    case 42: {
                        // Tag 42 is field 5. If several variant tags appear, the last one read
                        // decides the final case.
                        if (contentCase_ != 5) {
                            content_ = new ResDHGenFail();
                        }
                        nano.readMessage((MessageNano) content_);
                        contentCase_ = 5;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one complete reply envelope from a byte array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static ServerRes parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServerRes(), data);
        }

        /**
         * Builds a new envelope from the stream, reading until tag 0 or a tag the base class
         * declines.
         */
        public static ServerRes parseFrom(
                CodedInputByteBufferNano nano) throws IOException {
            return new ServerRes().mergeFrom(nano);
        }
    }

}
