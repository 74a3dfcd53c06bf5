// Stand-in for ExoPlayer's ProgressiveMediaSource (minified l_2) and its Factory (a_2): a media file read progressively.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import o4.m_2;

public final class l_2 implements MediaSource {
    public final Uri uri;
    public final m_2 dataSourceFactory;

    private l_2(Uri uri, m_2 dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class a_2 {
        private final m_2 dataSourceFactory;

        public a_2(m_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** createMediaSource(uri) */
        public l_2 a(Uri uri) {
            return new l_2(uri, dataSourceFactory);
        }
    }
}
