/*
 * Int predicate that is true only above zero: 1 passes, while 0 and -5 fail.
 */
package com.cydelor.service.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcZI$sp;
import scala.runtime.BoxesRunTime;

public final class PositiveIntPredicate extends AbstractFunction1$mcZI$sp
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    @Override
    public final boolean apply(int i)
    {
        // The specialised primitive method holds the test. Both apply overloads route to it, and
        // the Object overload unboxes first.
        return apply$mcZI$sp(i);
    }

    @Override
    public boolean apply$mcZI$sp(int i)
    {
        return i > 0;
    }

    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply(BoxesRunTime.unboxToInt(obj)));
    }

    public PositiveIntPredicate(ConvSizeStep convSizeStep)
    {
    }
}
