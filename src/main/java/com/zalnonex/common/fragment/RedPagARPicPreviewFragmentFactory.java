/*
 * Builds RedPagARPicPreviewFragment instances whose arguments hold a red bag model, a
 * conversation, the sending user and a message id. One factory, made during class initialization,
 * does this and also exposes a request code of 1001.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.RedBagJsonModel;

public final class RedPagARPicPreviewFragmentFactory {

    public static RedPagARPicPreviewFragmentFactory instance = null;

    static {
        new RedPagARPicPreviewFragmentFactory();
    }

    private final String fragmentSimpleName;
    private final int requestCode;

    private RedPagARPicPreviewFragmentFactory() {
        instance = this;
        // Read from this factory's own class, so it yields "RedPagARPicPreviewFragmentFactory".
        this.fragmentSimpleName = this.getClass().getSimpleName();
        requestCode = 1001;
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public RedPagARPicPreviewFragment newInstance(RedBagJsonModel jsonModel, UserIdName fromUser, ConversationInfo conversationInfo, String messageId) {
        RedPagARPicPreviewFragment fragment = new RedPagARPicPreviewFragment();

        //		通过bundle 传输数据
        Bundle bundle = new Bundle();
        // Keys are the simple class names "RedBagJsonModel", "ConversationInfo" and "UserIdName",
        // plus a literal "message_id" for the message id.
        bundle.putSerializable(RedBagJsonModel.class.getSimpleName(), jsonModel);
        bundle.putSerializable(ConversationInfo.class.getSimpleName(), conversationInfo);
        bundle.putParcelable(UserIdName.class.getSimpleName(), fromUser);
        bundle.putString("message_id", messageId);
        fragment.setArguments(bundle);

        return fragment;
    }
}
