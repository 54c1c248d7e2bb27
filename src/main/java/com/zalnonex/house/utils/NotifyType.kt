/*
 * Categories of notification; canonicalForm gives a constant's name in lowercase, e.g.
 * "mediasoup".
 */
package com.zalnonex.house.utils

import java.util.Locale

enum class NotifyType {
    INFO,
    ERROR,
    PROMPT,
    MEDIASOUP,
    MEETING,
    SECRETHOUSE,
    ;

    fun canonicalForm(): String {
        return name.lowercase(Locale.US)
    }

    companion object
}
