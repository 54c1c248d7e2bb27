package com.cydelor;

/** A cache that the getOrPut / getOrElse macros expand against. */
public interface CacheLike<K, V> {
    /** The cached value of the key, or null. */
    V getOrNull(K key);

    void put(K key, V value);
}
