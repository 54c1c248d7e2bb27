/*
 * Maps MessageData rows to and from the Messages table and runs two conversation queries over it.
 * Each Col pairs a column name with a getter on MessageData and, for converted types, an encoder
 * to the stored text or integer and a decoder back. The columns list fixes the column order, and
 * build reads its values array by the same positions to call the MessageData constructor. So the
 * list, the casts in build and the constructor parameters must change together. One shared
 * instance is made when the class loads and is published through MODULE$.
 */
package com.cydelor.model;

import com.cydelor.api.Message;
import com.cydelor.model.nano.Messages;
import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;
import com.zalnonex.common.utils.JsonUtils2;
import java.util.Arrays;
import java.util.List;
import scala.Option;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;

/**
 * The messages table.
 */
public final class MessageData$MessageDataDao$ extends Dao<MessageData> {
    /**
     * The single instance; it is set at the end of the constructor, after every column field has
     * been initialized.
     */
    public static MessageData$MessageDataDao$ MODULE$;

    static {
        // The constructor stores itself in MODULE$, so the result of new needs no assignment here.
        new MessageData$MessageDataDao$();
    }

    private final Col<MessageData> _id = Col.text("_id", (MessageData r) -> r.id(), (MessageId v) -> v.str(), (String s) -> new MessageId(s));
    private final Col<MessageData> _convId = Col.text("conv_id", (MessageData r) -> r.convId(), (ConvId v) -> v.str(), (String s) -> new ConvId(s));
    /**
     * Types are stored by enum constant name and read back with valueOf, so renaming a constant
     * makes existing rows throw IllegalArgumentException on read; the state column below works the
     * same way.
     */
    private final Col<MessageData> _msgType = Col.text("msg_type", (MessageData r) -> r.msgType(), (Message.Type v) -> v.name(), (String s) -> Message.Type.valueOf(s));
    private final Col<MessageData> _userId = Col.text("user_id", (MessageData r) -> r.userId(), (UserId v) -> v.str(), (String s) -> new UserId(s));
    private final Col<MessageData> _content = Col.text("content", (MessageData r) -> r.content(), (Seq<MessageContent> v) -> encodeContent(v), (String s) -> decodeContent(s));
    private final Col<MessageData> _protos = Col.text("protos", (MessageData r) -> r.protos(), (Seq<Messages.GenericMessage> v) -> encodeProtos(v), (String s) -> decodeProtos(s));
    private final Col<MessageData> _firstMessage = Col.bool("firstMessage", (MessageData r) -> r.firstMessage());
    private final Col<MessageData> _members = Col.text("members", (MessageData r) -> r.members(), (Set<UserId> v) -> joinStrings(v, id -> ((UserId) id).str()), (String s) -> set(splitStrings(s, UserId::new)));
    private final Col<MessageData> _recipient = Col.optText("recipient", (MessageData r) -> r.recipient(), (UserId v) -> v.str(), (String s) -> new UserId(s));
    private final Col<MessageData> _email = Col.optText("email", (MessageData r) -> r.email(), (String v) -> v, (String s) -> s);
    private final Col<MessageData> _name = Col.optText("name", (MessageData r) -> r.name(), (package_.Name v) -> v.str(), (String s) -> new package_.Name(s));
    private final Col<MessageData> _state = Col.text("state", (MessageData r) -> r.state(), (Message.Status v) -> v.name(), (String s) -> Message.Status.valueOf(s));
    /**
     * Instants are stored as epoch milliseconds in an integer column, so ORDER BY on this column
     * sorts by time: a message at 1000 ms sorts before one at 2500 ms.
     */
    private final Col<MessageData> _time = Col.integer("time", (MessageData r) -> r.time(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    private final Col<MessageData> _localTime = Col.integer("localTime", (MessageData r) -> r.localTime(), (LocalInstant v) -> v.toEpochMilli(), (Long l) -> LocalInstant$.MODULE$.ofEpochMilli(l));
    private final Col<MessageData> _editTime = Col.integer("editTime", (MessageData r) -> r.editTime(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    /**
     * Durations are stored as whole milliseconds: 30 seconds is written as 30000 and read back
     * through millis. Any part below a millisecond is dropped by toMillis.
     */
    private final Col<MessageData> _ephemeral = Col.optInteger("ephemeral", (MessageData r) -> r.ephemeral(), (FiniteDuration v) -> v.toMillis(), (Long l) -> millis(l));
    private final Col<MessageData> _expiryTime = Col.optInteger("expiryTime", (MessageData r) -> r.expiryTime(), (LocalInstant v) -> v.toEpochMilli(), (Long l) -> LocalInstant$.MODULE$.ofEpochMilli(l));
    private final Col<MessageData> _expired = Col.bool("expired", (MessageData r) -> r.expired());
    private final Col<MessageData> _duration = Col.optInteger("duration", (MessageData r) -> r.duration(), (FiniteDuration v) -> v.toMillis(), (Long l) -> millis(l));
    /**
     * A quote is stored as a one-character validity flag, a comma, then the quoted id. A valid
     * quote of "abc" is written "1,abc" and read back by taking the id from index 2 on and the
     * flag from index 0, so decoding relies on that two-character prefix.
     */
    private final Col<MessageData> _quote = Col.optText("quote", (MessageData r) -> r.quote(), (QuoteContent v) -> (v.validity() ? "1," : "0,") + v.message().str(), (String s) -> new QuoteContent(new MessageId(s.substring(2)), s.charAt(0) == '1'));
    /**
     * The Option holds a boxed Integer, widened to long for storage and narrowed back with
     * intValue. The value 1 round-trips as 1, and a stored value outside the int range would wrap.
     */
    private final Col<MessageData> _forceReadReceipts = Col.optInteger("forceReadReceipts", (MessageData r) -> r.forceReadReceipts(), (Object v) -> ((Number) v).longValue(), (Long l) -> (Object) l.intValue());
    private final Col<MessageData> _replyMessageId = Col.optText("replyMessageId", (MessageData r) -> r.replyMessageId(), (MessageId v) -> v.str(), (String s) -> new MessageId(s));
    private final Col<MessageData> _forbidName = Col.optText("forbidName", (MessageData r) -> r.forbidName(), (String v) -> v, (String s) -> s);
    private final Col<MessageData> _forbidUserId = Col.optText("forbidUserId", (MessageData r) -> r.forbidUserId(), (String v) -> v, (String s) -> s);
    private final Col<MessageData> _webAppId = Col.optText("webAppId", (MessageData r) -> r.webAppId(), (WebAppId v) -> v.str(), (String s) -> new WebAppId(s));
    private final Col<MessageData> _localEditTime = Col.integer("localEditTime", (MessageData r) -> r.localEditTime(), (LocalInstant v) -> v.toEpochMilli(), (Long l) -> LocalInstant$.MODULE$.ofEpochMilli(l));
    private final Col<MessageData> _contentType = Col.optText("content_type", (MessageData r) -> r.contentType(), (String v) -> v, (String s) -> s);
    /**
     * Counts are ints kept in an integer column; the read narrows the long with intValue.
     */
    private final Col<MessageData> _readCount = Col.integer("readCount", (MessageData r) -> r.readCount(), (Integer v) -> v.longValue(), (Long l) -> l.intValue());
    private final Col<MessageData> _unreadCount = Col.integer("unreadCount", (MessageData r) -> r.unreadCount(), (Integer v) -> v.longValue(), (Long l) -> l.intValue());
    private final Col<MessageData> _nature = Col.optInteger("nature", (MessageData r) -> r.nature(), (Object v) -> ((Number) v).longValue(), (Long l) -> (Object) l.intValue());
    private final Col<MessageData> _isForbid = Col.bool("isForbid", (MessageData r) -> r.isForbid());
    private final Col<MessageData> _userName = Col.optText("userName", (MessageData r) -> r.userName(), (String v) -> v, (String s) -> s);
    /**
     * Position i in this list corresponds to values[i] in build.
     */
    private final List<Col<MessageData>> columns = Arrays.asList(_id, _convId, _msgType, _userId, _content, _protos, _firstMessage, _members, _recipient, _email, _name, _state, _time, _localTime, _editTime, _ephemeral, _expiryTime, _expired, _duration, _quote, _forceReadReceipts, _replyMessageId, _forbidName, _forbidUserId, _webAppId, _localEditTime, _contentType, _readCount, _unreadCount, _nature, _isForbid, _userName);

    private MessageData$MessageDataDao$() {
        // Passes the table name to Dao; the queries below refer to the table through
        // table().name().
        super("Messages");
        MODULE$ = this;
    }

    @Override
    protected List<Col<MessageData>> columns() {
        return this.columns;
    }

    /**
     * Turns one row's decoded values, in column order, back into a MessageData. Each cast must
     * match the type the column at that index decodes to, or a ClassCastException is thrown. Boxed
     * Boolean and Integer entries are unboxed for primitive constructor parameters, so a null
     * there would throw NullPointerException.
     */
    @Override
    protected MessageData build(final Object[] values) {
        return new MessageData((MessageId) values[0],
                (ConvId) values[1],
                (Message.Type) values[2],
                (UserId) values[3],
                (Seq<MessageContent>) values[4],
                (Seq<Messages.GenericMessage>) values[5],
                (Boolean) values[6],
                (Set<UserId>) values[7],
                (Option<UserId>) values[8],
                (Option<String>) values[9],
                (Option<package_.Name>) values[10],
                (Message.Status) values[11],
                (RemoteInstant) values[12],
                (LocalInstant) values[13],
                (RemoteInstant) values[14],
                (Option<FiniteDuration>) values[15],
                (Option<LocalInstant>) values[16],
                (Boolean) values[17],
                (Option<FiniteDuration>) values[18],
                (Option<QuoteContent>) values[19],
                (Option<Object>) values[20],
                (Option<MessageId>) values[21],
                (Option<String>) values[22],
                (Option<String>) values[23],
                (Option<WebAppId>) values[24],
                (LocalInstant) values[25],
                (Option<String>) values[26],
                (Integer) values[27],
                (Integer) values[28],
                (Option<Object>) values[29],
                (Boolean) values[30],
                (Option<String>) values[31]);
    }

    /**
     * Exposes the conversation column to callers outside this class.
     */
    public Col<MessageData> ConvId() {
        return this._convId;
    }

    /**
     * Exposes the time column to callers outside this class.
     */
    public Col<MessageData> Time() {
        return this._time;
    }

    /**
     * The messages of a type in the conversation, oldest first.
     */
    public Managed<scala.collection.Iterator<MessageData>> findByType(final ConvId convId, final Message.Type msgType, final DB db) {
        // Column names come from the Col fields, and the conversation id and type name are bound
        // through the ? placeholders instead of being spliced into the SQL text. Ascending order
        // on the epoch-millisecond time column gives oldest first. The open cursor is handed to
        // iterating, and the caller works through the returned Managed value.
        return iterating(db.rawQuery("SELECT * FROM " + table().name() + " WHERE " + _convId.name() + " = ? AND " + _msgType.name() + " = ? ORDER BY "
                + _time.name(), new String[]{convId.str(), msgType.name()}));
    }

    /**
     * The newest house notice an applet posted in the conversation: a JSON (TextJson) message of the house
     * notice content type.
     */
    public Option<MessageData> lastAppletHouseNotice(final ConvId convId, final DB db) {
        // Matches type TEXTJSON and the house notice content type, sorts newest first and limits
        // the result to one row, so found holds zero or one message.
        final scala.collection.immutable.Vector<MessageData> found = list(db.rawQuery("SELECT * FROM " + table().name() + " WHERE "
                + _convId.name() + " = ? AND " + _msgType.name() + " = ? AND " + _contentType.name() + " = ? ORDER BY " + _time.name()
                + " DESC LIMIT 1", new String[]{convId.str(), com.cydelor.api.Message.Type.TEXTJSON.name(), JsonUtils2.TextUtils2.HOUSE_NOTIFY_TYPE}));
        // An empty result gives None; otherwise the single row is wrapped in Some.
        return found.isEmpty() ? Option.<MessageData>empty() : Option.apply(found.head());
    }

    /**
     * On Java deserialization this returns the shared instance in place of the newly read copy.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
