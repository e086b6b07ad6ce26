/*
 * Wraps android.util.Log with three static helpers: one cuts tags to the 23-character cap kept in
 * _MAX_LOG_TAG_LENGTH, one checks whether a tag is loggable, and one sends a message of any object
 * type to the Log call that matches its priority.
 */
package com.lemon.play.goai.util;

import android.util.Log;

public class Logging {
    static final int _MAX_LOG_TAG_LENGTH = 23;

    /**
     * 截取Tag名，只保留最后23个字符以内
     */
    public static String buidLogTag(String tag) {
        final int length = tag.length();
        if (length > _MAX_LOG_TAG_LENGTH) {
            // Keeps the tail of the tag, so a 30-character tag loses its first 7 characters.
            return tag.substring(length - _MAX_LOG_TAG_LENGTH);
        }
        return tag;
    }

    /**
     * 判断当前tag是否可输出，级别最低按INFO判断
     */
    public static boolean isEnabledFor(final String tag, int level) {
        // Levels below INFO are raised to INFO, so asking about DEBUG (3) checks INFO (4) instead.
        return Log.isLoggable(tag, Math.max(level, Log.INFO));
    }

    /**
     * 打印日志，未知级别按INFO输出
     */
    public static void log(final String tag, int priority, Object msg) {
        final String message;
        // A null msg is printed as the text "null" rather than throwing.
        if (msg == null) {
            message = "null";
        } else if (msg instanceof String) {
            message = (String) msg;
        } else {
            message = msg.toString();
        }

        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.i(tag, message);
                break;
        }
    }
}
