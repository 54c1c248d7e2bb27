/*
 * Function of one argument that casts it to a UserId and sends it to the userClicked() target of
 * the row view holder, which it reaches through the enclosing function object. It returns Unit and
 * serves as the body that the enclosing function passes to foreach over the holder's userId().
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1$$anonfun$apply$mcV$sp$1
    extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1 $outer;
    
    public final void onUserClicked(final UserId user) {
        this.$outer.com$jsy$common$adapter$ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$$$outer().userClicked().$bang(user);
    }
    
    @Override
    public final Object apply(final Object o) {
        this.onUserClicked((UserId) o);
        return BoxedUnit.UNIT;
    }
    
    /**
     * A null enclosing function makes throw null raise a NullPointerException, so $outer is never
     * null afterwards.
     */
    public ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1$$anonfun$apply$mcV$sp$1(final ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
