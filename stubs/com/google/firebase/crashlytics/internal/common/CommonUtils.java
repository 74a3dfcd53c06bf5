// Stand-in for Crashlytics' CommonUtils: the installation id (D), made once and kept in the app's preferences.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class CommonUtils {
    private static final String KEY = "crashlytics.installation.id";

    private CommonUtils() {
    }

    public static synchronized String D(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
