// Stand-in for Cast's MediaIntentReceiver: the media notification actions it is sent.
package com.google.android.gms.cast.framework.media;

/**
 * Not a BroadcastReceiver here, unlike Cast's.
 */
public class MediaIntentReceiver {
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_SKIP_NEXT = "com.google.android.gms.cast.framework.action.SKIP_NEXT";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";
}
