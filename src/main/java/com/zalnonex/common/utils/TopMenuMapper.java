/*
 * Maps one (drawable id, string id) pair from ConversationMenus' top menu into a
 * NormalConvListMenuModel with a transparent background.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.conversation.NormalConvListMenuModel;
import com.cydelor.zclient.R;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class TopMenuMapper extends AbstractFunction1 implements Serializable {
    @Override
    public final Object apply(Object input) {
        return toModel((Tuple2) input);
    }

    public final NormalConvListMenuModel toModel(Tuple2<Object, Object> input) {
        // The pair holds the drawable id first and the string id second, and here the string id is
        // passed to the model first.
        int titleRes = input._2$mcI$sp();
        int iconRes = input._1$mcI$sp();
        int backgroundColor = R.color.transparent;
        return new NormalConvListMenuModel(titleRes, iconRes, backgroundColor);
    }

    public static final long serialVersionUID = 0L;
}
