/*
 * Builds ServerNotificationSheetFragment instances that carry one ServerNotificationModel, from
 * one factory made during class initialization that also reports the fragment's simple name.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

import com.zalnonex.common.model.ServerNotificationModel;

public final class ServerNotificationSheetFragmentFactory {

    public static ServerNotificationSheetFragmentFactory instance = null;

    static {
        new ServerNotificationSheetFragmentFactory();
    }

    private final String fragmentSimpleName;

    private ServerNotificationSheetFragmentFactory() {
        instance = this;
        this.fragmentSimpleName = ServerNotificationSheetFragment.class.getSimpleName();
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    public ServerNotificationSheetFragment newInstance(ServerNotificationModel serverNotificationModel) {
        ServerNotificationSheetFragment fragment = new ServerNotificationSheetFragment();

        Bundle args = new Bundle();
        // The key is the model's simple class name, "ServerNotificationModel"; putSerializable
        // only compiles because the model is Serializable.
        args.putSerializable(ServerNotificationModel.class.getSimpleName(), serverNotificationModel);
        fragment.setArguments(args);

        return fragment;
    }
}
