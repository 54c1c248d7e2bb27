/*
 * Chooses which expiration call to make once the conversations service is available. If the
 * enclosing step was built with isGlobal set, it sets a global expiration; otherwise it sets one
 * for this conversation. Both calls get the same id and the same optional expiration.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.service.conversation.ConversationsService;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$setEphemeralExpiration$1$$anonfun$apply$62 extends AbstractFunction1<ConversationsService, Future<Object>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$setEphemeralExpiration$1 $outer;
    private final ConvId id$13;
    
    @Override
    public final Future<Object> apply(final ConversationsService service) {
        if (this.$outer.isGlobal$1) {
            // The service's future is cast to Future<Object> so both branches share one return
            // type; the next step drops the value either way.
            return (Future<Object>) service.setGlobalExpiration(this.id$13, this.$outer.expiration$1);
        }
        return (Future<Object>) service.setExpiration(this.id$13, this.$outer.expiration$1);
    }
    
    /**
     * The id is captured for each call of the enclosing step, while the expiration and the global
     * flag come from the enclosing instance.
     */
    public ConversationController$$anonfun$setEphemeralExpiration$1$$anonfun$apply$62(final ConversationController$$anonfun$setEphemeralExpiration$1 $outer, final ConvId id$13) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.id$13 = id$13;
    }
}
