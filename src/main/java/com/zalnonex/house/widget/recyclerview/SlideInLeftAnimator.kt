/*
 * Slides the view of a removed item off to the left over removeDuration. The holder stays in the
 * removal list while the slide runs. It reports the start and the finish, then calls
 * dispatchFinishedWhenDone.
 */
package com.zalnonex.house.widget.recyclerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView

class SlideInLeftAnimator:RecyclerViewItemAnimator() {
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        return super.animateRemove(holder)
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        var view=holder.itemView
        var animator=view.animate()
        getRemoveAnimations().add(holder)
        // Moving the item by the negative root view width pushes it fully past the left edge.
        animator.setDuration(removeDuration)
            .translationX(-view.rootView.width.toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // view.animate() returns the same animator for a view each time, so the
                    // listener is cleared to stop it from firing on that view's next animation.
                    animator.setListener(null)
                    dispatchRemoveFinished(holder)
                    getRemoveAnimations().remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }
}
