/*
 * Deletes one file if it is present; it is applied to the database file and to each companion file
 * after an account is cleared.
 */
package com.zalnonex.common.acts;

import java.io.File;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$21 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Object deleteIfExists(File file) {
        // Returns the boxed result of File.delete when the file exists and unit otherwise; the
        // calling foreach discards both values.
        return file.exists() ? BoxesRunTime.boxToBoolean(file.delete()) : BoxedUnit.UNIT;
    }

    @Override
    public final Object apply(Object obj) {
        return deleteIfExists((File) obj);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$21(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer) {
    }
}
