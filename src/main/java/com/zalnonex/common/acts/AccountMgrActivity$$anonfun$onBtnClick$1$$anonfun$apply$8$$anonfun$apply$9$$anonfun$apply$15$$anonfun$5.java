/*
 * Turns each built path string into a File so the next step can check and delete it; constructing
 * a File does not touch the disk.
 */
package com.zalnonex.common.acts;

import java.io.File;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$5 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * The path is used as given; a relative string would resolve against the working directory.
     */
    public final File toFile(String x$1) {
        return new File(x$1);
    }

    @Override
    public final Object apply(Object str) {
        return toFile((String) str);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$5(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer) {
    }
}
