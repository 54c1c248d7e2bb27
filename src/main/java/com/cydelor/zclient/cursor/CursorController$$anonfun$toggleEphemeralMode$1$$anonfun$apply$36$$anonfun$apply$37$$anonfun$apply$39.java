/*
 * Applies the ephemeral toggle to one conversation once the current user's id and the
 * conversation's expiration are known. It works out whether the user created a group conversation
 * and uses Option.fold to check whether a present expiration may be changed. If so, it clears the
 * expiration or restores the remembered lastExpiration$1 through the conversation tracker. It then
 * publishes the new value when it differs and hides an extended cursor. The conversation comes
 * from c$1, while the tracker, event stream and keyboard come from the controller three getOuter
 * steps up.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.EphemeralDuration;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37 $outer;
    private final ServiceContext z$1;

    public final Object apply(final Tuple2<UserId, Option<EphemeralDuration>> tuple) {
        // A null tuple cannot be destructured, so it fails with MatchError as an unmatched pattern
        // would.
        if (tuple == null) {
            throw new MatchError(tuple);
        }
        final UserId selfId = tuple._1();
        final Option expiration = tuple._2();
        final IConversation.Type convType = this.$outer.c$1.convType();
        final IConversation.Type groupType = ConversationData$ConversationType$.MODULE$.Group();
        // true when the current user created this group conversation
        boolean isGroupCreator;
        // These comparisons are null-safe: a null type equals only a null group type, and the same
        // holds for creator and self id.
        if (convType == null ? groupType == null : convType.equals(groupType)) {
            final UserId creator = this.$outer.c$1.creator();
            if (creator == null ? selfId == null : creator.equals(selfId)) {
                isGroupCreator = true;
            }
            else {
                isGroupCreator = false;
            }
        }
        else {
            isGroupCreator = false;
        }
        // An empty expiration gives true. A present one is judged by the ConvExpiry rule with
        // isGroupCreator as the flag, so a member who did not create the group gets false for a
        // ConvExpiry.
        final boolean canToggle = BoxesRunTime.unboxToBoolean(expiration.fold(new CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$1(this), new CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$26(this, isGroupCreator)));
        // Nothing changes without a remembered lastExpiration$1 or when the check above fails;
        // Unit is returned in both cases.
        if (!this.$outer.getOuter().lastExpiration$1.isDefined() || !canToggle) {
            return BoxedUnit.UNIT;
        }
        Option expirationToPreserve;
        // With no expiration set, the remembered one is restored; with one set, it is cleared. For
        // example, None with lastExpiration$1 Some(d) gives Some(d).
        if (expiration.isEmpty()) {
            expirationToPreserve = this.$outer.getOuter().lastExpiration$1;
        }
        else {
            expirationToPreserve = None$.MODULE$;
        }
        // The third argument carries the creator flag, so only a group creator's change is passed
        // on with true.
        if (isGroupCreator) {
            this.$outer.getOuter().getOuter().getOuter().conversationTracker().setEphemeralExpiration(this.$outer.c$1.id(), expirationToPreserve, true);
        }
        else {
            this.$outer.getOuter().getOuter().getOuter().conversationTracker().setEphemeralExpiration(this.$outer.c$1.id(), expirationToPreserve, false);
        }
        final Option lastExpiration = this.$outer.getOuter().lastExpiration$1;
        // The event fires only when the current expiration differs from lastExpiration$1. For
        // example, a current Some(d) equal to lastExpiration$1 clears the timer without an event.
        if (expiration == null ? lastExpiration != null : !expiration.equals(lastExpiration)) {
            this.$outer.getOuter().getOuter().getOuter().ephemeralExpirationChanged().$bang(expirationToPreserve);
        }
        // The mutate result is returned boxed, so the future holds either Unit or this boolean
        // depending on the path taken.
        return BoxesRunTime.boxToBoolean(this.$outer.getOuter().getOuter().getOuter().keyboard().mutate(new CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$apply$40(this)));
    }

    @Override
    public final Object apply(final Object tuple) {
        return this.apply((Tuple2) tuple);
    }

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39(final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37 $outer, final ServiceContext z$1) {
        this.$outer = $outer;
        this.z$1 = z$1;
    }
}
