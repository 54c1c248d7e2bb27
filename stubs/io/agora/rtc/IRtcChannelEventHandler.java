// Stand-in for Agora RTC SDK 3.x: the per-channel event handler (the app overrides nothing).
package io.agora.rtc;

public abstract class IRtcChannelEventHandler {
}
