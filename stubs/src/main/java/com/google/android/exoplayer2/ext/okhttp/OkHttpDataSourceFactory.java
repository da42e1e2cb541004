/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;

import okhttp3.Call;

/** MediaPlayer fetches http(s) streams by itself; the factory keeps the user agent. */
public final class OkHttpDataSourceFactory implements DataSource.Factory {

    private final Call.Factory callFactory;

    private final String userAgent;

    /**
     * Requests never go through callFactory in this stub.
     */
    public OkHttpDataSourceFactory(final Call.Factory callFactory, final String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
