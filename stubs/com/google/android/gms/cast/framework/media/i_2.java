// Stand-in for Cast's remote media client (minified name i_2): records the queue it is given, the current
// item, play state and position, and tells its callbacks (b_2) as the receiver would.
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class i_2 {
    /** Callback (minified name b_2): c metadata, d preload status, e media status, f request sent, l queue, n ad breaks. */
    public interface b_2 {
        void c();

        void d();

        void e();

        void f();

        void l();

        void n();
    }

    private final List<b_2> callbacks = new ArrayList<>();
    private List<MediaQueueItem> queue = Collections.emptyList();
    private int currentIndex;
    private int repeatMode;
    private int nextItemId = 1;
    private boolean playing;
    private boolean connected = true;
    private long position;
    private long playingSince;

    public void registerCallback(b_2 callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(b_2 callback) {
        callbacks.remove(callback);
    }

    /** Loads the queue, numbering the items that have no id, and starts at startIndex. */
    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        // No checks here, unlike Cast's queueLoad, which needs the main thread and throws for an
        // empty queue or a start index out of range; here those fail only at loaded[startIndex].
        for (b_2 callback : new ArrayList<>(callbacks)) callback.f();
        MediaQueueItem[] loaded = new MediaQueueItem[items.length];
        for (int i = 0; i < items.length; i++) {
            loaded[i] = items[i].getItemId() != MediaQueueItem.INVALID_ITEM_ID ? items[i]
                    : new MediaQueueItem.Builder(items[i]).setItemId(nextItemId++).build();
        }
        queue = Arrays.asList(loaded);
        currentIndex = startIndex;
        this.repeatMode = repeatMode;
        position = 0;
        playingSince = SystemClock.elapsedRealtime();
        playing = loaded[startIndex].getAutoplay();
        // Callbacks run at once on the caller's thread, unlike Cast, which calls them when the
        // receiver's status arrives.
        for (b_2 callback : new ArrayList<>(callbacks)) {
            callback.l();
            callback.e();
            callback.c();
        }
    }

    /** Toggles between playing and paused (togglePlayback). */
    public void M() {
        if (!o()) return;
        for (b_2 callback : new ArrayList<>(callbacks)) callback.f();
        position = getApproximateStreamPosition();
        playingSince = SystemClock.elapsedRealtime();
        playing = !playing;
        for (b_2 callback : new ArrayList<>(callbacks)) callback.e();
    }

    /** Whether the receiver has a media session: a loaded queue on a connected session (hasMediaSession). */
    public boolean o() {
        return connected && !queue.isEmpty();
    }

    public boolean isPlaying() {
        return o() && playing;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queue;
    }

    public MediaQueueItem getCurrentItem() {
        return queue.isEmpty() ? null : queue.get(currentIndex);
    }

    public long getApproximateStreamPosition() {
        return position + (isPlaying() ? SystemClock.elapsedRealtime() - playingSince : 0);
    }

    /** The session ended: the receiver's media session is gone. */
    public void disconnect() {
        position = getApproximateStreamPosition();
        connected = false;
        for (b_2 callback : new ArrayList<>(callbacks)) callback.e();
    }
}
