/*
 * Runs for the sender's UserData once the enclosing function has looked that user up. It logs the
 * red bag id, the red bag info and the user under the fragment's log tag, resolves the coin model
 * for the red bag's coin through WalletApi, and launches RedEnvelopeDialogActivity. The dialog
 * gets a picture red bag message built from id, info and coin, plus the sender's id and name as
 * strings. The id and info are read from the public fields of the enclosing function object.
 */
package com.zalnonex.common.fragment;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.acts.wallet_part.RedEnvelopeDialogActivity;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.RedBagMsgInfo;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserIdName;
import com.cydelor.model.UserData;

import scala.Option$;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class RedPagARPicReceiveFragment$$anonfun$arPicRedPagReceive$1$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final RedPagARPicReceiveFragment$$anonfun$arPicRedPagReceive$1 $outer;

    public final void showRedEnvelopeDialog(UserData userData) {
        // The four literal parts interleave with three arguments: the id formatted as a long, the
        // info's toString wrapped in an Option, and the user formatted as an object, giving text
        // like arPicRedPagReceive redbagId:42, RedBagMsgInfo: ... ,userData:...
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"arPicRedPagReceive redbagId:", ", RedBagMsgInfo: ", " ,userData:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(BoxesRunTime.boxToLong(this.$outer.redbagId$1), LogValueFormatter.INSTANCE.longFormat()), LogUtils.INSTANCE.argument(Option$.MODULE$.apply(this.$outer.redBagInfo$1.toString()), LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.stringFormat())), LogUtils.INSTANCE.argument(userData, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getFragment().logTag());
        SupportCoinModel supportCoin = WalletApi.getSupportCoin(this.$outer.getFragment().getActivity(), this.$outer.redBagInfo$1.getCoin());
        RedEnvelopeDialogActivity.launch(this.$outer.getFragment().getActivity(), RedBagMsgInfo.picRedBagJsonModel(this.$outer.redbagId$1, this.$outer.redBagInfo$1, supportCoin), new UserIdName(userData.id().str(), userData.name().str()), "", null);
    }

    @Override
    public final Object apply(Object v1) {
        showRedEnvelopeDialog((UserData) v1);
        return BoxedUnit.UNIT;
    }

    public RedPagARPicReceiveFragment$$anonfun$arPicRedPagReceive$1$$anonfun$apply$1(RedPagARPicReceiveFragment$$anonfun$arPicRedPagReceive$1 outer) {
        if (outer == null) {
            throw null;
        }
        this.$outer = outer;
    }
}
