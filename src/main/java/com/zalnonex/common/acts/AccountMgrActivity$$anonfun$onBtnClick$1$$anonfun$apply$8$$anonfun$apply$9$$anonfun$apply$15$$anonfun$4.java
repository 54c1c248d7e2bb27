/*
 * Appends a suffix to a database file's absolute path; it names the database file and each of its
 * companion files.
 */
package com.zalnonex.common.acts;

import java.io.File;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$4 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Base database file captured at construction; its absolute path is read on each call.
     */
    private final File dbFile$1;

    public final String buildDbPath(String suffix) {
        // The s interpolator puts the suffix directly after the absolute path, for example base
        // /db/u1 with suffix -wal gives /db/u1-wal.
        return new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", "", ""})).s(Predef$.MODULE$.genericWrapArray(new Object[]{this.dbFile$1.getAbsolutePath(), suffix}));
    }

    @Override
    public final Object apply(Object obj) {
        return buildDbPath((String) obj);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$4(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer, File dbFile) {
        this.dbFile$1 = dbFile;
    }
}
