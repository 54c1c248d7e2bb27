/*
 * Loads every stored conversation into an in-memory cache when built, answers all reads from that
 * cache, and sends each write to the database first and then to the cache, the contents signal and
 * the onUpdated stream. Two locks work together: the updates lock orders read-change-write
 * sequences across update, updateOrCreate and remove, and the storage's own monitor guards the
 * cache; no method takes updates while holding the monitor. The static with* helpers only build
 * changed copies of a conversation, for use as change functions, and write nothing.
 * Future-returning methods finish their work before returning a completed future.
 */
package com.cydelor.content;


import com.cydelor.api.IConversation;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$;
import com.cydelor.model.ConversationData$ConversationDataDao$;
import com.cydelor.model.RConvId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;
import com.cydelor.model.package_;
import com.cydelor.utils.events.EventStream;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import java.util.LinkedHashMap;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.collection.JavaConverters$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/**
 * The account's conversations, kept in SQLite and cached in memory. {@link #contents()} holds
 * every conversation by id and changes with each write.
 */
public final class ConversationStorage {
    private final ContentDatabase db;
    /**
     * Keeps insertion order: a conversation stored earlier stays ahead of later ones even after it
     * is replaced, since put on an existing key keeps its position; guarded by this.
     */
    private final LinkedHashMap<ConvId, ConversationData> cache = new LinkedHashMap<>();
    /**
     * Carries no data; it only orders update, updateOrCreate and remove against each other. The
     * change and creator functions run while it is held, so a slow function delays every other one
     * of those calls.
     */
    private final Object updates = new Object();
    /**
     * Holds an immutable copy of the cache, replaced after every write and removal while the
     * monitor is held, so listeners only ever see a whole map.
     */
    private final SourceSignal<Map<ConvId, ConversationData>> contents;
    /**
     * Carries only written conversations; remove publishes through contents alone.
     */
    private final EventStream<scala.collection.Seq<ConversationData>> onUpdated = new EventStream<>();

    public ConversationStorage(ContentDatabase db) {
        this.db = db;
        // Reads every row synchronously on the constructing thread through the DAO; a database
        // failure here propagates out of the constructor.
        for (ConversationData conv : JavaConverters$.MODULE$.seqAsJavaListConverter(ConversationData$ConversationDataDao$.MODULE$.list(db.db())).asJava()) {
            cache.put(conv.id(), conv);
        }
        // Seeded only after the cache is filled, so its first value already lists every stored
        // conversation.
        contents = Signal$.MODULE$.apply(snapshot());
    }

    /** A conversation with the given columns and every other field at its default. */
    public static ConversationData conversation(ConvId id, RConvId remoteId, String name, IConversation.Type type, UserId creator, scala.collection.Seq<UserId> managers, long lastEventTime) {
        // A null or empty name gives no name, while the generated name is the given one, or empty
        // for null. For example "Team" gives Some(Team) and generated name Team, and "" gives None
        // with an empty generated name.
        Option<package_.Name> nameOpt = name == null || name.isEmpty() ? Option$.MODULE$.<package_.Name>empty() : Option$.MODULE$.apply(new package_.Name(name));
        package_.Name generated = new package_.Name(name == null ? "" : name);
        // Arguments by position: 1 id, 2 remote id, 3 name, 4 creator, 5 type, 7 last event time
        // from epoch millis, 8 active set to true, 15 generated name and 55 managers; the rest
        // come from the companion's defaults. For example conversation(id, rid, "Team", GROUP, me,
        // Seq(me), 0) yields an active group named Team whose last event time is the epoch. The
        // with* helpers below rely on these same positions.
        return new ConversationData(id, remoteId, nameOpt, creator, type, ConversationData$.MODULE$.apply$default$6(), RemoteInstant$.MODULE$.ofEpochMilli(lastEventTime), true, ConversationData$.MODULE$.apply$default$9(), ConversationData$.MODULE$.apply$default$10(), ConversationData$.MODULE$.apply$default$11(), ConversationData$.MODULE$.apply$default$12(), ConversationData$.MODULE$.apply$default$13(), ConversationData$.MODULE$.apply$default$14(), generated, ConversationData$.MODULE$.apply$default$16(), ConversationData$.MODULE$.apply$default$17(), ConversationData$.MODULE$.apply$default$18(), ConversationData$.MODULE$.apply$default$19(), ConversationData$.MODULE$.apply$default$20(), ConversationData$.MODULE$.apply$default$21(), ConversationData$.MODULE$.apply$default$22(), ConversationData$.MODULE$.apply$default$23(), ConversationData$.MODULE$.apply$default$24(), ConversationData$.MODULE$.apply$default$25(), ConversationData$.MODULE$.apply$default$26(), ConversationData$.MODULE$.apply$default$27(), ConversationData$.MODULE$.apply$default$28(), ConversationData$.MODULE$.apply$default$29(), ConversationData$.MODULE$.apply$default$30(), ConversationData$.MODULE$.apply$default$31(), ConversationData$.MODULE$.apply$default$32(), ConversationData$.MODULE$.apply$default$33(), ConversationData$.MODULE$.apply$default$34(), ConversationData$.MODULE$.apply$default$35(), ConversationData$.MODULE$.apply$default$36(), ConversationData$.MODULE$.apply$default$37(), ConversationData$.MODULE$.apply$default$38(), ConversationData$.MODULE$.apply$default$39(), ConversationData$.MODULE$.apply$default$40(), ConversationData$.MODULE$.apply$default$41(), ConversationData$.MODULE$.apply$default$42(), ConversationData$.MODULE$.apply$default$43(), ConversationData$.MODULE$.apply$default$44(), ConversationData$.MODULE$.apply$default$45(), ConversationData$.MODULE$.apply$default$46(), ConversationData$.MODULE$.apply$default$47(), ConversationData$.MODULE$.apply$default$48(), ConversationData$.MODULE$.apply$default$49(), ConversationData$.MODULE$.apply$default$50(), ConversationData$.MODULE$.apply$default$51(), ConversationData$.MODULE$.apply$default$52(), ConversationData$.MODULE$.apply$default$53(), ConversationData$.MODULE$.apply$default$54(), managers, ConversationData$.MODULE$.apply$default$56(), ConversationData$.MODULE$.apply$default$57(), ConversationData$.MODULE$.apply$default$58(), ConversationData$.MODULE$.apply$default$59(), ConversationData$.MODULE$.apply$default$60(), ConversationData$.MODULE$.apply$default$61(), ConversationData$.MODULE$.apply$default$62(), ConversationData$.MODULE$.apply$default$63(), ConversationData$.MODULE$.apply$default$64(), ConversationData$.MODULE$.apply$default$65(), ConversationData$.MODULE$.apply$default$66(), ConversationData$.MODULE$.apply$default$67(), ConversationData$.MODULE$.apply$default$68(), ConversationData$.MODULE$.apply$default$69(), ConversationData$.MODULE$.apply$default$70(), ConversationData$.MODULE$.apply$default$71(), ConversationData$.MODULE$.apply$default$72(), ConversationData$.MODULE$.apply$default$73(), ConversationData$.MODULE$.apply$default$74(), ConversationData$.MODULE$.apply$default$75());
    }

    /** The conversation with the name the app made for it (when it has no given name). */
    public static ConversationData withGeneratedName(ConversationData c, package_.Name name) {
        // Only position 15 takes the new name; every other argument is c's copy default, so the
        // given name at position 3 is untouched.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), name, c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with the self user in it (active) or no longer in it. */
    public static ConversationData withActive(ConversationData c, boolean active) {
        // Position 8 is the active flag, the same one conversation sets to true and withBackend
        // takes from the backend; withActive(c, false) keeps every other field of c.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), active, c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with its group's message editing turned on or off (this device keeps it; the backend's conversation JSON has no such field). */
    public static ConversationData withEnabledEditMsg(ConversationData c, boolean enabled) {
        // Only position 71 changes and the other 74 arguments are c's copy defaults; since
        // withBackend does not touch position 71, the flag stays as set here when the backend's
        // state is merged in.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), enabled, c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with the applets it added: their ids and details. */
    public static ConversationData withApps(ConversationData c, scala.collection.Seq<com.cydelor.model.WebAppId> apps, scala.collection.Seq<com.cydelor.model.TopAppsData> topApps) {
        // Positions 42 and 43 take the applet ids and the details together, so both lists are
        // replaced even when only one changed; pass the current one to keep it.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), apps, topApps, c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with the ways to join it and who may be in it, as the backend holds them. */
    public static ConversationData withAccess(ConversationData c, scala.collection.immutable.Set<com.cydelor.api.IConversation.Access> access, Option<com.cydelor.api.IConversation.AccessRole> accessRole) {
        // Positions 25 and 26 take the access set and the access role; an empty role Option clears
        // whatever role was stored.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), access, accessRole, c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with its invite link. */
    public static ConversationData withLink(ConversationData c, Option<ConversationData.Link> link) {
        // Position 27 takes the link, so passing None drops a stored link.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), link, c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with the self user's state of it: archived, muted, placed on top, auto reply, alias, do not disturb. */
    public static ConversationData withState(ConversationData c, boolean archived, RemoteInstant archiveTime, com.cydelor.model.MuteSet muted, RemoteInstant muteTime, boolean placeTop,
                                             Option<String> autoReply, Option<String> autoReplyRef, boolean aliasName, Option<package_.Name> aliasNameRef, boolean notDisturb) {
        // The arguments land at positions that differ from their order here: muted 10, mute time
        // 11, archived 12, archive time 13, place on top 53, auto reply 60 and its reference 61,
        // alias flag 62, alias name reference 63, do not disturb 75. All ten are replaced at once,
        // so a caller changing one of them passes c's current values for the other nine.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), muted, muteTime, archived, archiveTime, c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), placeTop, c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), autoReply, autoReplyRef, aliasName, aliasNameRef, c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), notDisturb);
    }

    /**
     * The stored conversation with what the backend holds of it as loaded in from (its name, type,
     * creator, managers; the self user is in it): this device's own fields and the self user's state stay.
     */
    public static ConversationData withBackend(ConversationData c, ConversationData from) {
        // From the second argument it takes positions 3 name, 4 creator, 5 type, 8 active and 55
        // managers; every other field, ids and last event time included, stays as in c. For
        // example a stored group renamed on the backend keeps its mute and archive state and gets
        // the new name and manager list.
        return c.copy(c.copy$default$1(), c.copy$default$2(), from.name(), from.creator(), from.convType(), c.copy$default$6(), c.copy$default$7(), from.isActive(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), from.manager(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with its group's settings: members may add each other as friends, blocked until (block_time, "-1": until unblocked), members told of member changes, the group's notice. */
    public static ConversationData withSettings(ConversationData c, boolean addFriend, Option<String> blockTime, boolean viewChgMemNotify, Option<String> advisory) {
        // Positions 44 add friend, 50 block time, 52 member change notices and 64 notice;
        // blockTime and advisory are stored as the given strings, with no parsing here.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), addFriend, c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), blockTime, c.copy$default$51(), viewChgMemNotify, c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), advisory, c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    /** The conversation with how long messages stay: the self user's own choice (local) and the one set for every member (global; it wins). */
    public static ConversationData withEphemeral(ConversationData c, Option<scala.concurrent.duration.FiniteDuration> local, Option<scala.concurrent.duration.FiniteDuration> global) {
        // Positions 23 and 24 take the local and the global duration; None in either clears that
        // one.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), local, global, c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }

    private synchronized Map<ConvId, ConversationData> snapshot() {
        // Copies the cache before converting, so the map handed out does not change when the cache
        // does later; the result is an immutable Map and need not keep the cache's order.
        return (Map<ConvId, ConversationData>) Map$.MODULE$.apply(JavaConverters$.MODULE$.mapAsScalaMapConverter(new LinkedHashMap<>(cache)).asScala().toSeq());
    }

    /** The conversations as they are written. */
    public EventStream<scala.collection.Seq<ConversationData>> onUpdated() {
        return onUpdated;
    }

    public Signal<Map<ConvId, ConversationData>> contents() {
        return contents;
    }

    /**
     * Answers from the cache only, never the database, so it sees a write as soon as write has put
     * it in the cache.
     */
    public synchronized Future<Option<ConversationData>> get(ConvId id) {
        return Future$.MODULE$.successful(Option$.MODULE$.apply(cache.get(id)));
    }

    /**
     * Same lookup as get without the future; an unknown id gives None.
     */
    public synchronized Option<ConversationData> getNow(ConvId id) {
        return Option$.MODULE$.apply(cache.get(id));
    }

    public synchronized Future<Option<ConversationData>> findByRemoteId(RConvId remoteId) {
        // Linear scan in cache order; when several conversations share the remote id, the one
        // stored first wins.
        for (ConversationData conv : cache.values()) {
            if (conv.remoteId().equals(remoteId)) {
                return Future$.MODULE$.successful(Option$.MODULE$.apply(conv));
            }
        }
        return Future$.MODULE$.successful(Option$.MODULE$.<ConversationData>empty());
    }

    public synchronized Future<Vector<ConversationData>> getAll() {
        // Values in cache order: a conversation stored before another stays ahead of it in the
        // vector even after it is updated.
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(cache.values()).asScala().toVector());
    }

    /** The conversations with the given ids, in their order (None for one not stored). */
    public synchronized Future<scala.collection.Seq<Option<ConversationData>>> getAll(scala.collection.Iterable<ConvId> ids) {
        // One slot per requested id in the requested order, so a repeated id appears twice and an
        // unknown one gives None; ids (a, x, a) with x unknown give (Some a, None, Some a).
        java.util.List<Option<ConversationData>> found = new java.util.ArrayList<>();
        for (ConvId id : JavaConverters$.MODULE$.asJavaIterableConverter(ids).asJava()) {
            found.add(Option$.MODULE$.apply(cache.get(id)));
        }
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(found).asScala().toSeq());
    }

    public Future<ConversationData> insert(ConversationData conv) {
        // Stores the conversation as given, replacing any stored one with the same id; the write
        // is done before the future is made.
        write(conv);
        return Future$.MODULE$.successful(conv);
    }

    /** Applies the change to the stored conversation; None when there is none. */
    public Future<Option<scala.Tuple2<ConversationData, ConversationData>>> update(ConvId id, Function1<ConversationData, ConversationData> change) {
        // Declared outside the locks so the pair can be built after updates is released.
        ConversationData before;
        ConversationData after;
        // read, change and write as one step, so that two updates at once don't lose one
        synchronized (updates) {
            // The cache is read under the monitor only; the change function then runs outside it
            // but still inside updates.
            synchronized (this) {
                before = cache.get(id);
            }
            // An unknown id writes nothing and answers None; the change function is not called.
            if (before == null) {
                return Future$.MODULE$.successful(Option$.MODULE$.<scala.Tuple2<ConversationData, ConversationData>>empty());
            }
            after = change.apply(before);
            // If the database write throws, the exception leaves this method directly instead of
            // failing the future, and the cache still holds before.
            write(after);
        }
        // The pair is (before, after) as read and written under the lock, so a caller can compare
        // them, for example the muted fields to see whether muting changed.
        return Future$.MODULE$.successful(Option$.MODULE$.apply(new scala.Tuple2<>(before, after)));
    }

    /** Updates the stored conversation, or stores the one the creator makes. */
    public Future<ConversationData> updateOrCreate(ConvId id, Function1<ConversationData, ConversationData> change, scala.Function0<ConversationData> creator) {
        ConversationData after;
        synchronized (updates) {
            ConversationData before;
            synchronized (this) {
                before = cache.get(id);
            }
            // A stored conversation goes through change and a missing one comes from creator;
            // either result is written and returned, so the future holds exactly what was stored.
            after = before == null ? creator.apply() : change.apply(before);
            write(after);
        }
        return Future$.MODULE$.successful(after);
    }

    private void write(ConversationData conv) {
        // Database first: if the insert throws, neither the cache nor the signals change.
        ConversationData$ConversationDataDao$.MODULE$.insertOrReplace(conv, db.db());
        synchronized (this) {
            cache.put(conv.id(), conv);
            // Published while holding the monitor, so two concurrent writes reach contents in the
            // same order as they changed the cache.
            contents.$bang(snapshot());
        }
        // Fired after the monitor is released, with the written conversation alone in a
        // one-element sequence.
        onUpdated.$bang(scala.collection.JavaConverters$.MODULE$.collectionAsScalaIterableConverter(java.util.Collections.singletonList(conv)).asScala().toSeq());
    }

    public Future<BoxedUnit> remove(ConvId id) {
        // Held across the row delete and the cache removal so an update or updateOrCreate cannot
        // write the conversation back in between.
        synchronized (updates) {
            ConversationData$ConversationDataDao$.MODULE$.delete(ConversationData$ConversationDataDao$.MODULE$.Id(), id, db.db());
            synchronized (this) {
                // Removing an id that is not cached leaves the map as it was, and contents is
                // still republished with the same conversations.
                cache.remove(id);
                contents.$bang(snapshot());
            }
        }
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
