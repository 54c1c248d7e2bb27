package com.cydelor.zclient.messages.parts;

import android.text.Spannable;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** Takes a link span off another user's mention: the mention's own span takes its place. */
public final class MentionsViewPart$$anonfun$applySpanForOthersMention$1$1 extends AbstractFunction1<Object, BoxedUnit> {
    private final Spannable text;

    public MentionsViewPart$$anonfun$applySpanForOthersMention$1$1(MentionsViewPart part, Spannable text) {
        this.text = text;
    }

    @Override
    public BoxedUnit apply(Object span) {
        text.removeSpan(span);
        return BoxedUnit.UNIT;
    }
}
