/*
 * Exposes HouseAndTokenBean.clear as a one-argument function object: invoke forwards the bean to
 * clearBean, and getOwner, name and signature report clear()V on HouseAndTokenBean to reflection.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.HouseAndTokenBean

object HouseAndTokenBeanClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<HouseAndTokenBean, Any?> {
    override fun invoke(bean: HouseAndTokenBean) = clearBean(bean)
    fun clearBean(bean: HouseAndTokenBean) { bean.clear() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = HouseAndTokenBean::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
