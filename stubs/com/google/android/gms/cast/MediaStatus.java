// Stand-in for Cast's MediaStatus: the queue repeat modes a load request names.
package com.google.android.gms.cast;

public class MediaStatus {
    public static final int REPEAT_MODE_REPEAT_OFF = 0;
}
