/*
 * Builds a group conversation's generated name from its member ids and writes it through
 * ConversationStorage.update. The self user is skipped, and each other id is looked up with
 * usersStorage.getNow. Only users that are found and have a non-empty name add their display name,
 * in member order. The future from the storage update is returned unchanged.
 */
package com.cydelor.service.conversation;

import com.cydelor.content.ConversationStorage;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.model.package_;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/** A group's name made from its members: the other members' display names, joined by ", ". */
public final class ForceNameUpdateFn$$anonfun$apply$15 extends AbstractFunction1<Seq<UserId>, Future<Option<Tuple2<ConversationData, ConversationData>>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForceNameUpdateFn $outer;
    private final ConversationData conversationData$1;

    public ForceNameUpdateFn$$anonfun$apply$15(ForceNameUpdateFn $outer, ConversationData conversationData$1) {
        // A null outer instance raises NullPointerException here, before any field is set.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conversationData$1 = conversationData$1;
    }

    @Override
    public final Future<Option<Tuple2<ConversationData, ConversationData>>> apply(Seq<UserId> members) {
        ConversationNameUpdater service = this.$outer.getService();
        List<String> names = new ArrayList<>();
        for (UserId id : JavaConverters$.MODULE$.seqAsJavaListConverter(members).asJava()) {
            if (id.equals(service.userService.selfUserId)) {
                continue;
            }
            // A user that getNow does not return is left out rather than waited for.
            Option<UserData> user = service.usersStorage.getNow(id);
            if (user.isDefined() && !user.get().isEmptyUserName()) {
                names.add(user.get().getDisplayNameForJava());
            }
        }
        // For example, members self, Ann and Bo give "Ann, Bo". If no other member qualifies, the
        // joined text is empty.
        final package_.Name name = new package_.Name(android.text.TextUtils.join(", ", names));
        return service.conversationStorage.update(this.conversationData$1.id(), new AbstractFunction1<ConversationData, ConversationData>() {
            @Override
            public ConversationData apply(ConversationData conv) {
                return ConversationStorage.withGeneratedName(conv, name);
            }
        });
    }
}
