/*
 * Single shared instance that builds ConversationData values and supplies a default for each of
 * its 75 parameters. apply passes its arguments unchanged and in order to the ConversationData
 * constructor. Every parameter position N has two default methods, apply$default$N and
 * $lessinit$greater$default$N, with identical bodies, so a changed default has to be changed in
 * both or the two would disagree. The defaults fall into a few kinds: fresh random ids, None, the
 * epoch instant, empty collections, zero counts and fixed flags.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;
import com.cydelor.api.Message;
import com.cydelor.api.Verification;
import com.cydelor.model.nano.Messages;
import com.cydelor.service.SearchKey;
import java.util.UUID;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;

/**
 * Companion of ConversationData: apply, unapply and the defaults of its parameters.
 */
public final class ConversationData$ implements Serializable {
    /**
     * Set by the private constructor when the static initializer runs, so it is non-null once the
     * class is loaded and every caller shares this one instance.
     */
    public static ConversationData$ MODULE$;

    static {
        // The new object is not kept here; the constructor stores itself into MODULE$.
        new ConversationData$();
    }

    private ConversationData$() {
        MODULE$ = this;
    }

    /**
     * Arguments are forwarded by position only. Many neighbouring parameters share a type, such as
     * the runs of boolean and Option<String>, so swapping two of them still compiles and puts the
     * values into the wrong fields.
     */
    public ConversationData apply(ConvId id, RConvId remoteId, Option<package_.Name> name, UserId creator, IConversation.Type convType, Option<TeamId> team, RemoteInstant lastEventTime, boolean isActive, RemoteInstant lastRead, MuteSet muted, RemoteInstant muteTime, boolean archived, RemoteInstant archiveTime, Option<RemoteInstant> cleared, package_.Name generatedName, Option<SearchKey> searchKey, ConversationData.UnreadCount unreadCount, int failedCount, Option<MessageId> missedCallMessage, Option<MessageId> incomingKnockMessage, boolean hidden, Verification verified, Option<FiniteDuration> localEphemeral, Option<FiniteDuration> globalEphemeral, Set<IConversation.Access> access, Option<IConversation.AccessRole> accessRole, Option<ConversationData.Link> link, Option<Object> isManaged, Option<MessageId> replyMessageId, Message.Type lastMsgType, Seq<MessageContent> lastMsgContent, Seq<Messages.GenericMessage> lastMsgProtos, RemoteInstant lastMsgTime, UserId lastMsgUserId, Set<UserId> lastMsgMembers, int lastMsgAction, Option<String> lastMsgContentType, Option<MessageId> lastMsgId, Option<Object> memsum, Option<Uid> nid, Option<Seq<AssetData>> assets, Seq<WebAppId> apps, Seq<TopAppsData> top_apps_detail, boolean add_friend, boolean viewmem, boolean memberjoin_confirm, boolean addright, boolean url_invite, boolean confirm, Option<String> block_time, Option<String> single_block_time, boolean view_chg_mem_notify, boolean place_top, Option<String> forumid, Seq<UserId> manager, Seq<UserId> orator, Option<Object> block_duration, Option<Object> single_block_duration, Seq<ForbiddenUserData> forbiddenUsers, Option<String> auto_reply, Option<String> auto_reply_ref, boolean alias_name, Option<package_.Name> alias_name_ref, Option<String> advisory, boolean advisory_is_read, boolean msg_only_to_manager, boolean show_invitor_list, Option<Object> nature, boolean blocked, boolean show_memsum, boolean enabled_edit_msg, Option<Object> request_edit_msg, boolean advisory_show_dialog, Option<String> assistant_bot, boolean not_disturb) {
        return new ConversationData(id, remoteId, name, creator, convType, team, lastEventTime, isActive, lastRead, muted, muteTime, archived, archiveTime, cleared, generatedName, searchKey, unreadCount, failedCount, missedCallMessage, incomingKnockMessage, hidden, verified, localEphemeral, globalEphemeral, access, accessRole, link, isManaged, replyMessageId, lastMsgType, lastMsgContent, lastMsgProtos, lastMsgTime, lastMsgUserId, lastMsgMembers, lastMsgAction, lastMsgContentType, lastMsgId, memsum, nid, assets, apps, top_apps_detail, add_friend, viewmem, memberjoin_confirm, addright, url_invite, confirm, block_time, single_block_time, view_chg_mem_notify, place_top, forumid, manager, orator, block_duration, single_block_duration, forbiddenUsers, auto_reply, auto_reply_ref, alias_name, alias_name_ref, advisory, advisory_is_read, msg_only_to_manager, show_invitor_list, nature, blocked, show_memsum, enabled_edit_msg, request_edit_msg, advisory_show_dialog, assistant_bot, not_disturb);
    }

    /**
     * Draws a new random ConvId on every call, so two conversations built with the default id
     * differ.
     */
    public ConvId apply$default$1() {
        return ConvId$Id$.MODULE$.random();
    }

    public ConvId $lessinit$greater$default$1() {
        return ConvId$Id$.MODULE$.random();
    }

    /**
     * Wraps a fresh random UUID string; each call, including the twin below, yields a different
     * remote id.
     */
    public RConvId apply$default$2() {
        return new RConvId(UUID.randomUUID().toString());
    }

    public RConvId $lessinit$greater$default$2() {
        return new RConvId(UUID.randomUUID().toString());
    }

    /**
     * name has no value by default; generatedName at position 15 is a separate, non-optional
     * field.
     */
    public Option<package_.Name> apply$default$3() {
        return (Option) None$.MODULE$;
    }

    public Option<package_.Name> $lessinit$greater$default$3() {
        return (Option) None$.MODULE$;
    }

    /**
     * The creator default is also a new random UUID on every call.
     */
    public UserId apply$default$4() {
        return new UserId(UUID.randomUUID().toString());
    }

    public UserId $lessinit$greater$default$4() {
        return new UserId(UUID.randomUUID().toString());
    }

    /**
     * Conversations default to the GROUP type; the Dao stores this type as its numeric id.
     */
    public IConversation.Type apply$default$5() {
        return IConversation.Type.GROUP;
    }

    public IConversation.Type $lessinit$greater$default$5() {
        return IConversation.Type.GROUP;
    }

    /**
     * No team by default.
     */
    public Option<TeamId> apply$default$6() {
        return (Option) None$.MODULE$;
    }

    public Option<TeamId> $lessinit$greater$default$6() {
        return (Option) None$.MODULE$;
    }

    /**
     * Defaults to the epoch instant, which the Dao writes as 0 milliseconds; lastRead, muteTime,
     * archiveTime and lastMsgTime use the same default.
     */
    public RemoteInstant apply$default$7() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    public RemoteInstant $lessinit$greater$default$7() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    /**
     * isActive defaults to true, unlike most other flags here, which default to false.
     */
    public boolean apply$default$8() {
        return true;
    }

    public boolean $lessinit$greater$default$8() {
        return true;
    }

    public RemoteInstant apply$default$9() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    public RemoteInstant $lessinit$greater$default$9() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    /**
     * Built from 0, the same int the Dao's muted column writes through toInt and reads back into a
     * MuteSet.
     */
    public MuteSet apply$default$10() {
        return new MuteSet(0);
    }

    public MuteSet $lessinit$greater$default$10() {
        return new MuteSet(0);
    }

    public RemoteInstant apply$default$11() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    public RemoteInstant $lessinit$greater$default$11() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    /**
     * archived starts false.
     */
    public boolean apply$default$12() {
        return false;
    }

    public boolean $lessinit$greater$default$12() {
        return false;
    }

    public RemoteInstant apply$default$13() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    public RemoteInstant $lessinit$greater$default$13() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    /**
     * cleared starts with no instant at all: it is an Option rather than the Epoch used by the
     * other time fields.
     */
    public Option<RemoteInstant> apply$default$14() {
        return (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> $lessinit$greater$default$14() {
        return (Option) None$.MODULE$;
    }

    /**
     * generatedName uses the shared Empty name rather than None, because this field is not an
     * Option.
     */
    public package_.Name apply$default$15() {
        return package_.Name$.MODULE$.Empty();
    }

    public package_.Name $lessinit$greater$default$15() {
        return package_.Name$.MODULE$.Empty();
    }

    /**
     * No search key by default.
     */
    public Option<SearchKey> apply$default$16() {
        return (Option) None$.MODULE$;
    }

    public Option<SearchKey> $lessinit$greater$default$16() {
        return (Option) None$.MODULE$;
    }

    /**
     * All three counters start at zero; the Dao stores this value as the text "0,0,0" in the order
     * normal, call, ping.
     */
    public ConversationData.UnreadCount apply$default$17() {
        return new ConversationData.UnreadCount(0, 0, 0);
    }

    public ConversationData.UnreadCount $lessinit$greater$default$17() {
        return new ConversationData.UnreadCount(0, 0, 0);
    }

    /**
     * failedCount starts at zero.
     */
    public int apply$default$18() {
        return 0;
    }

    public int $lessinit$greater$default$18() {
        return 0;
    }

    /**
     * missedCallMessage and incomingKnockMessage at position 20 both start absent.
     */
    public Option<MessageId> apply$default$19() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> $lessinit$greater$default$19() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> apply$default$20() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> $lessinit$greater$default$20() {
        return (Option) None$.MODULE$;
    }

    /**
     * hidden starts false.
     */
    public boolean apply$default$21() {
        return false;
    }

    public boolean $lessinit$greater$default$21() {
        return false;
    }

    /**
     * Verification starts as UNKNOWN; the Dao stores it by constant name.
     */
    public Verification apply$default$22() {
        return Verification.UNKNOWN;
    }

    public Verification $lessinit$greater$default$22() {
        return Verification.UNKNOWN;
    }

    /**
     * No local ephemeral duration by default, and position 24 does the same for the global one;
     * the Dao stores a present duration in milliseconds.
     */
    public Option<FiniteDuration> apply$default$23() {
        return (Option) None$.MODULE$;
    }

    public Option<FiniteDuration> $lessinit$greater$default$23() {
        return (Option) None$.MODULE$;
    }

    public Option<FiniteDuration> apply$default$24() {
        return (Option) None$.MODULE$;
    }

    public Option<FiniteDuration> $lessinit$greater$default$24() {
        return (Option) None$.MODULE$;
    }

    /**
     * An empty access set, which the Dao stores as joined constant names.
     */
    public Set<IConversation.Access> apply$default$25() {
        return Predef$.MODULE$.Set().empty();
    }

    public Set<IConversation.Access> $lessinit$greater$default$25() {
        return Predef$.MODULE$.Set().empty();
    }

    /**
     * accessRole is kept apart from access and starts absent.
     */
    public Option<IConversation.AccessRole> apply$default$26() {
        return (Option) None$.MODULE$;
    }

    public Option<IConversation.AccessRole> $lessinit$greater$default$26() {
        return (Option) None$.MODULE$;
    }

    /**
     * No link by default; a present link is stored by the Dao as its url.
     */
    public Option<ConversationData.Link> apply$default$27() {
        return (Option) None$.MODULE$;
    }

    public Option<ConversationData.Link> $lessinit$greater$default$27() {
        return (Option) None$.MODULE$;
    }

    /**
     * isManaged is an Option<Object> holding a Boolean when set; None means neither value has been
     * recorded.
     */
    public Option<Object> apply$default$28() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$28() {
        return (Option) None$.MODULE$;
    }

    /**
     * No reply message id by default.
     */
    public Option<MessageId> apply$default$29() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> $lessinit$greater$default$29() {
        return (Option) None$.MODULE$;
    }

    /**
     * lastMsgType defaults to TEXT even though lastMsgContent is empty by default.
     */
    public Message.Type apply$default$30() {
        return Message.Type.TEXT;
    }

    public Message.Type $lessinit$greater$default$30() {
        return Message.Type.TEXT;
    }

    /**
     * Gives an empty sequence; the same call supplies lastMsgProtos, apps, top_apps_detail,
     * manager, orator and forbiddenUsers.
     */
    public Seq<MessageContent> apply$default$31() {
        return Seq$.MODULE$.empty();
    }

    public Seq<MessageContent> $lessinit$greater$default$31() {
        return Seq$.MODULE$.empty();
    }

    public Seq<Messages.GenericMessage> apply$default$32() {
        return Seq$.MODULE$.empty();
    }

    public Seq<Messages.GenericMessage> $lessinit$greater$default$32() {
        return Seq$.MODULE$.empty();
    }

    /**
     * lastMsgTime starts at the epoch, like lastEventTime.
     */
    public RemoteInstant apply$default$33() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    public RemoteInstant $lessinit$greater$default$33() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    /**
     * Unlike the creator default, this UserId is built from the same constant string on every
     * call, so all defaulted conversations share it.
     */
    public UserId apply$default$34() {
        return new UserId("");
    }

    public UserId $lessinit$greater$default$34() {
        return new UserId("");
    }

    /**
     * lastMsgMembers starts as an empty set.
     */
    public Set<UserId> apply$default$35() {
        return Predef$.MODULE$.Set().empty();
    }

    public Set<UserId> $lessinit$greater$default$35() {
        return Predef$.MODULE$.Set().empty();
    }

    /**
     * lastMsgAction starts at zero.
     */
    public int apply$default$36() {
        return 0;
    }

    public int $lessinit$greater$default$36() {
        return 0;
    }

    /**
     * lastMsgContentType and lastMsgId at position 38 start absent.
     */
    public Option<String> apply$default$37() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$37() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> apply$default$38() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> $lessinit$greater$default$38() {
        return (Option) None$.MODULE$;
    }

    /**
     * memsum starts as None rather than as a count of 0.
     */
    public Option<Object> apply$default$39() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$39() {
        return (Option) None$.MODULE$;
    }

    /**
     * No nid by default.
     */
    public Option<Uid> apply$default$40() {
        return (Option) None$.MODULE$;
    }

    public Option<Uid> $lessinit$greater$default$40() {
        return (Option) None$.MODULE$;
    }

    /**
     * assets is an Option of a sequence: None here, which is distinct from Some of an empty
     * sequence.
     */
    public Option<Seq<AssetData>> apply$default$41() {
        return (Option) None$.MODULE$;
    }

    public Option<Seq<AssetData>> $lessinit$greater$default$41() {
        return (Option) None$.MODULE$;
    }

    /**
     * apps starts empty.
     */
    public Seq<WebAppId> apply$default$42() {
        return Seq$.MODULE$.empty();
    }

    public Seq<WebAppId> $lessinit$greater$default$42() {
        return Seq$.MODULE$.empty();
    }

    public Seq<TopAppsData> apply$default$43() {
        return Seq$.MODULE$.empty();
    }

    public Seq<TopAppsData> $lessinit$greater$default$43() {
        return Seq$.MODULE$.empty();
    }

    /**
     * add_friend defaults to true, as do viewmem and addright at positions 45 and 47;
     * memberjoin_confirm, url_invite and confirm default to false.
     */
    public boolean apply$default$44() {
        return true;
    }

    public boolean $lessinit$greater$default$44() {
        return true;
    }

    public boolean apply$default$45() {
        return true;
    }

    public boolean $lessinit$greater$default$45() {
        return true;
    }

    public boolean apply$default$46() {
        return false;
    }

    public boolean $lessinit$greater$default$46() {
        return false;
    }

    public boolean apply$default$47() {
        return true;
    }

    public boolean $lessinit$greater$default$47() {
        return true;
    }

    public boolean apply$default$48() {
        return false;
    }

    public boolean $lessinit$greater$default$48() {
        return false;
    }

    public boolean apply$default$49() {
        return false;
    }

    public boolean $lessinit$greater$default$49() {
        return false;
    }

    /**
     * block_time and single_block_time are optional strings with no value by default.
     */
    public Option<String> apply$default$50() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$50() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$51() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$51() {
        return (Option) None$.MODULE$;
    }

    /**
     * view_chg_mem_notify and place_top both default to false.
     */
    public boolean apply$default$52() {
        return false;
    }

    public boolean $lessinit$greater$default$52() {
        return false;
    }

    public boolean apply$default$53() {
        return false;
    }

    public boolean $lessinit$greater$default$53() {
        return false;
    }

    public Option<String> apply$default$54() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$54() {
        return (Option) None$.MODULE$;
    }

    /**
     * manager and orator start as empty sequences of user ids.
     */
    public Seq<UserId> apply$default$55() {
        return Seq$.MODULE$.empty();
    }

    public Seq<UserId> $lessinit$greater$default$55() {
        return Seq$.MODULE$.empty();
    }

    public Seq<UserId> apply$default$56() {
        return Seq$.MODULE$.empty();
    }

    public Seq<UserId> $lessinit$greater$default$56() {
        return Seq$.MODULE$.empty();
    }

    /**
     * block_duration and single_block_duration are Option<Object> and start as None.
     */
    public Option<Object> apply$default$57() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$57() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$58() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$58() {
        return (Option) None$.MODULE$;
    }

    /**
     * No forbidden users by default.
     */
    public Seq<ForbiddenUserData> apply$default$59() {
        return Seq$.MODULE$.empty();
    }

    public Seq<ForbiddenUserData> $lessinit$greater$default$59() {
        return Seq$.MODULE$.empty();
    }

    /**
     * auto_reply and auto_reply_ref start absent.
     */
    public Option<String> apply$default$60() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$60() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$61() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$61() {
        return (Option) None$.MODULE$;
    }

    /**
     * alias_name starts false, and alias_name_ref, its Option<Name> neighbour, starts absent.
     */
    public boolean apply$default$62() {
        return false;
    }

    public boolean $lessinit$greater$default$62() {
        return false;
    }

    public Option<package_.Name> apply$default$63() {
        return (Option) None$.MODULE$;
    }

    public Option<package_.Name> $lessinit$greater$default$63() {
        return (Option) None$.MODULE$;
    }

    /**
     * No advisory text by default; advisory_is_read, msg_only_to_manager and show_invitor_list all
     * default to false.
     */
    public Option<String> apply$default$64() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$64() {
        return (Option) None$.MODULE$;
    }

    public boolean apply$default$65() {
        return false;
    }

    public boolean $lessinit$greater$default$65() {
        return false;
    }

    public boolean apply$default$66() {
        return false;
    }

    public boolean $lessinit$greater$default$66() {
        return false;
    }

    public boolean apply$default$67() {
        return false;
    }

    public boolean $lessinit$greater$default$67() {
        return false;
    }

    /**
     * nature is an Option<Object> and starts as None.
     */
    public Option<Object> apply$default$68() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$68() {
        return (Option) None$.MODULE$;
    }

    /**
     * blocked, show_memsum and enabled_edit_msg default to false.
     */
    public boolean apply$default$69() {
        return false;
    }

    public boolean $lessinit$greater$default$69() {
        return false;
    }

    public boolean apply$default$70() {
        return false;
    }

    public boolean $lessinit$greater$default$70() {
        return false;
    }

    public boolean apply$default$71() {
        return false;
    }

    public boolean $lessinit$greater$default$71() {
        return false;
    }

    /**
     * request_edit_msg starts as None.
     */
    public Option<Object> apply$default$72() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$72() {
        return (Option) None$.MODULE$;
    }

    public boolean apply$default$73() {
        return false;
    }

    public boolean $lessinit$greater$default$73() {
        return false;
    }

    /**
     * No assistant_bot by default.
     */
    public Option<String> apply$default$74() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$74() {
        return (Option) None$.MODULE$;
    }

    /**
     * not_disturb, the last of the 75 parameters, defaults to false.
     */
    public boolean apply$default$75() {
        return false;
    }

    public boolean $lessinit$greater$default$75() {
        return false;
    }

    /**
     * Returns the fixed text "ConversationData" rather than a description of any instance.
     */
    @Override
    public String toString() {
        return "ConversationData";
    }

    /**
     * Java serialization calls this after reading, so a deserialized copy is replaced by the
     * shared MODULE$ instance.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
