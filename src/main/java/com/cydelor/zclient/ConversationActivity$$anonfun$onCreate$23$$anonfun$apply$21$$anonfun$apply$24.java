/*
 * Returns the sequence of optional last messages unchanged. loadTopAppMessages maps its result
 * signal through it, so subscribers see exactly the values the source signal emits.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21$$anonfun$apply$24 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final Seq<Option<MessageData>> keepSeq(Seq<Option<MessageData>> seq) {
        return seq;
    }

    public ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21$$anonfun$apply$24(ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21 $outer) {
    }

    @Override
    public Object apply(Object v1) {
        return this.keepSeq((Seq)v1);
    }
}
