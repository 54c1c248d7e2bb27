/*
 * Builds a JSON message from the pending message and its sender, optionally adds a user asset,
 * logs it, and sends it through the message client, giving a future of either an error or the
 * message response. The looked-up alias arrives as the apply argument and the user data through
 * the constructor. The message, sender, conversation id, retry count and recipients are read by
 * walking the getOuter chain up from the enclosing UserAliasResolver.
 */
package com.cydelor.sync.otr;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.AliasData;
import com.cydelor.model.RConvId;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.sync.client.OtrClient;
import com.cydelor.threading.Threading;
import com.cydelor.utils.crypto.AESUtils$;

import org.json.JSONObject;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.util.Either;

public final class JsonMessagePoster extends AbstractFunction1<Option<AliasData>, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    /**
     * Start of the getOuter chain: message$3, convId$3, retries$1 and recipients$2 sit four levels
     * up; senderId, userAssetJson, logTag and messageClient sit five levels up.
     */
    private final UserAliasResolver $outer;
    private final Option userData;
    
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(Option<AliasData> alias) {
        try
        {
            final JSONObject jsonObject = new JSONObject();
            // The message is turned into a byte array and base64-encoded so it can travel as a
            // JSON string value.
            jsonObject.put("text", AESUtils$.MODULE$.base64(package$GenericMessage$.MODULE$.toByteArray(this.$outer.getOuter().getOuter().getOuter().getOuter().message$3)));
            jsonObject.put("sender", this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().senderId.str());
            // When userAssetJson yields nothing, foreach runs zero times and the JSON carries only
            // "text" and "sender".
            this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().userAssetJson(this.userData, alias).foreach(new AssetJsonPutter(this, jsonObject));
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "processDecryptedRows send BgpMessage jsonObject:", "" }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] { LogUtils.INSTANCE.argument(jsonObject, LogValueFormatter.INSTANCE.objectFormat()) })), this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().logTag());
            // The flag is true only when retries$1 exceeds 1: 2 gives true, 1 or 0 gives false.
            // The conversation id is rebuilt as an RConvId from its string form, and mapping with
            // EitherPassThrough leaves the result as it is.
            return this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().messageClient.sendJsonMessage(new RConvId(this.$outer.getOuter().getOuter().getOuter().getOuter().convId$3.str()), jsonObject, this.$outer.getOuter().getOuter().getOuter().getOuter().retries$1 > 1, this.$outer.getOuter().getOuter().getOuter().getOuter().recipients$2).future().map(new EitherPassThrough(this), Threading.Implicits.INSTANCE.executionContext());
        }
        catch (Throwable thrown) {
            // Any throwable, checked ones from put included, is rethrown as is without wrapping.
            throw sneakyThrow(thrown);
        }
    }
    
    public JsonMessagePoster(UserAliasResolver $outer, Option userData) {
        // throw null raises a NullPointerException, so a missing enclosing step fails at
        // construction.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.userData = userData;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
