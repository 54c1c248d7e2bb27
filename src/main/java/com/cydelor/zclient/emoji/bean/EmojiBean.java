package com.cydelor.zclient.emoji.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A sticker/emoji the user keeps, as a row of conversationPlus.db (table created by
 * OrmliteDbHelper, read through its EmojiBean DAO).
 */
@DatabaseTable(tableName = "EmojiBean")
public class EmojiBean implements Serializable {
    @DatabaseField(generatedId = true, columnName = "id_")
    public long id_;

    @DatabaseField(columnName = "currentUserId")
    public String currentUserId;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "url")
    public String url;

    @DatabaseField(columnName = "localPath")
    public String localPath;

    @DatabaseField(columnName = "time")
    public long time;
}
