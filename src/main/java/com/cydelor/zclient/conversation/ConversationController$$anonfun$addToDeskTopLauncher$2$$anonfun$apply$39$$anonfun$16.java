/*
 * Supplies the empty default string for a getOrElse fallback; it stores the value in a field and
 * returns it unchanged on every call.
 */
package com.cydelor.zclient.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final
class ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39$$anonfun$16 extends AbstractFunction0<String>
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final String defaultValue = "";

    public final String defaultValue()
    {
        return this.defaultValue;
    }

    @Override
    public final String apply()
    {
        return this.defaultValue();
    }

    public ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39$$anonfun$16(ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39 $outer)
    {
        super();
    }
}
