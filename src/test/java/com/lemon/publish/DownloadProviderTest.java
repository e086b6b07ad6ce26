/*
 * Exercises the download-record content provider through a ContentResolver: insert, a filtered and
 * sorted query, update, delete, and a query on an unknown URI. Rows are keyed by path and thread
 * id and carry a downloaded length.
 */
package com.lemon.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadProviderTest {
    /**
     * The provider's authority and table path. Any other path is refused.
     */
    private static final Uri DOWNLOADS = Uri.parse("content://prajnagod/prajnagod");

    private static ContentValues row(String path, int threadid, long length) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("threadid", threadid);
        values.put("downloadlength", length);
        return values;
    }

    /**
     * Returns the stored length of one path and thread, or -1 when no row matches.
     */
    private static long length(ContentResolver resolver, String path, int threadid) {
        try (Cursor cursor = resolver.query(DOWNLOADS, new String[]{"downloadlength"}, "path=? and threadid=?",
                new String[]{path, String.valueOf(threadid)}, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    @Test
    public void downloadRecordsAreInsertedQueriedUpdatedAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(DOWNLOADS, row("http://a/x.apk", 1, 100));
        resolver.insert(DOWNLOADS, row("http://a/x.apk", 2, 200));
        resolver.insert(DOWNLOADS, row("http://a/y.apk", 1, 300));
        // Sorted by thread id descending, so the first row is thread 2 with length 200.
        try (Cursor cursor = resolver.query(DOWNLOADS, null, "path=?", new String[]{"http://a/x.apk"}, "threadid desc")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(200, cursor.getLong(cursor.getColumnIndexOrThrow("downloadlength")));
        }

        ContentValues update = new ContentValues();
        update.put("downloadlength", 150);
        // Only thread 1 of x.apk changes, and thread 2 stays at 200.
        resolver.update(DOWNLOADS, update, "path=? and threadid=?", new String[]{"http://a/x.apk", "1"});
        assertEquals(150, length(resolver, "http://a/x.apk", 1));

        // Deleting by path removes only the y.apk row.
        resolver.delete(DOWNLOADS, "path=?", new String[]{"http://a/y.apk"});
        assertEquals(-1, length(resolver, "http://a/y.apk", 1));
        assertEquals(200, length(resolver, "http://a/x.apk", 2));

        // An unknown path gives a null cursor instead of an exception.
        assertNull(resolver.query(Uri.parse("content://prajnagod/other"), null, null, null, null));
    }
}
