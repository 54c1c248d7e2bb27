/*
 * A serializable value that wraps one string, and two keys are equal and hash alike exactly when
 * their strings are equal.
 */
package com.cydelor.service;

/** The form of a conversation's name that searches match against (held per conversation). */
public final class SearchKey implements java.io.Serializable {
    public static final long serialVersionUID = 0L;
    private final String asciiRepresentation;

    public SearchKey(String asciiRepresentation) {
        this.asciiRepresentation = asciiRepresentation;
    }

    public String asciiRepresentation() {
        return asciiRepresentation;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument gives false, but a key built with a null string throws
        // NullPointerException here and in hashCode.
        return o instanceof SearchKey && ((SearchKey) o).asciiRepresentation.equals(asciiRepresentation);
    }

    @Override
    public int hashCode() {
        return asciiRepresentation.hashCode();
    }
}
