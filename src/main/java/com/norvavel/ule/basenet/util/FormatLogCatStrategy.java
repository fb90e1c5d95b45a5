/*
 * Sends each log message to logcat through android.util.Log, splitting any message longer than
 * 4000 bytes into several log lines. Each line's tag gets a one-digit prefix that differs from the
 * prefix used on the line before it.
 */
package com.norvavel.ule.basenet.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

/**
 * 解决logcat无法打印超过4000字符问题
 */

public class FormatLogCatStrategy implements LogStrategy {


    private static final int CHUNK_SIZE = 4000;

    private int last;

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        byte[] bytes = message.getBytes();
        int length = bytes.length;
        if (length <= CHUNK_SIZE) {
            Log.println(priority, randomKey() + tag, message);
            return;
        }
        for (int i = 0; i < length; ) {
            int count = Math.min(length - i, CHUNK_SIZE);
            // Bytes of the form 10xxxxxx continue a multi-byte UTF-8 character, so the chunk end
            // moves back until the next chunk starts on a lead byte; with a continuation byte at
            // index 4000, the first chunk holds fewer than 4000 bytes.
            while (i + count < length && (bytes[i + count] & 0xC0) == 0x80) {
                count--;
            }
            // create a new String with system's default charset (which is UTF-8 for Android)
            Log.println(priority, randomKey() + tag, new String(bytes, i, count));
            i += count;
        }
    }

    private String randomKey() {
        int random = (int) (10 * Math.random());
        // last starts at 0, so the first prefix is never 0; a repeated digit is bumped by one, so
        // 9 after 9 becomes 0.
        if (random == last) {
            random = (random + 1) % 10;
        }
        last = random;
        return String.valueOf(random);
    }


}
