/*
 * Pieces of a display name as produced by NameSplitter.splitName.
 */
package com.zalnonex.house.utils

data class NamePart(
    val full: String?,
    val first: String?,
    val firstWithInitial: String?,
    val initials: String?,
)
