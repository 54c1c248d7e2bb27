/*
 * Singleton rendition tag: MODULE$ is its only instance, and readResolve returns it when the tag
 * is deserialized.
 */
package com.cydelor.service.assets2;

/** The image rendition tag Empty. */
public final class Empty$ extends AssetTag {
    public static final Empty$ MODULE$ = new Empty$();

    private Empty$() {
    }

    @Override
    public String toString() {
        return "Empty";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
