/*
 * Opens a SQLite database under a fixed name at schema version 1 and, on first open, creates one
 * table whose rows record a path, a thread id and a downloaded length.
 */
package com.lemon.publish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDBHelper extends SQLiteOpenHelper {
    /**
     * 数据库名称
     */
    private static final String NAME = "prajnagod.db";

    /**
     * Lets the caller choose the file name, cursor factory and version instead of the fixed ones.
     */
    public DownloadDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 数据库表名
     */
    private static final String table = "prajnagod";
    public DownloadDBHelper(Context context) {
        super(context, NAME, null, 1);
    }

    /**
     * 创建文件下载表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table " + table + "(_id integer primary key autoincrement," +
                "path text," +
                "threadid integer," +
                "downloadlength integer)");
    }

    /**
     * Nothing runs on a version change, so the table keeps the schema it was first created with.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
