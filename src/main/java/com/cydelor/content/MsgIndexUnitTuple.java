/*
 * Stage in the message-deletion flow. It sends a one-element set holding the deleted message's
 * conversation to changedConvs() using !, then returns the incoming unit paired with
 * BoxedUnit.UNIT.
 */
package com.cydelor.content;

import com.cydelor.model.ConvId;

import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Set$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class MsgIndexUnitTuple extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final MsgIndexResultMapper outer;

    public MsgIndexUnitTuple(MsgIndexResultMapper outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public Tuple2<BoxedUnit, BoxedUnit> markMsgIndexed(BoxedUnit unit) {
        // Four getOuter() hops from MsgIndexResultMapper reach the object that supplies
        // changedConvs(). Three hops reach the task whose msg supplies the conversation id.
        outer.getOuter().getOuter().getOuter().getOuter().changedConvs().$bang(Set$.MODULE$.apply(
                Predef$.MODULE$.wrapRefArray((Object[]) new ConvId[]{outer.getOuter().getOuter().getOuter().msg.convId()})));
        BoxedUnit boxedUnit = BoxedUnit.UNIT;
        return new Tuple2<BoxedUnit, BoxedUnit>(unit, boxedUnit);
    }

    @Override
    public final Object apply(Object boxedUnit) {
        return markMsgIndexed((BoxedUnit) boxedUnit);
    }
}
