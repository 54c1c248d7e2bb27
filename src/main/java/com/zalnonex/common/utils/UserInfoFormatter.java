package com.zalnonex.common.utils;

import com.cydelor.model.Handle;
import com.cydelor.model.UserData;

import scala.Option;

/** A user's handle and picture as the personal QR code carries them. */
public final class UserInfoFormatter {
    private UserInfoFormatter() {
    }

    /** The handle's text, "" when the user has none. */
    public static String format(Option<Handle> handle) {
        return handle != null && handle.isDefined() ? handle.get().string() : "";
    }

    /** The asset id of the user's picture, "" when the user has none. */
    public static String format(UserData user) {
        return user.rAssetId().isDefined() ? user.rAssetId().get() : "";
    }
}
