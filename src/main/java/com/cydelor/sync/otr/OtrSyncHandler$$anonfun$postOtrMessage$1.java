/*
 * First stage of posting, created and run at once by OtrSyncHandler.postOtrMessage. It holds the
 * call's arguments and loads the target conversation from the handler's conversation storage, then
 * flatMaps the result into apply$1 on the handler's execution context. The inner stages read
 * convId$3 and message$3 through getOuter, which is why these fields are public.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.ConvId;
import com.cydelor.model.nano.Messages;
import com.cydelor.sync.client.OtrClient;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction0;
import scala.util.Either;

/** Loads the conversation the message goes to, then hands it to the post step. */
public final class OtrSyncHandler$$anonfun$postOtrMessage$1 extends AbstractFunction0<Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final OtrSyncHandler $outer;
    public final ConvId convId$3;
    public final Messages.GenericMessage message$3;
    public final Option recipients$2;
    public final int retries$1;

    public OtrSyncHandler$$anonfun$postOtrMessage$1(OtrSyncHandler $outer, ConvId convId$3, Messages.GenericMessage message$3, Option recipients$2, int retries$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.convId$3 = convId$3;
        this.message$3 = message$3;
        this.recipients$2 = recipients$2;
        this.retries$1 = retries$1;
    }

    public OtrSyncHandler getOuter() {
        return this.$outer;
    }

    @Override
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply() {
        // The whole send is one future: if the storage lookup fails, that failure passes through
        // and apply$1 never runs.
        return this.$outer.convStorage.get(this.convId$3).flatMap(new OtrSyncHandler$$anonfun$postOtrMessage$1$$anonfun$apply$1(this), this.$outer.executionContext());
    }
}
