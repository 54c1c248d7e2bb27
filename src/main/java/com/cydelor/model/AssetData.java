/*
 * Describes one asset as an immutable six-field value: its remote id, media type, file name, byte
 * length, upload state and size variant. The companion's getAssets and encodeAsset map five of
 * these to the JSON keys "key", "type", "name", "length" and "size"; status is never written to
 * JSON. copy, with copy$default$N, keeps any field not passed, and equality, hashing and printing
 * cover all six fields.
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * An asset (picture, file, voice) of a message, a user or a conversation; size tells the picture sizes apart
 * ("preview" or "complete").
 */
public final class AssetData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * None when no remote id is known; getAssets fills it from "key".
     */
    private final Option<RAssetId> remoteId;
    private final Mime mime;
    private final Option<String> name;
    /**
     * The byte length, stored as "length" in JSON; getAssets uses 0 when the key is absent.
     */
    private final long sizeInBytes;
    /**
     * Compared by identity in equals, since each status value is a singleton.
     */
    private final AssetStatus status;
    private final String size;

    public AssetData(Option<RAssetId> remoteId, Mime mime, Option<String> name, long sizeInBytes, AssetStatus status, String size) {
        this.remoteId = remoteId;
        this.mime = mime;
        this.name = name;
        this.sizeInBytes = sizeInBytes;
        this.status = status;
        this.size = size;
        Product$class.$init$(this);
    }

    public Option<RAssetId> remoteId() {
        return this.remoteId;
    }

    public Mime mime() {
        return this.mime;
    }

    public Option<String> name() {
        return this.name;
    }

    public long sizeInBytes() {
        return this.sizeInBytes;
    }

    public AssetStatus status() {
        return this.status;
    }

    public String size() {
        return this.size;
    }

    /**
     * Returns a new value and leaves this one unchanged; a.copy(status = UploadDone) changes only
     * the status.
     */
    public AssetData copy(Option<RAssetId> remoteId, Mime mime, Option<String> name, long sizeInBytes, AssetStatus status, String size) {
        return new AssetData(remoteId, mime, name, sizeInBytes, status, size);
    }

    public Option<RAssetId> copy$default$1() {
        return remoteId();
    }

    public Mime copy$default$2() {
        return mime();
    }

    public Option<String> copy$default$3() {
        return name();
    }

    public long copy$default$4() {
        return sizeInBytes();
    }

    public AssetStatus copy$default$5() {
        return status();
    }

    public String copy$default$6() {
        return size();
    }

    @Override
    public String productPrefix() {
        return "AssetData";
    }

    @Override
    public int productArity() {
        return 6;
    }

    /**
     * Index 3 returns the length boxed as java.lang.Long; an index outside 0 to 5 throws with the
     * index as its message.
     */
    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return remoteId();
            case 1:
                return mime();
            case 2:
                return name();
            case 3:
                return BoxesRunTime.boxToLong(sizeInBytes());
            case 4:
                return status();
            case 5:
                return size();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof AssetData;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AssetData)) {
            return false;
        }
        final AssetData that = (AssetData) other;
        // sizeInBytes compares as a primitive long and the rest through BoxesRunTime.equals, so
        // two assets that differ only in status, such as UploadNotStarted and UploadDone, are
        // unequal.
        return BoxesRunTime.equals(this.remoteId(), that.remoteId())
                && BoxesRunTime.equals(this.mime(), that.mime())
                && BoxesRunTime.equals(this.name(), that.name())
                && this.sizeInBytes() == that.sizeInBytes()
                && BoxesRunTime.equals(this.status(), that.status())
                && BoxesRunTime.equals(this.size(), that.size())
                && that.canEqual(this);
    }
}
