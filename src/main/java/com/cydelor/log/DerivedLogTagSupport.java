package com.cydelor.log;

/** Initialises a DerivedLogTag: its tag is the simple name of its class. */
public final class DerivedLogTagSupport {
    private DerivedLogTagSupport() {
    }

    public static void init(BasicLogging.LogTag.DerivedLogTag self) {
        self.com$waz$log$BasicLogging$LogTag$DerivedLogTag$_setter_$logTag_$eq(self.getClass().getSimpleName());
    }
}
