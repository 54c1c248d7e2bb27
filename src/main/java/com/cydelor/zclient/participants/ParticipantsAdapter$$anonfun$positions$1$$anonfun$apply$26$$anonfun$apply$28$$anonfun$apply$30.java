/*
 * Builds the row list for the participants screen from the adapter's listType. It mixes
 * Left(ParticipantData) rows for people with Right(view type) rows for headers, options and
 * show-all. Each handled mode first passes the boolean it receives to setGroupShowNum and stores a
 * participant count on the adapter. ReadAndLikes lists all of users$3 under one header. The two
 * group modes cap the users at the adapter's limit, add an options row unless hidden is set, and
 * may add a show-all row.
 */
package com.cydelor.zclient.participants;

import com.cydelor.api.IConversation;
import com.cydelor.model.UserId;

import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Product;
import scala.Serializable;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.immutable.Nil$;
import scala.package$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;
import scala.util.Right;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28 $outer;
    /**
     * Option captured from the enclosing function; it is used only for THROUSANDS_GROUP
     * conversations, as the participant count.
     */
    private final Option memsum$1;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28 outer,
            Option memsum) {
        $outer = outer;
        memsum$1 = memsum;
    }

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28 getParent() {
        return $outer;
    }

    @Override
    public final Object apply(Object arg) {
        return buildParticipantList(BoxesRunTime.unboxToBoolean(arg));
    }

    public final List<Product> buildParticipantList(boolean read) {
        // The adapter is reached through three getParent()/getAdapter() hops, and mode picks which
        // branch below runs.
        final ParticipantsAdapter.ListType mode = $outer.getParent().getParent().getAdapter().listType;
        if (ParticipantsAdapter._ReadAndLikes$.MODULE$.equals(mode)) {
            $outer.getParent().getParent().getAdapter().setGroupShowNum(read);
            // In this mode the count is simply users$3.size(), and no limit is applied.
            $outer.getParent().getParent().getAdapter().setParticipantsCount($outer.getParent().users$3.size());
            List likesSubTitle = List$.MODULE$
                    .apply(Predef$.MODULE$.wrapRefArray((Object[]) new Right[]{package$.MODULE$
                            .Right()
                            .apply(BoxesRunTime.boxToInteger(ParticipantViewTypes.INSTANCE.headerType()))
                    }));

            // a.$colon$colon$colon(b) prepends b, so the header comes before the users; for
            // example, 3 users give 4 rows: the header, then three Left entries.
            return ((List) ((scala.collection.TraversableLike) $outer.getParent().users$3)
                    .map(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$21(this), List$.MODULE$.canBuildFrom()))
                    .$colon$colon$colon(likesSubTitle);

        } else if (ParticipantsAdapter._GroupParticipant$.MODULE$.equals(mode) || ParticipantsAdapter._AllGroupParticipant$.MODULE$.equals(mode)) {
            $outer.getParent().getParent().getAdapter().setGroupShowNum(read);
            IConversation.Type type = $outer.convType$1;
            IConversation.Type thousandsGroup = IConversation.Type.THROUSANDS_GROUP;
            // The null check means a null convType$1 does not throw.
            if (type == null ? thousandsGroup == null : type.equals(thousandsGroup)) {
                // Example: memsum$1 Some(500) with 30 loaded users stores 500; None falls back
                // through anonfun$1 and stores 30.
                $outer.getParent().getParent().getAdapter().setParticipantsCount(BoxesRunTime.unboxToInt(memsum$1.getOrElse(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$1(this))));
            } else {
                $outer.getParent().getParent().getAdapter().setParticipantsCount($outer.getParent().users$3.size());
            }

            // A limit of None becomes Integer.MAX_VALUE through anonfun$2, so take keeps every
            // user; Some(10) keeps the first 10.
            int limit = BoxesRunTime.unboxToInt($outer.getParent().getParent().getAdapter().limit.getOrElse(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$2(this)));
            List globalUsers = $outer.getParent().users$3.take(limit);

            List recentChatterSubTitle;
            // With hidden set, the options row is left out, so the list starts with the header.
            if ($outer.getParent().getParent().getAdapter().hidden) {
                recentChatterSubTitle = Nil$.MODULE$;
            } else {
                UserId currentUserId = $outer.getParent().getParent().getAdapter().currentUserId();
                UserId creatorId = $outer.getParent().getParent().getAdapter().creatorId();
                // The creator options type is chosen only when currentUserId equals creatorId
                // (null-checked); otherwise the member options type is used.
                recentChatterSubTitle = List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new Right[]{
                        package$.MODULE$.Right().apply(BoxesRunTime.boxToInteger(
                                (currentUserId == null ? creatorId == null : currentUserId.equals(creatorId))
                                        ? ParticipantViewTypes.INSTANCE.creatorOptionsType()
                                        : ParticipantViewTypes.INSTANCE.memberOptionsType()))}));
            }

            List recentChattersSubTitle = List$.MODULE$
                    .apply(Predef$.MODULE$.wrapRefArray((Object[]) new Right[]{
                            package$.MODULE$.Right()
                            .apply(BoxesRunTime.boxToInteger(ParticipantViewTypes.INSTANCE.headerType()))
                    }));

            List groupParticipants = (List) ((scala.collection.TraversableLike) globalUsers)
                    .map(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$22(this), List$.MODULE$.canBuildFrom());

            // anonfun$3 calls participantsCount(), which this branch has already passed to
            // setParticipantsCount. Example: if participantsCount() reports 25 for 25 users, not
            // hidden and limit Some(10), the result has 13 rows (options, header, 10 people,
            // show-all). With limit None, it has 27 rows and no show-all.
            List localUsers = $outer.getParent().getParent().getAdapter()
                    .limit.exists(new ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$3(this))
                    ? List$.MODULE$.apply(Predef$.MODULE$
                    .wrapRefArray((Object[]) new Right[]{package$.MODULE$.Right()
                            .apply(BoxesRunTime.boxToInteger(ParticipantViewTypes.INSTANCE.showAllType()))}))
                    : Nil$.MODULE$;

            // Order: options row, header, participants, show-all row
            return localUsers.$colon$colon$colon(groupParticipants)
                    .$colon$colon$colon(recentChattersSubTitle)
                    .$colon$colon$colon(recentChatterSubTitle);

        } else {
            // Reached for any other ListType value, including null, since each equals check above
            // returns false for it.
            throw new MatchError(mode);
        }
    }
}
