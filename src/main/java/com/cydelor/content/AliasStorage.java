package com.cydelor.content;

import com.cydelor.model.AliasData;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

/**
 * The names users go by in a group (their group alias). The device knows the signed-in user's own
 * alias in each group, which the backend sends with the conversation's state (alias_name_ref).
 */
public final class AliasStorage {
    private final ConversationStorage conversations;
    private final UserId selfId;

    public AliasStorage(ConversationStorage conversations, UserId selfId) {
        this.conversations = conversations;
        this.selfId = selfId;
    }

    /** The aliases known in the conversation, as its stored state changes. */
    public Signal<Seq<AliasData>> aliasesSignal(final ConvId conv) {
        return conversations.contents().map(new AbstractFunction1<Map<ConvId, ConversationData>, Seq<AliasData>>() {
            @Override
            public Seq<AliasData> apply(Map<ConvId, ConversationData> byConv) {
                Option<ConversationData> c = byConv.get(conv);
                if (c.isEmpty() || c.get().alias_name_ref().isEmpty() || c.get().alias_name_ref().get().isEmpty()) {
                    return (Seq<AliasData>) Seq$.MODULE$.empty();
                }
                return (Seq<AliasData>) Seq$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new AliasData[]{new AliasData(conv, selfId, c.get().alias_name_ref())}));
            }
        });
    }

    /** The alias the user (key's second) goes by in the conversation (key's first), if any. */
    public scala.concurrent.Future<Option<AliasData>> get(scala.Tuple2<ConvId, UserId> key) {
        return scala.concurrent.Future$.MODULE$.successful(aliasSignal(key._1(), key._2()).currentValue("AliasStorage").get());
    }

    /** The user's alias in the conversation, if they have one. */
    public Signal<Option<AliasData>> aliasSignal(ConvId conv, final UserId user) {
        return aliasesSignal(conv).map(new AbstractFunction1<Seq<AliasData>, Option<AliasData>>() {
            @Override
            public Option<AliasData> apply(Seq<AliasData> aliases) {
                return aliases.find(new AbstractFunction1<AliasData, Object>() {
                    @Override
                    public Object apply(AliasData a) {
                        return a.userId().equals(user);
                    }
                });
            }
        });
    }
}
