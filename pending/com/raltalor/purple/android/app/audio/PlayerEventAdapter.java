package com.raltalor.purple.android.app.audio;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.a1;
import com.google.android.exoplayer2.i1.h_2;
import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.p0;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.source.h0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives empty defaults for the player listener callbacks, so subclasses override only the events
 * they need.
 */
public abstract class PlayerEventAdapter implements q0.a {

    @Override
    public void P(a1 timeline, Object manifest, int reason) {
        Intrinsics.e(timeline, "timeline");
    }

    @Override
    public void Y(h0 trackGroups, h_2 trackSelections) {
        Intrinsics.e(trackGroups, "trackGroups");
        Intrinsics.e(trackSelections, "trackSelections");
    }

    @Override
    public void e(n0 playbackParameters) {
        Intrinsics.e(playbackParameters, "playbackParameters");
    }

    @Override
    public void r() {
    }

    @Override
    public void p(ExoPlaybackException error) {
        Intrinsics.e(error, "error");
    }

    @Override
    public void D(boolean isLoading) {
    }

    @Override
    public void l(int playbackState) {
    }

    @Override
    public void j(boolean playWhenReady) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void g(int reason) {
        // Passes to the interface's own default handling instead of doing nothing.
        p0.d(this, reason);
    }

    @Override
    public void g0(boolean shuffleModeEnabled) {
        p0.a(this, shuffleModeEnabled);
    }

    @Override
    public void w(a1 timeline, int reason) {
        p0.j(this, timeline, reason);
    }

    @Override
    public void L(boolean isPlaying, int reason) {
    }
}
