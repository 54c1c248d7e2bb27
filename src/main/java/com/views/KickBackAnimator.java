/*
 * Time evaluator whose value moves from start to end along a cubic ease-out curve that overshoots
 * the end before settling on it.
 */
package com.views;

import android.animation.TypeEvaluator;

/**
 * 自定义回弹效果
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
   private final float overshoot = 1.70158f;
    float mDuration=0;
    public void setDuration(float duration){
        mDuration=duration;
    }
    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // Time is scaled by mDuration here and divided by it again in calculate, so any nonzero
        // duration gives the same curve; left at 0 it yields 0/0, which is NaN.
        float time =fraction * mDuration;
        return calculate(time,startValue,endValue-startValue,mDuration);
    }
    public Float calculate(float time,float start,float change,float duration){
        // At time 0, postFix is -1 and the bracket is 1·((o+1)·(-1)+o)+1 = 0, giving start; at
        // time = duration it is 0, giving start + change.
        float postFix = time / duration - 1;
        return change * (postFix * postFix * ((overshoot + 1) * postFix + overshoot) + 1) + (start);
    }
}
