/*
 * Holds one nullable Boolean flag that callers set, read, force to false or clear to null, with
 * equality based only on that flag.
 */
package com.zalnonex.house.model

class InitInfo(private var isInitStore: Boolean? = null) {
    fun setInitStore(init: Boolean?) {
        isInitStore = init
    }

    fun getInitStore(): Boolean? = isInitStore

    fun markNotInitialized() {
        isInitStore = false
    }

    fun clearInitStore() {
        isInitStore = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitInfo) return false
        return isInitStore == other.isInitStore
    }

    /**
     * A null flag hashes to 0, which matches equals treating two nulls as equal.
     */
    override fun hashCode() = isInitStore?.hashCode() ?: 0

    override fun toString(): String {
        return "InitInfo(isInitStore=$isInitStore)"
    }
}
