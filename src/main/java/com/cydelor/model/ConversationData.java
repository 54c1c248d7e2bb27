/*
 * Holds one conversation as an immutable value of 75 fields, set once by the constructor and read
 * through same-named accessors. A change is made by calling copy with every field; the
 * copy$default$N methods supply the current values of fields left alone, and the original stays
 * untouched. The Product methods expose the fields by 0-based index in constructor order, and
 * hashCode, toString and productIterator are built from them through ScalaRunTime. equals compares
 * the fields directly. A few derived queries pick a display name, a disappearing-message timer and
 * picture asset ids.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;
import com.cydelor.api.Message;
import com.cydelor.api.Verification;
import com.cydelor.model.nano.Messages;
import com.cydelor.service.SearchKey;
import scala.None$;
import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A conversation as this device stores it: the server's conversation fields, the self user's state of it, the
 * preview of its last message and the group settings of this app.
 */
public final class ConversationData implements Product, Serializable {
    /**
     * Fixed at zero; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    public static final long serialVersionUID = 0L;
    /**
     * equals checks id first, so a mismatch here ends the comparison before any other field is
     * read.
     */
    private final ConvId id;
    private final RConvId remoteId;
    /**
     * When absent or empty, displayName falls back to generatedName instead.
     */
    private final Option<package_.Name> name;
    private final UserId creator;
    private final IConversation.Type convType;
    private final Option<TeamId> team;
    private final RemoteInstant lastEventTime;
    private final boolean isActive;
    private final RemoteInstant lastRead;
    private final MuteSet muted;
    private final RemoteInstant muteTime;
    private final boolean archived;
    private final RemoteInstant archiveTime;
    private final Option<RemoteInstant> cleared;
    /**
     * The fallback of displayName, returned as stored even if it is itself empty.
     */
    private final package_.Name generatedName;
    private final Option<SearchKey> searchKey;
    /**
     * Counts per kind are kept apart; UnreadCount.total adds them up.
     */
    private final ConversationData.UnreadCount unreadCount;
    /**
     * failedCount and lastMsgAction are the only int fields, and equals compares them with ==.
     */
    private final int failedCount;
    private final Option<MessageId> missedCallMessage;
    private final Option<MessageId> incomingKnockMessage;
    private final boolean hidden;
    private final Verification verified;
    /**
     * Both timers are optional; ephemeralExpiration prefers globalEphemeral whenever it is set,
     * whatever localEphemeral holds.
     */
    private final Option<FiniteDuration> localEphemeral;
    private final Option<FiniteDuration> globalEphemeral;
    private final Set<IConversation.Access> access;
    private final Option<IConversation.AccessRole> accessRole;
    private final Option<ConversationData.Link> link;
    /**
     * Held as a boxed value inside Option<Object>, so readers must unbox it themselves; equals
     * compares the boxes with BoxesRunTime.equals.
     */
    private final Option<Object> isManaged;
    private final Option<MessageId> replyMessageId;
    /**
     * The fields from lastMsgType to lastMsgId make up the preview of the last message; nothing in
     * this class derives anything from them.
     */
    private final Message.Type lastMsgType;
    private final Seq<MessageContent> lastMsgContent;
    private final Seq<Messages.GenericMessage> lastMsgProtos;
    private final RemoteInstant lastMsgTime;
    private final UserId lastMsgUserId;
    /**
     * A Set, so equals ignores the order of these members, unlike the Seq fields such as manager
     * and orator.
     */
    private final Set<UserId> lastMsgMembers;
    private final int lastMsgAction;
    private final Option<String> lastMsgContentType;
    private final Option<MessageId> lastMsgId;
    /**
     * Boxed like isManaged; memsum is read nowhere else in this class.
     */
    private final Option<Object> memsum;
    private final Option<Uid> nid;
    /**
     * Searched in sequence order by pictureAsset; None and an empty sequence both make the picture
     * lookups return null.
     */
    private final Option<Seq<AssetData>> assets;
    private final Seq<WebAppId> apps;
    private final Seq<TopAppsData> top_apps_detail;
    /**
     * From add_friend on, show_memsum and enabled_edit_msg are the only flags that feed derived
     * logic here; the rest are stored and compared only.
     */
    private final boolean add_friend;
    private final boolean viewmem;
    private final boolean memberjoin_confirm;
    private final boolean addright;
    private final boolean url_invite;
    private final boolean confirm;
    private final Option<String> block_time;
    private final Option<String> single_block_time;
    private final boolean view_chg_mem_notify;
    private final boolean place_top;
    private final Option<String> forumid;
    /**
     * manager and orator are sequences, so their order and any duplicates take part in equals and
     * hashCode.
     */
    private final Seq<UserId> manager;
    private final Seq<UserId> orator;
    /**
     * block_duration and single_block_duration are boxed inside Option<Object> and must be unboxed
     * by the reader.
     */
    private final Option<Object> block_duration;
    private final Option<Object> single_block_duration;
    private final Seq<ForbiddenUserData> forbiddenUsers;
    private final Option<String> auto_reply;
    private final Option<String> auto_reply_ref;
    private final boolean alias_name;
    private final Option<package_.Name> alias_name_ref;
    private final Option<String> advisory;
    private final boolean advisory_is_read;
    private final boolean msg_only_to_manager;
    private final boolean show_invitor_list;
    /**
     * Boxed; isServerNotification unboxes it as an int, so when set it is expected to hold an
     * Integer.
     */
    private final Option<Object> nature;
    private final boolean blocked;
    /**
     * Read by isGroupShowNum, which also requires a group type.
     */
    private final boolean show_memsum;
    /**
     * Read by isGroupMsgEdit, which also requires a group type.
     */
    private final boolean enabled_edit_msg;
    private final Option<Object> request_edit_msg;
    private final boolean advisory_show_dialog;
    private final Option<String> assistant_bot;
    private final boolean not_disturb;

    /**
     * Stores each argument as given, with no checks, copying or defaults. The parameter order here
     * is the order copy, the copy$default$N methods, productElement and equals all follow. Absent
     * optional values must be passed as None rather than null, because the derived queries call
     * isDefined and get on them.
     */
    public ConversationData(ConvId id, RConvId remoteId, Option<package_.Name> name, UserId creator, IConversation.Type convType, Option<TeamId> team, RemoteInstant lastEventTime, boolean isActive, RemoteInstant lastRead, MuteSet muted, RemoteInstant muteTime, boolean archived, RemoteInstant archiveTime, Option<RemoteInstant> cleared, package_.Name generatedName, Option<SearchKey> searchKey, ConversationData.UnreadCount unreadCount, int failedCount, Option<MessageId> missedCallMessage, Option<MessageId> incomingKnockMessage, boolean hidden, Verification verified, Option<FiniteDuration> localEphemeral, Option<FiniteDuration> globalEphemeral, Set<IConversation.Access> access, Option<IConversation.AccessRole> accessRole, Option<ConversationData.Link> link, Option<Object> isManaged, Option<MessageId> replyMessageId, Message.Type lastMsgType, Seq<MessageContent> lastMsgContent, Seq<Messages.GenericMessage> lastMsgProtos, RemoteInstant lastMsgTime, UserId lastMsgUserId, Set<UserId> lastMsgMembers, int lastMsgAction, Option<String> lastMsgContentType, Option<MessageId> lastMsgId, Option<Object> memsum, Option<Uid> nid, Option<Seq<AssetData>> assets, Seq<WebAppId> apps, Seq<TopAppsData> top_apps_detail, boolean add_friend, boolean viewmem, boolean memberjoin_confirm, boolean addright, boolean url_invite, boolean confirm, Option<String> block_time, Option<String> single_block_time, boolean view_chg_mem_notify, boolean place_top, Option<String> forumid, Seq<UserId> manager, Seq<UserId> orator, Option<Object> block_duration, Option<Object> single_block_duration, Seq<ForbiddenUserData> forbiddenUsers, Option<String> auto_reply, Option<String> auto_reply_ref, boolean alias_name, Option<package_.Name> alias_name_ref, Option<String> advisory, boolean advisory_is_read, boolean msg_only_to_manager, boolean show_invitor_list, Option<Object> nature, boolean blocked, boolean show_memsum, boolean enabled_edit_msg, Option<Object> request_edit_msg, boolean advisory_show_dialog, Option<String> assistant_bot, boolean not_disturb) {
        this.id = id;
        this.remoteId = remoteId;
        this.name = name;
        this.creator = creator;
        this.convType = convType;
        this.team = team;
        this.lastEventTime = lastEventTime;
        this.isActive = isActive;
        this.lastRead = lastRead;
        this.muted = muted;
        this.muteTime = muteTime;
        this.archived = archived;
        this.archiveTime = archiveTime;
        this.cleared = cleared;
        this.generatedName = generatedName;
        this.searchKey = searchKey;
        this.unreadCount = unreadCount;
        this.failedCount = failedCount;
        this.missedCallMessage = missedCallMessage;
        this.incomingKnockMessage = incomingKnockMessage;
        this.hidden = hidden;
        this.verified = verified;
        this.localEphemeral = localEphemeral;
        this.globalEphemeral = globalEphemeral;
        this.access = access;
        this.accessRole = accessRole;
        this.link = link;
        this.isManaged = isManaged;
        this.replyMessageId = replyMessageId;
        this.lastMsgType = lastMsgType;
        this.lastMsgContent = lastMsgContent;
        this.lastMsgProtos = lastMsgProtos;
        this.lastMsgTime = lastMsgTime;
        this.lastMsgUserId = lastMsgUserId;
        this.lastMsgMembers = lastMsgMembers;
        this.lastMsgAction = lastMsgAction;
        this.lastMsgContentType = lastMsgContentType;
        this.lastMsgId = lastMsgId;
        this.memsum = memsum;
        this.nid = nid;
        this.assets = assets;
        this.apps = apps;
        this.top_apps_detail = top_apps_detail;
        this.add_friend = add_friend;
        this.viewmem = viewmem;
        this.memberjoin_confirm = memberjoin_confirm;
        this.addright = addright;
        this.url_invite = url_invite;
        this.confirm = confirm;
        this.block_time = block_time;
        this.single_block_time = single_block_time;
        this.view_chg_mem_notify = view_chg_mem_notify;
        this.place_top = place_top;
        this.forumid = forumid;
        this.manager = manager;
        this.orator = orator;
        this.block_duration = block_duration;
        this.single_block_duration = single_block_duration;
        this.forbiddenUsers = forbiddenUsers;
        this.auto_reply = auto_reply;
        this.auto_reply_ref = auto_reply_ref;
        this.alias_name = alias_name;
        this.alias_name_ref = alias_name_ref;
        this.advisory = advisory;
        this.advisory_is_read = advisory_is_read;
        this.msg_only_to_manager = msg_only_to_manager;
        this.show_invitor_list = show_invitor_list;
        this.nature = nature;
        this.blocked = blocked;
        this.show_memsum = show_memsum;
        this.enabled_edit_msg = enabled_edit_msg;
        this.request_edit_msg = request_edit_msg;
        this.advisory_show_dialog = advisory_show_dialog;
        this.assistant_bot = assistant_bot;
        this.not_disturb = not_disturb;
        // Runs the Product trait's initializer once every field has been assigned.
        Product$class.$init$(this);
    }

    /**
     * Accessors return the stored references unchanged, so collections and Options are exactly
     * what the constructor or copy received.
     */
    public ConvId id() {
        return this.id;
    }

    public RConvId remoteId() {
        return this.remoteId;
    }

    public Option<package_.Name> name() {
        return this.name;
    }

    public UserId creator() {
        return this.creator;
    }

    public IConversation.Type convType() {
        return this.convType;
    }

    public Option<TeamId> team() {
        return this.team;
    }

    public RemoteInstant lastEventTime() {
        return this.lastEventTime;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public RemoteInstant lastRead() {
        return this.lastRead;
    }

    public MuteSet muted() {
        return this.muted;
    }

    public RemoteInstant muteTime() {
        return this.muteTime;
    }

    public boolean archived() {
        return this.archived;
    }

    public RemoteInstant archiveTime() {
        return this.archiveTime;
    }

    public Option<RemoteInstant> cleared() {
        return this.cleared;
    }

    public package_.Name generatedName() {
        return this.generatedName;
    }

    public Option<SearchKey> searchKey() {
        return this.searchKey;
    }

    public ConversationData.UnreadCount unreadCount() {
        return this.unreadCount;
    }

    public int failedCount() {
        return this.failedCount;
    }

    public Option<MessageId> missedCallMessage() {
        return this.missedCallMessage;
    }

    public Option<MessageId> incomingKnockMessage() {
        return this.incomingKnockMessage;
    }

    public boolean hidden() {
        return this.hidden;
    }

    public Verification verified() {
        return this.verified;
    }

    public Option<FiniteDuration> localEphemeral() {
        return this.localEphemeral;
    }

    public Option<FiniteDuration> globalEphemeral() {
        return this.globalEphemeral;
    }

    public Set<IConversation.Access> access() {
        return this.access;
    }

    public Option<IConversation.AccessRole> accessRole() {
        return this.accessRole;
    }

    public Option<ConversationData.Link> link() {
        return this.link;
    }

    /**
     * Returns the boxed value; callers unbox it to the primitive they expect.
     */
    public Option<Object> isManaged() {
        return this.isManaged;
    }

    public Option<MessageId> replyMessageId() {
        return this.replyMessageId;
    }

    public Message.Type lastMsgType() {
        return this.lastMsgType;
    }

    public Seq<MessageContent> lastMsgContent() {
        return this.lastMsgContent;
    }

    public Seq<Messages.GenericMessage> lastMsgProtos() {
        return this.lastMsgProtos;
    }

    public RemoteInstant lastMsgTime() {
        return this.lastMsgTime;
    }

    public UserId lastMsgUserId() {
        return this.lastMsgUserId;
    }

    public Set<UserId> lastMsgMembers() {
        return this.lastMsgMembers;
    }

    public int lastMsgAction() {
        return this.lastMsgAction;
    }

    public Option<String> lastMsgContentType() {
        return this.lastMsgContentType;
    }

    public Option<MessageId> lastMsgId() {
        return this.lastMsgId;
    }

    public Option<Object> memsum() {
        return this.memsum;
    }

    public Option<Uid> nid() {
        return this.nid;
    }

    /**
     * Returns the Option itself; pictureAsset is the only reader in this class that looks inside
     * it.
     */
    public Option<Seq<AssetData>> assets() {
        return this.assets;
    }

    public Seq<WebAppId> apps() {
        return this.apps;
    }

    public Seq<TopAppsData> top_apps_detail() {
        return this.top_apps_detail;
    }

    public boolean add_friend() {
        return this.add_friend;
    }

    public boolean viewmem() {
        return this.viewmem;
    }

    public boolean memberjoin_confirm() {
        return this.memberjoin_confirm;
    }

    public boolean addright() {
        return this.addright;
    }

    public boolean url_invite() {
        return this.url_invite;
    }

    public boolean confirm() {
        return this.confirm;
    }

    public Option<String> block_time() {
        return this.block_time;
    }

    public Option<String> single_block_time() {
        return this.single_block_time;
    }

    public boolean view_chg_mem_notify() {
        return this.view_chg_mem_notify;
    }

    public boolean place_top() {
        return this.place_top;
    }

    public Option<String> forumid() {
        return this.forumid;
    }

    public Seq<UserId> manager() {
        return this.manager;
    }

    public Seq<UserId> orator() {
        return this.orator;
    }

    public Option<Object> block_duration() {
        return this.block_duration;
    }

    public Option<Object> single_block_duration() {
        return this.single_block_duration;
    }

    public Seq<ForbiddenUserData> forbiddenUsers() {
        return this.forbiddenUsers;
    }

    public Option<String> auto_reply() {
        return this.auto_reply;
    }

    public Option<String> auto_reply_ref() {
        return this.auto_reply_ref;
    }

    public boolean alias_name() {
        return this.alias_name;
    }

    public Option<package_.Name> alias_name_ref() {
        return this.alias_name_ref;
    }

    public Option<String> advisory() {
        return this.advisory;
    }

    public boolean advisory_is_read() {
        return this.advisory_is_read;
    }

    public boolean msg_only_to_manager() {
        return this.msg_only_to_manager;
    }

    public boolean show_invitor_list() {
        return this.show_invitor_list;
    }

    public Option<Object> nature() {
        return this.nature;
    }

    public boolean blocked() {
        return this.blocked;
    }

    public boolean show_memsum() {
        return this.show_memsum;
    }

    public boolean enabled_edit_msg() {
        return this.enabled_edit_msg;
    }

    public Option<Object> request_edit_msg() {
        return this.request_edit_msg;
    }

    public boolean advisory_show_dialog() {
        return this.advisory_show_dialog;
    }

    public Option<String> assistant_bot() {
        return this.assistant_bot;
    }

    public boolean not_disturb() {
        return this.not_disturb;
    }

    /**
     * The name shown for the conversation: the name it was given, else the one generated from its members.
     */
    public package_.Name displayName() {
        // Some of a non-empty name returns that name. Some of an empty name and None both fall
        // through to generatedName, so an empty given name is never shown.
        final Option<package_.Name> given = name();
        if (given.isDefined() && !given.get().isEmpty()) {
            return given.get();
        }
        return generatedName();
    }

    public boolean isServerNotification() {
        // True only when nature is set and its unboxed int equals the server-notification constant
        // from NatureTypes$. None gives false without unboxing; the isDefined check must stay
        // first because get on None throws.
        return nature().isDefined()
                && BoxesRunTime.unboxToInt(nature().get()) == NatureTypes$.MODULE$.Type_ServerNotifi();
    }

    /**
     * Group conversations show their member count only when the group enables it.
     */
    public boolean isGroupShowNum() {
        // A GROUP or THROUSANDS_GROUP conversation with show_memsum true yields true. A ONE_TO_ONE
        // conversation yields false whatever show_memsum holds.
        return ConversationData$ConversationType$.MODULE$.isGroupConv(convType()) && show_memsum();
    }

    /**
     * Messages of a group may be edited only when the group enables it.
     */
    public boolean isGroupMsgEdit() {
        // As with isGroupShowNum, the flag alone is not enough: a one-to-one conversation with
        // enabled_edit_msg true still gives false.
        return ConversationData$ConversationType$.MODULE$.isGroupConv(convType()) && enabled_edit_msg();
    }

    /**
     * Read receipts are kept for team conversations.
     */
    public boolean readReceiptsAllowed() {
        // Depends only on whether team is set, not on which team it is.
        return team().isDefined();
    }

    /**
     * The timer of disappearing messages: the conversation-wide one if set, else the self user's own.
     */
    public Option<EphemeralDuration> ephemeralExpiration() {
        // globalEphemeral is checked first. With a global 10 seconds and a local 1 minute, the
        // result is ConvExpiry of 10 seconds. The two outcomes use different classes, ConvExpiry
        // and EphemeralDuration, so callers can tell which timer applied.
        if (globalEphemeral().isDefined()) {
            return new Some<EphemeralDuration>(new ConvExpiry(globalEphemeral().get()));
        }
        if (localEphemeral().isDefined()) {
            return new Some<EphemeralDuration>(new EphemeralDuration(localEphemeral().get()));
        }
        // With neither timer set the result is None; the raw cast only adapts None's type to
        // Option<EphemeralDuration>.
        return (Option) None$.MODULE$;
    }

    /**
     * The remote id of the conversation's small picture (the preview asset), or null.
     */
    public RAssetId smallRAssetId() {
        // Callers must check for null, which comes back when no asset matches.
        return pictureAsset("preview");
    }

    /**
     * The remote id of the conversation's full-size picture (the complete asset), or null.
     */
    public RAssetId bigRAssetId() {
        // Same lookup as smallRAssetId with the other size label; either may be null while the
        // other is not.
        return pictureAsset("complete");
    }

    /**
     * Returns the remote id of the first asset, in sequence order, whose size equals the given
     * label and whose remoteId is set. An asset with the right size but no remoteId is skipped, so
     * a later match can still win.
     */
    private RAssetId pictureAsset(final String size) {
        // None returns null at once; an empty sequence reaches the loop and returns null after it.
        if (assets().isEmpty()) {
            return null;
        }
        final scala.collection.Iterator<AssetData> it = assets().get().iterator();
        while (it.hasNext()) {
            final AssetData asset = it.next();
            // The label is the receiver of equals, so an asset whose size is null simply fails to
            // match.
            if (size.equals(asset.size()) && asset.remoteId().isDefined()) {
                return asset.remoteId().get();
            }
        }
        return null;
    }

    /**
     * Unread messages of a conversation, by kind.
     */
    public static final class UnreadCount implements Serializable {
        public static final long serialVersionUID = 0L;
        /**
         * Each count is its own tally; nothing here bounds them or rejects negative values.
         */
        private final int normal;
        private final int call;
        private final int ping;

        public UnreadCount(int normal, int call, int ping) {
            this.normal = normal;
            this.call = call;
            this.ping = ping;
        }

        public int normal() {
            return this.normal;
        }

        public int call() {
            return this.call;
        }

        public int ping() {
            return this.ping;
        }

        public int total() {
            // UnreadCount(3,1,2) gives 6. The sum is plain int addition and wraps past
            // Integer.MAX_VALUE.
            return this.normal + this.call + this.ping;
        }

        @Override
        public boolean equals(final Object other) {
            // Only another UnreadCount can be equal, and null fails the instanceof test, so
            // equals(null) is false.
            if (!(other instanceof UnreadCount)) {
                return false;
            }
            final UnreadCount that = (UnreadCount) other;
            return normal == that.normal && call == that.call && ping == that.ping;
        }

        @Override
        public int hashCode() {
            // Combines the three counts in the same order equals compares them, so equal counts
            // hash alike; for (1,2,3) it is (1*31+2)*31+3 = 1026.
            return (normal * 31 + call) * 31 + ping;
        }

        @Override
        public String toString() {
            // Prints like UnreadCount(3,1,2), in constructor order.
            return "UnreadCount(" + normal + "," + call + "," + ping + ")";
        }
    }

    /**
     * The invite link of a conversation.
     */
    public static final class Link implements Serializable {
        public static final long serialVersionUID = 0L;
        /**
         * May be null; equals, hashCode and toString all accept that.
         */
        private final String url;

        public Link(String url) {
            this.url = url;
        }

        public String url() {
            return this.url;
        }

        @Override
        public boolean equals(final Object other) {
            // BoxesRunTime.equals treats two null urls as equal and a null against a non-null url
            // as unequal.
            return other instanceof Link && BoxesRunTime.equals(url, ((Link) other).url);
        }

        @Override
        public int hashCode() {
            // A null url hashes to 0, so two Links with null urls, which are equal, also hash
            // alike.
            return url == null ? 0 : url.hashCode();
        }

        @Override
        public String toString() {
            // A null url prints as Link(null).
            return "Link(" + url + ")";
        }
    }

    public ConversationData copy(ConvId id, RConvId remoteId, Option<package_.Name> name, UserId creator, IConversation.Type convType, Option<TeamId> team, RemoteInstant lastEventTime, boolean isActive, RemoteInstant lastRead, MuteSet muted, RemoteInstant muteTime, boolean archived, RemoteInstant archiveTime, Option<RemoteInstant> cleared, package_.Name generatedName, Option<SearchKey> searchKey, ConversationData.UnreadCount unreadCount, int failedCount, Option<MessageId> missedCallMessage, Option<MessageId> incomingKnockMessage, boolean hidden, Verification verified, Option<FiniteDuration> localEphemeral, Option<FiniteDuration> globalEphemeral, Set<IConversation.Access> access, Option<IConversation.AccessRole> accessRole, Option<ConversationData.Link> link, Option<Object> isManaged, Option<MessageId> replyMessageId, Message.Type lastMsgType, Seq<MessageContent> lastMsgContent, Seq<Messages.GenericMessage> lastMsgProtos, RemoteInstant lastMsgTime, UserId lastMsgUserId, Set<UserId> lastMsgMembers, int lastMsgAction, Option<String> lastMsgContentType, Option<MessageId> lastMsgId, Option<Object> memsum, Option<Uid> nid, Option<Seq<AssetData>> assets, Seq<WebAppId> apps, Seq<TopAppsData> top_apps_detail, boolean add_friend, boolean viewmem, boolean memberjoin_confirm, boolean addright, boolean url_invite, boolean confirm, Option<String> block_time, Option<String> single_block_time, boolean view_chg_mem_notify, boolean place_top, Option<String> forumid, Seq<UserId> manager, Seq<UserId> orator, Option<Object> block_duration, Option<Object> single_block_duration, Seq<ForbiddenUserData> forbiddenUsers, Option<String> auto_reply, Option<String> auto_reply_ref, boolean alias_name, Option<package_.Name> alias_name_ref, Option<String> advisory, boolean advisory_is_read, boolean msg_only_to_manager, boolean show_invitor_list, Option<Object> nature, boolean blocked, boolean show_memsum, boolean enabled_edit_msg, Option<Object> request_edit_msg, boolean advisory_show_dialog, Option<String> assistant_bot, boolean not_disturb) {
        // Builds a new instance from all 75 values in constructor order and leaves this one
        // unchanged. To change one field, pass the matching copy$default$N result in every other
        // position, for example copy$default$1() for id.
        return new ConversationData(id, remoteId, name, creator, convType, team, lastEventTime, isActive, lastRead, muted, muteTime, archived, archiveTime, cleared, generatedName, searchKey, unreadCount, failedCount, missedCallMessage, incomingKnockMessage, hidden, verified, localEphemeral, globalEphemeral, access, accessRole, link, isManaged, replyMessageId, lastMsgType, lastMsgContent, lastMsgProtos, lastMsgTime, lastMsgUserId, lastMsgMembers, lastMsgAction, lastMsgContentType, lastMsgId, memsum, nid, assets, apps, top_apps_detail, add_friend, viewmem, memberjoin_confirm, addright, url_invite, confirm, block_time, single_block_time, view_chg_mem_notify, place_top, forumid, manager, orator, block_duration, single_block_duration, forbiddenUsers, auto_reply, auto_reply_ref, alias_name, alias_name_ref, advisory, advisory_is_read, msg_only_to_manager, show_invitor_list, nature, blocked, show_memsum, enabled_edit_msg, request_edit_msg, advisory_show_dialog, assistant_bot, not_disturb);
    }

    public ConvId copy$default$1() {
        // Each copy$default$N returns the current value of the Nth constructor parameter, counted
        // from 1, whereas productElement counts from 0. So copy$default$8 and productElement(7)
        // both give isActive.
        return id();
    }

    public RConvId copy$default$2() {
        return remoteId();
    }

    public Option<package_.Name> copy$default$3() {
        return name();
    }

    public UserId copy$default$4() {
        return creator();
    }

    public IConversation.Type copy$default$5() {
        return convType();
    }

    public Option<TeamId> copy$default$6() {
        return team();
    }

    public RemoteInstant copy$default$7() {
        return lastEventTime();
    }

    public boolean copy$default$8() {
        return isActive();
    }

    public RemoteInstant copy$default$9() {
        return lastRead();
    }

    public MuteSet copy$default$10() {
        return muted();
    }

    public RemoteInstant copy$default$11() {
        return muteTime();
    }

    public boolean copy$default$12() {
        return archived();
    }

    public RemoteInstant copy$default$13() {
        return archiveTime();
    }

    public Option<RemoteInstant> copy$default$14() {
        return cleared();
    }

    public package_.Name copy$default$15() {
        return generatedName();
    }

    public Option<SearchKey> copy$default$16() {
        return searchKey();
    }

    public ConversationData.UnreadCount copy$default$17() {
        return unreadCount();
    }

    public int copy$default$18() {
        return failedCount();
    }

    public Option<MessageId> copy$default$19() {
        return missedCallMessage();
    }

    public Option<MessageId> copy$default$20() {
        return incomingKnockMessage();
    }

    public boolean copy$default$21() {
        return hidden();
    }

    public Verification copy$default$22() {
        return verified();
    }

    public Option<FiniteDuration> copy$default$23() {
        return localEphemeral();
    }

    public Option<FiniteDuration> copy$default$24() {
        return globalEphemeral();
    }

    public Set<IConversation.Access> copy$default$25() {
        return access();
    }

    public Option<IConversation.AccessRole> copy$default$26() {
        return accessRole();
    }

    public Option<ConversationData.Link> copy$default$27() {
        return link();
    }

    public Option<Object> copy$default$28() {
        return isManaged();
    }

    public Option<MessageId> copy$default$29() {
        return replyMessageId();
    }

    public Message.Type copy$default$30() {
        return lastMsgType();
    }

    public Seq<MessageContent> copy$default$31() {
        return lastMsgContent();
    }

    public Seq<Messages.GenericMessage> copy$default$32() {
        return lastMsgProtos();
    }

    public RemoteInstant copy$default$33() {
        return lastMsgTime();
    }

    public UserId copy$default$34() {
        return lastMsgUserId();
    }

    public Set<UserId> copy$default$35() {
        return lastMsgMembers();
    }

    public int copy$default$36() {
        return lastMsgAction();
    }

    public Option<String> copy$default$37() {
        return lastMsgContentType();
    }

    public Option<MessageId> copy$default$38() {
        return lastMsgId();
    }

    public Option<Object> copy$default$39() {
        return memsum();
    }

    public Option<Uid> copy$default$40() {
        return nid();
    }

    public Option<Seq<AssetData>> copy$default$41() {
        return assets();
    }

    public Seq<WebAppId> copy$default$42() {
        return apps();
    }

    public Seq<TopAppsData> copy$default$43() {
        return top_apps_detail();
    }

    public boolean copy$default$44() {
        return add_friend();
    }

    public boolean copy$default$45() {
        return viewmem();
    }

    public boolean copy$default$46() {
        return memberjoin_confirm();
    }

    public boolean copy$default$47() {
        return addright();
    }

    public boolean copy$default$48() {
        return url_invite();
    }

    public boolean copy$default$49() {
        return confirm();
    }

    public Option<String> copy$default$50() {
        return block_time();
    }

    public Option<String> copy$default$51() {
        return single_block_time();
    }

    public boolean copy$default$52() {
        return view_chg_mem_notify();
    }

    public boolean copy$default$53() {
        return place_top();
    }

    public Option<String> copy$default$54() {
        return forumid();
    }

    public Seq<UserId> copy$default$55() {
        return manager();
    }

    public Seq<UserId> copy$default$56() {
        return orator();
    }

    public Option<Object> copy$default$57() {
        return block_duration();
    }

    public Option<Object> copy$default$58() {
        return single_block_duration();
    }

    public Seq<ForbiddenUserData> copy$default$59() {
        return forbiddenUsers();
    }

    public Option<String> copy$default$60() {
        return auto_reply();
    }

    public Option<String> copy$default$61() {
        return auto_reply_ref();
    }

    public boolean copy$default$62() {
        return alias_name();
    }

    public Option<package_.Name> copy$default$63() {
        return alias_name_ref();
    }

    public Option<String> copy$default$64() {
        return advisory();
    }

    public boolean copy$default$65() {
        return advisory_is_read();
    }

    public boolean copy$default$66() {
        return msg_only_to_manager();
    }

    public boolean copy$default$67() {
        return show_invitor_list();
    }

    public Option<Object> copy$default$68() {
        return nature();
    }

    public boolean copy$default$69() {
        return blocked();
    }

    public boolean copy$default$70() {
        return show_memsum();
    }

    public boolean copy$default$71() {
        return enabled_edit_msg();
    }

    public Option<Object> copy$default$72() {
        return request_edit_msg();
    }

    public boolean copy$default$73() {
        return advisory_show_dialog();
    }

    public Option<String> copy$default$74() {
        return assistant_bot();
    }

    public boolean copy$default$75() {
        // The last default, matching productElement(74) and the last field equals compares before
        // canEqual.
        return not_disturb();
    }

    @Override
    public String productPrefix() {
        // Used by toString as the text before the parenthesised field list.
        return "ConversationData";
    }

    @Override
    public int productArity() {
        // Must equal both the number of cases in productElement and the number of constructor
        // parameters. productIterator, hashCode and toString visit exactly this many elements, so
        // a field added without raising it would be left out of them.
        return 75;
    }

    @Override
    public Object productElement(final int n) {
        // Cases run from 0 to 74 in constructor order. Boolean and int fields are boxed with
        // BoxesRunTime because the result type is Object.
        switch (n) {
            case 0:
                return id();
            case 1:
                return remoteId();
            case 2:
                return name();
            case 3:
                return creator();
            case 4:
                return convType();
            case 5:
                return team();
            case 6:
                return lastEventTime();
            case 7:
                return BoxesRunTime.boxToBoolean(isActive());
            case 8:
                return lastRead();
            case 9:
                return muted();
            case 10:
                return muteTime();
            case 11:
                return BoxesRunTime.boxToBoolean(archived());
            case 12:
                return archiveTime();
            case 13:
                return cleared();
            case 14:
                return generatedName();
            case 15:
                return searchKey();
            case 16:
                return unreadCount();
            case 17:
                return BoxesRunTime.boxToInteger(failedCount());
            case 18:
                return missedCallMessage();
            case 19:
                return incomingKnockMessage();
            case 20:
                return BoxesRunTime.boxToBoolean(hidden());
            case 21:
                return verified();
            case 22:
                return localEphemeral();
            case 23:
                return globalEphemeral();
            case 24:
                return access();
            case 25:
                return accessRole();
            case 26:
                return link();
            case 27:
                return isManaged();
            case 28:
                return replyMessageId();
            case 29:
                return lastMsgType();
            case 30:
                return lastMsgContent();
            case 31:
                return lastMsgProtos();
            case 32:
                return lastMsgTime();
            case 33:
                return lastMsgUserId();
            case 34:
                return lastMsgMembers();
            case 35:
                return BoxesRunTime.boxToInteger(lastMsgAction());
            case 36:
                return lastMsgContentType();
            case 37:
                return lastMsgId();
            case 38:
                return memsum();
            case 39:
                return nid();
            case 40:
                return assets();
            case 41:
                return apps();
            case 42:
                return top_apps_detail();
            case 43:
                return BoxesRunTime.boxToBoolean(add_friend());
            case 44:
                return BoxesRunTime.boxToBoolean(viewmem());
            case 45:
                return BoxesRunTime.boxToBoolean(memberjoin_confirm());
            case 46:
                return BoxesRunTime.boxToBoolean(addright());
            case 47:
                return BoxesRunTime.boxToBoolean(url_invite());
            case 48:
                return BoxesRunTime.boxToBoolean(confirm());
            case 49:
                return block_time();
            case 50:
                return single_block_time();
            case 51:
                return BoxesRunTime.boxToBoolean(view_chg_mem_notify());
            case 52:
                return BoxesRunTime.boxToBoolean(place_top());
            case 53:
                return forumid();
            case 54:
                return manager();
            case 55:
                return orator();
            case 56:
                return block_duration();
            case 57:
                return single_block_duration();
            case 58:
                return forbiddenUsers();
            case 59:
                return auto_reply();
            case 60:
                return auto_reply_ref();
            case 61:
                return BoxesRunTime.boxToBoolean(alias_name());
            case 62:
                return alias_name_ref();
            case 63:
                return advisory();
            case 64:
                return BoxesRunTime.boxToBoolean(advisory_is_read());
            case 65:
                return BoxesRunTime.boxToBoolean(msg_only_to_manager());
            case 66:
                return BoxesRunTime.boxToBoolean(show_invitor_list());
            case 67:
                return nature();
            case 68:
                return BoxesRunTime.boxToBoolean(blocked());
            case 69:
                return BoxesRunTime.boxToBoolean(show_memsum());
            case 70:
                return BoxesRunTime.boxToBoolean(enabled_edit_msg());
            case 71:
                return request_edit_msg();
            case 72:
                return BoxesRunTime.boxToBoolean(advisory_show_dialog());
            case 73:
                return assistant_bot();
            case 74:
                return BoxesRunTime.boxToBoolean(not_disturb());
            default:
                // Any other index, such as -1 or 75, throws IndexOutOfBoundsException with the
                // index as its message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        // Yields productElement(0) through productElement(productArity() - 1) in turn.
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        // The class is final, so this accepts exactly the instances that pass the instanceof check
        // in equals.
        return other instanceof ConversationData;
    }

    @Override
    public int hashCode() {
        // Hashes the prefix and every element through ScalaRunTime, which treats elements the way
        // BoxesRunTime.equals does, so instances that equals reports equal get the same hash.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Produces ConversationData( followed by each element's own toString, comma separated, and
        // a closing parenthesis. With 75 fields, several of them sequences, the text can be long.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        // The same reference returns true without any of the 75 comparisons.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationData)) {
            return false;
        }
        final ConversationData that = (ConversationData) other;
        // Fields are compared in constructor order, and the chain stops at the first mismatch.
        // Object fields go through BoxesRunTime.equals, which accepts nulls on both sides and
        // compares boxed numbers by value; boolean and int fields use ==. canEqual runs last and,
        // with the class final, cannot fail once the instanceof check has passed.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.remoteId(), that.remoteId())
                && BoxesRunTime.equals(this.name(), that.name())
                && BoxesRunTime.equals(this.creator(), that.creator())
                && BoxesRunTime.equals(this.convType(), that.convType())
                && BoxesRunTime.equals(this.team(), that.team())
                && BoxesRunTime.equals(this.lastEventTime(), that.lastEventTime())
                && this.isActive() == that.isActive()
                && BoxesRunTime.equals(this.lastRead(), that.lastRead())
                && BoxesRunTime.equals(this.muted(), that.muted())
                && BoxesRunTime.equals(this.muteTime(), that.muteTime())
                && this.archived() == that.archived()
                && BoxesRunTime.equals(this.archiveTime(), that.archiveTime())
                && BoxesRunTime.equals(this.cleared(), that.cleared())
                && BoxesRunTime.equals(this.generatedName(), that.generatedName())
                && BoxesRunTime.equals(this.searchKey(), that.searchKey())
                && BoxesRunTime.equals(this.unreadCount(), that.unreadCount())
                && this.failedCount() == that.failedCount()
                && BoxesRunTime.equals(this.missedCallMessage(), that.missedCallMessage())
                && BoxesRunTime.equals(this.incomingKnockMessage(), that.incomingKnockMessage())
                && this.hidden() == that.hidden()
                && BoxesRunTime.equals(this.verified(), that.verified())
                && BoxesRunTime.equals(this.localEphemeral(), that.localEphemeral())
                && BoxesRunTime.equals(this.globalEphemeral(), that.globalEphemeral())
                && BoxesRunTime.equals(this.access(), that.access())
                && BoxesRunTime.equals(this.accessRole(), that.accessRole())
                && BoxesRunTime.equals(this.link(), that.link())
                && BoxesRunTime.equals(this.isManaged(), that.isManaged())
                && BoxesRunTime.equals(this.replyMessageId(), that.replyMessageId())
                && BoxesRunTime.equals(this.lastMsgType(), that.lastMsgType())
                && BoxesRunTime.equals(this.lastMsgContent(), that.lastMsgContent())
                && BoxesRunTime.equals(this.lastMsgProtos(), that.lastMsgProtos())
                && BoxesRunTime.equals(this.lastMsgTime(), that.lastMsgTime())
                && BoxesRunTime.equals(this.lastMsgUserId(), that.lastMsgUserId())
                && BoxesRunTime.equals(this.lastMsgMembers(), that.lastMsgMembers())
                && this.lastMsgAction() == that.lastMsgAction()
                && BoxesRunTime.equals(this.lastMsgContentType(), that.lastMsgContentType())
                && BoxesRunTime.equals(this.lastMsgId(), that.lastMsgId())
                && BoxesRunTime.equals(this.memsum(), that.memsum())
                && BoxesRunTime.equals(this.nid(), that.nid())
                && BoxesRunTime.equals(this.assets(), that.assets())
                && BoxesRunTime.equals(this.apps(), that.apps())
                && BoxesRunTime.equals(this.top_apps_detail(), that.top_apps_detail())
                && this.add_friend() == that.add_friend()
                && this.viewmem() == that.viewmem()
                && this.memberjoin_confirm() == that.memberjoin_confirm()
                && this.addright() == that.addright()
                && this.url_invite() == that.url_invite()
                && this.confirm() == that.confirm()
                && BoxesRunTime.equals(this.block_time(), that.block_time())
                && BoxesRunTime.equals(this.single_block_time(), that.single_block_time())
                && this.view_chg_mem_notify() == that.view_chg_mem_notify()
                && this.place_top() == that.place_top()
                && BoxesRunTime.equals(this.forumid(), that.forumid())
                && BoxesRunTime.equals(this.manager(), that.manager())
                && BoxesRunTime.equals(this.orator(), that.orator())
                && BoxesRunTime.equals(this.block_duration(), that.block_duration())
                && BoxesRunTime.equals(this.single_block_duration(), that.single_block_duration())
                && BoxesRunTime.equals(this.forbiddenUsers(), that.forbiddenUsers())
                && BoxesRunTime.equals(this.auto_reply(), that.auto_reply())
                && BoxesRunTime.equals(this.auto_reply_ref(), that.auto_reply_ref())
                && this.alias_name() == that.alias_name()
                && BoxesRunTime.equals(this.alias_name_ref(), that.alias_name_ref())
                && BoxesRunTime.equals(this.advisory(), that.advisory())
                && this.advisory_is_read() == that.advisory_is_read()
                && this.msg_only_to_manager() == that.msg_only_to_manager()
                && this.show_invitor_list() == that.show_invitor_list()
                && BoxesRunTime.equals(this.nature(), that.nature())
                && this.blocked() == that.blocked()
                && this.show_memsum() == that.show_memsum()
                && this.enabled_edit_msg() == that.enabled_edit_msg()
                && BoxesRunTime.equals(this.request_edit_msg(), that.request_edit_msg())
                && this.advisory_show_dialog() == that.advisory_show_dialog()
                && BoxesRunTime.equals(this.assistant_bot(), that.assistant_bot())
                && this.not_disturb() == that.not_disturb()
                && that.canEqual(this);
    }
}
