/*
 * Schedules conversation sync jobs on SyncJobs and returns their ids before the work finishes.
 * syncConversations can wait for an earlier job through SyncJobs.await. It then loads each
 * conversation id from ConversationsService one at a time and stores each one before requesting
 * the next, and the first error response ends the job with a failure. syncLink fetches the
 * conversation's code endpoint and writes the returned uri into the stored conversation as its
 * link. Both methods chain their Futures on the shared threading execution context and pass the
 * chain to SyncJobs.schedule.
 */
package com.cydelor.service.conversation;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.content.ConversationStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.SyncId;
import com.cydelor.sync.SyncJobs;
import com.cydelor.sync.SyncResult;

import org.json.JSONObject;

import scala.Option;
import scala.Option$;
import scala.collection.JavaConverters$;
import scala.collection.immutable.Set;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.util.Either;

/**
 * The conversations' sync jobs: a job loads the named conversations from the backend and stores
 * them (members, roles, access), or loads a conversation's invite link. Each job answers its id
 * at once; {@link SyncJobs#await} follows its end.
 */
public final class ConversationsSyncService {
    private final ConversationsService service;
    private final SyncJobs jobs;

    ConversationsSyncService(ConversationsService service, SyncJobs jobs) {
        this.service = service;
        this.jobs = jobs;
    }

    /**
     * Every callback in this class runs on the shared Threading execution context, which is looked
     * up on each call.
     */
    private static ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /** A job scheduled with no other job to wait for. */
    public Option<SyncId> defaultDependency() {
        // syncConversations treats an empty dependency as an already-succeeded result, so a job
        // scheduled with it starts without waiting.
        return Option$.MODULE$.empty();
    }

    /**
     * Loads the conversations from the backend and stores them, once the job it depends on has
     * ended; with forceRetry a request that got no answer is tried again (the default retry's limit).
     */
    public Future<SyncId> syncConversations(Set<ConvId> ids, Option<SyncId> dependsOn, final boolean forceRetry) {
        // Copies the Scala set into a list so that load can walk it by index, in the set's
        // iteration order.
        final java.util.List<ConvId> convs = new java.util.ArrayList<>(JavaConverters$.MODULE$.setAsJavaSetConverter(ids).asJava());
        // The previous job's SyncResult is ignored, so a failure result from that job does not
        // stop this load.
        Future<SyncResult> before = dependsOn.isEmpty() ? Future$.MODULE$.successful(SyncResult.Success) : jobs.await(dependsOn.get());
        Future<SyncResult> job = before.flatMap(new AbstractFunction1<SyncResult, Future<SyncResult>>() {
            @Override
            public Future<SyncResult> apply(SyncResult previous) {
                return load(convs, 0, forceRetry);
            }
        }, ec());
        // The job is scheduled at once and its id is returned already completed, so the caller
        // does not wait for the loading.
        return Future$.MODULE$.successful(jobs.schedule(job));
    }

    /**
     * Recurses with index + 1 inside the store callback, so requests run strictly one after
     * another. For example, with three ids it loads and stores 0, then 1, then 2, and index 3
     * returns Success. If id 1 gets an error, id 2 is never loaded, and an empty list succeeds at
     * once.
     */
    private Future<SyncResult> load(final java.util.List<ConvId> convs, final int index, final boolean forceRetry) {
        if (index >= convs.size()) {
            return Future$.MODULE$.successful(SyncResult.Success);
        }
        // Without forceRetry a request gets one try; with it, it gets as many as the sync's
        // default retry policy allows.
        int tries = forceRetry ? service.sync().defaultRetry().getMaxRetries() : 1;
        return service.loadConversation(convs.get(index).str(), tries).flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<SyncResult>>() {
            @Override
            public Future<SyncResult> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isLeft()) {
                    // The error ends the whole job, and conversations already stored by earlier
                    // steps stay stored.
                    return Future$.MODULE$.successful(SyncResult.failure(resp.left().get()));
                }
                return service.updateConversations(java.util.Collections.singletonList(resp.right().get())).flatMap(new AbstractFunction1<scala.runtime.BoxedUnit, Future<SyncResult>>() {
                    @Override
                    public Future<SyncResult> apply(scala.runtime.BoxedUnit unit) {
                        return load(convs, index + 1, forceRetry);
                    }
                }, ec());
            }
        }, ec());
    }

    /** Loads the conversation's invite link from the backend and stores it. */
    public SyncId syncLink(final ConvId conv) {
        Future<SyncResult> job = service.http().get("/chat/conversations/" + conv.str() + "/code").future().flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<SyncResult>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Future<SyncResult> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isLeft()) {
                    return Future$.MODULE$.successful(SyncResult.failure(resp.left().get()));
                }
                // optString returns a default instead of throwing when uri is absent, so
                // Option.apply always wraps a link here.
                final Option<ConversationData.Link> link = Option$.MODULE$.apply(new ConversationData.Link(resp.right().get().optString("uri")));
                Future<?> updated = service.conversationStorage.update(conv, new AbstractFunction1<ConversationData, ConversationData>() {
                    @Override
                    public ConversationData apply(ConversationData c) {
                        return ConversationStorage.withLink(c, link);
                    }
                });
                // The storage update's own result is dropped, and the job reports Success once
                // that write completes.
                return ((Future<Object>) updated).map(new AbstractFunction1<Object, SyncResult>() {
                    @Override
                    public SyncResult apply(Object stored) {
                        return SyncResult.Success;
                    }
                }, ec());
            }
        }, ec());
        return jobs.schedule(job);
    }
}
