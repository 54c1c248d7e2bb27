package com.cydelor.service.push;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.package_;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class UpdateConversation extends AbstractFunction1<Tuple2<Option<UserData>, package_.Name>, Future<ConversationData>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LookupConversationUser lookupConversationUser;

    public final Future<ConversationData> apply(Tuple2<Option<UserData>, package_.Name> input) {
        // A null pair cannot be taken apart and throws MatchError, failing the enclosing flatMap's
        // future.
        if (input == null) {
            throw new MatchError((Object) input);
        }
        Tuple2 tuple2 = new Tuple2((Option) input._1(), input._2());
        DecodeRowStep decodeRowStep = this.lookupConversationUser.findUserConversation().decodeRowStep();
        // The key is rebuilt as a new ConvId from the string of convId$1. The two maps run in
        // order on the push service's execution context, so a failed update skips both logs.
        return decodeRowStep.pushService().convsStorage.update(new ConvId(decodeRowStep.convId$1.str()), new WithUserName(this, (package_.Name) tuple2._2())).map(new LogUserData(this, (Option) tuple2._1()), decodeRowStep.pushService().executionContext()).map(new LogResult(this), decodeRowStep.pushService().executionContext());
    }

    public final LookupConversationUser lookupConversationUser() {
        return this.lookupConversationUser;
    }

    public UpdateConversation(LookupConversationUser lookupConversationUser) {
        this.lookupConversationUser = lookupConversationUser;
    }
}
