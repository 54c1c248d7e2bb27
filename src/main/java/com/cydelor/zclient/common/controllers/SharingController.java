/*
 * Holds the state of one share in three source signals, which callers set through the accessors
 * before calling sendContent. sendContent reads the targets and the content once, then waits for a
 * ServiceContext from the serviceContext signal and asks its messages service for one TEXTJSON
 * message per target. The per-conversation futures are combined with Future.sequence. The result
 * is the captured target list, and only when every stored message came back in the SENT state.
 */
package com.cydelor.zclient.common.controllers;

import android.content.Context;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.utils.wrappers.URI;

import java.util.ArrayList;
import java.util.List;

import scala.None$;
import scala.Option;
import scala.collection.JavaConverters;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableOnce;
import scala.collection.generic.CanBuildFrom;
import scala.collection.immutable.List$;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

/**
 * One share at a time: the conversations it goes to, the content and an extra option are set
 * first; {@link #sendContent} then sends the content to each of the conversations as the active
 * account.
 */
public class SharingController {
    private static final String TAG = "SharingController";

    private final Signal<ServiceContext> serviceContext;
    /**
     * Starts empty. If content is set but no targets, nothing is sent: the sequence of an empty
     * list succeeds and the result is the empty list.
     */
    private final SourceSignal<Seq<ConvId>> targetConvs = Signal$.MODULE$.apply((Seq<ConvId>) Seq$.MODULE$.empty());
    private final SourceSignal<Option<SharableContent>> sharableContent = Signal$.MODULE$.apply(Option.<SharableContent>empty());
    /**
     * Kept here for callers; sendContent does not read it.
     */
    private final SourceSignal<Option<?>> extraOption = Signal$.MODULE$.<Option<?>>apply(None$.MODULE$);

    public SharingController(Signal<ServiceContext> serviceContext) {
        this.serviceContext = serviceContext;
    }

    public SourceSignal<Seq<ConvId>> targetConvs() {
        return targetConvs;
    }

    public SourceSignal<Option<SharableContent>> sharableContent() {
        return sharableContent;
    }

    public SourceSignal<Option<?>> extraOption() {
        return extraOption;
    }

    /**
     * Sends the content to every target conversation; the answer is the conversations once all
     * of them got it, and fails when one of them did not. Without content nothing is sent. The account's message service sends
     * TEXTJSON messages only: text and file content fail.
     */
    public Future<Seq<ConvId>> sendContent(Context context) {
        final ExecutionContext ec = com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
        // The values are read now, not when the service context arrives, so later changes to the
        // signals do not alter a share already in flight.
        final Seq<ConvId> convs = targetConvs.currentValue(TAG).get();
        final Option<SharableContent> content = sharableContent.currentValue(TAG).get();
        if (content.isEmpty()) {
            return Future$.MODULE$.successful((Seq<ConvId>) Seq$.MODULE$.empty());
        }
        // TextContent and FileContent are rejected with a failed future rather than a thrown
        // exception. The message uses their toString, e.g. "no message service sends TextContent".
        if (!(content.get() instanceof TextJsonContent)) {
            return Future$.MODULE$.failed(new UnsupportedOperationException("no message service sends " + content.get()));
        }
        final String json = ((TextJsonContent) content.get()).json();
        // head(TAG) gives a future of a ServiceContext, and the sends start only once that future
        // completes.
        return serviceContext.head(TAG).flatMap(new AbstractFunction1<ServiceContext, Future<Seq<ConvId>>>() {
            @Override
            public Future<Seq<ConvId>> apply(ServiceContext zms) {
                List<Future<Option<MessageData>>> sent = new ArrayList<>();
                for (ConvId conv : JavaConverters.seqAsJavaListConverter(convs).asJava()) {
                    // Each conversation gets its own message with an empty mention list. All sends
                    // are started before any result is awaited.
                    sent.add(zms.getMessagesService().addTextJsonMessage(conv, json, (scala.collection.Seq<com.cydelor.model.Mention>) scala.collection.Seq$.MODULE$.empty()));
                }
                // sequence turns the list of futures into one future of their results in the same
                // order, and fails if any send fails. The raw casts pass the CanBuildFrom that
                // Scala would supply implicitly.
                Future<Object> all = Future$.MODULE$.sequence((TraversableOnce) JavaConverters.asScalaBufferConverter(sent).asScala().toList(),
                        (CanBuildFrom) List$.MODULE$.canBuildFrom(), ec);
                return all.map(new AbstractFunction1<Object, Seq<ConvId>>() {
                            @Override
                            public Seq<ConvId> apply(Object messages) {
                                // a message the backend refused is stored FAILED: that conversation did not get it
                                for (Object message : JavaConverters.seqAsJavaListConverter((scala.collection.immutable.List<?>) messages).asJava()) {
                                    Option<?> stored = (Option<?>) message;
                                    // An empty Option and any state other than SENT both fail the
                                    // share. The throw inside map fails the returned future rather
                                    // than reaching the caller. So three targets with one FAILED
                                    // message fail the whole share even though two were delivered.
                                    if (stored.isEmpty() || ((MessageData) stored.get()).state() != com.cydelor.api.Message.Status.SENT) {
                                        throw new IllegalStateException("a message of the share was not sent");
                                    }
                                }
                                // Returns the target list captured at the start, not the signal's
                                // current value.
                                return convs;
                            }
                        }, ec);
            }
        }, ec);
    }

    /** What a share carries. */
    public interface SharableContent {
    }

    /** Plain text. */
    public static final class TextContent implements SharableContent {
        private final String text;

        public TextContent(String text) {
            this.text = text;
        }

        public String text() {
            return text;
        }

        @Override
        public String toString() {
            // Only the type name, so the error from sendContent names the kind of content without
            // its text.
            return "TextContent";
        }
    }

    /** Files, by their URIs. */
    public static final class FileContent implements SharableContent {
        private final Seq<URI> uris;

        public FileContent(Seq<URI> uris) {
            this.uris = uris;
        }

        public Seq<URI> uris() {
            return uris;
        }

        @Override
        public String toString() {
            return "FileContent";
        }
    }

    /** A TEXTJSON message's JSON. */
    public static final class TextJsonContent implements SharableContent {
        private final String json;

        public TextJsonContent(String json) {
            this.json = json;
        }

        public String json() {
            return json;
        }
    }
}
