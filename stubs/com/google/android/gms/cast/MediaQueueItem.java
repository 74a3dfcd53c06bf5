// Stand-in for Cast's MediaQueueItem: one media entry of a receiver's queue, with the id the receiver gives it.
package com.google.android.gms.cast;

public class MediaQueueItem {
    /** The id of an item the receiver has not numbered yet. */
    public static final int INVALID_ITEM_ID = 0;

    private final MediaInfo media;
    private final boolean autoplay;
    private final int itemId;

    private MediaQueueItem(MediaInfo media, boolean autoplay, int itemId) {
        this.media = media;
        this.autoplay = autoplay;
        this.itemId = itemId;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public int getItemId() {
        return itemId;
    }

    public static class Builder {
        private final MediaInfo media;
        private boolean autoplay;
        private int itemId = INVALID_ITEM_ID;

        public Builder(MediaInfo media) {
            this.media = media;
        }

        public Builder(MediaQueueItem item) {
            // Copies only media, autoplay and item id, unlike Cast's copy, which also keeps start,
            // preload and playback times, active tracks and custom data.
            this(item.media);
            autoplay = item.autoplay;
            itemId = item.itemId;
        }

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder clearItemId() {
            return setItemId(INVALID_ITEM_ID);
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media, autoplay, itemId);
        }
    }
}
