/*
 * Opens GroupQRCodeActivity with a share URL under the "SHARE_URL" key, but only when the Scala
 * Option holding the context is non-empty. Option.foreach runs the function once for Some and not
 * at all for None, so an absent context starts nothing.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupQrCodeRouter {
    public static GroupQrCodeRouter instance = null;

    private GroupQrCodeRouter() {
        instance = this;
    }

    static {
        new GroupQrCodeRouter();
    }

    private final String shareUrlKey = "SHARE_URL";

    public final String getShareUrlKey() {
        return this.shareUrlKey;
    }

    public final void openQrCode(Option<Context> context, final String url) {
        context.foreach(new AbstractFunction1<Context, BoxedUnit>() {
            public final BoxedUnit apply(final Context it) {
                Intent intent = new Intent(it, GroupQRCodeActivity.class);
                // The key is read through the static instance, which is already set because
                // openQrCode can only run on that instance.
                intent.putExtra(GroupQrCodeRouter.instance.getShareUrlKey(), url);
                it.startActivity(intent);
                return BoxedUnit.UNIT;
            }
        });
    }
}
