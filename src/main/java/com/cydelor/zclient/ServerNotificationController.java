package com.cydelor.zclient;

import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.zalnonex.common.model.ServerNotificationModel;

import scala.Option;
import scala.None$;

/**
 * The chat screen's server notification: the one the screen shows on the applet it is for, None
 * while there is none.
 */
public class ServerNotificationController {
    private final Signal<Option<ServerNotificationModel>> currentServerNotificationModelOpt = Signal$.MODULE$.apply((Option<ServerNotificationModel>) (Option) None$.MODULE$);

    public Signal<Option<ServerNotificationModel>> currentServerNotificationModelOpt() {
        return currentServerNotificationModelOpt;
    }
}
