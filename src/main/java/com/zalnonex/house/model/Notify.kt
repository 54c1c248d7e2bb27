/*
 * Carries one notification: a NotifyType, an optional method name, a string resource id, a
 * message, a JSON payload, an error code and reason, and a key of six random lowercased characters
 * made at construction. buildKey derives a string from the content alone, while equals and
 * hashCode also cover the key.
 */
package com.zalnonex.house.model

import androidx.annotation.StringRes
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.utils.NotifyType
import org.json.JSONObject

class Notify(private var type: NotifyType = NotifyType.INFO,
             private var method: String? = null,
             @StringRes private var textResId: Int? = null,
             private var msg: Any? = null,
             private var data: JSONObject? = null,
             private var errorCode: Long? = null,
             private var errorReason: String? = null,
             private val key: String = HouseUiUtils.randomString(6).lowercase()) {

    fun getType() = type

    fun getMethod() = method

    fun getTextResId() = textResId

    fun getMsg() = msg

    fun getData() = data

    fun getErrorReason() = errorReason

    /**
     * Joins only the parts that are present, in the order method, msg, error code, reason, and
     * skips a null or empty method or reason. Type, textResId, data and the key are left out.
     * Example: method "join", msg 5, errorCode 3 and errorReason "fail" give "join-5-3:fail"; with
     * every part absent the result is empty.
     */
    fun buildKey(): String {
        val sb = StringBuilder()
        if (!method.isNullOrEmpty()) sb.append(method).append("-")
        if (msg != null) sb.append(msg).append("-")
        errorCode?.let { sb.append(it).append(":") }
        if (!errorReason.isNullOrEmpty()) sb.append(errorReason)
        return sb.toString()
    }

    override fun toString(): String {
        return "Notify(mType=$type, mMethod=$method, mMsg=$msg, textResId=$textResId, mData=$data, errorCode=$errorCode, errorReason=$errorReason)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notify) return false
        if (type != other.type) return false
        if (method != other.method) return false
        if (textResId != other.textResId) return false
        if (msg != other.msg) return false
        if (data != other.data) return false
        if (errorCode != other.errorCode) return false
        if (errorReason != other.errorReason) return false
        // With the default random key, two instances built from identical arguments compare
        // unequal.
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (method?.hashCode() ?: 0)
        result = 31 * result + (textResId?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorReason?.hashCode() ?: 0)
        result = 31 * result + key.hashCode()
        return result
    }
}
