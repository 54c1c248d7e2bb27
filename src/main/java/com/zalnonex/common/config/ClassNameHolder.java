/*
 * Exposes the fully qualified name of ConfigEntry through one eagerly created instance kept in the
 * static instance field.
 */
package com.zalnonex.common.config;

public final class ClassNameHolder {

    private final String className = ConfigEntry.class.getName();

    private ClassNameHolder() {
        instance = this;
    }

    public static ClassNameHolder instance = null;

    static {
        new ClassNameHolder();
    }

    public String getClassName() {
        return className;
    }
}
