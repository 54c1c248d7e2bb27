package com.cydelor.zclient.emoji.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A GIF the user saved, as a row of conversationPlus.db (table created by OrmliteDbHelper, read
 * through its GifSavedItem DAO).
 */
@DatabaseTable(tableName = "GifSavedItem")
public class GifSavedItem implements Serializable {
    @DatabaseField(generatedId = true, columnName = "id_")
    public long id_;

    @DatabaseField(columnName = "currentUserId")
    public String currentUserId;

    @DatabaseField(columnName = "url")
    public String url;

    @DatabaseField(columnName = "width")
    public int width;

    @DatabaseField(columnName = "height")
    public int height;

    @DatabaseField(columnName = "time")
    public long time;
}
