/*
 * Applies the self user's state changes to stored conversations through storage.update, each
 * change built as a function over the stored ConversationData. setActive flips only the active
 * flag. updateState merges a ConversationState whose fields are each optional, keeping the stored
 * value for any field the change lacks. Both drop storage.update's result and complete with Unit.
 */
package com.cydelor.service.conversation;

import com.cydelor.content.ConversationStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationState;
import com.cydelor.model.MuteSet;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.package_;

import scala.Option;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

/**
 * The self user's state of each conversation: whether they are in it, and the state the backend
 * keeps for them (archived, muted, placed on top, auto reply, alias, do not disturb). A state
 * change carries only the fields it changes; the others stay as stored.
 */
public final class ConversationStateService {
    /** Mute statuses as MuteSet keeps them. */
    private static final int ALL_ALLOWED = 0;
    private static final int ALL_MUTED = 3;
    private final ConversationStorage storage;

    ConversationStateService(ConversationStorage storage) {
        this.storage = storage;
    }

    private static ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    public Future<BoxedUnit> setActive(ConvId conv, final boolean active) {
        return storage.update(conv, new AbstractFunction1<ConversationData, ConversationData>() {
            @Override
            public ConversationData apply(ConversationData c) {
                return ConversationStorage.withActive(c, active);
            }
        }).map(new Discard<Option<scala.Tuple2<ConversationData, ConversationData>>>(), ec());
    }

    public Future<BoxedUnit> updateState(ConvId conv, final ConversationState state) {
        return storage.update(conv, new AbstractFunction1<ConversationData, ConversationData>() {
            @Override
            public ConversationData apply(ConversationData c) {
                MuteSet muted = c.muted();
                // Mute order: an explicit mutedStatus wins; otherwise a boolean muted maps to
                // ALL_MUTED or ALL_ALLOWED; otherwise the stored MuteSet stays. For example,
                // muted=true with no mutedStatus gives new MuteSet(3).
                if (state.mutedStatus().isDefined()) {
                    muted = new MuteSet(BoxesRunTime.unboxToInt(state.mutedStatus().get()));
                } else if (state.muted().isDefined()) {
                    muted = new MuteSet(BoxesRunTime.unboxToBoolean(state.muted().get()) ? ALL_MUTED : ALL_ALLOWED);
                }
                // Boolean fields unbox the Option when it is present and otherwise reuse the
                // stored value. Option-valued fields such as auto_reply use orElse, so an absent
                // change keeps the stored Option. archiveTime and muteTime use getOrElse with a
                // Stored fallback.
                return ConversationStorage.withState(c,
                        state.archived().isDefined() ? BoxesRunTime.unboxToBoolean(state.archived().get()) : c.archived(),
                        state.archiveTime().getOrElse(new Stored<RemoteInstant>(c.archiveTime())),
                        muted,
                        state.muteTime().getOrElse(new Stored<RemoteInstant>(c.muteTime())),
                        state.place_top().isDefined() ? BoxesRunTime.unboxToBoolean(state.place_top().get()) : c.place_top(),
                        state.auto_reply().orElse(new Stored<Option<String>>(c.auto_reply())),
                        state.auto_reply_ref().orElse(new Stored<Option<String>>(c.auto_reply_ref())),
                        state.alias_name().isDefined() ? BoxesRunTime.unboxToBoolean(state.alias_name().get()) : c.alias_name(),
                        state.alias_name_ref().orElse(new Stored<Option<package_.Name>>(c.alias_name_ref())),
                        state.not_disturb().isDefined() ? BoxesRunTime.unboxToBoolean(state.not_disturb().get()) : c.not_disturb());
            }
        }).map(new Discard<Option<scala.Tuple2<ConversationData, ConversationData>>>(), ec());
    }

    /** The stored value, where the state change does not carry the field. */
    private static final class Stored<T> extends AbstractFunction0<T> {
        private final T value;

        Stored(T value) {
            this.value = value;
        }

        /**
         * Returns the captured value as it is and serves as the default for getOrElse and orElse;
         * that value was read from the conversation when this object was built.
         */
        @Override
        public T apply() {
            return value;
        }
    }

    /**
     * Maps storage.update's Option of the (old, new) pair to Unit, so callers learn only that the
     * update finished, not whether a conversation was stored.
     */
    private static final class Discard<T> extends AbstractFunction1<T, BoxedUnit> {
        @Override
        public BoxedUnit apply(T ignored) {
            return BoxedUnit.UNIT;
        }
    }
}
