/*
 * Immutable pair of an AES encryption key and a MAC key string. It offers Scala Product access,
 * equality and hashing over both fields, and a toString built from its prefix and elements.
 */
package com.cydelor.model.otr;

import com.cydelor.model.AESKey;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The keys a device uses for its push signalling.
 */
public final class SignalingKey implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final AESKey encKey;
    private final String macKey;

    public SignalingKey(AESKey encKey, String macKey) {
        this.encKey = encKey;
        this.macKey = macKey;
        Product$class.$init$(this);
    }

    public AESKey encKey() {
        return this.encKey;
    }

    public String macKey() {
        return this.macKey;
    }

    /**
     * Builds a new key pair. The copy$default methods below supply the current fields, so one part
     * can be replaced while the other is kept.
     */
    public SignalingKey copy(AESKey encKey, String macKey) {
        return new SignalingKey(encKey, macKey);
    }

    public AESKey copy$default$1() {
        return encKey();
    }

    public String copy$default$2() {
        return macKey();
    }

    @Override
    public String productPrefix() {
        return "SignalingKey";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        // Element 0 is encKey and element 1 is macKey; any other index throws
        // IndexOutOfBoundsException.
        switch (n) {
            case 0:
                return encKey();
            case 1:
                return macKey();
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
        return other instanceof SignalingKey;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints as SignalingKey(<encKey>,<macKey>), with each part rendered through its own
        // toString.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignalingKey)) {
            return false;
        }
        final SignalingKey that = (SignalingKey) other;
        // Both parts compare null-safely through BoxesRunTime.equals, which defers to AESKey's
        // equals. The final canEqual check lets the other side refuse the match.
        return BoxesRunTime.equals(this.encKey(), that.encKey())
                && BoxesRunTime.equals(this.macKey(), that.macKey())
                && that.canEqual(this);
    }
}
