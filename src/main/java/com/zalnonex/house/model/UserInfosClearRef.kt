/*
 * Wraps UserInfos.clear as a one-argument function object; invoke forwards to clearBean, and
 * owner, name and signature describe clear()V on UserInfos.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfos

object UserInfosClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<UserInfos, Any?> {
    override fun invoke(userInfos: UserInfos) = clearBean(userInfos)
    fun clearBean(userInfos: UserInfos) { userInfos.clear() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = UserInfos::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
