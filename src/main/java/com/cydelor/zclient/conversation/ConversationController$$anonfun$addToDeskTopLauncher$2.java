package com.cydelor.zclient.conversation;

import android.content.Context;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * With the stored conversation: looks up the user of the same id (the other user of a one-to-one
 * conversation) for the picture, then pins the shortcut. A conversation that is not stored pins nothing.
 */
public final class ConversationController$$anonfun$addToDeskTopLauncher$2 extends AbstractFunction1<Option<ConversationData>, BoxedUnit> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;
    public final ConvId convId;
    public final Context context;

    public ConversationController$$anonfun$addToDeskTopLauncher$2(ConversationController $outer, ConvId convId, Context context) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.convId = convId;
        this.context = context;
    }

    public ConversationController controller() {
        return this.$outer;
    }

    @Override
    public final BoxedUnit apply(Option<ConversationData> conv) {
        if (conv.isDefined()) {
            new ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$38(this).apply(this.$outer.serviceContext().usersStorage())
                    .foreach(new ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39(this, conv.get()), Threading.INSTANCE.ui());
        }
        return BoxedUnit.UNIT;
    }
}
