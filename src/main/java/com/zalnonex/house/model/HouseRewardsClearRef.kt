/*
 * Wraps HouseRewards.clear as a one-argument function object: invoke hands the rewards to
 * clearRewards, while owner, name and signature describe clear()V on HouseRewards.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.HouseRewards

object HouseRewardsClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<HouseRewards, Any?> {
    override fun invoke(rewards: HouseRewards) = clearRewards(rewards)
    fun clearRewards(rewards: HouseRewards) { rewards.clear() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = HouseRewards::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
