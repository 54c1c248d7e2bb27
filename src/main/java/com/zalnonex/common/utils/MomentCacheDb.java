/*
 * Static LiteOrm store for moment records and their file records, kept in the database named
 * videoCacheDB. Moments and files are saved as separate records and joined again by their shared
 * key string when read. init must run before any other method, because each one uses the static
 * db.
 */
package com.zalnonex.common.utils;

import android.content.Context;

import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class MomentCacheDb {

    private static LiteOrm db;

    public static void init(Context context) {
        db = LiteOrm.newSingleInstance(new DataBaseConfig(context, "videoCacheDB"));
    }

    public static void save(MomentDetailModel data) {
        db.save(data);
        //视频相关信息保存
        data.getFiles().get(0).setKey(data.getKey());
        // Copies the moment's key into its first file so the reads below can join them; a moment
        // with an empty file list throws IndexOutOfBoundsException here, after the moment itself
        // has already been saved.
        db.save(data.getFiles());
    }

    public static void delete(MomentDetailModel data) {
        db.delete(data);
    }

    public static ArrayList<MomentDetailModel> getAllMoments() {
        ArrayList<MomentDetailModel> momentList = db.query(MomentDetailModel.class);
        ArrayList<FileDetailModel> files = db.query(FileDetailModel.class);
        // Each file is checked against every moment; a matching moment gets a one-element list
        // holding that file, so if several files share a key, the last one queried wins.
        for (FileDetailModel file : files) {
            for (MomentDetailModel model : momentList) {
                model.isPreviewChecked = false;
                //关联视频
                if (file.getKey().equals(model.getKey())) {
                    ArrayList<FileDetailModel> list = new ArrayList();
                    list.add(file);
                    model.setFiles(list);
                }
            }
        }
        return momentList;
    }

    public static MomentDetailModel getMomentByKey(String key) {
        // Returns the first moment with this key, with every file of that key attached, or null
        // when there is none; if no files are stored, the moment keeps whatever file list it was
        // loaded with.
        ArrayList<MomentDetailModel> list = db.query(new QueryBuilder(MomentDetailModel.class).where("key=?", key));
        ArrayList<FileDetailModel> files = db.query(new QueryBuilder(FileDetailModel.class).where("key=?", key));
        if (list.size() > 0) {
            if (files.size() > 0) {
                list.get(0).setFiles(files);
            }
            return list.get(0);
        } else return null;
    }
}
