/*
 * Singleton rendition tag: MODULE$ is its only instance, and readResolve returns it when the tag
 * is deserialized.
 */
package com.cydelor.service.assets2;

/** The image rendition tag Medium. */
public final class Medium$ extends AssetTag {
    public static final Medium$ MODULE$ = new Medium$();

    private Medium$() {
    }

    @Override
    public String toString() {
        return "Medium";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
