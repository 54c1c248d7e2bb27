// Stand-in for Agora RTC SDK 3.x: ThreadUtils.ThreadChecker, which pins the engine to the first
// thread that uses it and refuses calls from any other thread.
package io.agora.rtc.utils;

public class ThreadUtils {

    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public void detachThread() {
            thread = null;
        }
    }
}
