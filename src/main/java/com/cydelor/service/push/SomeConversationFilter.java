/*
 * Partial function used by collect in ConversationMapBuilder. It is defined only on Some values
 * and turns each present conversation into an (id, conversation) pair, so None lookups are dropped
 * instead of failing.
 */
package com.cydelor.service.push;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;

import scala.Function1;
import scala.Option;
import scala.Predef$;
import scala.Predef;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.runtime.AbstractPartialFunction;

public final class SomeConversationFilter extends AbstractPartialFunction<Option<ConversationData>, Tuple2<ConvId, ConversationData>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public SomeConversationFilter(ConversationMapBuilder $outer) {
    }

    @Override
    public final boolean isDefinedAt(Option<ConversationData> opt) {
        return opt instanceof Some<?>;
    }

    /**
     * collect may call applyOrElse directly instead of isDefinedAt followed by apply, so this
     * method repeats the Some test itself.
     */
    @Override
    public final <A1 extends Option<ConversationData>, B1> B1 applyOrElse(A1 opt, Function1<A1, B1> fallback) {
        if (opt instanceof Some) {
            ConversationData conv = (ConversationData) ((Some) opt).x();
            return (B1) Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(conv.id()), conv);
        }
        // For None, the fallback supplied by collect handles the element, which leaves it out of
        // the result.
        return fallback.apply(opt);
    }
}
