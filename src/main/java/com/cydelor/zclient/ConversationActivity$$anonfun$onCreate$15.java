/*
 * Dispatches a server notification on its msgType string, compared without regard to case. For
 * "20008" it launches the user activity for the notification's user_id. For "20001" it looks up
 * the conversation by the notification's conv id, and the nested apply$12 selects it once the
 * lookup completes. Any other type is ignored.
 */
package com.cydelor.zclient;

import com.zalnonex.common.acts.UserActivityLauncher;
import com.zalnonex.common.model.ServerNotificationModel;
import com.cydelor.model.RConvId;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$15 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity $outer;

    public final void handleServerNotification(final ServerNotificationModel serverNotificationModel) {
        final String msgType = serverNotificationModel.msgType;
        if ("20008".equalsIgnoreCase(msgType)) {
            // The launch receives the activity as its context, true and a null final argument; the
            // call returns immediately without waiting for any result.
            UserActivityLauncher.userActivityLauncher.launch(serverNotificationModel.msgData.user_id, this.$outer, true, null);
        } else if ("20001".equalsIgnoreCase(msgType)) {
            // map runs apply$12 on the shared execution context after getByRemoteId completes; the
            // resulting future is discarded, so lookup failures are not handled here.
            this.$outer.conversationStore().getByRemoteId(new RConvId(serverNotificationModel.msgData.conv))
                    .map(new ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12(this, serverNotificationModel),
                            Threading.Implicits.INSTANCE.executionContext());
        }
    }

    public ConversationActivity getActivity() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object v1) {
        this.handleServerNotification((ServerNotificationModel) v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$15(final ConversationActivity $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
