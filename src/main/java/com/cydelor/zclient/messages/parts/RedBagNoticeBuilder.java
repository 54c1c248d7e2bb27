/*
 * Builds the notice text for a red bag message from its money type and its
 * waiting-for-confirmation flag, using string resources from the given context. The coin is looked
 * up through WalletApi, and the result is appended to a Scala StringBuilder before being returned
 * as a String.
 */
package com.cydelor.zclient.messages.parts;

import android.content.Context;

import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.cydelor.zclient.R;

import scala.Predef$;
import scala.StringContext;
import scala.package$;

public final class RedBagNoticeBuilder {
    public static RedBagNoticeBuilder INSTANCE;

    static {
        new RedBagNoticeBuilder();
    }

    private RedBagNoticeBuilder() {
        INSTANCE = this;
    }

    public String buildRedBagNotice(Context context, RedBagJsonModel redBagJsonModel) {
        scala.collection.mutable.StringBuilder sb = package$.MODULE$.StringBuilder().newBuilder();
        SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(context, redBagJsonModel.moneyType);
        // When no coin data is found for the money type, the notice falls back to the raw money
        // type followed by a wallet string resource. Otherwise it uses a formatted resource that
        // takes the coin's name and id.
        if (supportCoinModel == null || supportCoinModel.isNullData()) {
            sb.append(new StringBuilder()
                    .append(redBagJsonModel.moneyType)
                    .append(context.getResources().getString(R.string.personal_wallet_r))
                    .toString());
        } else {
            sb.append(
                    context.getResources().getString(R.string.conversation_red_packet_id_name_notice,
                            supportCoinModel.getName(), supportCoinModel.getId())
            );
        }
        // The waiting text is appended in parentheses: the interpolation parts "(" and ")" wrap
        // the resource string, giving "(waiting text)" right after the coin part.
        if (redBagJsonModel.waitingForConfirmation) {
            sb.append(
                    new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"(", ")"}))
                            .s(Predef$.MODULE$.genericWrapArray(new Object[]{context.getResources().getString(R.string.conversation_safety_waiting)}))
            );
        }
        return sb.toString();
    }
}
