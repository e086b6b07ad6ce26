/*
 * Checks the Logging helpers. Tags keep only their last 23 characters, verbose and debug are
 * checked against the INFO threshold, null is logged as the text "null", and an unhandled priority
 * such as ASSERT is written at INFO.
 */
package com.lemon.play.goai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    @Test
    public void longTagsKeepTheirLast23Characters() {
        assertEquals("short", Logging.buidLogTag("short"));
        // A 27-character tag loses its first four characters.
        assertEquals("efghijklmnopqrstuvwxyz0", Logging.buidLogTag("abcdefghijklmnopqrstuvwxyz0"));
    }

    @Test
    public void verboseAndDebugAreCheckedAsInfo() {
        // Sets the minimum level the shadow log accepts for each tag.
        ShadowLog.setLoggable("atInfo", Log.INFO);
        ShadowLog.setLoggable("atWarn", Log.WARN);
        assertFalse(Log.isLoggable("atInfo", Log.VERBOSE));
        // The platform rejects VERBOSE here, but Logging checks it as INFO, which the "atInfo" tag
        // accepts.
        assertTrue(Logging.isEnabledFor("atInfo", Log.VERBOSE));
        assertTrue(Logging.isEnabledFor("atInfo", Log.DEBUG));
        // DEBUG is checked as INFO, which falls below the WARN threshold.
        assertFalse(Logging.isEnabledFor("atWarn", Log.DEBUG));
        assertTrue(Logging.isEnabledFor("atWarn", Log.ERROR));
    }

    @Test
    public void nullIsWrittenAsTextAndUnknownPrioritiesAtInfo() {
        Logging.log("tag", Log.WARN, null);
        Logging.log("tag", Log.ASSERT, 42);
        // Entries come back in the order they were written.
        ShadowLog.LogItem first = ShadowLog.getLogsForTag("tag").get(0);
        ShadowLog.LogItem second = ShadowLog.getLogsForTag("tag").get(1);
        assertEquals(Log.WARN, first.type);
        assertEquals("null", first.msg);
        assertEquals(Log.INFO, second.type);
        assertEquals("42", second.msg);
    }
}
