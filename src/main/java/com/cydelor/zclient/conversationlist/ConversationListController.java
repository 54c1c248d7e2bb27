package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;

import java.util.ArrayList;
import java.util.List;

import scala.Tuple2;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

/** The account's conversation lists: which conversations each list mode holds, as they change. */
public final class ConversationListController {
    private final ServiceContext serviceContext;

    public ConversationListController(ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }

    public ServiceContext serviceContext() {
        return serviceContext;
    }

    /** The signed-in user and the conversations the mode holds. */
    public Signal<Tuple2<UserId, Seq<ConversationData>>> conversationsOfType(final ConversationListAdapter.ListMode mode) {
        final UserId self = serviceContext.getSelfUserId();
        return serviceContext.conversationStorage().contents().map(new AbstractFunction1<Map<ConvId, ConversationData>, Tuple2<UserId, Seq<ConversationData>>>() {
            @Override
            public Tuple2<UserId, Seq<ConversationData>> apply(Map<ConvId, ConversationData> convs) {
                List<ConversationData> found = new ArrayList<>();
                for (ConversationData conv : JavaConverters$.MODULE$.asJavaIterableConverter(convs.values()).asJava()) {
                    if (mode.accepts(conv)) {
                        found.add(conv);
                    }
                }
                return new Tuple2<>(self, JavaConverters$.MODULE$.collectionAsScalaIterableConverter(found).asScala().toSeq());
            }
        });
    }
}
