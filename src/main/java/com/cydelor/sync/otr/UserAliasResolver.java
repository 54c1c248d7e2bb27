/*
 * Second step of sender resolution. Given the user data found for the message author, it looks up
 * that author's alias in the conversation when a message is present, or yields no alias at once
 * when none is. It then passes the alias, together with the user data, to JsonMessagePoster, which
 * builds and sends the JSON message. The returned future is that send result.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.AliasData;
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

public final class UserAliasResolver extends AbstractFunction1<Option<UserData>, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final MessageDataResolver $outer;
    /**
     * The message option that MessageDataResolver received; it decides between the alias lookup
     * and the empty fallback.
     */
    private final Option messageData;
    
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(Option<UserData> userData) {
        // Used when there is no message: resolves to no alias.
        final class NoAliasFallback extends AbstractFunction0<Future<Option<AliasData>>> implements Serializable {
            public static final long serialVersionUID = 0L;

            public NoAliasFallback(UserAliasResolver outer) {}

            @Override
            public final Future<Option<AliasData>> apply() {
                // A completed empty future lets the send continue without an alias.
                return Future$.MODULE$.successful(Option$.MODULE$.empty());
            }
        }
        // The cast is needed because messageData is a raw Option, so fold's result type is not
        // known to be a Future.
        return ((Future) this.messageData.fold(new NoAliasFallback(this), new MessageAliasLookup(this))).flatMap(new JsonMessagePoster(this, userData), Threading.Implicits.INSTANCE.executionContext());
    }
    
    public UserAliasResolver(MessageDataResolver $outer, Option messageData) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.messageData = messageData;
    }
    
    /**
     * Lets MessageAliasLookup and JsonMessagePoster walk up to the conversation, storage and
     * client state.
     */
    public MessageDataResolver getOuter() {
        return this.$outer;
    }
}
