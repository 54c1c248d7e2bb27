/*
 * Holds the singleton companion for ConversationState. It builds instances where every field
 * defaults to None, splits them into an eleven-element tuple, and converts them to and from
 * JSONObject. The Encoder and Decoder are built lazily, under a lock, on first request. The
 * encoder hands the state to EncodeState, which calls the shared encode method; that method runs
 * one small put-function per present field. The decoder reads keys through the Symbol fields set
 * in the constructor, derives archived from archive time, and picks between two competing mute
 * timestamps.
 */
package com.cydelor.model;

import com.cydelor.utils.JsonDecoder;
import com.cydelor.utils.JsonDecoder$;
import com.cydelor.utils.JsonDecoder$class;
import com.cydelor.utils.JsonEncoder;
import com.cydelor.utils.JsonEncoder$;
import com.cydelor.utils.JsonEncoder$class;
import com.cydelor.utils.package_$RichWireInstant$1;

import org.json.JSONObject;
import org.threeten.bp.Instant;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Symbol;
import scala.Symbol$;
import scala.Tuple11;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

/**
 * The single instance is reached through MODULE$. The inner encoder, decoder and put-functions all
 * read this object's static key symbols or call its encode method.
 */
public final class ConversationState$ implements Serializable {
    /**
     * Assigned as the first step of the private constructor, which the static block runs exactly
     * once when the class initializes.
     */
    public static ConversationState$ MODULE$;
    /**
     * These Symbol keys are read only by the decoder. The encoder writes plain string literals
     * with the same text, so renaming a key means changing both places; muted_time and muted have
     * no encoder counterpart at all.
     */
    private static Symbol aliasNameKey;
    private static Symbol aliasNameRefKey;
    private static Symbol autoReplyKey;
    private static Symbol autoReplyRefKey;
    private static Symbol mutedKey;
    private static Symbol mutedTimeKey;
    private static Symbol notDisturbKey;
    private static Symbol otrArchivedKey;
    private static Symbol otrArchivedRefKey;
    private static Symbol otrMutedKey;
    private static Symbol otrMutedRefKey;
    private static Symbol otrMutedStatusKey;
    private static Symbol placeTopKey;
    /**
     * Bit 1 marks Encoder as built and bit 2 marks Decoder. Because the flag is volatile, a reader
     * that sees a bit set also sees the field that was written before it under the lock.
     */
    private volatile byte lazyInitFlags;
    /**
     * Read only through Decoder(), which checks bit 2 first, so this field is never read while
     * still null.
     */
    private JsonDecoder<ConversationState> Decoder;
    /**
     * Read only through Encoder(), which checks bit 1 first.
     */
    private JsonEncoder<ConversationState> Encoder;

    static {
        // Runs the constructor once, and the constructor publishes the instance into MODULE$.
        new ConversationState$();
    }

    private ConversationState$() {
        MODULE$ = this;
        otrArchivedRefKey = Symbol$.MODULE$.apply("otr_archived_ref");
        otrMutedRefKey = Symbol$.MODULE$.apply("otr_muted_ref");
        mutedTimeKey = Symbol$.MODULE$.apply("muted_time");
        mutedKey = Symbol$.MODULE$.apply("muted");
        otrMutedKey = Symbol$.MODULE$.apply("otr_muted");
        otrMutedStatusKey = Symbol$.MODULE$.apply("otr_muted_status");
        placeTopKey = Symbol$.MODULE$.apply("place_top");
        notDisturbKey = Symbol$.MODULE$.apply("not_disturb");
        autoReplyKey = Symbol$.MODULE$.apply("auto_reply");
        autoReplyRefKey = Symbol$.MODULE$.apply("auto_reply_ref");
        aliasNameKey = Symbol$.MODULE$.apply("alias_name");
        aliasNameRefKey = Symbol$.MODULE$.apply("alias_name_ref");
        otrArchivedKey = Symbol$.MODULE$.apply("otr_archived");
    }

    /**
     * Each of these eleven methods returns None for its constructor position, so a field left out
     * is empty rather than null.
     */
    public Option<Object> $lessinit$greater$default$1() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> $lessinit$greater$default$2() {
        return (Option<RemoteInstant>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$3() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> $lessinit$greater$default$4() {
        return (Option<RemoteInstant>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$5() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$6() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$7() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$8() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$9() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<package_.Name> $lessinit$greater$default$10() {
        return (Option<package_.Name>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$11() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    /**
     * The same None defaults for apply, in the same eleven positions the constructor uses.
     */
    public Option<Object> apply$default$1() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> apply$default$2() {
        return (Option<RemoteInstant>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$3() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> apply$default$4() {
        return (Option<RemoteInstant>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$5() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$6() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$7() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$8() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$9() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<package_.Name> apply$default$10() {
        return (Option<package_.Name>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$11() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    /**
     * Deserialization hands back the existing singleton instead of a second copy, so MODULE$ stays
     * the only instance.
     */
    private Object readResolve() {
        return MODULE$;
    }

    /**
     * Each foreach runs its put only when the option holds a value, so a None field adds no key.
     * muteTime is written under otr_muted_ref and muted under otr_muted. For example, a state with
     * only muted = true and muteTime set yields just the otr_muted and otr_muted_ref keys.
     */
    public void com$waz$model$ConversationState$$encode(ConversationState cs, JSONObject o) {
        cs.archived().foreach(new EncodeArchived(o));
        cs.archiveTime().foreach(new EncodeArchiveTime(o));
        cs.muted().foreach(new EncodeMuted(o));
        cs.muteTime().foreach(new EncodeMuteTime(o));
        cs.place_top().foreach(new EncodePlaceTop(o));
        cs.mutedStatus().foreach(new EncodeMutedStatus(o));
        cs.auto_reply().foreach(new EncodeAutoReply(o));
        cs.auto_reply_ref().foreach(new EncodeAutoReplyRef(o));
        cs.alias_name().foreach(new EncodeAliasName(o));
        cs.alias_name_ref().foreach(new EncodeAliasNameRef(o));
        cs.not_disturb().foreach(new EncodeNotDisturb(o));
    }

    /**
     * Passes arguments straight to the constructor in this order. Here mutedStatus comes before
     * place_top, while encode visits place_top first; that is harmless because JSONObject keys
     * carry no order.
     */
    public ConversationState apply(Option<Object> archived, Option<RemoteInstant> archiveTime, Option<Object> muted, Option<RemoteInstant> muteTime, Option<Object> mutedStatus, Option<Object> place_top, Option<String> auto_reply, Option<String> auto_reply_ref, Option<Object> alias_name, Option<package_.Name> alias_name_ref, Option<Object> not_disturb) {
        return new ConversationState(archived, archiveTime, muted, muteTime, mutedStatus, place_top, auto_reply, auto_reply_ref, alias_name, alias_name_ref, not_disturb);
    }

    /**
     * A null input gives None. Otherwise it gives Some of all eleven fields, in the same order
     * apply takes them.
     */
    public Option<Tuple11<Option<Object>, Option<RemoteInstant>, Option<Object>, Option<RemoteInstant>, Option<Object>, Option<Object>, Option<String>, Option<String>, Option<Object>, Option<package_.Name>, Option<Object>>> unapply(ConversationState state) {
        return state == null
                ? (Option<Tuple11<Option<Object>, Option<RemoteInstant>, Option<Object>, Option<RemoteInstant>, Option<Object>, Option<Object>, Option<String>, Option<String>, Option<Object>, Option<package_.Name>, Option<Object>>>) (Option) None$.MODULE$
                : new Some<>(new Tuple11<>(state.archived(), state.archiveTime(), state.muted(), state.muteTime(), state.mutedStatus(), state.place_top(), state.auto_reply(), state.auto_reply_ref(), state.alias_name(), state.alias_name_ref(), state.not_disturb()));
    }

    /**
     * Rechecks bit 1 inside the lock so two racing first callers build only one encoder. The bit
     * is set after the field, so the fast path in Encoder() never sees the bit without the object.
     */
    private JsonEncoder initEncoder() {
        synchronized (this) {
            if ((byte) (this.lazyInitFlags & 1) == 0) {
                this.Encoder = new ConversationStateEncoder();
                this.lazyInitFlags = (byte) (this.lazyInitFlags | 1);
            }
        }
        return this.Encoder;
    }

    /**
     * Skips the lock once bit 1 is set; only the first calls pay for synchronization.
     */
    public JsonEncoder<ConversationState> Encoder() {
        return (byte) (this.lazyInitFlags & 1) == 0 ? initEncoder() : this.Encoder;
    }

    /**
     * Same pattern as initEncoder, using bit 2. The bits are set with OR so building one never
     * clears or builds the other.
     */
    private JsonDecoder initDecoder() {
        synchronized (this) {
            if ((byte) (this.lazyInitFlags & 2) == 0) {
                this.Decoder = new ConversationStateDecoder();
                this.lazyInitFlags = (byte) (this.lazyInitFlags | 2);
            }
        }
        return this.Decoder;
    }

    /**
     * Skips the lock once bit 2 is set.
     */
    public JsonDecoder<ConversationState> Decoder() {
        return (byte) (this.lazyInitFlags & 2) == 0 ? initDecoder() : this.Decoder;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type lets callers write throw rethrow(e), which ends the catch branch. The
        // method itself never returns; the original throwable, such as the JSONException that put
        // declares, escapes unchanged.
        throw (T) thrown;
    }

    /**
     * The instance that Encoder() returns. comap delegates to the shared JsonEncoder$class
     * implementation.
     */
    final class ConversationStateEncoder implements JsonEncoder<ConversationState> {

        public ConversationStateEncoder() {
            JsonEncoder$class.$init$(this);
        }

        @Override
        public <B> JsonEncoder<B> comap(Function1<B, ConversationState> function) {
            return JsonEncoder$class.comap(this, function);
        }

        @Override
        public JSONObject apply(ConversationState state) {
            // Wraps the state in EncodeState and hands it to JsonEncoder$.apply, whose JSONObject
            // is returned. The encoder keeps no per-call state, so one instance serves any number
            // of states.
            return JsonEncoder$.MODULE$.apply(new EncodeState(state));
        }
    }

    /**
     * Carries a single state; when called with the target object, it fills that object through the
     * companion's encode method.
     */
    final class EncodeState extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final ConversationState state;

        public EncodeState(ConversationState state) {
            this.state = state;
        }

        @Override
        public final Object apply(Object o) {
            apply((JSONObject) o);
            // The boxed entry point must return a value, so it reports Unit after the object has
            // been filled.
            return BoxedUnit.UNIT;
        }

        public final void apply(JSONObject object) {
            ConversationState$.MODULE$.com$waz$model$ConversationState$$encode(state, object);
        }
    }

    /**
     * The instance that Decoder() returns. map delegates to the shared JsonDecoder$class
     * implementation.
     */
    final class ConversationStateDecoder implements JsonDecoder<ConversationState> {

        public ConversationStateDecoder() {
            JsonDecoder$class.$init$(this);
        }

        @Override
        public <B> JsonDecoder<B> map(Function1<ConversationState, B> function) {
            return JsonDecoder$class.map(this, function);
        }

        @Override
        public ConversationState apply(JSONObject object) {
            // Archive time comes from otr_archived_ref. archived is read only when that time is
            // present, so JSON with otr_archived but no ref time decodes archived as None.
            Option archiveTime = JsonDecoder$.MODULE$.decodeOptISOInstant(otrArchivedRefKey, object).map(new ToRemoteInstant());
            Option archived = archiveTime.map(new DecodeArchived(object));
            // Both candidate mute times are decoded up front: the first from otr_muted_ref, the
            // second from muted_time.
            Tuple2 muteTimes = new Tuple2<>(JsonDecoder$.MODULE$.decodeOptISOInstant(otrMutedRefKey, object).map(new ToRemoteInstant()),
                    JsonDecoder$.MODULE$.decodeOptISOInstant(mutedTimeKey, object).map(new ToRemoteInstant()));
            Option mutedRef = (Option) muteTimes._1();
            Option mutedTime = (Option) muteTimes._2();
            Tuple2 muteState;
            // For example, a ref of 10:00 with muted_time 10:05 gives muted from the muted key
            // with time 10:05. A muted_time of 09:00, or exactly 10:00, is not strictly after the
            // ref, so it falls through to otr_muted with time 10:00.
            resolved: {
                if (mutedRef instanceof Some) {
                    RemoteInstant refInstant = (RemoteInstant) ((Some) mutedRef).x();
                    if (mutedTime instanceof Some) {
                        RemoteInstant timeInstant = (RemoteInstant) ((Some) mutedTime).x();
                        // a newer plain mute time takes precedence over the OTR mute reference
                        if (package_$RichWireInstant$1.MODULE$.isAfter$extension(com.cydelor.utils.package$.MODULE$.RichWireInstant(timeInstant), refInstant)) {
                            muteState = new Tuple2<>(JsonDecoder$.MODULE$.decodeOptBoolean(mutedKey, object), new Some<>(timeInstant));
                            break resolved;
                        }
                    }
                }
                // Reached when there is no ref, no muted_time, or a muted_time not strictly after
                // the ref. The ref then wins whenever present, paired with otr_muted. Only
                // muted_time present gives muted with that time; neither gives both None.
                if (mutedRef instanceof Some) {
                    muteState = new Tuple2<>(JsonDecoder$.MODULE$.decodeOptBoolean(otrMutedKey, object), (Some) mutedRef);
                } else if (mutedTime instanceof Some) {
                    muteState = new Tuple2<>(JsonDecoder$.MODULE$.decodeOptBoolean(mutedKey, object), (Some) mutedTime);
                } else {
                    muteState = new Tuple2<>(None$.MODULE$, None$.MODULE$);
                }
            }
            Option muted = (Option) muteState._1();
            Option muteTime = (Option) muteState._2();
            // otr_muted_status is read as an int, and place_top and not_disturb as booleans,
            // independently of the mute resolution.
            Option<Object> mutedStatus = JsonDecoder$.MODULE$.decodeOptInt(otrMutedStatusKey, object);
            Option<Object> placeTop = JsonDecoder$.MODULE$.decodeOptBoolean(placeTopKey, object);
            Option<Object> notDisturb = JsonDecoder$.MODULE$.decodeOptBoolean(notDisturbKey, object);
            // The remaining fields are read directly: auto_reply and auto_reply_ref as strings,
            // alias_name as a boolean, and alias_name_ref as a Name.
            return new ConversationState(archived, archiveTime, muted, muteTime, mutedStatus, placeTop,
                    JsonDecoder$.MODULE$.decodeOptString(autoReplyKey, object),
                    JsonDecoder$.MODULE$.decodeOptString(autoReplyRefKey, object),
                    JsonDecoder$.MODULE$.decodeOptBoolean(aliasNameKey, object),
                    JsonDecoder$.MODULE$.decodeOptName(aliasNameRefKey, object), notDisturb);
        }
    }

    /**
     * Wraps each decoded Instant unchanged, so both archive and mute times become RemoteInstant
     * before comparison or storage.
     */
    final class ToRemoteInstant extends AbstractFunction1<Instant, RemoteInstant> implements Serializable {
        public static final long serialVersionUID = 0;

        @Override
        public final RemoteInstant apply(Instant instant) {
            return new RemoteInstant(instant);
        }
    }

    /**
     * Used only through archiveTime.map, so it runs only when otr_archived_ref decoded to a time.
     */
    final class DecodeArchived extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public DecodeArchived(JSONObject json) {
            this.json = json;
        }

        @Override
        public final Object apply(Object o) {
            return BoxesRunTime.boxToBoolean(apply((RemoteInstant) o));
        }

        /**
         * The instant only gates the call; the result comes from the otr_archived key alone.
         */
        public final boolean apply(RemoteInstant instant) {
            return JsonDecoder$.MODULE$.decodeBool(otrArchivedKey, json);
        }
    }

    /**
     * Each put-function captures the JSONObject being filled, writes one key and returns that same
     * object. Checked exceptions from put go through rethrow.
     */
    final class EncodeArchived extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeArchived(JSONObject json) {
            this.json = json;
        }

        @Override
        public final Object apply(Object o) {
            // Unboxes because the option holds a boxed Boolean.
            return apply(BoxesRunTime.unboxToBoolean(o));
        }

        public final JSONObject apply(boolean value) {
            try {
                return this.json.put("otr_archived", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeArchiveTime extends AbstractFunction1<RemoteInstant, JSONObject> implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeArchiveTime(JSONObject json) {
            this.json = json;
        }

        @Override
        public final JSONObject apply(RemoteInstant value) {
            try {
                // Written as an ISO instant string through encodeISOInstant, the form
                // decodeOptISOInstant reads back under the same key.
                return this.json.put("otr_archived_ref", JsonEncoder$.MODULE$.encodeISOInstant(value.instant()));
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeMuted extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeMuted(JSONObject json) {
            this.json = json;
        }

        @Override
        public final Object apply(Object o) {
            return apply(BoxesRunTime.unboxToBoolean(o));
        }

        public final JSONObject apply(boolean value) {
            try {
                // Written under otr_muted, the key the decoder pairs with otr_muted_ref.
                return this.json.put("otr_muted", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeMuteTime extends AbstractFunction1<RemoteInstant, JSONObject> implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeMuteTime(JSONObject json) {
            this.json = json;
        }

        @Override
        public final JSONObject apply(RemoteInstant value) {
            try {
                // Mute time always lands in otr_muted_ref, so on decoding it is taken as the ref
                // time and paired with otr_muted.
                return this.json.put("otr_muted_ref", JsonEncoder$.MODULE$.encodeISOInstant(value.instant()));
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodePlaceTop extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodePlaceTop(JSONObject json) {
            this.json = json;
        }

        @Override
        public final Object apply(Object o) {
            // Unboxes the boxed Boolean held by place_top.
            return apply(BoxesRunTime.unboxToBoolean(o));
        }

        public final JSONObject apply(boolean value) {
            try {
                return this.json.put("place_top", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeMutedStatus extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeMutedStatus(JSONObject json) {
            this.json = json;
        }

        @Override
        public final Object apply(Object o) {
            // Unboxed to int, matching the decoder's decodeOptInt for this key.
            return apply(BoxesRunTime.unboxToInt(o));
        }

        public final JSONObject apply(int value) {
            try {
                return this.json.put("otr_muted_status", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeAutoReply extends AbstractFunction1<String, JSONObject> implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeAutoReply(JSONObject json) {
            this.json = json;
        }

        @Override
        public final JSONObject apply(String value) {
            try {
                // Written as a string under auto_reply, which the decoder reads with
                // decodeOptString.
                return this.json.put("auto_reply", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeAutoReplyRef extends AbstractFunction1<String, JSONObject> implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeAutoReplyRef(JSONObject json) {
            this.json = json;
        }

        @Override
        public final JSONObject apply(String value) {
            try {
                // Written as a string under auto_reply_ref, which is also read back with
                // decodeOptString.
                return this.json.put("auto_reply_ref", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeAliasName extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeAliasName(JSONObject json) {
            this.json = json;
        }

        @Override
        public final Object apply(Object o) {
            // alias_name holds a boxed Boolean, matching decodeOptBoolean on decoding.
            return apply(BoxesRunTime.unboxToBoolean(o));
        }

        public final JSONObject apply(boolean value) {
            try {
                return this.json.put("alias_name", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeAliasNameRef extends AbstractFunction1<package_.Name, JSONObject> implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeAliasNameRef(JSONObject json) {
            this.json = json;
        }

        @Override
        public final JSONObject apply(package_.Name value) {
            try {
                // put receives the Name object as it is, not a string taken from it.
                return this.json.put("alias_name_ref", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }

    final class EncodeNotDisturb extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0;
        private final JSONObject json;

        public EncodeNotDisturb(JSONObject json) {
            this.json = json;
        }

        @Override
        public final Object apply(Object o) {
            return apply(BoxesRunTime.unboxToBoolean(o));
        }

        public final JSONObject apply(boolean value) {
            try {
                // The final put run by encode, so its return value is the last result of the
                // foreach chain, which encode discards.
                return this.json.put("not_disturb", value);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
    }
}
