/*
 * Describes one file of a moment and is also a LiteOrm table row. Each field maps to a column of
 * the same name in the table FileDetailModel, and the string key is the primary key.
 */
package com.zalnonex.common.model.circle;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

/**
 * One file of a moment: its url, thumbnail and size; key ties a cached video moment to its file.
 */
@Table("FileDetailModel")
public class FileDetailModel implements Serializable {
    /**
     * With BY_MYSELF the ORM does not generate the key, so the caller must call setKey with a
     * unique value before the row is stored.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("key")
    private String key;
    /**
     * A long, so it reads as 0 until set.
     */
    @Column("fid")
    private long fid;
    @Column("index")
    private int index;
    @Column("url")
    private String url;
    @Column("thumbnail")
    private String thumbnail;
    /**
     * Both sizes are kept as strings; nothing in this class parses them into numbers.
     */
    @Column("thumbnail_size")
    private String thumbnail_size;
    @Column("image_size")
    private String image_size;
    /**
     * Stored as given; this class computes and checks no digest.
     */
    @Column("md5")
    private String md5;

    /**
     * The getters and setters below are plain field access, so the object can be filled by hand or
     * by the ORM.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail_size() {
        return thumbnail_size;
    }

    public void setThumbnail_size(String thumbnail_size) {
        this.thumbnail_size = thumbnail_size;
    }

    public String getImage_size() {
        return image_size;
    }

    public void setImage_size(String image_size) {
        this.image_size = image_size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
