/*
 * Turns a sequence of optional conversation lookups into a map keyed by conversation id.
 * SomeConversationFilter keeps only the present entries, and ConversationsLoader applies this step
 * right after loading conversations from storage.
 */
package com.cydelor.service.push;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

public final class ConversationMapBuilder extends AbstractFunction1<Seq<Option<ConversationData>>, Map<ConvId, ConversationData>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationMapBuilder(ConversationsLoader $outer) {
    }

    @Override
    public final Map<ConvId, ConversationData> apply(Seq<Option<ConversationData>> convs) {
        // Absent lookups are skipped rather than failing. If two entries share an id, toMap keeps
        // the later one.
        return ((scala.collection.TraversableOnce) ((Seq) convs).collect(new SomeConversationFilter(this), Seq$.MODULE$.canBuildFrom())).toMap(Predef$.MODULE$.$conforms());
    }
}
