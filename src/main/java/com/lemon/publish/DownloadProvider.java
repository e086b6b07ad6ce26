package com.lemon.publish;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class DownloadProvider extends ContentProvider {
    private SQLiteOpenHelper mOpenHelper;
    private static final int DOWANLOAD = 10;
    private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static String AUTHORITY = "prajnagod";
    /**
     * This value is both the URI path and the table name used by every query and write below.
     */
    public static String AUTHORITY_path = "prajnagod";


    /**
     * 添加一个uri路径
     */
    static {
        matcher.addURI(AUTHORITY, AUTHORITY_path, DOWANLOAD);
    }

    /**
     * 数据库创建对象
     */
    @Override
    public boolean onCreate() {
        // The helper opens the database on the first query or write, not here.
        mOpenHelper = new DownloadDBHelper(getContext());
        return false;
    }

    /**
     * 数据库查询方法
     */
    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        final SQLiteDatabase mdb = mOpenHelper.getReadableDatabase();
        final int matchval = matcher.match(uri);
        switch (matchval) {
            case DOWANLOAD:
                // Grouping and having are always null; s is the selection, strings1 its arguments
                // and s1 the sort order.
                return mdb.query(AUTHORITY_path, strings, s, strings1, null, null, s1);
            default:
                // Unmatched URIs yield null rather than an empty cursor.
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase mdb = mOpenHelper.getWritableDatabase();
        final int matchval = matcher.match(uri);
        long id = -1;
        switch (matchval) {
            case DOWANLOAD:
                // _id is the null-column hack, so an empty ContentValues still inserts a row with
                // only its id set.
                id = mdb.insert(AUTHORITY_path, "_id", contentValues);

                break;

            default:
                break;
        }
        // The new row's URI, or null when no row was inserted.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    /**
     * 删除下载记录
     */
    @Override
    public int delete(Uri uri, String s, String[] strings) {
        SQLiteDatabase mdb = mOpenHelper.getWritableDatabase();
        final int matchval = matcher.match(uri);
        int count = 0;
        switch (matchval) {
            case DOWANLOAD:
                count = mdb.delete(AUTHORITY_path, s, strings);
                break;

            default:
                break;
        }
        return count;
    }

    /**
     * 更新下载文件表
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        SQLiteDatabase mdb = mOpenHelper.getWritableDatabase();
        final int matchval = matcher.match(uri);
        int count = 0;
        switch (matchval) {
            case DOWANLOAD:
                count = mdb.update(AUTHORITY_path, contentValues, s, strings);
                break;

            default:
                break;
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
