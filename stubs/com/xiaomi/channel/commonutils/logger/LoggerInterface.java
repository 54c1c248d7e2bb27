// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.channel.commonutils.logger): the app's sink for
// the SDK's log lines.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
