// Stand-in for ExoPlayer's SingleSampleMediaSource(.Factory): one sample (a caption file) of a given format.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import g3.l0_2;
import o4.m_2;

/**
 * Only records its arguments, unlike ExoPlayer's source, which reads the sample through the data
 * source once prepared.
 */
public final class SingleSampleMediaSource implements MediaSource {
    public final Uri uri;
    public final l0_2 format;
    public final long durationUs;
    public final m_2 dataSourceFactory;

    private SingleSampleMediaSource(Uri uri, l0_2 format, long durationUs, m_2 dataSourceFactory) {
        this.uri = uri;
        this.format = format;
        this.durationUs = durationUs;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        private final m_2 dataSourceFactory;

        public Factory(m_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, l0_2 format, long durationUs) {
            return new SingleSampleMediaSource(uri, format, durationUs, dataSourceFactory);
        }
    }
}
