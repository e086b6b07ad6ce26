/*
 * Serves the download table through a ContentProvider. A static UriMatcher maps the single
 * authority/path pair to the DOWNLOAD code, and query, insert, delete and update each get a
 * database from the helper built in onCreate and act only on that code. The path string doubles as
 * the table name and equals the table name the helper creates. A URI that does not match yields
 * null from query and insert and 0 from delete and update.
 */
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
    /**
     * Built in onCreate, which the platform calls before any data method uses it.
     */
    private SQLiteOpenHelper mOpenHelper;
    private static final int DOWNLOAD = 10;
    /**
     * A URI that is not registered below matches NO_MATCH (-1), which lands in each method's
     * default branch.
     */
    private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static String AUTHORITY = "prajnagod";
    public static String AUTHORITY_path = "prajnagod";


    /**
     * 添加一个uri路径
     */
    static {
        // Only the bare authority/path URI matches; a URI with an id appended is not registered
        // and so does not match.
        matcher.addURI(AUTHORITY, AUTHORITY_path, DOWNLOAD);
    }

    /**
     * 数据库创建对象
     */
    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened lazily by the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DownloadDBHelper(getContext());
        return false;
    }

    /**
     * 数据库查询方法
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase mdb = mOpenHelper.getReadableDatabase();
        final int matchval = matcher.match(uri);
        switch (matchval) {
            case DOWNLOAD:
                // Grouping and having are always null.
                return mdb.query(AUTHORITY_path, projection, selection, selectionArgs, null, null, sortOrder);
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase mdb = mOpenHelper.getWritableDatabase();
        final int matchval = matcher.match(uri);
        long id = -1;
        switch (matchval) {
            case DOWNLOAD:
                // The "_id" null-column hack lets an empty ContentValues still insert a row;
                // insert returns -1 on failure, which the return below turns into null.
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase mdb = mOpenHelper.getWritableDatabase();
        final int matchval = matcher.match(uri);
        int count = 0;
        switch (matchval) {
            case DOWNLOAD:
                // A null selection deletes every row; count is the number of rows removed.
                count = mdb.delete(AUTHORITY_path, selection, selectionArgs);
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
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase mdb = mOpenHelper.getWritableDatabase();
        final int matchval = matcher.match(uri);
        int count = 0;
        switch (matchval) {
            case DOWNLOAD:
                // count is the number of rows changed, and stays 0 for a URI that does not match.
                count = mdb.update(AUTHORITY_path, contentValues, selection, selectionArgs);
                break;

            default:
                break;
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
