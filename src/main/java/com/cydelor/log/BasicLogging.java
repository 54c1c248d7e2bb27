package com.cydelor.log;

/** The logging traits that classes mix in. */
public final class BasicLogging {
    private BasicLogging() {
    }

    public static final class LogTag {
        private LogTag() {
        }

        /** A class whose log tag is derived from its name (set by {@link DerivedLogTagSupport#init}). */
        public interface DerivedLogTag {
            String logTag();

            void com$waz$log$BasicLogging$LogTag$DerivedLogTag$_setter_$logTag_$eq(String tag);
        }
    }
}
