/*
 * Wraps one call of MentionSpans.addMentionSpan as a Scala function, so a foreach over the
 * mentions spans each in turn with the text, self user id and colour it captured.
 */
package com.cydelor.zclient.messages.parts;

import android.text.Spannable;

import com.cydelor.model.Mention;
import com.cydelor.model.UserId;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** Spans one mention of the text: the self user's or another user's. */
public final class MentionsViewPart$$anonfun$addMentionSpans$3 extends AbstractFunction1<Mention, BoxedUnit> {
    private final MentionsViewPart part;
    private final Spannable text;
    /**
     * It is an Option, so it may be empty.
     */
    private final Option<UserId> selfUserId;
    private final int highlightsColor;

    public MentionsViewPart$$anonfun$addMentionSpans$3(MentionsViewPart part, Spannable text, Option<UserId> selfUserId, int highlightsColor) {
        this.part = part;
        this.text = text;
        this.selfUserId = selfUserId;
        this.highlightsColor = highlightsColor;
    }

    @Override
    public BoxedUnit apply(Mention mention) {
        // Every mention gets the same text, self user id and colour.
        MentionSpans.addMentionSpan(part, text, mention, selfUserId, highlightsColor);
        // Scala's unit value, the result a Unit function must give.
        return BoxedUnit.UNIT;
    }
}
