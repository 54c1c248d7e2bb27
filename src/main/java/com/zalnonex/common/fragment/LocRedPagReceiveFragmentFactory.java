/*
 * Builds LocRedPagReceiveFragment instances whose arguments hold a red bag model, the sending user
 * and a message id. One factory, made during class initialization, does this and also supplies a
 * default text size of 12 and the message id key.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.RedBagJsonModel;

public final class LocRedPagReceiveFragmentFactory {

    public static LocRedPagReceiveFragmentFactory instance = null;

    static {
        new LocRedPagReceiveFragmentFactory();
    }

    private final String fragmentSimpleName;
    private final String messageIdKey;
    private final float defaultTextSize;

    private LocRedPagReceiveFragmentFactory() {
        instance = this;
        this.fragmentSimpleName = LocRedPagReceiveFragment.class.getSimpleName();
        defaultTextSize = 12;
        messageIdKey = "message_id";
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    public float getDefaultTextSize() {
        return defaultTextSize;
    }

    public String getMessageIdKey() {
        return messageIdKey;
    }

    public LocRedPagReceiveFragment newInstance(RedBagJsonModel jsonModel, UserIdName fromUser, String messageId) {
        LocRedPagReceiveFragment fragment = new LocRedPagReceiveFragment();

        //		通过bundle 传输数据
        Bundle bundle = new Bundle();
        // The model and user keys are the simple class names, "RedBagJsonModel" and "UserIdName";
        // the message id goes under "message_id", matching getMessageIdKey().
        bundle.putSerializable(RedBagJsonModel.class.getSimpleName(), jsonModel);
        bundle.putParcelable(UserIdName.class.getSimpleName(), fromUser);
        bundle.putString(getMessageIdKey(), messageId);
        fragment.setArguments(bundle);

        return fragment;
    }
}
