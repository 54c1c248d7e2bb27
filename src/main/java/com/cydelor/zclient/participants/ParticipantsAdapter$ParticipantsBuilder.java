/*
 * Final stage of the loading chain: each time the alias signal emits, participantsFor turns the
 * current aliases and the captured user data into an immutable List of ParticipantData rows. It
 * first copies self and creator data and ids onto the object reached through the long outer()
 * chain. It then picks a layout by listType: a flat sorted list for _ReadAndLikes$, or, for the
 * two group types, a list with creator and self rows in front, built differently depending on
 * whether the filter string f$1 is empty. Every block is sorted by a (Boolean, String) key from
 * ParticipantTupleMapper.
 */
package com.cydelor.zclient.participants;

import android.text.TextUtils;

import com.cydelor.model.AliasData;
import com.cydelor.model.UserId;

import scala.MatchError;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.SeqLike;
import scala.collection.TraversableLike;
import scala.collection.TraversableOnce;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;
import scala.math.Ordering$;
import scala.math.Ordering;
import scala.runtime.AbstractFunction1;

public final class ParticipantsAdapter$ParticipantsBuilder extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$UsersSignalMapper $outer;
    private final Vector managers;

    public ParticipantsAdapter$ParticipantsBuilder(ParticipantsAdapter$UsersSignalMapper outer, Vector vector) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
        // The vector of user data passed in by UsersSignalMapper; it is used as the front block
        // only when the filter string is empty.
        this.managers = vector;
    }

    public ParticipantsAdapter$UsersSignalMapper outer() {
        return this.$outer;
    }

    /** The group's managers' users. */
    public Vector managers() {
        return this.managers;
    }

    @Override
    public final Object apply(Object o) {
        return participantsFor((Seq) o);
    }

    // Builds the sorted participant list for the current list type; in group lists the creator and the self user are put in front.
    public final List<ParticipantsAdapter.ParticipantData> participantsFor(Seq<AliasData> seq) {
        // These four setters write into the same object on every emission and run before the list
        // type is checked, so they take effect even when MatchError is thrown below.
        this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer()
                .selfData_$eq(this.$outer.outer().outer().selfData$1);
        this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer()
                .creatorData_$eq(this.$outer.outer().outer().outer().outer().outer().creatorData$1);
        this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer()
                .selfId_$eq(this.$outer.outer().outer().outer().selfId$1);
        this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer()
                .creatorId_$eq(this.$outer.outer().outer().outer().outer().outer().outer().creatorId$1);
        ParticipantsAdapter.ListType listType = this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer()
                .outer().outer().outer().outer().outer().listType;
        List list;
        if (ParticipantsAdapter._ReadAndLikes$.MODULE$.equals(listType)) {
            // All filterUsers$1 entries are mapped with the aliases, and no creator or self rows
            // are added. Ordering.Boolean puts false before true, so rows whose key starts with
            // false come first, and ties sort by the String part.
            list = ((TraversableOnce) ((SeqLike) this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().filterUsers$1
                    .map(new ConvParticipantFromUser(this, seq), Vector$.MODULE$.canBuildFrom()))
                    .sortBy(new ParticipantTupleMapper(this),
                    Ordering$.MODULE$.Tuple2(Ordering.Boolean$.MODULE$, Ordering.String$.MODULE$))).toList();
        } else {
            // Any other list type throws MatchError carrying that value; only the three types
            // named here are handled.
            if (!ParticipantsAdapter._GroupParticipant$.MODULE$.equals(listType) && !ParticipantsAdapter._AllGroupParticipant$.MODULE$.equals(listType)) {
                throw new MatchError(listType);
            }
            // Built for both group branches; the rows are the filterUsers$1 entries that pass
            // IsOtherMemberUser, sorted on their own.
            List otherMembers = ((TraversableOnce) ((SeqLike) ((TraversableLike) this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().filterUsers$1
                    .filter(new IsOtherMemberUser(this)))
                    .map(new ConvParticipantFromUser(this, seq), Vector$.MODULE$.canBuildFrom()))
                    .sortBy(new ParticipantTupleMapper(this),
                    Ordering$.MODULE$.Tuple2(Ordering.Boolean$.MODULE$, Ordering.String$.MODULE$))).toList();
            // TextUtils.isEmpty is true for null as well as for a zero-length string, so a null
            // filter takes this branch.
            if (TextUtils.isEmpty(this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().f$1)) {
                // The managers vector and otherMembers are sorted separately and then
                // concatenated, so every row from the vector stays ahead of every other member,
                // whatever their keys.
                List others = (List) ((TraversableLike) ((TraversableOnce) ((SeqLike) this.managers
                        .map(new ParticipantFromUser(this, seq), Vector$.MODULE$.canBuildFrom()))
                        .sortBy(new ParticipantTupleMapper(this),
                        Ordering$.MODULE$.Tuple2(Ordering.Boolean$.MODULE$, Ordering.String$.MODULE$))).toList())
                        .$plus$plus(otherMembers, List$.MODULE$.canBuildFrom());
                UserId selfId = this.$outer.outer().outer().outer().selfId$1;
                UserId creatorId = this.$outer.outer().outer().outer().outer().outer().outer().creatorId$1;
                // Null-safe id check: when self is the creator, one row with the combined label
                // goes in front instead of two.
                if (selfId == null ? creatorId == null : selfId.equals(creatorId)) {
                    list = others.$colon$colon(new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().outer().outer().outer().creatorData$1,
                            this.$outer.outer().outer().outer().outer().creatorAliasData$1, "群主&自己"));
                } else {
                    ParticipantsAdapter.ParticipantData creator = new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().outer().outer().outer().creatorData$1,
                            this.$outer.outer().outer().outer().outer().creatorAliasData$1, "群主");
                    // Each :: prepends, so the second call lands in front: with others = [A, B]
                    // the result is [creator, self, A, B].
                    list = others.$colon$colon(new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().selfData$1,
                            this.$outer.outer().selfAliasData, "自己")).$colon$colon(creator);
                }
            } else {
                // With a filter set, the front block comes from the filterUsers$1 entries that
                // pass IsManagerUser rather than from the managers vector.
                List filtered = ((TraversableOnce) ((SeqLike) ((TraversableLike) this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().filterUsers$1
                        .filter(new IsManagerUser(this)))
                        .map(new ParticipantFromUser(this, seq), Vector$.MODULE$.canBuildFrom()))
                        .sortBy(new ParticipantTupleMapper(this),
                        Ordering$.MODULE$.Tuple2(Ordering.Boolean$.MODULE$, Ordering.String$.MODULE$))).toList();
                // Self gets a row when its own data matches f$1 or when some entry in
                // filterUsers$1 passes IsSelfUser. creatorVisible below is computed the same way
                // for the creator.
                boolean selfVisible = this.$outer.outer().outer().selfData$1.matchesFilter(this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().f$1)
                        || this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().filterUsers$1
                        .exists(new IsSelfUser(this));
                boolean creatorVisible = this.$outer.outer().outer().outer().outer().outer().creatorData$1.matchesFilter(this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().f$1)
                        || this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().filterUsers$1
                        .exists(new IsCreatorUser(this));
                // No manager block is added here; with a filter set, the list is just the filtered
                // rows followed by otherMembers.
                list = (List) ((TraversableLike) filtered).$plus$plus(otherMembers, List$.MODULE$.canBuildFrom());
                // When the creator is visible and is also self, the combined row is prepended and
                // the method returns at once, so selfVisible is not consulted.
                if (creatorVisible) {
                    UserId selfId = this.$outer.outer().outer().outer().selfId$1;
                    UserId creatorId = this.$outer.outer().outer().outer().outer().outer().outer().creatorId$1;
                    if (selfId == null ? creatorId == null : selfId.equals(creatorId)) {
                        return list.$colon$colon(new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().outer().outer().outer().creatorData$1,
                                this.$outer.outer().outer().outer().outer().creatorAliasData$1, "群主&自己"));
                    }
                }
                // A visible creator and a visible self that are different users give [creator,
                // self, filtered..., otherMembers...]. When only one is visible, just its row is
                // prepended, and when neither is, the list stays as built.
                if (creatorVisible && selfVisible) {
                    ParticipantsAdapter.ParticipantData creator = new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().outer().outer().outer().creatorData$1,
                            this.$outer.outer().outer().outer().outer().creatorAliasData$1, "群主");
                    list = list.$colon$colon(new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().selfData$1,
                            this.$outer.outer().selfAliasData, "自己")).$colon$colon(creator);
                } else if (creatorVisible) {
                    list = list.$colon$colon(new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().outer().outer().outer().creatorData$1,
                            this.$outer.outer().outer().outer().outer().creatorAliasData$1, "群主"));
                } else if (selfVisible) {
                    // If self and creator are the same user but only selfVisible holds, the row is
                    // added once, with the self label.
                    list = list.$colon$colon(new ParticipantsAdapter.ParticipantData(this.$outer.outer().outer().selfData$1,
                            this.$outer.outer().selfAliasData, "自己"));
                }
            }
        }
        return list;
    }
}
