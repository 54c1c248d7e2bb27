/*
 * Splits a display name into the parts of a NamePart and derives its initials, choosing rules by
 * the Unicode blocks the name contains. A blank name gives an all-empty part. Arabic names go
 * through splitArabicParts; names made only of East Asian scripts, and names mixing scripts, take
 * their first two characters as initials. Other names use the uppercase first letters of their
 * first and last words. getShortName falls back to the raw name's first two characters when no
 * initials result.
 */
package com.zalnonex.house.utils

import java.util.Locale

object NameSplitter {

    private val EMPTY_PART = NamePart("", "", "", "")

    fun splitName(name: String?): NamePart {
        // full always keeps the caller's untrimmed string; every other field is built from the
        // trimmed text.
        val trimmed = name?.trim()

        if (trimmed.isNullOrEmpty()) {
            return EMPTY_PART
        }

        // Only a space character counts as a word break here; whitespace such as tabs alone leaves
        // the name on the single-word path.
        if (!trimmed.contains(' ')) {
            val unicodeBlocks = unicodeBlocksOf(trimmed)
            val initials = when {
                // For example, "alice" has only the Basic Latin block and gets "A", while a name
                // containing an accented letter from Latin-1 Supplement counts as mixed and gets
                // its first two characters.
                isOnlyEastAsian(unicodeBlocks) || isMixedScript(unicodeBlocks) -> leadingChars(trimmed)
                else -> firstLetter(trimmed).orEmpty().uppercase(Locale.US)
            }
            return NamePart(
                full = name,
                first = trimmed,
                firstWithInitial = trimmed,
                initials = initials,
            )
        }

        val parts = trimmed.split(Regex("\\s+"))
        val first = parts.first()
        val last = parts.last()

        // The words are joined without spaces so that the space character's block does not count
        // as an extra script.
        val unicodeBlocks = unicodeBlocksOf(parts.joinToString(""))

        return when {
            hasArabic(unicodeBlocks) -> {
                // For Arabic names, firstWithInitial is the whole trimmed name and the initials
                // come from the split parts.
                val (firstPart, lastPart) = splitArabicParts(parts)
                val (initials, _) = combineInitials(firstPart, lastPart)
                NamePart(
                    full = name,
                    first = firstPart,
                    firstWithInitial = trimmed,
                    initials = initials,
                )
            }

            isOnlyEastAsian(unicodeBlocks) -> NamePart(
                full = name,
                first = trimmed,
                firstWithInitial = trimmed,
                initials = leadingChars(trimmed),
            )

            isMixedScript(unicodeBlocks) -> NamePart(
                full = name,
                first = first,
                firstWithInitial = first,
                initials = leadingChars(trimmed),
            )

            else -> {
                // For example, "John Smith" gives initials "JS" and firstWithInitial "John S"; if
                // the last word does not start with a letter, no suffix is added.
                val (initials, lastInitial) = combineInitials(first, last)
                NamePart(
                    full = name,
                    first = first,
                    firstWithInitial = first + if (lastInitial.isEmpty()) "" else " $lastInitial",
                    initials = initials,
                )
            }
        }
    }

    fun splitArabicParts(parts: List<String>): Pair<String, String> {
        // When the first word is one of the three listed prefixes, it and the next word together
        // form the first part. For example, [P, X, Y] gives ("P X", "Y"), and [P, X] gives ("P X",
        // "").
        return when (parts.first()) {
            "عبد", "حبيبا", "امه" -> {
                if (parts.size <= 2) {
                    Pair("${parts.first()} ${parts[1]}", "")
                } else {
                    Pair("${parts.first()} ${parts[1]}", parts.last())
                }
            }

            else -> Pair(parts.first(), if (parts.size > 1) parts.last() else "")
        }
    }

    fun combineInitials(first: String, last: String?): Pair<String, String> {
        val initial1 = firstLetter(first)?.uppercase(Locale.US).orEmpty()
        // The second element is only the last initial, which is appended to the first name in
        // splitName.
        val initial2 = if (last.isNullOrEmpty()) "" else firstLetter(last)?.uppercase(Locale.US).orEmpty()
        val initials = "$initial1$initial2"
        return Pair(initials, initial2)
    }

    fun firstLetter(str: String?): String? {
        if (str.isNullOrEmpty()) {
            return null
        }

        // Works on the first code point, so a letter outside the Basic Multilingual Plane is
        // returned whole; a leading digit or symbol gives null.
        val codePoint = str.codePointAt(0)
        return if (Character.isLetter(codePoint)) {
            String(Character.toChars(codePoint))
        } else {
            null
        }
    }

    private val eastAsianBlocks = setOf(
        Character.UnicodeBlock.HIRAGANA,
        Character.UnicodeBlock.KATAKANA,
        Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
        Character.UnicodeBlock.CJK_COMPATIBILITY,
        Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
        Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
        Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT,
        Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT,
        Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
    )

    /**
     * take(2) counts UTF-16 units, so a single supplementary-plane ideograph fills both.
     */
    fun leadingChars(str: String): String {
        return str.take(2)
    }

    fun unicodeBlocksOf(str: String): Set<Character.UnicodeBlock> {
        val blocks = mutableSetOf<Character.UnicodeBlock>()
        var i = 0

        while (i < str.length) {
            val codePoint = str.codePointAt(i)
            val block = Character.UnicodeBlock.of(codePoint)
            if (block != null) {
                blocks.add(block)
            }
            // Steps by whole code points, so a surrogate pair is classified once by its real
            // block.
            i += Character.charCount(codePoint)
        }

        return blocks
    }

    fun hasArabic(blocks: Set<Character.UnicodeBlock>): Boolean {
        return blocks.contains(Character.UnicodeBlock.ARABIC)
    }

    fun isOnlyEastAsian(blocks: Set<Character.UnicodeBlock>): Boolean {
        // An empty set counts as only East Asian, because all() is true when there are no
        // elements.
        return blocks.all { it in eastAsianBlocks }
    }

    fun isMixedScript(blocks: Set<Character.UnicodeBlock>): Boolean {
        // Mixed means more than one block that is neither Arabic nor purely East Asian, e.g. Basic
        // Latin plus CJK.
        return !hasArabic(blocks) && !isOnlyEastAsian(blocks) && blocks.size > 1
    }

    fun getShortName(name: String?): String {
        val namePart = splitName(name)
        val result = namePart.initials
        if (result.isNullOrEmpty()) {
            name?.let {
                // The fallback takes up to two characters of the raw, untrimmed name, e.g. "42"
                // for "42nd".
                val nameLength = minOf(2, it.length)
                return it.substring(0, nameLength)
            }
        }

        return result ?: ""
    }
}
