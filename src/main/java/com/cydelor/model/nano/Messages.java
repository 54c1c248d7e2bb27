/*
 * Defines the message types of a protocol buffer schema as nested classes of one interface, each
 * serialized with the protobuf nano runtime. Every class keeps public fields that clear() resets
 * to defaults, writes them in writeTo, mirrors the same conditions in computeSerializedSize so the
 * runtime can size a buffer first, and rebuilds them in mergeFrom by switching on wire tags until
 * readTag returns 0. GenericMessage is the outer envelope and holds at most one content
 * alternative in a shared Object slot tagged by contentCase_; Asset, Original, Preview, Ephemeral,
 * LinkPreview, MessageEdit and Mention use the same case-plus-slot scheme. Fields the parser does
 * not recognize are kept by the ExtendableMessageNano base class and re-emitted by super.writeTo.
 * The static parseFrom methods are the entry points, and apart from emptyArray the instances use
 * no synchronization.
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
import java.util.Arrays;

public interface Messages {
    /**
     * The values 0 and 1 are also the only encryption codes that RemoteData.mergeFrom and
     * External.mergeFrom accept, but none of the classes below refers to these names; the
     * encryption fields hold plain ints.
     */
    public static final int AES_CBC = 0;
    public static final int AES_GCM = 1;
    /**
     * An independent constant that shares the value 0 with AES_CBC. GenericMessage keeps its
     * client-action alternative (field 9) as a raw boxed int and never compares it with this name.
     */
    public static final int RESET_SESSION = 0;

    /**
     * A single int field, type, limited to NONE through BUSY when parsed. GenericMessage carries
     * it as its field-100 content alternative.
     */
    public static final class Availability extends ExtendableMessageNano<Availability> {
        public static final int NONE = 0;
        public static final int AVAILABLE = 1;
        public static final int AWAY = 2;
        public static final int BUSY = 3;
        /**
         * Volatile so that the double-checked locking in emptyArray publishes the finished array
         * to other threads; without it a thread could see a non-null reference before the array is
         * built.
         */
        private static volatile Availability[] _emptyArray;
        public int type;

        /**
         * Returns one shared zero-length array, created on the first call. Sharing is possible
         * because a zero-length array has no elements that a caller could overwrite. Text.clear
         * and TextJson.clear use the same pattern on Mention and LinkPreview to start with empty
         * arrays instead of null.
         */
        public static Availability[] emptyArray() {
            if (_emptyArray == null) {
                // The lock is one object for the whole nano runtime, so every class's first
                // emptyArray call contends on it. The second null check inside stops two threads
                // that both passed the outer check from each creating an array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Availability[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Availability() {
            // Calling clear from the constructor gives strings "" and arrays empty values instead
            // of Java nulls, which writeTo and computeSerializedSize rely on when they call equals
            // or read lengths without a null check.
            clear();
        }

        public Availability clear() {
            this.type = 0;
            this.unknownFieldData = null;
            // A cachedSize of -1 tells the runtime that no size has been computed yet, so the next
            // getSerializedSize calls computeSerializedSize again. Every clear in this interface
            // resets it the same way, because a stale size would no longer match what writeTo
            // produces.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 is written even when type is 0, so every serialized Availability holds at
            // least the tag byte 8 and a one-byte value, two bytes in total for NONE through BUSY.
            output.writeInt32(1, this.type);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // Must stay in step with writeTo: the runtime sizes a buffer from this result and then
            // fills it with writeTo, so adding a field to one but not the other gives a size that
            // does not match the bytes written.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        /**
         * Merges into the current object rather than resetting it: a field present in the input
         * overwrites the old value and a field absent from it leaves the old value in place.
         * readTag returns 0 at the end of the buffer or at the length limit pushed for a nested
         * message, which ends the loop.
         */
        public Availability mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                    case 8:
                        int value = input.readInt32();
                        // Only 0 to 3 are stored. A value such as 7 has already been consumed by
                        // readInt32, so it leaves type unchanged and is not kept among the unknown
                        // fields either; re-serializing the object will not carry it.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        // storeUnknownField skips the field and saves its raw bytes in
                        // unknownFieldData so that super.writeTo can emit them again. It returns
                        // false on an end-group tag, which ends this message early.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the array in a reader, runs mergeFrom, and then checks that
         * parsing ended on tag 0; truncated data or parsing that stops on an end-group tag raises
         * InvalidProtocolBufferNanoException.
         */
        public static Availability parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Availability(), data);
        }

        /**
         * Reads until the reader's current end or limit and leaves the last-tag check to the
         * caller, unlike the byte-array form.
         */
        public static Availability parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Availability().mergeFrom(input);
        }
    }

    /**
     * A link-preview article. permanentUrl (field 1) is written every time, title and summary only
     * when non-empty, and image is an optional nested Asset in field 4.
     */
    public static final class Article extends ExtendableMessageNano<Article> {
        private static volatile Article[] _emptyArray;
        public Asset image;
        public String permanentUrl;
        public String summary;
        public String title;

        public static Article[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Article[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Article() {
            clear();
        }

        public Article clear() {
            this.permanentUrl = "";
            this.title = "";
            this.summary = "";
            this.image = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when empty, so an Article with all defaults still serializes to two
            // bytes: tag 10 and a zero length.
            output.writeString(1, this.permanentUrl);
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.summary.equals("")) {
                output.writeString(3, this.summary);
            }
            if (this.image != null) {
                output.writeMessage(4, this.image);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // Starts from the base size of the unknown fields and adds permanentUrl every time,
            // matching the unconditional write; each later term mirrors one condition in writeTo.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.permanentUrl);
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.summary);
            }
            if (this.image != null) {
                // When image is present, computeMessageSize also caches the Asset's size, and
                // writeMessage later writes that cached length prefix; image must not change
                // between sizing and writing.
                return size + CodedOutputByteBufferNano.computeMessageSize(4, this.image);
            }
            return size;
        }

        public Article mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // All four fields use wire type 2 (length-delimited): 10, 18, 26 and 34 are fields
                // 1 to 4, for example 34 = (4 << 3) | 2.
                if (tag == 10) {
                    this.permanentUrl = input.readString();
                } else if (tag == 18) {
                    this.title = input.readString();
                } else if (tag == 26) {
                    this.summary = input.readString();
                } else if (tag == 34) {
                    // An existing Asset is kept and merged into, so two field-4 entries in the
                    // input combine into one image instead of the second replacing the first.
                    if (this.image == null) {
                        this.image = new Asset();
                    }
                    input.readMessage(this.image);
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Article parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Article(), data);
        }

        public static Article parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Article().mergeFrom(input);
        }
    }

    /**
     * Describes a file attachment: an optional Original and Preview, a read-confirmation flag, and
     * a status alternative that is either a notUploaded code (field 3) or an uploaded RemoteData
     * (field 4). The status lives in status_ with statusCase_ set to 0, 3 or 4; the case value
     * always equals the field number.
     */
    public static final class Asset extends ExtendableMessageNano<Asset> {
        /**
         * CANCELLED and FAILED are values for the notUploaded code. The two *_FIELD_NUMBER
         * constants equal the values statusCase_ takes, so they can be compared with
         * getStatusCase.
         */
        public static final int CANCELLED = 0;
        public static final int FAILED = 1;
        public static final int NOT_UPLOADED_FIELD_NUMBER = 3;
        public static final int UPLOADED_FIELD_NUMBER = 4;
        private static volatile Asset[] _emptyArray;
        public boolean expectsReadConfirmation;
        public Original original;
        public Preview preview;
        /**
         * Holds a boxed Integer when statusCase_ is 3, a RemoteData when it is 4, and null when it
         * is 0. The casts in the getters, writeTo and computeSerializedSize depend on the case and
         * the slot being changed together, which every setter and clearStatus does.
         */
        private Object status_;
        private int statusCase_ = 0;

        /**
         * Audio details for an Original: a duration in milliseconds (field 1) and a
         * normalizedLoudness byte string (field 3). Both are left out of the output when they hold
         * their defaults.
         */
        public static final class AudioMetaData extends ExtendableMessageNano<AudioMetaData> {
            private static volatile AudioMetaData[] _emptyArray;
            public long durationInMillis;
            /**
             * Defaults to the runtime's shared empty byte array rather than null, so that the
             * Arrays.equals checks in writeTo and computeSerializedSize have a value to compare.
             */
            public byte[] normalizedLoudness;

            public static AudioMetaData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioMetaData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AudioMetaData() {
                clear();
            }

            public AudioMetaData clear() {
                this.durationInMillis = 0;
                this.normalizedLoudness = WireFormatNano.EMPTY_BYTES;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.durationInMillis != 0) {
                    // Encoded as an unsigned varint. A positive duration takes one byte per 7
                    // bits, so 60000 ms takes 3 bytes plus the tag byte 8.
                    output.writeUInt64(1, this.durationInMillis);
                }
                // Arrays.equals compares contents, so any zero-length array is left out, not only
                // the shared EMPTY_BYTES instance.
                if (!Arrays.equals(this.normalizedLoudness, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(3, this.normalizedLoudness);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.durationInMillis != 0) {
                    size += CodedOutputByteBufferNano.computeUInt64Size(1, this.durationInMillis);
                }
                // The same condition as in writeTo, inverted to return early; an empty loudness
                // adds nothing to the size.
                if (Arrays.equals(this.normalizedLoudness, WireFormatNano.EMPTY_BYTES)) {
                    return size;
                }
                return size + CodedOutputByteBufferNano.computeBytesSize(3, this.normalizedLoudness);
            }

            public AudioMetaData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 8 is field 1 as a varint, and tag 26 is field 3 as length-delimited
                    // bytes, (3 << 3) | 2.
                    if (tag == 8) {
                        this.durationInMillis = input.readUInt64();
                    } else if (tag == 26) {
                        this.normalizedLoudness = input.readBytes();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static AudioMetaData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioMetaData(), data);
            }

            public static AudioMetaData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AudioMetaData().mergeFrom(input);
            }
        }

        /**
         * Properties of the original file: mimeType and size are written every time; name, source
         * and caption only when non-empty; and one metadata alternative among image (field 4),
         * video (field 5) and audio (field 6), kept in metaData_ with metaDataCase_ equal to that
         * field number or 0.
         */
        public static final class Original extends ExtendableMessageNano<Original> {
            /**
             * These constants hold the same numbers that metaDataCase_ takes, so getMetaDataCase
             * can be compared against them directly.
             */
            public static final int AUDIO_FIELD_NUMBER = 6;
            public static final int IMAGE_FIELD_NUMBER = 4;
            public static final int VIDEO_FIELD_NUMBER = 5;
            private static volatile Original[] _emptyArray;
            public String caption;
            /**
             * Holds an ImageMetaData, VideoMetaData or AudioMetaData matching metaDataCase_, or
             * null when the case is 0.
             */
            private Object metaData_;
            private int metaDataCase_ = 0;
            public String mimeType;
            public String name;
            public long size;
            public String source;

            public static Original[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Original[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Original() {
                clear();
            }

            /**
             * Returns 0 when no metadata is set, otherwise 4, 5 or 6 for image, video or audio.
             */
            public int getMetaDataCase() {
                return this.metaDataCase_;
            }

            /**
             * Resets the case and the slot together, so no getter can cast a leftover object of
             * another type.
             */
            public Original clearMetaData() {
                this.metaDataCase_ = 0;
                this.metaData_ = null;
                return this;
            }

            public boolean hasImage() {
                return this.metaDataCase_ == 4;
            }

            /**
             * Returns null for any case other than 4, so a caller that has not checked hasImage
             * must handle null.
             */
            public ImageMetaData getImage() {
                if (this.metaDataCase_ == 4) {
                    return (ImageMetaData) this.metaData_;
                }
                return null;
            }

            /**
             * Null is rejected so that case 4 never points at an empty slot. Setting an image
             * drops any video or audio already held, since all three share metaData_.
             */
            public Original setImage(ImageMetaData value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.metaDataCase_ = 4;
                this.metaData_ = value;
                return this;
            }

            public boolean hasVideo() {
                return this.metaDataCase_ == 5;
            }

            public VideoMetaData getVideo() {
                if (this.metaDataCase_ == 5) {
                    return (VideoMetaData) this.metaData_;
                }
                return null;
            }

            /**
             * Like setImage but for case 5; replaces an image or audio held in the same slot.
             */
            public Original setVideo(VideoMetaData value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.metaDataCase_ = 5;
                this.metaData_ = value;
                return this;
            }

            public boolean hasAudio() {
                return this.metaDataCase_ == 6;
            }

            public AudioMetaData getAudio() {
                if (this.metaDataCase_ == 6) {
                    return (AudioMetaData) this.metaData_;
                }
                return null;
            }

            /**
             * Like setImage but for case 6; replaces an image or video held in the same slot.
             */
            public Original setAudio(AudioMetaData value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.metaDataCase_ = 6;
                this.metaData_ = value;
                return this;
            }

            /**
             * clearMetaData runs along with the field resets, so a cleared Original has case 0 and
             * a null slot.
             */
            public Original clear() {
                this.mimeType = "";
                this.size = 0;
                this.name = "";
                this.source = "";
                this.caption = "";
                clearMetaData();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Fields go out in field-number order 1 to 8, with the metadata alternative between
             * name and source; mimeType and size are written even when empty or zero.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.mimeType);
                output.writeUInt64(2, this.size);
                if (!this.name.equals("")) {
                    output.writeString(3, this.name);
                }
                // At most one of the three metadata branches can match, since metaDataCase_ holds
                // a single value.
                if (this.metaDataCase_ == 4) {
                    output.writeMessage(4, (MessageNano) this.metaData_);
                }
                if (this.metaDataCase_ == 5) {
                    output.writeMessage(5, (MessageNano) this.metaData_);
                }
                if (this.metaDataCase_ == 6) {
                    output.writeMessage(6, (MessageNano) this.metaData_);
                }
                if (!this.source.equals("")) {
                    output.writeString(7, this.source);
                }
                if (!this.caption.equals("")) {
                    output.writeString(8, this.caption);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                // mimeType and size count every time, matching their unconditional writes; the
                // remaining terms follow the same conditions as writeTo.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.mimeType) + CodedOutputByteBufferNano.computeUInt64Size(2, this.size);
                if (!this.name.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
                }
                if (this.metaDataCase_ == 4) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.metaData_);
                }
                if (this.metaDataCase_ == 5) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.metaData_);
                }
                if (this.metaDataCase_ == 6) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.metaData_);
                }
                if (!this.source.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, this.source);
                }
                if (this.caption.equals("")) {
                    return size;
                }
                return size + CodedOutputByteBufferNano.computeStringSize(8, this.caption);
            }

            /**
             * Scalar fields are overwritten by each occurrence. For the metadata alternatives, the
             * tag's case decides whether the current object is merged into or replaced.
             */
            public Original mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    ImageMetaData image;
                    if (tag == 10) {
                        this.mimeType = input.readString();
                    } else if (tag == 16) {
                        this.size = input.readUInt64();
                    } else if (tag == 26) {
                        this.name = input.readString();
                    } else if (tag == 34) {
                        // If the case is already 4, the existing ImageMetaData receives the new
                        // bytes; otherwise a fresh one replaces whatever video or audio was there.
                        // For example, input with field 5 followed by field 4 ends with case 4 and
                        // the video data dropped.
                        if (this.metaDataCase_ != 4) {
                            image = new ImageMetaData();
                            this.metaData_ = image;
                        }
                        input.readMessage((MessageNano) this.metaData_);
                        this.metaDataCase_ = 4;
                    } else if (tag == 42) {
                        VideoMetaData video;
                        // The video branch follows the image branch: a VideoMetaData is created
                        // only when the case is not already 5, then filled, then the case is set.
                        if (this.metaDataCase_ != 5) {
                            video = new VideoMetaData();
                            this.metaData_ = video;
                        }
                        input.readMessage((MessageNano) this.metaData_);
                        this.metaDataCase_ = 5;
                    } else if (tag == 50) {
                        AudioMetaData audio;
                        // The audio branch does the same for case 6 with an AudioMetaData.
                        if (this.metaDataCase_ != 6) {
                            audio = new AudioMetaData();
                            this.metaData_ = audio;
                        }
                        input.readMessage((MessageNano) this.metaData_);
                        this.metaDataCase_ = 6;
                    } else if (tag == 58) {
                        // Tags 58 and 66 are fields 7 and 8, length-delimited strings: (7 << 3) |
                        // 2 = 58 and (8 << 3) | 2 = 66.
                        this.source = input.readString();
                    } else if (tag == 66) {
                        this.caption = input.readString();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static Original parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Original(), data);
            }

            public static Original parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Original().mergeFrom(input);
            }
        }

        /**
         * A preview rendition of an asset: mimeType and size are always written, remote is an
         * optional RemoteData (field 3), and the metadata alternative has only one option, an
         * ImageMetaData in field 4.
         */
        public static final class Preview extends ExtendableMessageNano<Preview> {
            public static final int IMAGE_FIELD_NUMBER = 4;
            private static volatile Preview[] _emptyArray;
            /**
             * Holds an ImageMetaData when metaDataCase_ is 4, otherwise null; getImage returns
             * null in every other case.
             */
            private Object metaData_;
            private int metaDataCase_ = 0;
            public String mimeType;
            public RemoteData remote;
            public long size;

            public static Preview[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Preview[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Preview() {
                clear();
            }

            public int getMetaDataCase() {
                return this.metaDataCase_;
            }

            public Preview clearMetaData() {
                this.metaDataCase_ = 0;
                this.metaData_ = null;
                return this;
            }

            public boolean hasImage() {
                return this.metaDataCase_ == 4;
            }

            public ImageMetaData getImage() {
                if (this.metaDataCase_ == 4) {
                    return (ImageMetaData) this.metaData_;
                }
                return null;
            }

            /**
             * Rejects null so that case 4 always has an object for writeTo to cast and serialize.
             */
            public Preview setImage(ImageMetaData value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.metaDataCase_ = 4;
                this.metaData_ = value;
                return this;
            }

            public Preview clear() {
                this.mimeType = "";
                this.size = 0;
                this.remote = null;
                clearMetaData();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Field order is 1 to 4; remote and the image alternative are left out when absent,
             * while mimeType and size are written even at their defaults.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.mimeType);
                output.writeUInt64(2, this.size);
                if (this.remote != null) {
                    output.writeMessage(3, this.remote);
                }
                if (this.metaDataCase_ == 4) {
                    output.writeMessage(4, (MessageNano) this.metaData_);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.mimeType) + CodedOutputByteBufferNano.computeUInt64Size(2, this.size);
                if (this.remote != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.remote);
                }
                // The image term counts only when case 4 is set, the same condition under which
                // writeTo writes field 4.
                if (this.metaDataCase_ != 4) {
                    return size;
                }
                return size + CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.metaData_);
            }

            public Preview mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.mimeType = input.readString();
                    } else if (tag == 16) {
                        this.size = input.readUInt64();
                    } else if (tag == 26) {
                        // An existing RemoteData is kept and merged into, so repeated field-3
                        // entries combine into one object.
                        if (this.remote == null) {
                            this.remote = new RemoteData();
                        }
                        input.readMessage(this.remote);
                    } else if (tag == 34) {
                        ImageMetaData image;
                        // A new ImageMetaData is created only when the case is not already 4;
                        // otherwise the existing one is merged into.
                        if (this.metaDataCase_ != 4) {
                            image = new ImageMetaData();
                            this.metaData_ = image;
                        }
                        input.readMessage((MessageNano) this.metaData_);
                        this.metaDataCase_ = 4;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static Preview parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Preview(), data);
            }

            public static Preview parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Preview().mergeFrom(input);
            }
        }

        /**
         * Image dimensions and an optional tag string. width and height are written even at 0, and
         * tag only when non-empty.
         */
        public static final class ImageMetaData extends ExtendableMessageNano<ImageMetaData> {
            private static volatile ImageMetaData[] _emptyArray;
            public int height;
            public String tag;
            public int width;

            public static ImageMetaData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ImageMetaData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ImageMetaData() {
                clear();
            }

            public ImageMetaData clear() {
                this.width = 0;
                this.height = 0;
                this.tag = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Two int32 fields always go out; zero dimensions take two bytes each (tag plus a
             * one-byte value 0).
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.width);
                output.writeInt32(2, this.height);
                if (!this.tag.equals("")) {
                    output.writeString(3, this.tag);
                }
                super.writeTo(output);
            }

            /**
             * Sums the base size with both int32 fields, which are always counted, and adds the
             * tag string only when non-empty.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.width) + CodedOutputByteBufferNano.computeInt32Size(2, this.height);
                if (this.tag.equals("")) {
                    return size;
                }
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.tag);
            }

            /**
             * The local int tag shadows the string field of the same name, so the field is reached
             * as this.tag; renaming either one must keep the two apart.
             */
            public ImageMetaData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.width = input.readInt32();
                    } else if (tag == 16) {
                        this.height = input.readInt32();
                    } else if (tag == 26) {
                        // Tag 26 is field 3, length-delimited: (3 << 3) | 2.
                        this.tag = input.readString();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static ImageMetaData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ImageMetaData(), data);
            }

            public static ImageMetaData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ImageMetaData().mergeFrom(input);
            }
        }

        /**
         * Where an uploaded asset can be fetched and how it is protected: otrKey (field 1) and
         * sha256 (field 2) are written even when empty, assetId (3) and assetToken (5) only when
         * non-empty, and encryption (6) only when non-zero. No field 4 is handled, so a field 4 in
         * the input is kept as an unknown field.
         */
        public static final class RemoteData extends ExtendableMessageNano<RemoteData> {
            private static volatile RemoteData[] _emptyArray;
            public String assetId;
            public String assetToken;
            public int encryption;
            public byte[] otrKey;
            public byte[] sha256;

            public static RemoteData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoteData() {
                clear();
            }

            /**
             * Both byte fields start as the shared empty array, so writeTo can pass them to
             * writeBytes without a null check.
             */
            public RemoteData clear() {
                this.otrKey = WireFormatNano.EMPTY_BYTES;
                this.sha256 = WireFormatNano.EMPTY_BYTES;
                this.assetId = "";
                this.assetToken = "";
                this.encryption = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written even when empty, so an all-default RemoteData still serializes to four
                // bytes: two tags, each with a zero length.
                output.writeBytes(1, this.otrKey);
                output.writeBytes(2, this.sha256);
                if (!this.assetId.equals("")) {
                    output.writeString(3, this.assetId);
                }
                if (!this.assetToken.equals("")) {
                    output.writeString(5, this.assetToken);
                }
                // 0 is the default and is left out; only 1 adds two bytes (tag 48 and the value).
                if (this.encryption != 0) {
                    output.writeInt32(6, this.encryption);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                // The two byte fields count every time, matching their unconditional writes; the
                // later terms follow writeTo's conditions.
                int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.otrKey)) + CodedOutputByteBufferNano.computeBytesSize(2, this.sha256);
                if (!this.assetId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.assetId);
                }
                if (!this.assetToken.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, this.assetToken);
                }
                if (this.encryption != 0) {
                    return size + CodedOutputByteBufferNano.computeInt32Size(6, this.encryption);
                }
                return size;
            }

            public RemoteData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.otrKey = input.readBytes();
                            break;
                        case 18:
                            this.sha256 = input.readBytes();
                            break;
                        case 26:
                            this.assetId = input.readString();
                            break;
                        // Tag 42 is field 5, (5 << 3) | 2; the parser skips number 4 just as
                        // writeTo does.
                        case 42:
                            this.assetToken = input.readString();
                            break;
                        case 48:
                            int value = input.readInt32();
                            // Only 0 and 1 are stored. Any other value read from tag 48 (field 6,
                            // varint) is dropped and not kept as an unknown field.
                            switch (value) {
                                case 0:
                                case 1:
                                    this.encryption = value;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static RemoteData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteData(), data);
            }

            public static RemoteData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RemoteData().mergeFrom(input);
            }
        }

        /**
         * Video dimensions and duration. All three fields are left out at zero, so an all-default
         * VideoMetaData serializes to nothing except any unknown fields.
         */
        public static final class VideoMetaData extends ExtendableMessageNano<VideoMetaData> {
            private static volatile VideoMetaData[] _emptyArray;
            public long durationInMillis;
            public int height;
            public int width;

            public static VideoMetaData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new VideoMetaData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public VideoMetaData() {
                clear();
            }

            public VideoMetaData clear() {
                this.width = 0;
                this.height = 0;
                this.durationInMillis = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.width != 0) {
                    output.writeInt32(1, this.width);
                }
                if (this.height != 0) {
                    output.writeInt32(2, this.height);
                }
                if (this.durationInMillis != 0) {
                    // durationInMillis goes out as an unsigned 64-bit varint, the same encoding
                    // AudioMetaData uses.
                    output.writeUInt64(3, this.durationInMillis);
                }
                super.writeTo(output);
            }

            /**
             * Each term is added under the same non-zero test that writeTo applies to its field.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.width != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
                }
                if (this.height != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.height);
                }
                if (this.durationInMillis != 0) {
                    return size + CodedOutputByteBufferNano.computeUInt64Size(3, this.durationInMillis);
                }
                return size;
            }

            public VideoMetaData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.width = input.readInt32();
                    } else if (tag == 16) {
                        this.height = input.readInt32();
                    } else if (tag == 24) {
                        // Tag 24 is field 3 as a varint, (3 << 3) | 0.
                        this.durationInMillis = input.readUInt64();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static VideoMetaData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new VideoMetaData(), data);
            }

            public static VideoMetaData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new VideoMetaData().mergeFrom(input);
            }
        }

        public Asset() {
            clear();
        }

        /**
         * Returns 0, 3 or 4. The constants NOT_UPLOADED_FIELD_NUMBER and UPLOADED_FIELD_NUMBER
         * match the two non-zero values.
         */
        public int getStatusCase() {
            return this.statusCase_;
        }

        /**
         * Resets the case and the slot together, so the Integer or RemoteData it held is released
         * and no getter casts it again.
         */
        public Asset clearStatus() {
            this.statusCase_ = 0;
            this.status_ = null;
            return this;
        }

        public static Asset[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Asset[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasNotUploaded() {
            return this.statusCase_ == 3;
        }

        /**
         * Returns 0 when the status is not notUploaded. Because 0 is also CANCELLED, a caller must
         * check hasNotUploaded to tell a cancelled upload from an unset status.
         */
        public int getNotUploaded() {
            if (this.statusCase_ == 3) {
                return ((Integer) this.status_).intValue();
            }
            return 0;
        }

        /**
         * Boxes the code into status_ with no range check and replaces any RemoteData held as the
         * uploaded status.
         */
        public Asset setNotUploaded(int value) {
            this.statusCase_ = 3;
            this.status_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasUploaded() {
            return this.statusCase_ == 4;
        }

        public RemoteData getUploaded() {
            if (this.statusCase_ == 4) {
                return (RemoteData) this.status_;
            }
            return null;
        }

        /**
         * Rejects null so case 4 always holds a RemoteData; replaces any notUploaded code in the
         * same slot.
         */
        public Asset setUploaded(RemoteData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.statusCase_ = 4;
            this.status_ = value;
            return this;
        }

        /**
         * clearStatus runs along with the other resets, so a cleared Asset has no original, no
         * preview, a false flag and status case 0.
         */
        public Asset clear() {
            this.original = null;
            this.preview = null;
            this.expectsReadConfirmation = false;
            clearStatus();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1, 3, 4, 5 and 6 in order; field 2 is never written. At most one of the
         * two status branches fires, since statusCase_ holds a single value.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.original != null) {
                output.writeMessage(1, this.original);
            }
            if (this.statusCase_ == 3) {
                // writeEnum uses the same varint encoding as an int32, so a code of 1 (FAILED)
                // takes the tag byte 24 plus one value byte.
                output.writeEnum(3, ((Integer) this.status_).intValue());
            }
            if (this.statusCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.status_);
            }
            if (this.preview != null) {
                output.writeMessage(5, this.preview);
            }
            // Written only when true, as two bytes (tag 48 and 1); false is left out.
            if (this.expectsReadConfirmation) {
                output.writeBool(6, this.expectsReadConfirmation);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.original != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.original);
            }
            // Each status term mirrors its branch in writeTo; the unboxing cast is valid only
            // because case 3 always pairs with an Integer.
            if (this.statusCase_ == 3) {
                size += CodedOutputByteBufferNano.computeEnumSize(3, ((Integer) this.status_).intValue());
            }
            if (this.statusCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.status_);
            }
            if (this.preview != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.preview);
            }
            if (this.expectsReadConfirmation) {
                return size + CodedOutputByteBufferNano.computeBoolSize(6, this.expectsReadConfirmation);
            }
            return size;
        }

        public Asset mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, length-delimited; an existing Original is kept and merged
                // into.
                if (tag == 10) {
                    if (this.original == null) {
                        this.original = new Original();
                    }
                    input.readMessage(this.original);
                } else if (tag == 24) {
                    // Tag 24 is field 3 as a varint. Unlike Availability and the encryption
                    // fields, any value is stored as read, and any RemoteData in the slot is
                    // replaced.
                    this.status_ = Integer.valueOf(input.readEnum());
                    this.statusCase_ = 3;
                } else if (tag == 34) {
                    RemoteData remoteData;
                    // A new RemoteData is created only when the status is not already uploaded;
                    // otherwise the existing one receives the merged fields.
                    if (this.statusCase_ != 4) {
                        remoteData = new RemoteData();
                        this.status_ = remoteData;
                    }
                    input.readMessage((MessageNano) this.status_);
                    this.statusCase_ = 4;
                } else if (tag == 42) {
                    // Tag 42 is field 5; the Preview is created on first sight and merged into
                    // afterwards.
                    if (this.preview == null) {
                        this.preview = new Preview();
                    }
                    input.readMessage(this.preview);
                } else if (tag == 48) {
                    this.expectsReadConfirmation = input.readBool();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Asset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Asset(), data);
        }

        public static Asset parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Asset().mergeFrom(input);
        }
    }

    /**
     * One string, content, written as field 1 even when empty; GenericMessage carries it as its
     * field-10 alternative.
     */
    public static final class Calling extends ExtendableMessageNano<Calling> {
        private static volatile Calling[] _emptyArray;
        public String content;

        public static Calling[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Calling[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Calling() {
            clear();
        }

        public Calling clear() {
            this.content = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty content still produces two bytes, tag 10 and a zero length.
            output.writeString(1, this.content);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.content);
        }

        public Calling mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.content = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Calling parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Calling(), data);
        }

        public static Calling parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Calling().mergeFrom(input);
        }
    }

    /**
     * A conversation id and a clearedTimestamp, both written every time; GenericMessage carries it
     * as its field-7 alternative.
     */
    public static final class Cleared extends ExtendableMessageNano<Cleared> {
        private static volatile Cleared[] _emptyArray;
        public long clearedTimestamp;
        public String conversationId;

        public static Cleared[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Cleared[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Cleared() {
            clear();
        }

        public Cleared clear() {
            this.conversationId = "";
            this.clearedTimestamp = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.conversationId);
            // Encoded as a signed 64-bit varint: a non-negative value takes one byte per 7 bits,
            // while any negative value takes the full 10 bytes.
            output.writeInt64(2, this.clearedTimestamp);
            super.writeTo(output);
        }

        /**
         * The result is the base size plus both fields with no conditions, matching the two
         * unconditional writes.
         */
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.conversationId) + CodedOutputByteBufferNano.computeInt64Size(2, this.clearedTimestamp);
        }

        public Cleared mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.conversationId = input.readString();
                } else if (tag == 16) {
                    // Tag 16 is field 2 as a varint, (2 << 3) | 0.
                    this.clearedTimestamp = input.readInt64();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Cleared parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Cleared(), data);
        }

        public static Cleared parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Cleared().mergeFrom(input);
        }
    }

    /**
     * A receipt for one or more message ids: firstMessageId (field 1) and type (field 2, DELIVERED
     * or READ) are always written, and moreMessageIds is a repeated string in field 3.
     */
    public static final class Confirmation extends ExtendableMessageNano<Confirmation> {
        public static final int DELIVERED = 0;
        public static final int READ = 1;
        private static volatile Confirmation[] _emptyArray;
        public String firstMessageId;
        public String[] moreMessageIds;
        public int type;

        public static Confirmation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Confirmation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Confirmation() {
            clear();
        }

        public Confirmation clear() {
            this.type = 0;
            this.firstMessageId = "";
            // Starts as the runtime's shared empty String array, so the repeated-field checks in
            // writeTo see a length of 0 instead of null.
            this.moreMessageIds = WireFormatNano.EMPTY_STRING_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.firstMessageId);
            output.writeInt32(2, this.type);
            // Null entries are skipped, so an array {"a", null, "b"} writes two field-3 entries
            // and parses back as a two-element array.
            if (this.moreMessageIds != null && this.moreMessageIds.length > 0) {
                for (String element : this.moreMessageIds) {
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.firstMessageId)) + CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            // An empty or null array contributes nothing, which matches writeTo writing no field-3
            // entries in that case.
            if (this.moreMessageIds == null || this.moreMessageIds.length <= 0) {
                return size;
            }
            // Sums each element's length-prefixed size without its tag, then adds one byte per
            // non-null element for tag 26, which fits in a single varint byte. For {"ab", "cde"}:
            // 3 + 4 = 7 data bytes plus 2 tag bytes, 9 in total.
            int dataCount = 0;
            int dataSize = 0;
            for (String element : this.moreMessageIds) {
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            return (size + dataSize) + (dataCount * 1);
        }

        public Confirmation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.firstMessageId = input.readString();
                        break;
                    case 16:
                        // Only 0 (DELIVERED) and 1 (READ) are stored; any other value from tag 16
                        // is read and dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 26:
                        // The runtime counts this entry and any directly following entries with
                        // tag 26, then rewinds so the values can be read. Entries separated by
                        // other fields form separate runs, and each run is appended to the array
                        // in turn.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int length = this.moreMessageIds == null ? 0 : this.moreMessageIds.length;
                        // Grows the array to the old length plus the run length, keeping ids from
                        // earlier runs or earlier merges. With 2 existing ids and a run of 3, the
                        // new array has 5 slots.
                        String[] newArray = new String[(i + length)];
                        if (length != 0) {
                            System.arraycopy(this.moreMessageIds, 0, newArray, 0, length);
                        }
                        // Fills every slot but the last, reading the next tag after each one
                        // because the caller already consumed the first tag of the run. In the
                        // 5-slot example, slots 2 and 3 are read here and slot 4 below, without an
                        // extra readTag, because the outer loop reads the next tag.
                        while (length < newArray.length - 1) {
                            newArray[length] = input.readString();
                            input.readTag();
                            length++;
                        }
                        newArray[length] = input.readString();
                        this.moreMessageIds = newArray;
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Confirmation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Confirmation(), data);
        }

        public static Confirmation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Confirmation().mergeFrom(input);
        }
    }

    /**
     * Content that expires: expireAfterMillis (field 1) is always written, and the content is one
     * alternative among Text (2), ImageAsset (3), Knock (4), Asset (5), Location (6) and TextJson
     * (7), kept in content_ with contentCase_ equal to that field number or 0.
     */
    public static final class Ephemeral extends ExtendableMessageNano<Ephemeral> {
        public static final int ASSET_FIELD_NUMBER = 5;
        public static final int IMAGE_FIELD_NUMBER = 3;
        public static final int KNOCK_FIELD_NUMBER = 4;
        public static final int LOCATION_FIELD_NUMBER = 6;
        public static final int TEXTJSON_FIELD_NUMBER = 7;
        public static final int TEXT_FIELD_NUMBER = 2;
        private static volatile Ephemeral[] _emptyArray;
        /**
         * Holds the message object that matches contentCase_, or null when the case is 0; every
         * getter casts it only after checking the case.
         */
        private Object content_;
        private int contentCase_ = 0;
        public long expireAfterMillis;

        public static Ephemeral[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Ephemeral[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Ephemeral() {
            clear();
        }

        /**
         * Returns 0 or one of 2 to 7, the same numbers as the *_FIELD_NUMBER constants of this
         * class.
         */
        public int getContentCase() {
            return this.contentCase_;
        }

        public Ephemeral clearContent() {
            this.contentCase_ = 0;
            this.content_ = null;
            return this;
        }

        public boolean hasText() {
            return this.contentCase_ == 2;
        }

        /**
         * Each has/get/set group below follows one rule: get returns null unless the case matches,
         * and set rejects null and replaces any other alternative in content_.
         */
        public Text getText() {
            if (this.contentCase_ == 2) {
                return (Text) this.content_;
            }
            return null;
        }

        public Ephemeral setText(Text value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 2;
            this.content_ = value;
            return this;
        }

        public boolean hasImage() {
            return this.contentCase_ == 3;
        }

        public ImageAsset getImage() {
            if (this.contentCase_ == 3) {
                return (ImageAsset) this.content_;
            }
            return null;
        }

        public Ephemeral setImage(ImageAsset value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 3;
            this.content_ = value;
            return this;
        }

        public boolean hasKnock() {
            return this.contentCase_ == 4;
        }

        public Knock getKnock() {
            if (this.contentCase_ == 4) {
                return (Knock) this.content_;
            }
            return null;
        }

        public Ephemeral setKnock(Knock value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 4;
            this.content_ = value;
            return this;
        }

        public boolean hasAsset() {
            return this.contentCase_ == 5;
        }

        public Asset getAsset() {
            if (this.contentCase_ == 5) {
                return (Asset) this.content_;
            }
            return null;
        }

        public Ephemeral setAsset(Asset value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 5;
            this.content_ = value;
            return this;
        }

        public boolean hasLocation() {
            return this.contentCase_ == 6;
        }

        public Location getLocation() {
            if (this.contentCase_ == 6) {
                return (Location) this.content_;
            }
            return null;
        }

        public Ephemeral setLocation(Location value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 6;
            this.content_ = value;
            return this;
        }

        public boolean hasTextJson() {
            return this.contentCase_ == 7;
        }

        public TextJson getTextJson() {
            if (this.contentCase_ == 7) {
                return (TextJson) this.content_;
            }
            return null;
        }

        public Ephemeral setTextJson(TextJson value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 7;
            this.content_ = value;
            return this;
        }

        /**
         * clearContent runs along with resetting expireAfterMillis, so a cleared Ephemeral holds
         * no content.
         */
        public Ephemeral clear() {
            this.expireAfterMillis = 0;
            clearContent();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when 0, so every Ephemeral holds at least the two bytes for field 1.
            output.writeInt64(1, this.expireAfterMillis);
            // At most one branch fires, and alternatives go out in field order after field 1.
            if (this.contentCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 5) {
                output.writeMessage(5, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 6) {
                output.writeMessage(6, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 7) {
                output.writeMessage(7, (MessageNano) this.content_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo term by term, with the last alternative turned into an early return when
         * the case is not 7.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt64Size(1, this.expireAfterMillis);
            if (this.contentCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.content_);
            }
            if (this.contentCase_ != 7) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.content_);
        }

        /**
         * Tags 18 to 58 are fields 2 to 7, all length-delimited; for example 50 = (6 << 3) | 2 is
         * the Location alternative.
         */
        public Ephemeral mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                Text text;
                if (tag == 8) {
                    this.expireAfterMillis = input.readInt64();
                } else if (tag == 18) {
                    // If the current case already matches, the existing object is merged into;
                    // otherwise a fresh one replaces whatever other alternative was held, so only
                    // the last alternative seen in the input survives.
                    if (this.contentCase_ != 2) {
                        text = new Text();
                        this.content_ = text;
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 2;
                } else if (tag == 26) {
                    ImageAsset imageAsset;
                    if (this.contentCase_ != 3) {
                        imageAsset = new ImageAsset();
                        this.content_ = imageAsset;
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 3;
                } else if (tag == 34) {
                    Knock knock;
                    if (this.contentCase_ != 4) {
                        knock = new Knock();
                        this.content_ = knock;
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 4;
                } else if (tag == 42) {
                    Asset asset;
                    if (this.contentCase_ != 5) {
                        asset = new Asset();
                        this.content_ = asset;
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 5;
                } else if (tag == 50) {
                    Location location;
                    if (this.contentCase_ != 6) {
                        location = new Location();
                        this.content_ = location;
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 6;
                } else if (tag == 58) {
                    TextJson textJson;
                    if (this.contentCase_ != 7) {
                        textJson = new TextJson();
                        this.content_ = textJson;
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 7;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Ephemeral parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Ephemeral(), data);
        }

        public static Ephemeral parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Ephemeral().mergeFrom(input);
        }
    }

    /**
     * A reaction to a message: emoji (field 1) is left out when empty, and messageId (field 2) is
     * always written.
     */
    public static final class Reaction extends ExtendableMessageNano<Reaction> {
        private static volatile Reaction[] _emptyArray;
        public String emoji;
        public String messageId;

        public static Reaction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Reaction[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Reaction() {
            clear();
        }

        public Reaction clear() {
            this.emoji = "";
            this.messageId = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty emoji is not written, so a parsed Reaction shows "" whether the sender had
            // no emoji or an empty one.
            if (!this.emoji.equals("")) {
                output.writeString(1, this.emoji);
            }
            output.writeString(2, this.messageId);
            super.writeTo(output);
        }

        /**
         * Counts the emoji only when non-empty and the messageId every time, the same rules
         * writeTo follows.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.emoji.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.emoji);
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.messageId);
        }

        public Reaction mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.emoji = input.readString();
                } else if (tag == 18) {
                    this.messageId = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Reaction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Reaction(), data);
        }

        public static Reaction parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Reaction().mergeFrom(input);
        }
    }

    /**
     * A text message body: content (1), repeated link previews (3), repeated mentions (4), an
     * optional quote (5), a read-confirmation flag (6) and a markdown flag in field 100.
     * GenericMessage, Ephemeral and MessageEdit all carry it as their Text alternative.
     */
    public static final class Text extends ExtendableMessageNano<Text> {
        private static volatile Text[] _emptyArray;
        public String content;
        public boolean expectsReadConfirmation;
        public LinkPreview[] linkPreview;
        public boolean markdown;
        public Mention[] mentions;
        public Quote quote;

        public static Text[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Text[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Text() {
            clear();
        }

        public Text clear() {
            this.content = "";
            // Both repeated fields start as shared zero-length arrays from their classes'
            // emptyArray, never null.
            this.linkPreview = LinkPreview.emptyArray();
            this.mentions = Mention.emptyArray();
            this.quote = null;
            this.expectsReadConfirmation = false;
            this.markdown = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.content);
            // Null elements are skipped in both repeated fields, so they disappear after a round
            // trip and the arrays parse back shorter.
            if (this.linkPreview != null && this.linkPreview.length > 0) {
                for (int i = 0; i < this.linkPreview.length; i++) {
                    LinkPreview element = this.linkPreview[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.mentions != null && this.mentions.length > 0) {
                for (int i2 = 0; i2 < this.mentions.length; i2++) {
                    Mention element2 = this.mentions[i2];
                    if (element2 != null) {
                        output.writeMessage(4, element2);
                    }
                }
            }
            if (this.quote != null) {
                output.writeMessage(5, this.quote);
            }
            if (this.expectsReadConfirmation) {
                output.writeBool(6, this.expectsReadConfirmation);
            }
            if (this.markdown) {
                // Field 100 needs a two-byte tag (800 as a varint), so a true markdown flag takes
                // 3 bytes.
                output.writeBool(100, this.markdown);
            }
            super.writeTo(output);
        }

        /**
         * Each element of both arrays adds its tag, its length prefix and its body through
         * computeMessageSize, which also caches that element's size for the later write.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.content);
            if (this.linkPreview != null && this.linkPreview.length > 0) {
                for (int i = 0; i < this.linkPreview.length; i++) {
                    LinkPreview element = this.linkPreview[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.mentions != null && this.mentions.length > 0) {
                for (int i2 = 0; i2 < this.mentions.length; i2++) {
                    Mention element2 = this.mentions[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
                    }
                }
            }
            if (this.quote != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.quote);
            }
            if (this.expectsReadConfirmation) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.expectsReadConfirmation);
            }
            if (this.markdown) {
                return size + CodedOutputByteBufferNano.computeBoolSize(100, this.markdown);
            }
            return size;
        }

        public Text mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.content = input.readString();
                        break;
                    case 26:
                        // Builds the enlarged array the same way as Confirmation's ids, except
                        // that each slot gets a fresh LinkPreview filled by readMessage, which
                        // limits reading to that element's length prefix.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int length = this.linkPreview == null ? 0 : this.linkPreview.length;
                        LinkPreview[] newArray = new LinkPreview[(i + length)];
                        if (length != 0) {
                            System.arraycopy(this.linkPreview, 0, newArray, 0, length);
                        }
                        while (length < newArray.length - 1) {
                            newArray[length] = new LinkPreview();
                            input.readMessage(newArray[length]);
                            input.readTag();
                            length++;
                        }
                        newArray[length] = new LinkPreview();
                        input.readMessage(newArray[length]);
                        this.linkPreview = newArray;
                        break;
                    case 34:
                        // Mentions use the same run-counting scheme with tag 34, (4 << 3) | 2;
                        // earlier mentions are kept and the new run is appended after them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int oldLength = this.mentions == null ? 0 : this.mentions.length;
                        Mention[] mentionArray = new Mention[(oldLength + arrayLength)];
                        if (oldLength != 0) {
                            System.arraycopy(this.mentions, 0, mentionArray, 0, oldLength);
                        }
                        while (oldLength < mentionArray.length - 1) {
                            mentionArray[oldLength] = new Mention();
                            input.readMessage(mentionArray[oldLength]);
                            input.readTag();
                            oldLength++;
                        }
                        mentionArray[oldLength] = new Mention();
                        input.readMessage(mentionArray[oldLength]);
                        this.mentions = mentionArray;
                        break;
                    case 42:
                        // An existing Quote is merged into, so repeated field-5 entries combine.
                        if (this.quote == null) {
                            this.quote = new Quote();
                        }
                        input.readMessage(this.quote);
                        break;
                    case 48:
                        this.expectsReadConfirmation = input.readBool();
                        break;
                    // Tag 800 is field 100 with wire type 0: (100 << 3) | 0.
                    case 800:
                        this.markdown = input.readBool();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Text parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Text(), data);
        }

        public static Text parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Text().mergeFrom(input);
        }
    }

    /**
     * A content string (field 1, always written) and repeated mentions in field 2. GenericMessage
     * and Ephemeral carry it as their TextJson alternative.
     */
    public static final class TextJson extends ExtendableMessageNano<TextJson> {
        private static volatile TextJson[] _emptyArray;
        public String content;
        public Mention[] mention;

        public static TextJson[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextJson[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TextJson() {
            clear();
        }

        public TextJson clear() {
            this.content = "";
            this.mention = Mention.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.content);
            // Null mentions are skipped, and an empty or null array writes nothing for field 2.
            if (this.mention != null && this.mention.length > 0) {
                for (int i = 0; i < this.mention.length; i++) {
                    Mention element = this.mention[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.content);
            if (this.mention != null && this.mention.length > 0) {
                for (int i = 0; i < this.mention.length; i++) {
                    Mention element = this.mention[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        public TextJson mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.content = input.readString();
                        break;
                    case 18:
                        // The repeated tag here is 18, (2 << 3) | 2, and new mentions are appended
                        // after any already present.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int length = this.mention == null ? 0 : this.mention.length;
                        Mention[] newArray = new Mention[(i + length)];
                        if (length != 0) {
                            System.arraycopy(this.mention, 0, newArray, 0, length);
                        }
                        while (length < newArray.length - 1) {
                            newArray[length] = new Mention();
                            input.readMessage(newArray[length]);
                            input.readTag();
                            length++;
                        }
                        newArray[length] = new Mention();
                        input.readMessage(newArray[length]);
                        this.mention = newArray;
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TextJson parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextJson(), data);
        }

        public static TextJson parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextJson().mergeFrom(input);
        }
    }

    /**
     * A marked range of text: start and length (fields 1 and 2) are always written, and the
     * mention type has one alternative, a userId string in field 3, held in mentionType_ with
     * mentionTypeCase_ equal to 3 or 0.
     */
    public static final class Mention extends ExtendableMessageNano<Mention> {
        public static final int USER_ID_FIELD_NUMBER = 3;
        private static volatile Mention[] _emptyArray;
        public int length;
        /**
         * Holds a String when mentionTypeCase_ is 3, otherwise null.
         */
        private Object mentionType_;
        private int mentionTypeCase_ = 0;
        public int start;

        public static Mention[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Mention[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Mention() {
            clear();
        }

        public int getMentionTypeCase() {
            return this.mentionTypeCase_;
        }

        public Mention clearMentionType() {
            this.mentionTypeCase_ = 0;
            this.mentionType_ = null;
            return this;
        }

        public boolean hasUserId() {
            return this.mentionTypeCase_ == 3;
        }

        /**
         * Returns "" rather than null when no userId is set, so hasUserId is the only way to tell
         * an unset id from an empty one.
         */
        public String getUserId() {
            if (this.mentionTypeCase_ == 3) {
                return (String) this.mentionType_;
            }
            return "";
        }

        /**
         * Unlike the message-valued setters in this interface, there is no null check; the value
         * and case 3 are stored as given.
         */
        public Mention setUserId(String value) {
            this.mentionTypeCase_ = 3;
            this.mentionType_ = value;
            return this;
        }

        public Mention clear() {
            this.start = 0;
            this.length = 0;
            clearMentionType();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.start);
            output.writeInt32(2, this.length);
            if (this.mentionTypeCase_ == 3) {
                output.writeString(3, (String) this.mentionType_);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // start and length count every time; the userId term is added only for case 3, the
            // same condition under which writeTo writes field 3.
            int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.start)) + CodedOutputByteBufferNano.computeInt32Size(2, this.length);
            if (this.mentionTypeCase_ != 3) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, (String) this.mentionType_);
        }

        public Mention mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.start = input.readInt32();
                } else if (tag == 16) {
                    this.length = input.readInt32();
                } else if (tag == 26) {
                    // Strings are immutable, so each field-3 entry simply replaces the slot; no
                    // merging happens as it does for message alternatives.
                    this.mentionType_ = input.readString();
                    this.mentionTypeCase_ = 3;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Mention parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Mention(), data);
        }

        public static Mention parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Mention().mergeFrom(input);
        }
    }

    /**
     * Key material for external content: otrKey (field 1) is always written, sha256 (field 2) only
     * when non-empty, and encryption (field 3) only when non-zero. GenericMessage carries it as
     * its field-8 alternative.
     */
    public static final class External extends ExtendableMessageNano<External> {
        private static volatile External[] _emptyArray;
        public int encryption;
        public byte[] otrKey;
        public byte[] sha256;

        public static External[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new External[0];
                    }
                }
            }
            return _emptyArray;
        }

        public External() {
            clear();
        }

        public External clear() {
            this.otrKey = WireFormatNano.EMPTY_BYTES;
            this.sha256 = WireFormatNano.EMPTY_BYTES;
            this.encryption = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when empty, so an all-default External serializes to two bytes: tag 10
            // and a zero length.
            output.writeBytes(1, this.otrKey);
            if (!Arrays.equals(this.sha256, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.sha256);
            }
            if (this.encryption != 0) {
                output.writeInt32(3, this.encryption);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.otrKey);
            if (!Arrays.equals(this.sha256, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.sha256);
            }
            if (this.encryption != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.encryption);
            }
            return size;
        }

        public External mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.otrKey = input.readBytes();
                        break;
                    case 18:
                        this.sha256 = input.readBytes();
                        break;
                    case 24:
                        // Tag 24 is field 3 as a varint; only 0 and 1 are stored, and any other
                        // value is read and dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.encryption = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static External parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new External(), data);
        }

        public static External parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new External().mergeFrom(input);
        }
    }

    /**
     * The outer envelope: messageId (field 1) is always written, replyMessageId (field 20) only
     * when non-empty, and one content alternative among fields 2 to 4, 6 to 19, 100 and 101. The
     * *_FIELD_NUMBER constants equal the values contentCase_ takes; no alternative uses field 5.
     */
    public static final class GenericMessage extends ExtendableMessageNano<GenericMessage> {
        public static final int ASSET_FIELD_NUMBER = 11;
        public static final int AVAILABILITY_FIELD_NUMBER = 100;
        public static final int CALLING_FIELD_NUMBER = 10;
        public static final int CLEARED_FIELD_NUMBER = 7;
        public static final int CLIENTACTION_FIELD_NUMBER = 9;
        public static final int CONFIRMATION_FIELD_NUMBER = 16;
        public static final int DELETED_FIELD_NUMBER = 14;
        public static final int EDITED_FIELD_NUMBER = 15;
        public static final int EPHEMERAL_FIELD_NUMBER = 18;
        public static final int EXTERNAL_FIELD_NUMBER = 8;
        public static final int FORBID_FIELD_NUMBER = 101;
        public static final int HIDDEN_FIELD_NUMBER = 12;
        public static final int IMAGE_FIELD_NUMBER = 3;
        public static final int KNOCK_FIELD_NUMBER = 4;
        public static final int LASTREAD_FIELD_NUMBER = 6;
        public static final int LOCATION_FIELD_NUMBER = 13;
        public static final int REACTION_FIELD_NUMBER = 17;
        public static final int TEXTJSON_FIELD_NUMBER = 19;
        public static final int TEXT_FIELD_NUMBER = 2;
        private static volatile GenericMessage[] _emptyArray;
        /**
         * Holds a message object for every alternative except client action (case 9), which holds
         * a boxed Integer; it is null when the case is 0.
         */
        private Object content_;
        private int contentCase_ = 0;
        public String messageId;
        public String replyMessageId;

        public static GenericMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenericMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GenericMessage() {
            clear();
        }

        /**
         * Returns 0 when no content is set, otherwise the field number of the alternative, which a
         * caller can compare with the *_FIELD_NUMBER constants.
         */
        public int getContentCase() {
            return this.contentCase_;
        }

        public GenericMessage clearContent() {
            this.contentCase_ = 0;
            this.content_ = null;
            return this;
        }

        public boolean hasText() {
            return this.contentCase_ == 2;
        }

        /**
         * Each has/get/set group below follows one rule: get returns null (0 for client action)
         * unless the case matches, and set stores the value with its case, replacing any other
         * alternative.
         */
        public Text getText() {
            if (this.contentCase_ == 2) {
                return (Text) this.content_;
            }
            return null;
        }

        public GenericMessage setText(Text value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 2;
            this.content_ = value;
            return this;
        }

        public boolean hasImage() {
            return this.contentCase_ == 3;
        }

        public ImageAsset getImage() {
            if (this.contentCase_ == 3) {
                return (ImageAsset) this.content_;
            }
            return null;
        }

        public GenericMessage setImage(ImageAsset value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 3;
            this.content_ = value;
            return this;
        }

        public boolean hasKnock() {
            return this.contentCase_ == 4;
        }

        public Knock getKnock() {
            if (this.contentCase_ == 4) {
                return (Knock) this.content_;
            }
            return null;
        }

        public GenericMessage setKnock(Knock value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 4;
            this.content_ = value;
            return this;
        }

        public boolean hasLastRead() {
            return this.contentCase_ == 6;
        }

        public LastRead getLastRead() {
            if (this.contentCase_ == 6) {
                return (LastRead) this.content_;
            }
            return null;
        }

        public GenericMessage setLastRead(LastRead value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 6;
            this.content_ = value;
            return this;
        }

        public boolean hasCleared() {
            return this.contentCase_ == 7;
        }

        public Cleared getCleared() {
            if (this.contentCase_ == 7) {
                return (Cleared) this.content_;
            }
            return null;
        }

        public GenericMessage setCleared(Cleared value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 7;
            this.content_ = value;
            return this;
        }

        public boolean hasExternal() {
            return this.contentCase_ == 8;
        }

        public External getExternal() {
            if (this.contentCase_ == 8) {
                return (External) this.content_;
            }
            return null;
        }

        public GenericMessage setExternal(External value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 8;
            this.content_ = value;
            return this;
        }

        public boolean hasClientAction() {
            return this.contentCase_ == 9;
        }

        /**
         * Returns 0 when another alternative is set; hasClientAction tells this apart from a
         * stored action 0.
         */
        public int getClientAction() {
            if (this.contentCase_ == 9) {
                return ((Integer) this.content_).intValue();
            }
            return 0;
        }

        /**
         * Stores any int with no range check, boxed so it can share content_ with the message
         * alternatives.
         */
        public GenericMessage setClientAction(int value) {
            this.contentCase_ = 9;
            this.content_ = Integer.valueOf(value);
            return this;
        }

        public boolean hasCalling() {
            return this.contentCase_ == 10;
        }

        public Calling getCalling() {
            if (this.contentCase_ == 10) {
                return (Calling) this.content_;
            }
            return null;
        }

        public GenericMessage setCalling(Calling value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 10;
            this.content_ = value;
            return this;
        }

        public boolean hasAsset() {
            return this.contentCase_ == 11;
        }

        public Asset getAsset() {
            if (this.contentCase_ == 11) {
                return (Asset) this.content_;
            }
            return null;
        }

        public GenericMessage setAsset(Asset value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 11;
            this.content_ = value;
            return this;
        }

        public boolean hasHidden() {
            return this.contentCase_ == 12;
        }

        public MessageHide getHidden() {
            if (this.contentCase_ == 12) {
                return (MessageHide) this.content_;
            }
            return null;
        }

        public GenericMessage setHidden(MessageHide value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 12;
            this.content_ = value;
            return this;
        }

        public boolean hasLocation() {
            return this.contentCase_ == 13;
        }

        public Location getLocation() {
            if (this.contentCase_ == 13) {
                return (Location) this.content_;
            }
            return null;
        }

        public GenericMessage setLocation(Location value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 13;
            this.content_ = value;
            return this;
        }

        public boolean hasDeleted() {
            return this.contentCase_ == 14;
        }

        public MessageDelete getDeleted() {
            if (this.contentCase_ == 14) {
                return (MessageDelete) this.content_;
            }
            return null;
        }

        public GenericMessage setDeleted(MessageDelete value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 14;
            this.content_ = value;
            return this;
        }

        public boolean hasEdited() {
            return this.contentCase_ == 15;
        }

        public MessageEdit getEdited() {
            if (this.contentCase_ == 15) {
                return (MessageEdit) this.content_;
            }
            return null;
        }

        public GenericMessage setEdited(MessageEdit value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 15;
            this.content_ = value;
            return this;
        }

        public boolean hasConfirmation() {
            return this.contentCase_ == 16;
        }

        public Confirmation getConfirmation() {
            if (this.contentCase_ == 16) {
                return (Confirmation) this.content_;
            }
            return null;
        }

        public GenericMessage setConfirmation(Confirmation value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 16;
            this.content_ = value;
            return this;
        }

        public boolean hasReaction() {
            return this.contentCase_ == 17;
        }

        public Reaction getReaction() {
            if (this.contentCase_ == 17) {
                return (Reaction) this.content_;
            }
            return null;
        }

        public GenericMessage setReaction(Reaction value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 17;
            this.content_ = value;
            return this;
        }

        public boolean hasEphemeral() {
            return this.contentCase_ == 18;
        }

        public Ephemeral getEphemeral() {
            if (this.contentCase_ == 18) {
                return (Ephemeral) this.content_;
            }
            return null;
        }

        public GenericMessage setEphemeral(Ephemeral value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 18;
            this.content_ = value;
            return this;
        }

        public boolean hasTextJson() {
            return this.contentCase_ == 19;
        }

        public TextJson getTextJson() {
            if (this.contentCase_ == 19) {
                return (TextJson) this.content_;
            }
            return null;
        }

        public GenericMessage setTextJson(TextJson value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 19;
            this.content_ = value;
            return this;
        }

        public boolean hasAvailability() {
            return this.contentCase_ == 100;
        }

        public Availability getAvailability() {
            if (this.contentCase_ == 100) {
                return (Availability) this.content_;
            }
            return null;
        }

        public GenericMessage setAvailability(Availability value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 100;
            this.content_ = value;
            return this;
        }

        public boolean hasForbid() {
            return this.contentCase_ == 101;
        }

        public Forbid getForbid() {
            if (this.contentCase_ == 101) {
                return (Forbid) this.content_;
            }
            return null;
        }

        public GenericMessage setForbid(Forbid value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 101;
            this.content_ = value;
            return this;
        }

        /**
         * clearContent resets the case and slot together with the two ids.
         */
        public GenericMessage clear() {
            this.messageId = "";
            this.replyMessageId = "";
            clearContent();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order. replyMessageId (20) sits between alternatives
         * 19 and 100 so the order holds, and it is left out when empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.messageId);
            if (this.contentCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 6) {
                output.writeMessage(6, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 7) {
                output.writeMessage(7, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 8) {
                output.writeMessage(8, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 9) {
                // Only the client-action branch unboxes; writeEnum encodes it as a varint after
                // tag 72.
                output.writeEnum(9, ((Integer) this.content_).intValue());
            }
            if (this.contentCase_ == 10) {
                output.writeMessage(10, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 11) {
                output.writeMessage(11, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 12) {
                output.writeMessage(12, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 13) {
                output.writeMessage(13, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 14) {
                output.writeMessage(14, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 15) {
                output.writeMessage(15, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 16) {
                output.writeMessage(16, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 17) {
                output.writeMessage(17, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 18) {
                output.writeMessage(18, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 19) {
                output.writeMessage(19, (MessageNano) this.content_);
            }
            if (!this.replyMessageId.equals("")) {
                output.writeString(20, this.replyMessageId);
            }
            if (this.contentCase_ == 100) {
                output.writeMessage(100, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 101) {
                output.writeMessage(101, (MessageNano) this.content_);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // Every alternative has a matching term here under the same case test as in writeTo;
            // adding an alternative to one method but not the other leaves the sized buffer out of
            // step with the bytes written.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
            if (this.contentCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 8) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 9) {
                size += CodedOutputByteBufferNano.computeEnumSize(9, ((Integer) this.content_).intValue());
            }
            if (this.contentCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 11) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 12) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 13) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 16) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 17) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 18) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano) this.content_);
            }
            if (this.contentCase_ == 19) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, (MessageNano) this.content_);
            }
            if (!this.replyMessageId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, this.replyMessageId);
            }
            if (this.contentCase_ == 100) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, (MessageNano) this.content_);
            }
            if (this.contentCase_ != 101) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeMessageSize(101, (MessageNano) this.content_);
        }

        /**
         * Tags for fields 16 and above exceed 127 and take two varint bytes. For example 130 = (16
         * << 3) | 2 is Confirmation and 146 = (18 << 3) | 2 is Ephemeral.
         */
        public GenericMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.messageId = input.readString();
                } else if (tag == 18) {
                    // Each message branch reuses the current object only when the case already
                    // matches; a different alternative in the input replaces the held one, so the
                    // last alternative seen wins.
                    if (this.contentCase_ != 2) {
                        this.content_ = new Text();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 2;
                } else if (tag == 26) {
                    if (this.contentCase_ != 3) {
                        this.content_ = new ImageAsset();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 3;
                } else if (tag == 34) {
                    if (this.contentCase_ != 4) {
                        this.content_ = new Knock();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 4;
                } else if (tag == 50) {
                    if (this.contentCase_ != 6) {
                        this.content_ = new LastRead();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 6;
                } else if (tag == 58) {
                    if (this.contentCase_ != 7) {
                        this.content_ = new Cleared();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 7;
                } else if (tag == 66) {
                    if (this.contentCase_ != 8) {
                        this.content_ = new External();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 8;
                } else if (tag == 72) {
                    // Tag 72 is field 9 as a varint, (9 << 3) | 0; the value is boxed and stored
                    // as read, replacing any message alternative.
                    this.content_ = Integer.valueOf(input.readEnum());
                    this.contentCase_ = 9;
                } else if (tag == 82) {
                    if (this.contentCase_ != 10) {
                        this.content_ = new Calling();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 10;
                } else if (tag == 90) {
                    if (this.contentCase_ != 11) {
                        this.content_ = new Asset();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 11;
                } else if (tag == 98) {
                    if (this.contentCase_ != 12) {
                        this.content_ = new MessageHide();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 12;
                } else if (tag == 106) {
                    if (this.contentCase_ != 13) {
                        this.content_ = new Location();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 13;
                } else if (tag == 114) {
                    if (this.contentCase_ != 14) {
                        this.content_ = new MessageDelete();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 14;
                } else if (tag == 122) {
                    if (this.contentCase_ != 15) {
                        this.content_ = new MessageEdit();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 15;
                } else if (tag == 130) {
                    if (this.contentCase_ != 16) {
                        this.content_ = new Confirmation();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 16;
                } else if (tag == 138) {
                    if (this.contentCase_ != 17) {
                        this.content_ = new Reaction();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 17;
                } else if (tag == 146) {
                    if (this.contentCase_ != 18) {
                        this.content_ = new Ephemeral();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 18;
                } else if (tag == 154) {
                    if (this.contentCase_ != 19) {
                        this.content_ = new TextJson();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 19;
                } else if (tag == 162) {
                    // Tag 162 is field 20, (20 << 3) | 2; it is a plain field outside the content
                    // alternatives.
                    this.replyMessageId = input.readString();
                } else if (tag == 802) {
                    if (this.contentCase_ != 100) {
                        this.content_ = new Availability();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 100;
                } else if (tag == 810) {
                    if (this.contentCase_ != 101) {
                        this.content_ = new Forbid();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 101;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * The usual entry point for a whole envelope; any nested alternative is parsed recursively
         * through readMessage.
         */
        public static GenericMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenericMessage(), data);
        }

        public static GenericMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GenericMessage().mergeFrom(input);
        }
    }

    /**
     * Three strings: emoji (field 1) and optName (field 3) are left out when empty, while
     * messageId (field 2) is always written. GenericMessage carries it as its field-101
     * alternative.
     */
    public static final class Forbid extends ExtendableMessageNano<Forbid> {
        private static volatile Forbid[] _emptyArray;
        public String emoji;
        public String messageId;
        public String optName;

        public static Forbid[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Forbid[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Forbid() {
            clear();
        }

        public Forbid clear() {
            this.emoji = "";
            this.messageId = "";
            this.optName = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.emoji.equals("")) {
                output.writeString(1, this.emoji);
            }
            output.writeString(2, this.messageId);
            if (!this.optName.equals("")) {
                output.writeString(3, this.optName);
            }
            super.writeTo(output);
        }

        /**
         * The same rules as writeTo: messageId counts every time, the other two only when
         * non-empty.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.emoji.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.emoji);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, this.messageId);
            if (this.optName.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.optName);
        }

        public Forbid mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.emoji = input.readString();
                } else if (tag == 18) {
                    this.messageId = input.readString();
                } else if (tag == 26) {
                    this.optName = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Forbid parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Forbid(), data);
        }

        public static Forbid parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Forbid().mergeFrom(input);
        }
    }

    /**
     * Image attachment details: tag, width, height, originalWidth, originalHeight, mimeType and
     * size (fields 1 to 7) are always written, and the four byte fields otrKey, macKey, mac and
     * sha256 (fields 8 to 11) only when non-empty.
     */
    public static final class ImageAsset extends ExtendableMessageNano<ImageAsset> {
        private static volatile ImageAsset[] _emptyArray;
        public int height;
        public byte[] mac;
        public byte[] macKey;
        public String mimeType;
        public int originalHeight;
        public int originalWidth;
        public byte[] otrKey;
        public byte[] sha256;
        public int size;
        public String tag;
        public int width;

        public static ImageAsset[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageAsset[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImageAsset() {
            clear();
        }

        public ImageAsset clear() {
            this.tag = "";
            this.width = 0;
            this.height = 0;
            this.originalWidth = 0;
            this.originalHeight = 0;
            this.mimeType = "";
            this.size = 0;
            this.otrKey = WireFormatNano.EMPTY_BYTES;
            this.macKey = WireFormatNano.EMPTY_BYTES;
            this.mac = WireFormatNano.EMPTY_BYTES;
            this.sha256 = WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The seven leading fields are written even at their defaults, so an all-default
         * ImageAsset still serializes to 14 bytes: seven tag bytes, each with a one-byte zero
         * value or zero length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.tag);
            output.writeInt32(2, this.width);
            output.writeInt32(3, this.height);
            output.writeInt32(4, this.originalWidth);
            output.writeInt32(5, this.originalHeight);
            output.writeString(6, this.mimeType);
            output.writeInt32(7, this.size);
            if (!Arrays.equals(this.otrKey, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, this.otrKey);
            }
            if (!Arrays.equals(this.macKey, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(9, this.macKey);
            }
            if (!Arrays.equals(this.mac, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(10, this.mac);
            }
            if (!Arrays.equals(this.sha256, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(11, this.sha256);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // The local variable size shadows the int field of the same name, so the field is read
            // as this.size; the sum covers the seven fields that are always written.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.tag) + CodedOutputByteBufferNano.computeInt32Size(2, this.width) + CodedOutputByteBufferNano.computeInt32Size(3, this.height) + CodedOutputByteBufferNano.computeInt32Size(4, this.originalWidth) + CodedOutputByteBufferNano.computeInt32Size(5, this.originalHeight) + CodedOutputByteBufferNano.computeStringSize(6, this.mimeType) + CodedOutputByteBufferNano.computeInt32Size(7, this.size);
            if (!Arrays.equals(this.otrKey, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.otrKey);
            }
            if (!Arrays.equals(this.macKey, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(9, this.macKey);
            }
            if (!Arrays.equals(this.mac, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, this.mac);
            }
            if (Arrays.equals(this.sha256, WireFormatNano.EMPTY_BYTES)) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeBytesSize(11, this.sha256);
        }

        public ImageAsset mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 to 90 map to fields 1 to 11: strings and byte fields use wire type 2
                // (for example 66 = (8 << 3) | 2) and ints use wire type 0 (for example 56 = (7 <<
                // 3) | 0).
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.tag = input.readString();
                        break;
                    case 16:
                        this.width = input.readInt32();
                        break;
                    case 24:
                        this.height = input.readInt32();
                        break;
                    case 32:
                        this.originalWidth = input.readInt32();
                        break;
                    case 40:
                        this.originalHeight = input.readInt32();
                        break;
                    case 50:
                        this.mimeType = input.readString();
                        break;
                    case 56:
                        this.size = input.readInt32();
                        break;
                    case 66:
                        this.otrKey = input.readBytes();
                        break;
                    case 74:
                        this.macKey = input.readBytes();
                        break;
                    case 82:
                        this.mac = input.readBytes();
                        break;
                    case 90:
                        this.sha256 = input.readBytes();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ImageAsset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageAsset(), data);
        }

        public static ImageAsset parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageAsset().mergeFrom(input);
        }
    }

    /**
     * Two flags: hotKnock (field 1) is always written, and expectsReadConfirmation (field 2) only
     * when true.
     */
    public static final class Knock extends ExtendableMessageNano<Knock> {
        private static volatile Knock[] _emptyArray;
        public boolean expectsReadConfirmation;
        public boolean hotKnock;

        public static Knock[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Knock[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Knock() {
            clear();
        }

        public Knock clear() {
            this.hotKnock = false;
            this.expectsReadConfirmation = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A false hotKnock still takes two bytes, tag 8 and the value 0.
            output.writeBool(1, this.hotKnock);
            if (this.expectsReadConfirmation) {
                output.writeBool(2, this.expectsReadConfirmation);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.hotKnock);
            if (this.expectsReadConfirmation) {
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.expectsReadConfirmation);
            }
            return size;
        }

        public Knock mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.hotKnock = input.readBool();
                } else if (tag == 16) {
                    this.expectsReadConfirmation = input.readBool();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Knock parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Knock(), data);
        }

        public static Knock parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Knock().mergeFrom(input);
        }
    }

    /**
     * A conversation id and a lastReadTimestamp, both always written; GenericMessage carries it as
     * its field-6 alternative.
     */
    public static final class LastRead extends ExtendableMessageNano<LastRead> {
        private static volatile LastRead[] _emptyArray;
        public String conversationId;
        public long lastReadTimestamp;

        public static LastRead[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LastRead[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LastRead() {
            clear();
        }

        public LastRead clear() {
            this.conversationId = "";
            this.lastReadTimestamp = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.conversationId);
            // A signed 64-bit varint, so a negative timestamp takes the full 10 bytes.
            output.writeInt64(2, this.lastReadTimestamp);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.conversationId) + CodedOutputByteBufferNano.computeInt64Size(2, this.lastReadTimestamp);
        }

        public LastRead mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.conversationId = input.readString();
                } else if (tag == 16) {
                    this.lastReadTimestamp = input.readInt64();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static LastRead parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LastRead(), data);
        }

        public static LastRead parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LastRead().mergeFrom(input);
        }
    }

    /**
     * A geographic point: longitude and latitude (fields 1 and 2) as floats are always written;
     * name, zoom and the read-confirmation flag are left out at their defaults.
     */
    public static final class Location extends ExtendableMessageNano<Location> {
        private static volatile Location[] _emptyArray;
        public boolean expectsReadConfirmation;
        public float latitude;
        public float longitude;
        public String name;
        public int zoom;

        public static Location[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Location[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Location() {
            clear();
        }

        public Location clear() {
            this.longitude = 0.0f;
            this.latitude = 0.0f;
            this.name = "";
            this.zoom = 0;
            this.expectsReadConfirmation = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Floats use wire type 5 (fixed 32-bit), so each takes 5 bytes, one tag byte and four
            // data bytes, even when 0.0.
            output.writeFloat(1, this.longitude);
            output.writeFloat(2, this.latitude);
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (this.zoom != 0) {
                output.writeInt32(4, this.zoom);
            }
            if (this.expectsReadConfirmation) {
                output.writeBool(5, this.expectsReadConfirmation);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // computeFloatSize returns a fixed 5 per float whatever the value, so the two
            // coordinates always add 10 bytes.
            int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeFloatSize(1, this.longitude)) + CodedOutputByteBufferNano.computeFloatSize(2, this.latitude);
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (this.zoom != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.zoom);
            }
            if (this.expectsReadConfirmation) {
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.expectsReadConfirmation);
            }
            return size;
        }

        public Location mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 13 is (1 << 3) | 5 and tag 21 is (2 << 3) | 5, the fixed 32-bit float
                // fields; the other three tags are ordinary string or varint fields.
                if (tag == 13) {
                    this.longitude = input.readFloat();
                } else if (tag == 21) {
                    this.latitude = input.readFloat();
                } else if (tag == 26) {
                    this.name = input.readString();
                } else if (tag == 32) {
                    this.zoom = input.readInt32();
                } else if (tag == 40) {
                    this.expectsReadConfirmation = input.readBool();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Location parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Location(), data);
        }

        public static Location parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Location().mergeFrom(input);
        }
    }

    /**
     * An author and a username, both left out when empty, so an all-default Tweet serializes to
     * nothing except any unknown fields. LinkPreview holds it as its metaData alternative.
     */
    public static final class Tweet extends ExtendableMessageNano<Tweet> {
        private static volatile Tweet[] _emptyArray;
        public String author;
        public String username;

        public static Tweet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Tweet[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Tweet() {
            clear();
        }

        public Tweet clear() {
            this.author = "";
            this.username = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.author.equals("")) {
                output.writeString(1, this.author);
            }
            if (!this.username.equals("")) {
                output.writeString(2, this.username);
            }
            super.writeTo(output);
        }

        /**
         * Adds each string only when non-empty, the same conditions as in writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.author.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.author);
            }
            if (this.username.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.username);
        }

        public Tweet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.author = input.readString();
                } else if (tag == 18) {
                    this.username = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Tweet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Tweet(), data);
        }

        public static Tweet parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Tweet().mergeFrom(input);
        }
    }

    /**
     * A preview of a URL found in text: url and urlOffset (fields 1 and 2) are always written;
     * permanentUrl, title, summary (5 to 7) and image (8) are optional. It has two independent
     * alternatives, each with one option: preview_ for an Article (field 3) and metaData_ for a
     * Tweet (field 9). No field 4 is handled.
     */
    public static final class LinkPreview extends ExtendableMessageNano<LinkPreview> {
        public static final int ARTICLE_FIELD_NUMBER = 3;
        public static final int TWEET_FIELD_NUMBER = 9;
        private static volatile LinkPreview[] _emptyArray;
        public Asset image;
        /**
         * Holds a Tweet when metaDataCase_ is 9, otherwise null; it is separate from preview_, so
         * an Article and a Tweet can both be set at once.
         */
        private Object metaData_;
        private int metaDataCase_ = 0;
        public String permanentUrl;
        /**
         * Holds an Article when previewCase_ is 3, otherwise null.
         */
        private Object preview_;
        private int previewCase_ = 0;
        public String summary;
        public String title;
        public String url;
        public int urlOffset;

        public static LinkPreview[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkPreview[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkPreview() {
            clear();
        }

        public int getPreviewCase() {
            return this.previewCase_;
        }

        public LinkPreview clearPreview() {
            this.previewCase_ = 0;
            this.preview_ = null;
            return this;
        }

        public int getMetaDataCase() {
            return this.metaDataCase_;
        }

        public LinkPreview clearMetaData() {
            this.metaDataCase_ = 0;
            this.metaData_ = null;
            return this;
        }

        public boolean hasArticle() {
            return this.previewCase_ == 3;
        }

        public Article getArticle() {
            if (this.previewCase_ == 3) {
                return (Article) this.preview_;
            }
            return null;
        }

        /**
         * Rejects null so that case 3 always has an Article for writeTo to cast.
         */
        public LinkPreview setArticle(Article value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.previewCase_ = 3;
            this.preview_ = value;
            return this;
        }

        public boolean hasTweet() {
            return this.metaDataCase_ == 9;
        }

        public Tweet getTweet() {
            if (this.metaDataCase_ == 9) {
                return (Tweet) this.metaData_;
            }
            return null;
        }

        /**
         * Sets the metaData alternative only; any Article in preview_ stays in place.
         */
        public LinkPreview setTweet(Tweet value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.metaDataCase_ = 9;
            this.metaData_ = value;
            return this;
        }

        /**
         * Both alternatives are reset with their own clear methods, alongside the scalar fields
         * and the image.
         */
        public LinkPreview clear() {
            this.url = "";
            this.urlOffset = 0;
            this.permanentUrl = "";
            this.title = "";
            this.summary = "";
            this.image = null;
            clearPreview();
            clearMetaData();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in order 1, 2, 3, 5, 6, 7, 8, 9; the Article falls between urlOffset and
         * permanentUrl, and the Tweet comes last.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.url);
            output.writeInt32(2, this.urlOffset);
            if (this.previewCase_ == 3) {
                output.writeMessage(3, (MessageNano) this.preview_);
            }
            if (!this.permanentUrl.equals("")) {
                output.writeString(5, this.permanentUrl);
            }
            if (!this.title.equals("")) {
                output.writeString(6, this.title);
            }
            if (!this.summary.equals("")) {
                output.writeString(7, this.summary);
            }
            if (this.image != null) {
                output.writeMessage(8, this.image);
            }
            if (this.metaDataCase_ == 9) {
                output.writeMessage(9, (MessageNano) this.metaData_);
            }
            super.writeTo(output);
        }

        /**
         * Every term mirrors a writeTo condition; the Tweet term becomes an early return when
         * metaDataCase_ is not 9.
         */
        protected int computeSerializedSize() {
            int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.url)) + CodedOutputByteBufferNano.computeInt32Size(2, this.urlOffset);
            if (this.previewCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.preview_);
            }
            if (!this.permanentUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.permanentUrl);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.title);
            }
            if (!this.summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.summary);
            }
            if (this.image != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.image);
            }
            if (this.metaDataCase_ != 9) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.metaData_);
        }

        public LinkPreview mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.url = input.readString();
                } else if (tag == 16) {
                    this.urlOffset = input.readInt32();
                } else if (tag == 26) {
                    // An existing Article is merged into when the case is already 3; otherwise a
                    // new one is created. Tag 26 is (3 << 3) | 2.
                    if (this.previewCase_ != 3) {
                        this.preview_ = new Article();
                    }
                    input.readMessage((MessageNano) this.preview_);
                    this.previewCase_ = 3;
                } else if (tag == 42) {
                    this.permanentUrl = input.readString();
                } else if (tag == 50) {
                    this.title = input.readString();
                } else if (tag == 58) {
                    this.summary = input.readString();
                } else if (tag == 66) {
                    // Tag 66 is field 8; the Asset is created on first sight and merged into
                    // afterwards.
                    if (this.image == null) {
                        this.image = new Asset();
                    }
                    input.readMessage(this.image);
                } else if (tag == 74) {
                    // Tag 74 is field 9, (9 << 3) | 2; the Tweet is reused when the case is
                    // already 9.
                    if (this.metaDataCase_ != 9) {
                        this.metaData_ = new Tweet();
                    }
                    input.readMessage((MessageNano) this.metaData_);
                    this.metaDataCase_ = 9;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static LinkPreview parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkPreview(), data);
        }

        public static LinkPreview parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkPreview().mergeFrom(input);
        }
    }

    /**
     * A single messageId, always written as field 1; GenericMessage carries it as its field-14
     * alternative.
     */
    public static final class MessageDelete extends ExtendableMessageNano<MessageDelete> {
        private static volatile MessageDelete[] _emptyArray;
        public String messageId;

        public static MessageDelete[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageDelete[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageDelete() {
            clear();
        }

        public MessageDelete clear() {
            this.messageId = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.messageId);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
        }

        public MessageDelete mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.messageId = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MessageDelete parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageDelete(), data);
        }

        public static MessageDelete parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageDelete().mergeFrom(input);
        }
    }

    /**
     * An edit: replacingMessageId (field 1) is always written, and the new content is one
     * alternative with a single option, a Text in field 2. GenericMessage carries it as its
     * field-15 alternative.
     */
    public static final class MessageEdit extends ExtendableMessageNano<MessageEdit> {
        public static final int TEXT_FIELD_NUMBER = 2;
        private static volatile MessageEdit[] _emptyArray;
        private Object content_;
        private int contentCase_ = 0;
        public String replacingMessageId;

        public static MessageEdit[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageEdit[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageEdit() {
            clear();
        }

        public int getContentCase() {
            return this.contentCase_;
        }

        public MessageEdit clearContent() {
            this.contentCase_ = 0;
            this.content_ = null;
            return this;
        }

        public boolean hasText() {
            return this.contentCase_ == 2;
        }

        public Text getText() {
            if (this.contentCase_ == 2) {
                return (Text) this.content_;
            }
            return null;
        }

        /**
         * Rejects null so that case 2 always holds a Text to serialize.
         */
        public MessageEdit setText(Text value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentCase_ = 2;
            this.content_ = value;
            return this;
        }

        public MessageEdit clear() {
            this.replacingMessageId = "";
            clearContent();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.replacingMessageId);
            if (this.contentCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.content_);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // The Text term counts only in case 2, the same condition under which writeTo writes
            // field 2.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.replacingMessageId);
            if (this.contentCase_ != 2) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.content_);
        }

        public MessageEdit mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.replacingMessageId = input.readString();
                } else if (tag == 18) {
                    // A Text already held in case 2 is merged into rather than replaced, so
                    // repeated field-2 entries combine.
                    if (this.contentCase_ != 2) {
                        this.content_ = new Text();
                    }
                    input.readMessage((MessageNano) this.content_);
                    this.contentCase_ = 2;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MessageEdit parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageEdit(), data);
        }

        public static MessageEdit parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageEdit().mergeFrom(input);
        }
    }

    /**
     * A conversation id and a message id, both always written as fields 1 and 2; GenericMessage
     * carries it as its field-12 alternative.
     */
    public static final class MessageHide extends ExtendableMessageNano<MessageHide> {
        private static volatile MessageHide[] _emptyArray;
        public String conversationId;
        public String messageId;

        public static MessageHide[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageHide[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageHide() {
            clear();
        }

        public MessageHide clear() {
            this.conversationId = "";
            this.messageId = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.conversationId);
            output.writeString(2, this.messageId);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.conversationId)) + CodedOutputByteBufferNano.computeStringSize(2, this.messageId);
        }

        public MessageHide mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.conversationId = input.readString();
                } else if (tag == 18) {
                    this.messageId = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MessageHide parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageHide(), data);
        }

        public static MessageHide parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageHide().mergeFrom(input);
        }
    }

    /**
     * A quoted message reference: quotedMessageId (field 1) is always written, and
     * quotedMessageSha256 (field 2) only when non-empty. Text holds it in field 5.
     */
    public static final class Quote extends ExtendableMessageNano<Quote> {
        private static volatile Quote[] _emptyArray;
        public String quotedMessageId;
        public byte[] quotedMessageSha256;

        public static Quote[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Quote[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Quote() {
            clear();
        }

        public Quote clear() {
            this.quotedMessageId = "";
            this.quotedMessageSha256 = WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.quotedMessageId);
            // Arrays.equals compares contents, so any zero-length byte array is left out, not only
            // the shared EMPTY_BYTES instance.
            if (!Arrays.equals(this.quotedMessageSha256, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.quotedMessageSha256);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.quotedMessageId);
            if (Arrays.equals(this.quotedMessageSha256, WireFormatNano.EMPTY_BYTES)) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeBytesSize(2, this.quotedMessageSha256);
        }

        public Quote mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.quotedMessageId = input.readString();
                } else if (tag == 18) {
                    // Tag 18 is field 2, length-delimited; each occurrence replaces the earlier
                    // bytes rather than appending to them.
                    this.quotedMessageSha256 = input.readBytes();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Quote parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Quote(), data);
        }

        public static Quote parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Quote().mergeFrom(input);
        }
    }
}
