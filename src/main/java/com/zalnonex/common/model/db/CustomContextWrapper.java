/*
 * Redirects SQLite database files from the app's default location to the directory mDirPath, for
 * any code that opens databases through this context. getDatabasePath builds mDirPath/name and
 * creates the parent directory, falling back to the base context's path if that fails. Both open
 * methods compare the resolved file with the custom path to choose between the base context and a
 * direct SQLiteDatabase call. deleteDatabase and databaseList first call adjustSDcard to make sure
 * the directory exists.
 */
package com.zalnonex.common.model.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;
import java.io.FileFilter;

public class CustomContextWrapper extends ContextWrapper {
    private String mDirPath;

    public CustomContextWrapper(Context base, String mDirPath) {
        super(base);
        this.mDirPath = mDirPath;
    }

    /**
     * Returns true if the directory already exists or mkdirs creates it, so calling it can create
     * the directories.
     */
    public boolean adjustSDcard() {
        File dirFile = new File(mDirPath);
        if (dirFile.exists())
            return true;
        else {
            return dirFile.mkdirs();
        }
    }

    /**
     * 获得数据库路径，如果父目录不存在，则创建父目录；创建失败时使用默认路径
     */
    @Override
    public File getDatabasePath(String name) {
        // For example, mDirPath /data/x and name chat.db give /data/x/chat.db. A name that
        // contains a separator puts the file in that subfolder.
        File f = new File(mDirPath + File.separator + name);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        // Checked again because mkdirs can fail, for example without storage permission. In that
        // case the default path is used.
        if (!f.getParentFile().exists()) {
            return super.getDatabasePath(name);
        }
        return f;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        File file = getDatabasePath(name);
        // The paths differ only in that fallback. The custom branch ignores mode.
        if (!file.equals(new File(mDirPath + File.separator + name))) {
            return super.openOrCreateDatabase(name, mode, factory);
        } else {
            // Opens by File and calls getDatabasePath again, which checks the directory once more.
            // The mode flags are not applied on this route.
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // The fallback delegates to the base context, passing errorHandler on.
        if (!getDatabasePath(name).equals(new File(mDirPath + File.separator + name))) {
            return super.openOrCreateDatabase(name, mode,
                    factory, errorHandler);
        } else {
            // Uses the absolute-path overload because it is the one that accepts an errorHandler.
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath
                    (name).getAbsolutePath(), factory, errorHandler);
        }
    }

    @Override
    public boolean deleteDatabase(String name) {
        // If the directory cannot exist, deletion goes through the base context's default location
        // instead.
        if (!adjustSDcard()) {
            return super.deleteDatabase(name);
        } else {
            // SQLiteDatabase.deleteDatabase exists from API 16. It also removes the journal, WAL
            // and shared-memory files, while the older route below deletes only the main file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return deleteDatabaseSDK16(name);
            }
            File f = new File(mDirPath + File.separator + name);
            return f.delete();
        }
    }

    // android4.1才提供的api，所以这里定义一个方法隔离一下
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean deleteDatabaseSDK16(String name) {
        return SQLiteDatabase.deleteDatabase(getDatabasePath(name));
    }

    @Override
    public String[] databaseList() {
        if (adjustSDcard()) {
            FileFilter fileFilter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Keeps regular files ending in .db, so journal and WAL files are left out of
                    // the list.
                    return pathname.isFile() && pathname.getName().endsWith(".db");
                }
            };
            File dir = new File(mDirPath);
            File[] children = dir.listFiles(fileFilter);
            // names stays null when listFiles returns null, for example on an I/O error, so
            // callers may get null instead of an empty array. An empty directory yields an empty
            // array.
            String[] names = null;
            if (children != null) {
                names = new String[children.length];
                for (int i = 0; i < children.length; i++) {
                    names[i] = children[i].getName();
                }
            }
            return names;
        } else {
            return super.databaseList();
        }
    }
}
