/*
 * Function of no arguments that, when run, passes each value held by the row holder's userId() to
 * the nested function, which forwards it to the holder's userClicked(). apply boxes the result as
 * Unit, and the accessor gives the nested function its way back to the holder.
 */
package com.zalnonex.common.adapter;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.BoxedUnit;

public final class ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1 extends AbstractFunction0<BoxedUnit> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ParticipantsLikesAdapter.ParticipantRowViewHolder $outer;
    
    public ParticipantsLikesAdapter.ParticipantRowViewHolder com$jsy$common$adapter$ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$$$outer() {
        return this.$outer;
    }
    
    @Override
    public final BoxedUnit apply() {
        this.apply$mcV$sp();
        return BoxedUnit.UNIT;
    }
    
    public void apply$mcV$sp() {
        this.$outer.userId().foreach(new ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1$$anonfun$apply$mcV$sp$1(this));
    }
    
    /**
     * throw null raises a NullPointerException here, so a holder is always present when apply
     * runs.
     */
    public ParticipantsLikesAdapter$ParticipantRowViewHolder$$anonfun$1(final ParticipantsLikesAdapter.ParticipantRowViewHolder $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
