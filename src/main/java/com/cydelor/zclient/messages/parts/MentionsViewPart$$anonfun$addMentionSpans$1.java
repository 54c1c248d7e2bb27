package com.cydelor.zclient.messages.parts;

import android.text.Spannable;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** Takes an old mention span off the text before the mentions are spanned again. */
public final class MentionsViewPart$$anonfun$addMentionSpans$1 extends AbstractFunction1<Object, BoxedUnit> {
    private final Spannable text;

    public MentionsViewPart$$anonfun$addMentionSpans$1(MentionsViewPart part, Spannable text) {
        this.text = text;
    }

    @Override
    public BoxedUnit apply(Object span) {
        text.removeSpan(span);
        return BoxedUnit.UNIT;
    }
}
