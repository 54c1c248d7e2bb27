/*
 * Given the current optional client id, clears locally stored push registration values and asks
 * the server to delete the push registration id for that client. A Some with a non-empty id string
 * resets the "client_resid" long to 0 and the per-client "client_resid_<id>" string, then calls
 * HttpApi.deletePushRegid with the account's push platform, or an empty string if it has none, and
 * the id. DeletePushRegidCallback only logs the response. Any other input is logged together with
 * the signal.
 */
package com.zalnonex.common.acts;

import android.text.TextUtils;

import com.zalnonex.common.httpapi.HttpApi;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.model.AccountData;
import com.cydelor.model.otr.ClientId;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.utils.UserUtils;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class AccountMgrActivity$$anonfun$deletePushRegid$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Account whose push platform is sent with the request.
     */
    private final AccountData account$1;
    /**
     * Signal the id came from; it is used only in the log message when no usable id exists.
     */
    private final Signal clientIdSignal$1;
    private final AccountMgrActivity $outer;

    public final void apply(Option<ClientId> option) {
        if (option instanceof Some) {
            ClientId clientId = (ClientId) ((Some) option).x();
            if (!TextUtils.isEmpty(clientId.str())) {
                // Local values are cleared before the request is sent, so they stay cleared even
                // if the request fails.
                UserUtils.putLong(this.$outer, UserUtils.PREFS_NAME, "client_resid", 0L);
                UserUtils.putString(this.$outer, UserUtils.PREFS_NAME, new StringBuilder().append("client_resid_").append(clientId.str()).toString(), "");
                HttpApi.getInstance().deletePushRegid(this.account$1.pushPlatform().getOrElse(new AbstractFunction0<String>() {
                    @Override
                    public final String apply() {
                        return "";
                    }
                }), clientId.str(), new AccountMgrActivity$$anonfun$deletePushRegid$1$DeletePushRegidCallback(this));
                return;
            }
        }
        // A Some with an empty id string also reaches this point and is logged like None.
        if (!(option instanceof Some) && !None$.MODULE$.equals(option)) {
            // Only a value that is neither a Some nor None raises MatchError; None falls through
            // to the log line.
            throw new MatchError(option);
        }
        Logger2.log("AccountMgrActivity", new StringBuilder().append("deletePushRegid clientId None==clientId==").append(this.clientIdSignal$1).toString());
    }

    @Override
    public final Object apply(Object obj) {
        apply((Option) obj);
        return BoxedUnit.UNIT;
    }

    public AccountMgrActivity$$anonfun$deletePushRegid$1(AccountMgrActivity $outer, AccountData account, Signal clientIdSignal) {
        // Throwing null raises NullPointerException, so a missing activity fails here at
        // construction, not later at use.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.account$1 = account;
        this.clientIdSignal$1 = clientIdSignal;
    }
}
