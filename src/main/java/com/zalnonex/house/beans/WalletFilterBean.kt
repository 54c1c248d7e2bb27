/*
 * Holds a filter option that pairs a display name with an integer flag, and compares and hashes
 * values by both fields.
 */
package com.zalnonex.house.beans

/**
 * 筛选的实体封装
 *
 */
class WalletFilterBean(
    /**
     * 筛选名称
     */
    val filterName: String?,
    /**
     * 筛选标识
     */
    val flag: Int
) {

    override fun toString(): String {
        return "WalletFilterBean(filterName=$filterName, flag=$flag)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletFilterBean) return false
        if (filterName != other.filterName) return false
        return flag == other.flag
    }

    /**
     * A null filterName adds 0, so two beans with null names and equal flags hash alike, which
     * matches equals.
     */
    override fun hashCode(): Int {
        var result = filterName?.hashCode() ?: 0
        result = 31 * result + flag.hashCode()
        return result
    }
}
