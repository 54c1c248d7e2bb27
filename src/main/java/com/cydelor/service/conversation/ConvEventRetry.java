/*
 * Handles a conversation state event once the lookup of its conversation has finished. With a
 * conversation present, the event goes straight to the service's processEvent. With none, the
 * handler does one of three things: it gives up and reports an error once the retry count is too
 * high; it creates a local group conversation for a member-join event sent by another user; or it
 * requests a sync of the remote conversation and passes a ConvEventRetryCallback built from this
 * instance. All state is fixed at construction: the owning service, the event, the self user id,
 * the retry count and the remote conversation id.
 */
package com.cydelor.service.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.api.IConversation;
import com.cydelor.api.Message;
import com.cydelor.api.Verification;
import com.cydelor.content.ConversationStorage;
import com.cydelor.model.AssetData;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConvId$;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.ConversationStateEvent;
import com.cydelor.model.ForbiddenUserData;
import com.cydelor.model.MemberJoinEvent;
import com.cydelor.model.MessageContent;
import com.cydelor.model.MessageId;
import com.cydelor.model.MuteSet;
import com.cydelor.model.RConvId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.TeamId;
import com.cydelor.model.TopAppsData;
import com.cydelor.model.Uid;
import com.cydelor.model.UserId;
import com.cydelor.model.WebAppId;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package_;
import com.cydelor.service.SearchKey;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConvEventRetry extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;
    /**
     * The owning service, which supplies storage, sync, error reporting, event processing and the
     * log tag.
     */
    private final ConversationsService outer;
    /**
     * The event being handled, kept as Object. Only a MemberJoinEvent can take the local-create
     * path.
     */
    public final Object ev$1;
    /**
     * Self user id. It is compared with the join event's sender and looked up in the event's user
     * list.
     */
    public final UserId selfUserId$1;
    /**
     * Attempt number for this event. A value of 3 still leads to another sync, while 4 or more
     * makes the handler report and stop.
     */
    public final int retryCount;
    /**
     * Remote conversation id, used both for the locally created conversation and for the sync
     * request.
     */
    public final RConvId rConvId;

    public ConversationsService getOuter()
    {
        return outer;
    }

    /**
     * The returned future follows the chosen branch: processEvent's future, the storage insert
     * chained into MemberJoinConvInserted, a successful Unit when giving up, or the sync request's
     * future.
     */
    public final Future<Object> processConversation(Option<ConversationData> option)
    {
        Future future;
        if(option instanceof Some)
        {
            ConversationData conv = (ConversationData)((Some)option).x();
            // Logs the conversation type at debug level under the service's log tag before
            // processing.
            LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {
                "conversation data processConversationEvent 11 conv.convType:", ""
            }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] {
                LogUtils.INSTANCE.argument(conv.convType(), LogValueFormatter.INSTANCE.objectFormat())
            })), outer.logTag());
            // The event is applied to the found conversation. retryCount and rConvId play no part
            // in this branch.
            future = outer.processEvent(conv, ev$1);
        } else
        {
            // Some has already been handled, so only None passes this check. Any other Option
            // value raises MatchError.
            if(!None$.MODULE$.equals(option))
                throw new MatchError(option);
            // Give up once the retry count exceeds three
            if(retryCount > 3)
            {
                // The missing data is reported at the service's default error level, with a
                // MissingConvDataError built from this handler.
                outer.errors.report(new MissingConvDataError(this), "No conversation data found for event", outer.errors.defaultLevel(), outer.logTag());
                // The give-up path still completes successfully, so callers see completion rather
                // than failure. The event itself is never processed.
                return Future$.MODULE$.successful(BoxedUnit.UNIT);
            }
            // Only a member-join event can create the conversation locally. Every other event type
            // goes to the warning and sync request below.
            if(ev$1 instanceof MemberJoinEvent)
            {
                MemberJoinEvent memberJoinEvent = (MemberJoinEvent)ev$1;
                RemoteInstant time = memberJoinEvent.time();
                UserId from = memberJoinEvent.from();
                Seq<UserId> users = memberJoinEvent.userIds();
                UserId selfId = selfUserId$1;
                // This is a null-safe inequality in which two nulls count as equal. A join sent by
                // the self user, or one where both ids are null, skips the local create and falls
                // through to the sync.
                if(from == null ? selfId != null : !from.equals(selfId))
                {
                    LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {
                        "conversation data processConversationEvent 22"
                    }))), (Seq)Nil$.MODULE$), outer.logTag());
                    ConversationStorage conversationStorage = outer.conversationStorage;
                    // A fresh local id is generated for the new conversation, while the remote id
                    // comes from rConvId.
                    ConvId id = ConvId$.MODULE$.apply();
                    RConvId conv_id = rConvId;
                    // No name is set. The sender, the Group type, the team default and the event
                    // time are passed positionally after it.
                    None$ name = None$.MODULE$;
                    IConversation.Type convType = ConversationData$ConversationType$.MODULE$.Group();
                    // True when the join's user list includes the self user. For example, users
                    // [A, self] gives true and [A, B] gives false.
                    boolean selfJoined = users.contains(selfUserId$1);
                    // Every remaining field takes the companion's default. Default 7 is not
                    // fetched because the event time fills that slot, and default 73 is not
                    // fetched because selfJoined is passed in its place.
                    Option<TeamId> team = ConversationData$.MODULE$.apply$default$6();
                    boolean isActive = ConversationData$.MODULE$.apply$default$8();
                    RemoteInstant lastRead = ConversationData$.MODULE$.apply$default$9();
                    MuteSet muted = ConversationData$.MODULE$.apply$default$10();
                    RemoteInstant muteTime = ConversationData$.MODULE$.apply$default$11();
                    boolean archived = ConversationData$.MODULE$.apply$default$12();
                    RemoteInstant archiveTime = ConversationData$.MODULE$.apply$default$13();
                    Option<RemoteInstant> cleared = ConversationData$.MODULE$.apply$default$14();
                    package_.Name generatedName = ConversationData$.MODULE$.apply$default$15();
                    Option<SearchKey> searchKey = ConversationData$.MODULE$.apply$default$16();
                    ConversationData.UnreadCount unreadCount = ConversationData$.MODULE$.apply$default$17();
                    int failedCount = ConversationData$.MODULE$.apply$default$18();
                    Option<MessageId> missedCallMessage = ConversationData$.MODULE$.apply$default$19();
                    Option<MessageId> incomingKnockMessage = ConversationData$.MODULE$.apply$default$20();
                    boolean hidden = ConversationData$.MODULE$.apply$default$21();
                    Verification verified = ConversationData$.MODULE$.apply$default$22();
                    Option<FiniteDuration> localEphemeral = ConversationData$.MODULE$.apply$default$23();
                    Option<FiniteDuration> globalEphemeral = ConversationData$.MODULE$.apply$default$24();
                    Set<IConversation.Access> access = ConversationData$.MODULE$.apply$default$25();
                    Option<IConversation.AccessRole> accessRole = ConversationData$.MODULE$.apply$default$26();
                    Option<ConversationData.Link> link = ConversationData$.MODULE$.apply$default$27();
                    Option<Object> isManaged = ConversationData$.MODULE$.apply$default$28();
                    Option<MessageId> replyMessageId = ConversationData$.MODULE$.apply$default$29();
                    Message.Type lastMsgType = ConversationData$.MODULE$.apply$default$30();
                    Seq<MessageContent> lastMsgContent = ConversationData$.MODULE$.apply$default$31();
                    Seq<Messages.GenericMessage> lastMsgProtos = ConversationData$.MODULE$.apply$default$32();
                    RemoteInstant lastMsgTime = ConversationData$.MODULE$.apply$default$33();
                    UserId lastMsgUserId = ConversationData$.MODULE$.apply$default$34();
                    Set<UserId> lastMsgMembers = ConversationData$.MODULE$.apply$default$35();
                    int lastMsgAction = ConversationData$.MODULE$.apply$default$36();
                    Option<String> lastMsgContentType = ConversationData$.MODULE$.apply$default$37();
                    Option<MessageId> lastMsgId = ConversationData$.MODULE$.apply$default$38();
                    Option<Object> memsum = ConversationData$.MODULE$.apply$default$39();
                    Option<Uid> nid = ConversationData$.MODULE$.apply$default$40();
                    Option<Seq<AssetData>> assets = ConversationData$.MODULE$.apply$default$41();
                    Seq<WebAppId> apps = ConversationData$.MODULE$.apply$default$42();
                    Seq<TopAppsData> top_apps_detail = ConversationData$.MODULE$.apply$default$43();
                    boolean add_friend = ConversationData$.MODULE$.apply$default$44();
                    boolean viewmem = ConversationData$.MODULE$.apply$default$45();
                    boolean memberjoin_confirm = ConversationData$.MODULE$.apply$default$46();
                    boolean addright = ConversationData$.MODULE$.apply$default$47();
                    boolean url_invite = ConversationData$.MODULE$.apply$default$48();
                    boolean confirm = ConversationData$.MODULE$.apply$default$49();
                    Option<String> block_time = ConversationData$.MODULE$.apply$default$50();
                    Option<String> single_block_time = ConversationData$.MODULE$.apply$default$51();
                    boolean view_chg_mem_notify = ConversationData$.MODULE$.apply$default$52();
                    boolean place_top = ConversationData$.MODULE$.apply$default$53();
                    Option<String> forumid = ConversationData$.MODULE$.apply$default$54();
                    Seq<UserId> manager = ConversationData$.MODULE$.apply$default$55();
                    Seq<UserId> orator = ConversationData$.MODULE$.apply$default$56();
                    Option<Object> block_duration = ConversationData$.MODULE$.apply$default$57();
                    Option<Object> single_block_duration = ConversationData$.MODULE$.apply$default$58();
                    Seq<ForbiddenUserData> forbiddenUsers = ConversationData$.MODULE$.apply$default$59();
                    Option<String> auto_reply = ConversationData$.MODULE$.apply$default$60();
                    Option<String> auto_reply_ref = ConversationData$.MODULE$.apply$default$61();
                    boolean alias_name = ConversationData$.MODULE$.apply$default$62();
                    Option<package_.Name> alias_name_ref = ConversationData$.MODULE$.apply$default$63();
                    Option<String> advisory = ConversationData$.MODULE$.apply$default$64();
                    boolean advisory_is_read = ConversationData$.MODULE$.apply$default$65();
                    boolean msg_only_to_manager = ConversationData$.MODULE$.apply$default$66();
                    boolean show_invitor_list = ConversationData$.MODULE$.apply$default$67();
                    Option<Object> nature = ConversationData$.MODULE$.apply$default$68();
                    boolean blocked = ConversationData$.MODULE$.apply$default$69();
                    boolean show_memsum = ConversationData$.MODULE$.apply$default$70();
                    boolean enabled_edit_msg = ConversationData$.MODULE$.apply$default$71();
                    Option<Object> request_edit_msg = ConversationData$.MODULE$.apply$default$72();
                    Option<String> assistant_bot = ConversationData$.MODULE$.apply$default$74();
                    boolean not_disturb = ConversationData$.MODULE$.apply$default$75();
                    // The insert must finish before MemberJoinConvInserted runs with the sender
                    // and the joined users. Its future becomes the result, so the sync path below
                    // is not taken.
                    return conversationStorage.insert(new ConversationData(id, conv_id, ((Option) (name)), from, convType, team, time, isActive, lastRead, muted, muteTime, archived, archiveTime, cleared, generatedName, searchKey, unreadCount, failedCount, missedCallMessage, incomingKnockMessage, hidden, verified, localEphemeral, globalEphemeral, access, accessRole, link, isManaged, replyMessageId, lastMsgType, lastMsgContent, lastMsgProtos, lastMsgTime, lastMsgUserId, lastMsgMembers, lastMsgAction, lastMsgContentType, lastMsgId, memsum, nid, assets, apps, top_apps_detail, 
                    add_friend, viewmem, memberjoin_confirm, addright, url_invite, confirm, block_time, single_block_time, view_chg_mem_notify, place_top, forumid, manager, orator, block_duration, single_block_duration, forbiddenUsers, auto_reply, auto_reply_ref, alias_name, alias_name_ref, advisory, advisory_is_read, msg_only_to_manager, show_invitor_list, nature, blocked, show_memsum, enabled_edit_msg, request_edit_msg, selfJoined, assistant_bot, not_disturb)).flatMap(new MemberJoinConvInserted(this, from, users), Threading.Implicits.INSTANCE.executionContext());
                }
            }
            // Reached for events that are not member joins, or that were sent by the self user.
            // The warning records the event and the current try count.
            LogUtils.INSTANCE.warn(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {
                "No conversation data found for event: ", " on try: ", ""
            }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] {
                LogUtils.INSTANCE.argument(ev$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(retryCount), LogValueFormatter.INSTANCE.intFormat())
            })), outer.logTag());
            // Requests a sync of rConvId with true as the second argument and the sync layer's
            // default retry. ConvEventRetryCallback, built from this handler, is handed over along
            // with the log tag and the shared execution context.
            future = outer.sync().syncConversation(rConvId, true, outer.sync().defaultRetry(), new ConvEventRetryCallback(this), outer.logTag(), Threading.Implicits.INSTANCE.executionContext());
        }
        return future;
    }

    @Override
    public final Object apply(Object obj)
    {
        // Function entry point: the argument is cast to Option and the chosen branch's future is
        // returned as the function result.
        return processConversation((Option)obj);
    }

    /**
     * Captures the service, the event, the self user id, the retry count and the remote id. A null
     * service is rejected by throwing null, which raises NullPointerException.
     */
    public ConvEventRetry(
            ConversationsService conversationService,
            Object conversationStateEvent,
            UserId userId,
            int retryCount,
            RConvId rConvId)
    {
        if(conversationService == null)
            throw null;
        outer = conversationService;
        ev$1 = conversationStateEvent;
        selfUserId$1 = userId;
        this.retryCount = retryCount;
        this.rConvId = rConvId;
    }
}
