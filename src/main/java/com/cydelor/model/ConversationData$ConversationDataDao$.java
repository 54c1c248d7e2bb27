/*
 * Maps ConversationData to rows of the "Conversations" table. Each field has one Col that holds
 * the column name, a getter on ConversationData and, for non-boolean columns, an encoder to a
 * stored text or integer plus a decoder back. The columns list keeps these in constructor order,
 * and build turns a row's decoded values, indexed in that same order, back into a ConversationData
 * by casting each slot. Any change to the fields has to keep the Col, its place in columns, its
 * index in build and the constructor parameter aligned. Five columns are exposed through public
 * accessors; the rest stay private.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;
import com.cydelor.api.Message;
import com.cydelor.api.Verification;
import com.cydelor.model.nano.Messages;
import com.cydelor.service.SearchKey;
import java.util.Arrays;
import java.util.List;
import scala.Option;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;

/**
 * The conversations table.
 */
public final class ConversationData$ConversationDataDao$ extends Dao<ConversationData> {
    /**
     * Single shared instance, assigned in the private constructor during class loading.
     */
    public static ConversationData$ConversationDataDao$ MODULE$;

    static {
        // Field initializers run before the constructor body assigns MODULE$, so columns is
        // complete by the time the instance is published.
        new ConversationData$ConversationDataDao$();
    }

    /**
     * Stores the ConvId as its string and wraps the string back into a ConvId on read; most id
     * columns below follow this pattern.
     */
    private final Col<ConversationData> _id = Col.text("_id", (ConversationData r) -> r.id(), (ConvId v) -> v.str(), (String s) -> new ConvId(s));
    private final Col<ConversationData> _remoteId = Col.text("remote_id", (ConversationData r) -> r.remoteId(), (RConvId v) -> v.str(), (String s) -> new RConvId(s));
    private final Col<ConversationData> _name = Col.optText("name", (ConversationData r) -> r.name(), (package_.Name v) -> v.str(), (String s) -> new package_.Name(s));
    private final Col<ConversationData> _creator = Col.text("creator", (ConversationData r) -> r.creator(), (UserId v) -> v.str(), (String s) -> new UserId(s));
    /**
     * Stored as the enum's numeric id; on read the long is narrowed to int and withId maps it back
     * to the type.
     */
    private final Col<ConversationData> _convType = Col.integer("conv_type", (ConversationData r) -> r.convType(), (IConversation.Type v) -> (long) v.id, (Long l) -> IConversation.Type.withId(l.intValue()));
    private final Col<ConversationData> _team = Col.optText("team", (ConversationData r) -> r.team(), (TeamId v) -> v.str(), (String s) -> new TeamId(s));
    /**
     * Instants are stored as epoch milliseconds and rebuilt with ofEpochMilli; the Epoch default,
     * for example, becomes 0. lastRead, muteTime, archiveTime, cleared and lastMsgTime use the
     * same pair.
     */
    private final Col<ConversationData> _lastEventTime = Col.integer("last_event_time", (ConversationData r) -> r.lastEventTime(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    /**
     * Boolean columns take only the getter; Col.bool handles the conversion.
     */
    private final Col<ConversationData> _isActive = Col.bool("isActive", (ConversationData r) -> r.isActive());
    private final Col<ConversationData> _lastRead = Col.integer("lastRead", (ConversationData r) -> r.lastRead(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    /**
     * Written through toInt; on read, intValue keeps only the low 32 bits of the long, so a value
     * outside the int range would not come back unchanged.
     */
    private final Col<ConversationData> _muted = Col.integer("muted", (ConversationData r) -> r.muted(), (MuteSet v) -> (long) v.toInt(), (Long l) -> new MuteSet(l.intValue()));
    private final Col<ConversationData> _muteTime = Col.integer("muteTime", (ConversationData r) -> r.muteTime(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    private final Col<ConversationData> _archived = Col.bool("archived", (ConversationData r) -> r.archived());
    private final Col<ConversationData> _archiveTime = Col.integer("archiveTime", (ConversationData r) -> r.archiveTime(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    /**
     * The optional variant is used for an Option field; here the converters see the unwrapped
     * RemoteInstant.
     */
    private final Col<ConversationData> _cleared = Col.optInteger("cleared", (ConversationData r) -> r.cleared(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    /**
     * generatedName is a required text column, unlike name, which is optional.
     */
    private final Col<ConversationData> _generatedName = Col.text("generatedName", (ConversationData r) -> r.generatedName(), (package_.Name v) -> v.str(), (String s) -> new package_.Name(s));
    /**
     * Only the ascii representation is stored, and the SearchKey is rebuilt from that text, so a
     * decoded key starts from the ascii form.
     */
    private final Col<ConversationData> _searchKey = Col.optText("search_key", (ConversationData r) -> r.searchKey(), (SearchKey v) -> v.asciiRepresentation(), (String s) -> new SearchKey(s));
    /**
     * Stored as three comma-separated counts in the order normal, call, ping: UnreadCount(3,0,1)
     * becomes "3,0,1" and splits back into 3, 0 and 1. Text with fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException, so the
     * format must stay in step with existing rows.
     */
    private final Col<ConversationData> _unreadCount = Col.text("unreadCount", (ConversationData r) -> r.unreadCount(), (ConversationData.UnreadCount v) -> v.normal() + "," + v.call() + "," + v.ping(), (String s) -> { String[] p = s.split(","); return new ConversationData.UnreadCount(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])); });
    /**
     * Integer counts are widened to long for storage and narrowed back with intValue.
     */
    private final Col<ConversationData> _failedCount = Col.integer("failedCount", (ConversationData r) -> r.failedCount(), (Integer v) -> v.longValue(), (Long l) -> l.intValue());
    /**
     * Optional message ids are stored as their string and rebuilt as MessageId;
     * incomingKnockMessage, replyMessageId and lastMsgId do the same.
     */
    private final Col<ConversationData> _missedCallMessage = Col.optText("missedCallMessage", (ConversationData r) -> r.missedCallMessage(), (MessageId v) -> v.str(), (String s) -> new MessageId(s));
    private final Col<ConversationData> _incomingKnockMessage = Col.optText("incomingKnockMessage", (ConversationData r) -> r.incomingKnockMessage(), (MessageId v) -> v.str(), (String s) -> new MessageId(s));
    private final Col<ConversationData> _hidden = Col.bool("hidden", (ConversationData r) -> r.hidden());
    /**
     * Stored by constant name; valueOf throws IllegalArgumentException for a name that no longer
     * exists, so renaming a Verification constant stops older rows from loading.
     */
    private final Col<ConversationData> _verified = Col.text("verified", (ConversationData r) -> r.verified(), (Verification v) -> v.name(), (String s) -> Verification.valueOf(s));
    /**
     * Durations are stored as whole milliseconds; toMillis drops any finer part, so a 1500
     * microsecond duration reads back as 1 millisecond.
     */
    private final Col<ConversationData> _localEphemeral = Col.optInteger("localEphemeral", (ConversationData r) -> r.localEphemeral(), (FiniteDuration v) -> v.toMillis(), (Long l) -> millis(l));
    private final Col<ConversationData> _globalEphemeral = Col.optInteger("globalEphemeral", (ConversationData r) -> r.globalEphemeral(), (FiniteDuration v) -> v.toMillis(), (Long l) -> millis(l));
    /**
     * The set is written as its constant names joined by joinStrings and read back by splitting
     * and mapping each name through valueOf; as with verified, renaming a constant breaks decoding
     * of stored rows.
     */
    private final Col<ConversationData> _access = Col.text("access", (ConversationData r) -> r.access(), (Set<IConversation.Access> v) -> joinStrings(v, a -> ((IConversation.Access) a).name()), (String s) -> set(splitStrings(s, IConversation.Access::valueOf)));
    /**
     * A single optional constant name, decoded with valueOf.
     */
    private final Col<ConversationData> _accessRole = Col.optText("accessRole", (ConversationData r) -> r.accessRole(), (IConversation.AccessRole v) -> v.name(), (String s) -> IConversation.AccessRole.valueOf(s));
    /**
     * Only the link's url is stored, and the Link is rebuilt from that url alone.
     */
    private final Col<ConversationData> _link = Col.optText("link", (ConversationData r) -> r.link(), (ConversationData.Link v) -> v.url(), (String s) -> new ConversationData.Link(s));
    /**
     * A Boolean inside Option<Object>, stored as 1 or 0; on read any non-zero value, such as 2,
     * becomes true.
     */
    private final Col<ConversationData> _isManaged = Col.optInteger("isManaged", (ConversationData r) -> r.isManaged(), (Object v) -> ((Boolean) v) ? 1L : 0L, (Long l) -> (Object) (l != 0L));
    private final Col<ConversationData> _replyMessageId = Col.optText("replyMessageId", (ConversationData r) -> r.replyMessageId(), (MessageId v) -> v.str(), (String s) -> new MessageId(s));
    private final Col<ConversationData> _lastMsgType = Col.text("lastMsgType", (ConversationData r) -> r.lastMsgType(), (Message.Type v) -> v.name(), (String s) -> Message.Type.valueOf(s));
    /**
     * Message content and the protos below each go through their own encode and decode helpers so
     * that they fit in a single text column.
     */
    private final Col<ConversationData> _lastMsgContent = Col.text("lastMsgContent", (ConversationData r) -> r.lastMsgContent(), (Seq<MessageContent> v) -> encodeContent(v), (String s) -> decodeContent(s));
    private final Col<ConversationData> _lastMsgProtos = Col.text("lastMsgProtos", (ConversationData r) -> r.lastMsgProtos(), (Seq<Messages.GenericMessage> v) -> encodeProtos(v), (String s) -> decodeProtos(s));
    private final Col<ConversationData> _lastMsgTime = Col.integer("lastMsgTime", (ConversationData r) -> r.lastMsgTime(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    private final Col<ConversationData> _lastMsgUserId = Col.text("lastMsgUserId", (ConversationData r) -> r.lastMsgUserId(), (UserId v) -> v.str(), (String s) -> new UserId(s));
    /**
     * Members are joined into text and read back into a set, so duplicate ids in the text collapse
     * to one member.
     */
    private final Col<ConversationData> _lastMsgMembers = Col.text("lastMsgMembers", (ConversationData r) -> r.lastMsgMembers(), (Set<UserId> v) -> joinStrings(v, id -> ((UserId) id).str()), (String s) -> set(splitStrings(s, UserId::new)));
    private final Col<ConversationData> _lastMsgAction = Col.integer("lastMsgAction", (ConversationData r) -> r.lastMsgAction(), (Integer v) -> v.longValue(), (Long l) -> l.intValue());
    /**
     * The content type string is stored as is.
     */
    private final Col<ConversationData> _lastMsgContentType = Col.optText("lastMsgContentType", (ConversationData r) -> r.lastMsgContentType(), (String v) -> v, (String s) -> s);
    private final Col<ConversationData> _lastMsgId = Col.optText("lastMsgId", (ConversationData r) -> r.lastMsgId(), (MessageId v) -> v.str(), (String s) -> new MessageId(s));
    /**
     * The Number is widened to long on write but read back as an Integer through intValue, so a
     * boxed Long saved here returns as an Integer and compares unequal to the original;
     * block_duration, single_block_duration, nature and request_edit_msg behave the same way.
     */
    private final Col<ConversationData> _memsum = Col.optInteger("memsum", (ConversationData r) -> r.memsum(), (Object v) -> ((Number) v).longValue(), (Long l) -> (Object) l.intValue());
    private final Col<ConversationData> _nid = Col.optText("nid", (ConversationData r) -> r.nid(), (Uid v) -> v.str(), (String s) -> new Uid(s));
    /**
     * Assets are an optional sequence, encoded into one text value by EncodeAssets and decoded by
     * DecodeAssets.
     */
    private final Col<ConversationData> _assets = Col.optText("assets", (ConversationData r) -> r.assets(), (Seq<AssetData> v) -> new EncodeAssets().apply(v), (String s) -> new DecodeAssets().apply(s));
    /**
     * Applet ids are joined in sequence order and split back into a sequence, which keeps that
     * order.
     */
    private final Col<ConversationData> _apps = Col.text("apps", (ConversationData r) -> r.apps(), (Seq<WebAppId> v) -> joinStrings(v, id -> ((WebAppId) id).str()), (String s) -> seq(splitStrings(s, WebAppId::new)));
    /** A conversation without applets is stored as "[]", which TopAppsData.getTop_Apps reads back as null: it has an empty list. */
    private final Col<ConversationData> _top_apps_detail = Col.text("top_apps_detail", (ConversationData r) -> r.top_apps_detail(), (Seq<TopAppsData> v) -> new EncodeTopApps().apply(v),
            (String s) -> { Seq<TopAppsData> apps = new DecodeTopApps().apply(s); return apps == null ? seq(new java.util.ArrayList<TopAppsData>()) : apps; });
    private final Col<ConversationData> _add_friend = Col.bool("add_friend", (ConversationData r) -> r.add_friend());
    private final Col<ConversationData> _viewmem = Col.bool("viewmem", (ConversationData r) -> r.viewmem());
    private final Col<ConversationData> _memberjoin_confirm = Col.bool("memberjoin_confirm", (ConversationData r) -> r.memberjoin_confirm());
    private final Col<ConversationData> _addright = Col.bool("addright", (ConversationData r) -> r.addright());
    private final Col<ConversationData> _url_invite = Col.bool("url_invite", (ConversationData r) -> r.url_invite());
    private final Col<ConversationData> _confirm = Col.bool("confirm", (ConversationData r) -> r.confirm());
    private final Col<ConversationData> _block_time = Col.optText("block_time", (ConversationData r) -> r.block_time(), (String v) -> v, (String s) -> s);
    private final Col<ConversationData> _single_block_time = Col.optText("single_block_time", (ConversationData r) -> r.single_block_time(), (String v) -> v, (String s) -> s);
    private final Col<ConversationData> _view_chg_mem_notify = Col.bool("view_chg_mem_notify", (ConversationData r) -> r.view_chg_mem_notify());
    private final Col<ConversationData> _place_top = Col.bool("place_top", (ConversationData r) -> r.place_top());
    /**
     * forumid, like block_time, auto_reply and the other plain Option<String> columns, passes the
     * string through unchanged.
     */
    private final Col<ConversationData> _forumid = Col.optText("forumid", (ConversationData r) -> r.forumid(), (String v) -> v, (String s) -> s);
    /**
     * manager and orator keep their order, because they are stored and rebuilt as sequences rather
     * than sets.
     */
    private final Col<ConversationData> _manager = Col.text("manager", (ConversationData r) -> r.manager(), (Seq<UserId> v) -> joinStrings(v, id -> ((UserId) id).str()), (String s) -> seq(splitStrings(s, UserId::new)));
    private final Col<ConversationData> _orator = Col.text("orator", (ConversationData r) -> r.orator(), (Seq<UserId> v) -> joinStrings(v, id -> ((UserId) id).str()), (String s) -> seq(splitStrings(s, UserId::new)));
    private final Col<ConversationData> _block_duration = Col.optInteger("block_duration", (ConversationData r) -> r.block_duration(), (Object v) -> ((Number) v).longValue(), (Long l) -> (Object) l.intValue());
    private final Col<ConversationData> _single_block_duration = Col.optInteger("single_block_duration", (ConversationData r) -> r.single_block_duration(), (Object v) -> ((Number) v).longValue(), (Long l) -> (Object) l.intValue());
    /**
     * Forbidden users go through their own encoder and decoder to a single text value.
     */
    private final Col<ConversationData> _forbiddenUsers = Col.text("forbiddenUsers", (ConversationData r) -> r.forbiddenUsers(), (Seq<ForbiddenUserData> v) -> new EncodeForbiddenUsers().apply(v), (String s) -> new DecodeForbiddenUsers().apply(s));
    private final Col<ConversationData> _auto_reply = Col.optText("auto_reply", (ConversationData r) -> r.auto_reply(), (String v) -> v, (String s) -> s);
    private final Col<ConversationData> _auto_reply_ref = Col.optText("auto_reply_ref", (ConversationData r) -> r.auto_reply_ref(), (String v) -> v, (String s) -> s);
    private final Col<ConversationData> _alias_name = Col.bool("alias_name", (ConversationData r) -> r.alias_name());
    private final Col<ConversationData> _alias_name_ref = Col.optText("alias_name_ref", (ConversationData r) -> r.alias_name_ref(), (package_.Name v) -> v.str(), (String s) -> new package_.Name(s));
    private final Col<ConversationData> _advisory = Col.optText("advisory", (ConversationData r) -> r.advisory(), (String v) -> v, (String s) -> s);
    private final Col<ConversationData> _advisory_is_read = Col.bool("advisory_is_read", (ConversationData r) -> r.advisory_is_read());
    private final Col<ConversationData> _msg_only_to_manager = Col.bool("msg_only_to_manager", (ConversationData r) -> r.msg_only_to_manager());
    private final Col<ConversationData> _show_invitor_list = Col.bool("show_invitor_list", (ConversationData r) -> r.show_invitor_list());
    private final Col<ConversationData> _nature = Col.optInteger("nature", (ConversationData r) -> r.nature(), (Object v) -> ((Number) v).longValue(), (Long l) -> (Object) l.intValue());
    private final Col<ConversationData> _blocked = Col.bool("blocked", (ConversationData r) -> r.blocked());
    private final Col<ConversationData> _show_memsum = Col.bool("show_memsum", (ConversationData r) -> r.show_memsum());
    private final Col<ConversationData> _enabled_edit_msg = Col.bool("enabled_edit_msg", (ConversationData r) -> r.enabled_edit_msg());
    private final Col<ConversationData> _request_edit_msg = Col.optInteger("request_edit_msg", (ConversationData r) -> r.request_edit_msg(), (Object v) -> ((Number) v).longValue(), (Long l) -> (Object) l.intValue());
    private final Col<ConversationData> _advisory_show_dialog = Col.bool("advisory_show_dialog", (ConversationData r) -> r.advisory_show_dialog());
    private final Col<ConversationData> _assistant_bot = Col.optText("assistant_bot", (ConversationData r) -> r.assistant_bot(), (String v) -> v, (String s) -> s);
    private final Col<ConversationData> _not_disturb = Col.bool("not_disturb", (ConversationData r) -> r.not_disturb());
    /**
     * The order here sets each column's index in build: _unreadCount, for instance, is 17th, so
     * build casts values[16] to UnreadCount. All 75 entries must stay in constructor order.
     */
    private final List<Col<ConversationData>> columns = Arrays.asList(_id, _remoteId, _name, _creator, _convType, _team, _lastEventTime, _isActive, _lastRead, _muted, _muteTime, _archived, _archiveTime, _cleared, _generatedName, _searchKey, _unreadCount, _failedCount, _missedCallMessage, _incomingKnockMessage, _hidden, _verified, _localEphemeral, _globalEphemeral, _access, _accessRole, _link, _isManaged, _replyMessageId, _lastMsgType, _lastMsgContent, _lastMsgProtos, _lastMsgTime, _lastMsgUserId, _lastMsgMembers, _lastMsgAction, _lastMsgContentType, _lastMsgId, _memsum, _nid, _assets, _apps, _top_apps_detail, _add_friend, _viewmem, _memberjoin_confirm, _addright, _url_invite, _confirm, _block_time, _single_block_time, _view_chg_mem_notify, _place_top, _forumid, _manager, _orator, _block_duration, _single_block_duration, _forbiddenUsers, _auto_reply, _auto_reply_ref, _alias_name, _alias_name_ref, _advisory, _advisory_is_read, _msg_only_to_manager, _show_invitor_list, _nature, _blocked, _show_memsum, _enabled_edit_msg, _request_edit_msg, _advisory_show_dialog, _assistant_bot, _not_disturb);

    /**
     * Passes the table name to Dao and publishes this instance through MODULE$.
     */
    private ConversationData$ConversationDataDao$() {
        super("Conversations");
        MODULE$ = this;
    }

    /**
     * Returns the same list on every call, so callers always see one fixed column order.
     */
    @Override
    protected List<Col<ConversationData>> columns() {
        return this.columns;
    }

    /**
     * values[i] holds the decoded value for the column at index i. A slot holding the wrong class
     * fails here with ClassCastException, but casts to generic types such as Option<String> check
     * only the raw type, so a wrong element type surfaces later, where the value is used.
     */
    @Override
    protected ConversationData build(final Object[] values) {
        return new ConversationData((ConvId) values[0],
                (RConvId) values[1],
                (Option<package_.Name>) values[2],
                (UserId) values[3],
                (IConversation.Type) values[4],
                (Option<TeamId>) values[5],
                (RemoteInstant) values[6],
                (Boolean) values[7],
                (RemoteInstant) values[8],
                (MuteSet) values[9],
                (RemoteInstant) values[10],
                (Boolean) values[11],
                (RemoteInstant) values[12],
                (Option<RemoteInstant>) values[13],
                (package_.Name) values[14],
                (Option<SearchKey>) values[15],
                (ConversationData.UnreadCount) values[16],
                (Integer) values[17],
                (Option<MessageId>) values[18],
                (Option<MessageId>) values[19],
                (Boolean) values[20],
                (Verification) values[21],
                (Option<FiniteDuration>) values[22],
                (Option<FiniteDuration>) values[23],
                (Set<IConversation.Access>) values[24],
                (Option<IConversation.AccessRole>) values[25],
                (Option<ConversationData.Link>) values[26],
                (Option<Object>) values[27],
                (Option<MessageId>) values[28],
                (Message.Type) values[29],
                (Seq<MessageContent>) values[30],
                (Seq<Messages.GenericMessage>) values[31],
                (RemoteInstant) values[32],
                (UserId) values[33],
                (Set<UserId>) values[34],
                (Integer) values[35],
                (Option<String>) values[36],
                (Option<MessageId>) values[37],
                (Option<Object>) values[38],
                (Option<Uid>) values[39],
                (Option<Seq<AssetData>>) values[40],
                (Seq<WebAppId>) values[41],
                (Seq<TopAppsData>) values[42],
                (Boolean) values[43],
                (Boolean) values[44],
                (Boolean) values[45],
                (Boolean) values[46],
                (Boolean) values[47],
                (Boolean) values[48],
                (Option<String>) values[49],
                (Option<String>) values[50],
                (Boolean) values[51],
                (Boolean) values[52],
                (Option<String>) values[53],
                (Seq<UserId>) values[54],
                (Seq<UserId>) values[55],
                (Option<Object>) values[56],
                (Option<Object>) values[57],
                (Seq<ForbiddenUserData>) values[58],
                (Option<String>) values[59],
                (Option<String>) values[60],
                (Boolean) values[61],
                (Option<package_.Name>) values[62],
                (Option<String>) values[63],
                (Boolean) values[64],
                (Boolean) values[65],
                (Boolean) values[66],
                (Option<Object>) values[67],
                (Boolean) values[68],
                (Boolean) values[69],
                (Boolean) values[70],
                (Option<Object>) values[71],
                (Boolean) values[72],
                (Option<String>) values[73],
                (Boolean) values[74]);
    }

    /**
     * Id, ConvType, IsActive, Hidden and Team are the only columns reachable from outside; they
     * return the same Col instances that are held in columns.
     */
    public Col<ConversationData> Id() {
        return this._id;
    }

    public Col<ConversationData> ConvType() {
        return this._convType;
    }

    public Col<ConversationData> IsActive() {
        return this._isActive;
    }

    public Col<ConversationData> Hidden() {
        return this._hidden;
    }

    public Col<ConversationData> Team() {
        return this._team;
    }

    /**
     * Java serialization calls this after reading, so a deserialized copy is replaced by the
     * shared MODULE$ instance.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
