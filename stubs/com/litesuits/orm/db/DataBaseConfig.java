/* Stand-in for LiteOrm (com.litesuits.orm, never published): where the database lives. */
package com.litesuits.orm.db;

import android.content.Context;

public class DataBaseConfig {
    public final Context context;
    public final String dbName;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
    }
}
