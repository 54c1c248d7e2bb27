/*
 * Turns a conversation's orator collection into a Seq of user id strings.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$103 extends AbstractFunction1<ConversationData, Seq<String>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Seq<String> apply(final ConversationData data) {
        // map passes each UserId through the apply$8 function, and canBuildFrom makes the result a
        // Seq; an empty orator collection gives an empty Seq.
        return (Seq<String>) ((Seq) data.orator()).map(new ConversationData$ConversationDataDao$$anonfun$103$$anonfun$apply$8(this), Seq$.MODULE$.canBuildFrom());
    }
}
