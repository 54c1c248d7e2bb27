/*
 * First step of resolving the sender context for an optional message. With a message present it
 * loads the author's user data; otherwise it yields an empty user at once. It then hands that user
 * result, together with the original message option, to UserAliasResolver, which performs the
 * alias lookup and the JSON send. The future it returns is that send result.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.MessageData;
import com.cydelor.model.UserData;
import com.cydelor.sync.client.OtrClient;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Option$;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.util.Either;

public final class MessageDataResolver extends AbstractFunction1<Option<MessageData>, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final OtrPostStep $outer;
    
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(Option<MessageData> option) {
        // Used when there is no message: resolves to no user.
        final class NoUserFallback extends AbstractFunction0<Future<Option<UserData>>> implements Serializable {
            public static final long serialVersionUID = 0L;

            public NoUserFallback(MessageDataResolver outer) {}

            @Override
            public final Future<Option<UserData>> apply() {
                // An already completed future lets the flatMap continue without waiting on
                // storage.
                return Future$.MODULE$.successful(Option$.MODULE$.empty());
            }
        }
        // fold takes the empty case first and the present case second. The message option is
        // passed on so the next step can pick between alias lookup and its own empty fallback.
        return option.fold(new NoUserFallback(this), new MessageUserLookup(this)).flatMap(new UserAliasResolver(this, option), Threading.Implicits.INSTANCE.executionContext());
    }
    
    public MessageDataResolver(OtrPostStep $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
    
    /**
     * Exposes $outer so nested steps can walk up to the shared state.
     */
    public OtrPostStep getOuter() {
        return this.$outer;
    }
}
