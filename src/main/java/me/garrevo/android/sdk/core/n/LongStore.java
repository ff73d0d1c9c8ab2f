package me.garrevo.android.sdk.core.n;

import android.content.Context;

/**
 * Keeps one long, the FCM sender id, in a SharedPreferences file of its own.
 */
public class LongStore {

    public static final String FILE_NAME = "garrevo_long_store";

    public static final String KEY = "senderId";

    /**
     * Replaces the long stored before.
     */
    public static void store(Context context, long value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(KEY, value).apply();
    }
}
