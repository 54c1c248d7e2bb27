package com.zalnonex.house.widget.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Base of the room's list animators: removals are collected and run through animateRemoveImpl,
 * which a subclass writes (tracking its running removals in getRemoveAnimations() and calling
 * dispatchFinishedWhenDone() when one ends). Adds, moves and changes end at once, unanimated.
 */
abstract class RecyclerViewItemAnimator : SimpleItemAnimator() {

    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder>()

    fun getRemoveAnimations(): ArrayList<RecyclerView.ViewHolder> = removeAnimations

    abstract fun animateRemoveImpl(holder: RecyclerView.ViewHolder)

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.animate().cancel()
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        dispatchAddFinished(holder)
        return false
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?,
                               fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        dispatchChangeFinished(oldHolder, true)
        if (newHolder != null && newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    override fun runPendingAnimations() {
        val removals = ArrayList(pendingRemovals)
        pendingRemovals.clear()
        removals.forEach { animateRemoveImpl(it) }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        item.itemView.animate().cancel()
        if (pendingRemovals.remove(item)) {
            dispatchRemoveFinished(item)
        }
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        pendingRemovals.forEach { dispatchRemoveFinished(it) }
        pendingRemovals.clear()
        ArrayList(removeAnimations).forEach { it.itemView.animate().cancel() }
        dispatchFinishedWhenDone()
    }

    override fun isRunning(): Boolean = pendingRemovals.isNotEmpty() || removeAnimations.isNotEmpty()

    /** Tells the list that all animations have ended once none is pending or running. */
    fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }
}
