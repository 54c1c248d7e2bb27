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

/**
 * Callback run with the stored conversation, if there is one, for a conversation state event on a
 * given try. If the conversation is found, the event is processed. If it is missing, either a
 * placeholder is inserted for a member join by someone else, or a remote sync is requested with a
 * callback for the next try.
 */
public final class ConvEventRetry extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;
    private final ConversationsService outer;
    public final Object ev$1;
    public final UserId selfUserId$1;
    public final int retryCount;
    public final RConvId rConvId;

    public ConversationsService getOuter()
    {
        return outer;
    }

    /**
     * Resolves to one of four outcomes: the result of processing, the insert-then-continue chain,
     * the sync request, or Unit once retries are used up.
     */
    public final Future<Object> processConversation(Option<ConversationData> option)
    {
        Future future;
        if(option instanceof Some)
        {
            ConversationData conv = (ConversationData)((Some)option).x();
            LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {
                "conversation data processConversationEvent 11 conv.convType:", ""
            }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] {
                LogUtils.INSTANCE.argument(conv.convType(), LogValueFormatter.INSTANCE.objectFormat())
            })), outer.logTag());
            // Processing only happens once the conversation is known locally.
            future = outer.processEvent(conv, ev$1);
        } else
        {
            // An Option is either Some or None, so this MatchError is not reached for standard
            // values.
            if(!None$.MODULE$.equals(option))
                throw new MatchError(option);
            // Give up once the retry count exceeds three
            if(retryCount > 3)
            {
                // Reported through the error reporter rather than failed, so anything chained on
                // this future sees success. Example: tries 0 through 3 go on, and try 4 reports
                // and stops.
                outer.errors.report(new MissingConvDataError(this), "No conversation data found for event", outer.errors.defaultLevel(), outer.logTag());
                return Future$.MODULE$.successful(BoxedUnit.UNIT);
            }
            // Only member joins get a local placeholder. Every other event type falls through to
            // the sync request below.
            if(ev$1 instanceof MemberJoinEvent)
            {
                MemberJoinEvent memberJoinEvent = (MemberJoinEvent)ev$1;
                RemoteInstant time = memberJoinEvent.time();
                UserId from = memberJoinEvent.from();
                Seq<UserId> users = memberJoinEvent.userIds();
                UserId selfId = selfUserId$1;
                // Null-safe inequality: a null sender differs from a non-null self id. A join sent
                // by the self user is not handled here and goes to the sync request instead.
                if(from == null ? selfId != null : !from.equals(selfId))
                {
                    LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {
                        "conversation data processConversationEvent 22"
                    }))), (Seq)Nil$.MODULE$), outer.logTag());
                    ConversationStorage conversationStorage = outer.conversationStorage;
                    // Fresh local id, while the remote id comes from this retry's rConvId.
                    ConvId id = ConvId$.MODULE$.apply();
                    RConvId conv_id = rConvId;
                    None$ creator = None$.MODULE$;
                    // Created as a group. Every field not taken from the event uses the
                    // ConversationData default.
                    IConversation.Type convType = ConversationData$ConversationType$.MODULE$.Group();
                    // True only if the self user is among the users who joined.
                    boolean isActive = users.contains(selfUserId$1);
                    Option<TeamId> team = ConversationData$.MODULE$.apply$default$6();
                    boolean muted_status = ConversationData$.MODULE$.apply$default$8();
                    RemoteInstant muted_time = ConversationData$.MODULE$.apply$default$9();
                    MuteSet muted = ConversationData$.MODULE$.apply$default$10();
                    RemoteInstant archive_time = ConversationData$.MODULE$.apply$default$11();
                    boolean cleared_time = ConversationData$.MODULE$.apply$default$12();
                    RemoteInstant last_event_time = ConversationData$.MODULE$.apply$default$13();
                    Option<RemoteInstant> last_read_time = ConversationData$.MODULE$.apply$default$14();
                    package_.Name cleared_event = ConversationData$.MODULE$.apply$default$15();
                    Option<SearchKey> cleared = ConversationData$.MODULE$.apply$default$16();
                    ConversationData.UnreadCount unreadCount = ConversationData$.MODULE$.apply$default$17();
                    int incomingKnockCount = ConversationData$.MODULE$.apply$default$18();
                    Option<MessageId> incomingKnockTime = ConversationData$.MODULE$.apply$default$19();
                    Option<MessageId> missedCallTime = ConversationData$.MODULE$.apply$default$20();
                    boolean messageCount = ConversationData$.MODULE$.apply$default$21();
                    Verification lastMessage = ConversationData$.MODULE$.apply$default$22();
                    Option<FiniteDuration> lastMessageTime = ConversationData$.MODULE$.apply$default$23();
                    Option<FiniteDuration> lastServerTimeUpdate = ConversationData$.MODULE$.apply$default$24();
                    Set<IConversation.Access> access = ConversationData$.MODULE$.apply$default$25();
                    Option<IConversation.AccessRole> accessRole = ConversationData$.MODULE$.apply$default$26();
                    Option<ConversationData.Link> link = ConversationData$.MODULE$.apply$default$27();
                    Option<Object> totalMentionsAndReplies = ConversationData$.MODULE$.apply$default$28();
                    Option<MessageId> decodedDescription = ConversationData$.MODULE$.apply$default$29();
                    Message.Type search_key = ConversationData$.MODULE$.apply$default$30();
                    Seq<MessageContent> lastRead = ConversationData$.MODULE$.apply$default$31();
                    Seq<Messages.GenericMessage> lastReadContent = ConversationData$.MODULE$.apply$default$32();
                    RemoteInstant cachedLastRead = ConversationData$.MODULE$.apply$default$33();
                    UserId cachedLastReadContent = ConversationData$.MODULE$.apply$default$34();
                    Set<UserId> archived = ConversationData$.MODULE$.apply$default$35();
                    int coreCryptoProtocol = ConversationData$.MODULE$.apply$default$36();
                    Option<String> badge = ConversationData$.MODULE$.apply$default$37();
                    Option<MessageId> cleared_reset = ConversationData$.MODULE$.apply$default$38();
                    Option<Object> incomingKnockSeq = ConversationData$.MODULE$.apply$default$39();
                    Option<Uid> uid = ConversationData$.MODULE$.apply$default$40();
                    Option<Seq<AssetData>> assets = ConversationData$.MODULE$.apply$default$41();
                    Seq<WebAppId> webAppId = ConversationData$.MODULE$.apply$default$42();
                    Seq<TopAppsData> series = ConversationData$.MODULE$.apply$default$43();
                    boolean series1 = ConversationData$.MODULE$.apply$default$44();
                    boolean canManageAccess = ConversationData$.MODULE$.apply$default$45();
                    boolean channelAddPermissionRestricted = ConversationData$.MODULE$.apply$default$46();
                    boolean createdByTeamFedCheck = ConversationData$.MODULE$.apply$default$47();
                    boolean diskRead = ConversationData$.MODULE$.apply$default$48();
                    boolean hidden = ConversationData$.MODULE$.apply$default$49();
                    Option<String> view = ConversationData$.MODULE$.apply$default$50();
                    Option<String> viewState = ConversationData$.MODULE$.apply$default$51();
                    boolean lastParticipant = ConversationData$.MODULE$.apply$default$52();
                    boolean byInfoFuture = ConversationData$.MODULE$.apply$default$53();
                    Option<String> description = ConversationData$.MODULE$.apply$default$54();
                    Seq<UserId> admins = ConversationData$.MODULE$.apply$default$55();
                    Seq<UserId> currentUid = ConversationData$.MODULE$.apply$default$56();
                    Option<Object> attachmentRestrictionEnabled = ConversationData$.MODULE$.apply$default$57();
                    Option<Object> backupRestore = ConversationData$.MODULE$.apply$default$58();
                    Seq<ForbiddenUserData> seq = ConversationData$.MODULE$.apply$default$59();
                    Option<String> attachmentParsed = ConversationData$.MODULE$.apply$default$60();
                    Option<String> externalParticipants = ConversationData$.MODULE$.apply$default$61();
                    boolean hasIncomingMessages = ConversationData$.MODULE$.apply$default$62();
                    Option<package_.Name> title = ConversationData$.MODULE$.apply$default$63();
                    Option<String> numMessages = ConversationData$.MODULE$.apply$default$64();
                    boolean hasOutgoingMessages = ConversationData$.MODULE$.apply$default$65();
                    boolean channelViewRestricted = ConversationData$.MODULE$.apply$default$66();
                    boolean atomic = ConversationData$.MODULE$.apply$default$67();
                    Option<Object> ephemeral = ConversationData$.MODULE$.apply$default$68();
                    boolean notify = ConversationData$.MODULE$.apply$default$69();
                    boolean lastRemoteUpdate = ConversationData$.MODULE$.apply$default$70();
                    boolean bubbles = ConversationData$.MODULE$.apply$default$71();
                    Option<Object> verified = ConversationData$.MODULE$.apply$default$72();
                    Option<String> stoppedReadReceiptsByDefault = ConversationData$.MODULE$.apply$default$74();
                    boolean resyncCompleted = ConversationData$.MODULE$.apply$default$75();
                    // The insert must finish before MemberJoinConvInserted runs with the sender
                    // and joined users. Returning here skips the sync request below.
                    return conversationStorage.insert(new ConversationData(id, conv_id, ((Option) (creator)), from, convType, team, time, muted_status, muted_time, muted, archive_time, cleared_time, last_event_time, last_read_time, cleared_event, cleared, unreadCount, incomingKnockCount, incomingKnockTime, missedCallTime, messageCount, lastMessage, lastMessageTime, lastServerTimeUpdate, access, accessRole, link, totalMentionsAndReplies, decodedDescription, search_key, lastRead, lastReadContent, cachedLastRead, cachedLastReadContent, archived, coreCryptoProtocol, badge, cleared_reset, incomingKnockSeq, uid, assets, webAppId, series, 
                    series1, canManageAccess, channelAddPermissionRestricted, createdByTeamFedCheck, diskRead, hidden, view, viewState, lastParticipant, byInfoFuture, description, admins, currentUid, attachmentRestrictionEnabled, backupRestore, seq, attachmentParsed, externalParticipants, hasIncomingMessages, title, numMessages, hasOutgoingMessages, channelViewRestricted, atomic, ephemeral, notify, lastRemoteUpdate, bubbles, verified, isActive, stoppedReadReceiptsByDefault, resyncCompleted)).flatMap(new MemberJoinConvInserted(this, from, users), Threading.Implicits.INSTANCE.executionContext());
                }
            }
            // Logged with the try count so repeated misses for the same event can be told apart.
            LogUtils.INSTANCE.warn(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {
                "No conversation data found for event: ", " on try: ", ""
            }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] {
                LogUtils.INSTANCE.argument(ev$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(retryCount), LogValueFormatter.INSTANCE.intFormat())
            })), outer.logTag());
            // The second argument is passed as true. ConvEventRetryCallback takes over once the
            // sync finishes.
            future = outer.sync().syncConversation(rConvId, true, outer.sync().defaultRetry(), new ConvEventRetryCallback(this), outer.logTag(), Threading.Implicits.INSTANCE.executionContext());
        }
        return future;
    }

    @Override
    public final Object apply(Object obj)
    {
        return processConversation((Option)obj);
    }

    public ConvEventRetry(
            ConversationsService conversationService,
            Object conversationStateEvent,
            UserId userId,
            int i,
            RConvId rConvId)
    {
        // A null service fails here with a NullPointerException instead of on first use.
        if(conversationService == null)
            throw null;
        outer = conversationService;
        ev$1 = conversationStateEvent;
        selfUserId$1 = userId;
        retryCount = i;
        this.rConvId = rConvId;
    }
}
