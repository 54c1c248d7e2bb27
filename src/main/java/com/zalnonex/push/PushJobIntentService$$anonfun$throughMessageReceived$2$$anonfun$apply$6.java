/*
 * Routes a pushed conversation id. One fixed id, compared without regard to case, goes to the
 * service's dealSystemNotifyNotification with the data map, the message bean and the platform. Any
 * other id is matched against the conversations of every active account.
 */
package com.zalnonex.push;

import scala.Serializable;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * 匹配通知参数和消息，进行处理
 */
public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$throughMessageReceived$2 $outer;
    public final Map data$3;

    public final void apply(final String conv) {
        // 系统通知的虚拟会话
        if ("11111111-0000-0000-0000-000000000001".equalsIgnoreCase(conv)) {
            this.$outer.getService().dealSystemNotifyNotification(this.data$3, this.$outer.messageData$1, this.$outer.platform$1);
        } else {
            // Reads the accounts signal's current value once, rather than subscribing, and passes
            // it to the next function along with conv.
            this.$outer.getService().accounts().accountsWithManagers().currentValue(this.$outer.getService().logTag()).foreach(new PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7(this, conv));
        }
    }

    @Override
    public final Object apply(final Object v1) {
        this.apply((String) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * The per-account-set function reads messageData$1, platform$1 and the service through this.
     */
    public PushJobIntentService$$anonfun$throughMessageReceived$2 getOuter() {
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6(final PushJobIntentService$$anonfun$throughMessageReceived$2 $outer, final Map data$3) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.data$3 = data$3;
    }
}
