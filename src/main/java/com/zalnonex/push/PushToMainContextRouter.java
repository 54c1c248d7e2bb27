/*
 * Contract, exposed as an ARouter IProvider, through which the push module asks the host app for
 * its main Intent and main context name and hands it received push data.
 */
package com.zalnonex.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalnonex.push.bean.PushDataBean;

public interface PushToMainContextRouter extends IProvider {

    Intent getMainIntent(Context context);

    void handlePush(Context context, PushDataBean pushDataBean, String platform, boolean isRemote);

    String getMainContextName(Context context);
}
