/*
 * Event object carrying an optional view visibility value.
 */
package com.cydelor.zclient.rxbusEntity

import android.view.View

/**
 * An omitted visibility becomes View.GONE, but an explicit null is still accepted.
 */
data class CircleNoticeEvent constructor(val visibility: Int? = View.GONE)
