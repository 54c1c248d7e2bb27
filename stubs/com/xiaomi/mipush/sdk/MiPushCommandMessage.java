// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the result of a command such as
// registering (its argument is then the registration id; result code 0 is success).
package com.xiaomi.mipush.sdk;

import java.util.Collections;
import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, String argument, long resultCode) {
        this.command = command;
        this.arguments = argument == null ? Collections.<String>emptyList() : Collections.singletonList(argument);
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
