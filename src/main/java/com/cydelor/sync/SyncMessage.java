/*
 * Holds a sync payload as a protobuf nano message and converts it to and from the wire format by
 * hand. Fields 1 to 4 carry info, repeated entries, the enabled flag and a raw payload. Fields 100
 * to 105 carry mute state and a group of pinned, title, subtitle, note and label. writeTo and
 * computeSerializedSize must apply the same skip rules field by field, since buffers and length
 * prefixes are sized from the computed size. mergeFrom reads tags until end of input and keeps
 * unrecognized fields so they are written back out.
 */
package com.cydelor.sync;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.wire.proto.sync.SyncProtos.SyncEntry;
import com.wire.proto.sync.SyncProtos.SyncInfo;

import java.io.IOException;
import java.util.Arrays;

public final class SyncMessage extends ExtendableMessageNano<SyncMessage> {
    /**
     * Field 2; mergeFrom appends to it, so reading into a message that was not reset keeps the
     * existing entries.
     */
    public SyncEntry[] entries;
    public SyncInfo info;
    /**
     * Field 3; defaults to true and is written only when false, so a reader that never sees tag 24
     * keeps true.
     */
    public boolean enabled;
    public byte[] payload;

    /**
     * Field 105; a null or empty label suppresses fields 101 to 105 on output, dropping any
     * pinned, title, subtitle or note values.
     */
    public String label;
    public String note;
    public boolean pinned;
    public String subtitle;
    public String title;
    public boolean muted;

    public SyncMessage() {
        reset();
    }

    public SyncMessage reset() {
        this.info = null;
        this.entries = SyncEntry.emptyArray() ;
        this.enabled = true;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so a reset message is measured again instead of
        // reusing the size of its old contents.
        this.cachedSize = -1;
        this.muted = false ;
        this.pinned = false ;
        this.title = null ;
        this.subtitle = null ;
        this.note = null ;
        this.label = null ;

        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.info !=  null) {
            output.writeMessage(1,  this.info );
        }

        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                SyncEntry element = this.entries[i];
                // Null slots are skipped both here and in the size, so a sparse array encodes as
                // only its non-null elements.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }

        if (!this.enabled) {
            output.writeBool(3, this.enabled);
        }

        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.payload);
        }

        if (this.muted) {
            output.writeBool(100, this.muted);
        }

        if (this.label != null && !"".equals(this.label)) {
            // pinned is written even when false once label is non-empty; title, subtitle and note
            // need only be non-null, so empty strings are still written.
            output.writeBool(101, this.pinned);
            if (this.title != null) output.writeString(102, this.title);
            if (this.subtitle != null) output.writeString(103, this.subtitle);
            if (this.note != null) output.writeString(104, this.note);
            output.writeString(105, this.label);
        }
        // Appends the unknown fields kept by mergeFrom after all known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The base size already counts the stored unknown fields that super.writeTo emits.
        int size = super.computeSerializedSize();
        if (this.info !=  null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
        }

        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                SyncEntry element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        if (!this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }

        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.payload);
        }

        if (this.muted) {
            size += CodedOutputByteBufferNano.computeBoolSize(100, this.muted);
        }

        if (this.label != null && !"".equals(this.label)) {
            size += CodedOutputByteBufferNano.computeBoolSize(101, this.pinned);
            if (this.title != null) size += CodedOutputByteBufferNano.computeStringSize(102, this.title);
            if (this.subtitle != null) size += CodedOutputByteBufferNano.computeStringSize(103, this.subtitle);
            if (this.note != null) size += CodedOutputByteBufferNano.computeStringSize(104, this.note);
            size += CodedOutputByteBufferNano.computeStringSize(105, this.label);
        }

        return size;
    }

    @Override
    public SyncMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1 length-delimited
            // (1·8+2), 24 is field 3 varint (3·8+0), 800 is field 100 varint and 842 is field 105
            // length-delimited (105·8+2). readTag returns 0 at end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.info == null) {
                        this.info = new SyncInfo();
                    }
                    input.readMessage(this.info);
                    break;
                case 18:
                    // Counts the consecutive tag-18 records that start here without consuming
                    // them, so the array is grown once per run of entries.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.entries == null ? 0 : this.entries.length;
                    SyncEntry[] syncEntryArr = new SyncEntry[(i + repeatedFieldArrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, syncEntryArr, 0, i);
                    }
                    // Each entry but the last is read and then the next tag 18 is consumed; the
                    // last is read without consuming a tag, so the outer readTag sees what
                    // follows. Example: 1 existing entry and 3 incoming give length 4, with index
                    // 0 copied, indices 1 and 2 read in the loop and index 3 read after it.
                    while (i < syncEntryArr.length - 1) {
                        syncEntryArr[i] = new SyncEntry();
                        input.readMessage(syncEntryArr[i]);
                        input.readTag();
                        i++;
                    }
                    syncEntryArr[i] = new SyncEntry();
                    input.readMessage(syncEntryArr[i]);
                    this.entries = syncEntryArr;
                    break;
                case 24:
                    this.enabled = input.readBool();
                    break;
                case 34:
                    this.payload = input.readBytes();
                    break;
                // Tags 800 to 842 each set one field on their own, so input may set pinned, title,
                // subtitle or note without a label; those values are then dropped on the next
                // write.
                case 800:
                    this.muted = input.readBool();
                    break;
                case 808:
                    this.pinned = input.readBool();
                    break;
                case 818:
                    this.title = input.readString();
                    break;
                case 826:
                    this.subtitle = input.readString();
                    break;
                case 834:
                    this.note = input.readString();
                    break;
                case 842:
                    this.label = input.readString();
                    break;
                default:
                    // storeUnknownField keeps the field in unknownFieldData and returns false when
                    // the field cannot be skipped, as for an end-group tag, which ends this
                    // message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }

        }
    }
}
