/*
 * Gives the conversation screen its message operations on top of ConversationController's service
 * context: sending a TEXTJSON message into the conversation on screen, following a conversation's
 * messages less the hidden ones, following each applet's newest notice, and rewriting a stored
 * message or a conversation's edit setting. Every method reaches the storages through
 * conversationController.serviceContext() and runs its mapping steps on
 * conversationController.executionContext(); the class keeps no state of its own. The two signals
 * recompute when their source storages change, not when a method here is called again.
 */
package com.cydelor.zclient.messages;

import com.cydelor.content.ConversationStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.conversation.ConversationController;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.Tuple2;
import scala.collection.IndexedSeq;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

/** The messages of the conversation on screen: sending into it and following what it holds. */
public final class MessagesController {
    /**
     * The only dependency; the current conversation, every storage and the execution context are
     * read through it at each call.
     */
    private final ConversationController conversationController;

    public MessagesController(ConversationController conversationController) {
        this.conversationController = conversationController;
    }

    /** Sends a TEXTJSON message to the conversation on screen; the answer is the stored message. */
    public Future<Option<MessageData>> sendTextJson(String json, Seq mentions, Option<Object> sendOptions) {
        // Reads the conversation shown at the moment of the call; a conversation opened afterwards
        // does not receive this message.
        Option<ConvId> conv = conversationController.currentConvIdOpt().currentValue("MessagesController").get();
        if (conv.isEmpty()) {
            // With no conversation on screen nothing is sent, and the answer is an already
            // completed None, the same shape as a send that stored nothing.
            return Future$.MODULE$.successful(Option$.MODULE$.<MessageData>empty());
        }
        return conversationController.serviceContext().getMessagesService().addTextJsonMessage(conv.get(), json, mentions);
    }

    /** The conversation's messages as stored, less those a group manager hid; again on each forbid. */
    public Signal<IndexedSeq<MessageData>> messages(ConvId conv) {
        final com.cydelor.service.ServiceContext zms = conversationController.serviceContext();
        // Each new list of stored messages restarts the chain below, so the filter always works on
        // the latest list.
        return zms.messagesStorage().messages(conv).flatMap(new AbstractFunction1<IndexedSeq<MessageData>, Signal<IndexedSeq<MessageData>>>() {
            @Override
            public Signal<IndexedSeq<MessageData>> apply(final IndexedSeq<MessageData> msgs) {
                // The forbid timestamp's value is never read; it only triggers. Each forbid
                // re-runs the hidden lookup on the same list, so a newly hidden message drops out
                // though the list itself is unchanged.
                return zms.forbidStorage().lastTimestamp().flatMap(new AbstractFunction1<com.cydelor.model.RemoteInstant, Signal<IndexedSeq<MessageData>>>() {
                    @Override
                    public Signal<IndexedSeq<MessageData>> apply(com.cydelor.model.RemoteInstant forbidsChanged) {
                        // Collects the ids of the list, e.g. messages a, b, c give {a, b, c}; the
                        // casts are needed because Scala's collection methods reach Java with raw
                        // or wider types.
                        scala.collection.Set<MessageId> ids = (scala.collection.Set<MessageId>) ((scala.collection.TraversableOnce) ((IndexedSeq) msgs).map(new AbstractFunction1<MessageData, MessageId>() {
                            @Override
                            public MessageId apply(MessageData m) {
                                return m.id();
                            }
                        }, scala.collection.IndexedSeq$.MODULE$.canBuildFrom())).toSet();
                        // The forbid handler answers, as a future, which of those ids are hidden;
                        // Signal.future makes that answer the signal's value.
                        return com.cydelor.utils.events.Signal$.MODULE$.future(zms.pushHandler().forbidHandler.hiddenMessages(ids).map(
                                new AbstractFunction1<scala.collection.immutable.Set<MessageId>, IndexedSeq<MessageData>>() {
                                    @Override
                                    public IndexedSeq<MessageData> apply(final scala.collection.immutable.Set<MessageId> hidden) {
                                        // filterNot keeps the stored order: [a, b, c] with b
                                        // hidden gives [a, c], and an empty hidden set gives the
                                        // list as it was.
                                        return (IndexedSeq<MessageData>) msgs.filterNot(new AbstractFunction1<MessageData, Object>() {
                                            @Override
                                            public Object apply(MessageData m) {
                                                return hidden.contains(m.id());
                                            }
                                        });
                                    }
                                }, conversationController.executionContext()));
                    }
                });
            }
        });
    }

    /**
     * The applets' notices as they arrive in the conversation: one entry for each applet (in the
     * order given), its newest notice since the signal is followed, None while it has none.
     */
    public Signal<Seq<Option<MessageData>>> lastMessagesOfApps(final ConvId conv, final Seq<com.cydelor.model.WebAppId> apps) {
        final com.cydelor.content.MessagesStorage storage = conversationController.serviceContext().messagesStorage();
        // An applet's position in this list is the position of its entry in the answer; indexOf
        // finds the first match, so a second copy of the same applet stays None.
        final java.util.List<com.cydelor.model.WebAppId> ids = scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(apps).asJava();
        // One None per applet: the starting value, and the base each batch is copied from.
        final java.util.List<Option<MessageData>> none = java.util.Collections.nCopies(ids.size(), Option$.MODULE$.<MessageData>empty());
        return new Signal<Seq<Option<MessageData>>>(Option$.MODULE$.apply(seqOf(none))) {
            private final Signal.Observer<Seq<MessageData>> added = new Signal.Observer<Seq<MessageData>>() {
                @Override
                public void changed(Seq<MessageData> msgs) {
                    // Each value is built from this batch alone, so an applet with no notice in
                    // the batch is None again in the new value.
                    java.util.List<Option<MessageData>> notices = new java.util.ArrayList<>(none);
                    boolean any = false;
                    for (MessageData msg : scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(msgs).asJava()) {
                        // Messages of another conversation, without a webAppId, or of an applet
                        // not asked for get -1 and are skipped. Within a batch a later notice of
                        // the same applet overwrites an earlier one: ids [A, B] and batch [m1 of
                        // A, m2 of C, m3 of A] give [m3, None].
                        int idx = msg.convId().equals(conv) && msg.webAppId().isDefined() ? ids.indexOf(msg.webAppId().get()) : -1;
                        if (idx >= 0) {
                            notices.set(idx, Option$.MODULE$.apply(msg));
                            any = true;
                        }
                    }
                    // A batch with no matching message sets nothing, so unrelated messages leave
                    // the value as it was and notify no one.
                    if (any) set(Option$.MODULE$.apply(seqOf(notices)));
                }
            };

            @Override
            protected void onWire() {
                // Subscribes only while someone follows the signal; messages added while it is
                // unwired are never seen.
                storage.onAdded().subscribe(added);
            }

            @Override
            protected void onUnwire() {
                storage.onAdded().unsubscribe(added);
            }
        };
    }

    private static Seq<Option<MessageData>> seqOf(java.util.List<Option<MessageData>> list) {
        // Builds an immutable Scala Vector with the same entries in the same order, the type the
        // signal's values have.
        return scala.collection.JavaConverters$.MODULE$.collectionAsScalaIterableConverter(list).asScala().toVector();
    }

    /** Rewrites a stored message of the conversation; the answer is the message as it now stands. */
    public Future<Option<MessageData>> updateMessageContent(ConvId conv, MessageId id, Function1<MessageData, MessageData> change) {
        // The storage answers the message before and after the change. Only the after side is
        // kept, and an empty answer becomes None.
        return conversationController.serviceContext().messagesStorage().update(id, change)
                .map(new AbstractFunction1<Option<Tuple2<MessageData, MessageData>>, Option<MessageData>>() {
                    @Override
                    public Option<MessageData> apply(Option<Tuple2<MessageData, MessageData>> changed) {
                        return changed.isDefined() ? Option$.MODULE$.apply(changed.get()._2()) : Option$.MODULE$.<MessageData>empty();
                    }
                }, conversationController.executionContext());
    }

    /** Sets whether the members of the conversation may edit their messages; the answer is the conversation. */
    public Future<Option<ConversationData>> setEnabledEditMsg(ConvId conv, final boolean enabled) {
        // Same shape as updateMessageContent: the storage rewrites the conversation through
        // ConversationStorage.withEnabledEditMsg, and an empty answer becomes None.
        return conversationController.serviceContext().conversationStorage().update(conv, new AbstractFunction1<ConversationData, ConversationData>() {
            @Override
            public ConversationData apply(ConversationData c) {
                return ConversationStorage.withEnabledEditMsg(c, enabled);
            }
        }).map(new AbstractFunction1<Option<Tuple2<ConversationData, ConversationData>>, Option<ConversationData>>() {
            @Override
            public Option<ConversationData> apply(Option<Tuple2<ConversationData, ConversationData>> changed) {
                return changed.isDefined() ? Option$.MODULE$.apply(changed.get()._2()) : Option$.MODULE$.<ConversationData>empty();
            }
        }, conversationController.executionContext());
    }
}
