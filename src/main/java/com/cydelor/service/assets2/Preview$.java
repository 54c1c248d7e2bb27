/*
 * Singleton rendition tag: MODULE$ is its only instance, and readResolve returns it when the tag
 * is deserialized.
 */
package com.cydelor.service.assets2;

/** The image rendition tag Preview. */
public final class Preview$ extends AssetTag {
    public static final Preview$ MODULE$ = new Preview$();

    private Preview$() {
    }

    @Override
    public String toString() {
        return "Preview";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
