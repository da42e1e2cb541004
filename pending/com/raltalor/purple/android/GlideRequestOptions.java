package com.raltalor.purple.android;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows every chained option call to this type so callers chaining calls keep
 * GlideRequestOptions without casting.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions a(BaseRequestOptions<?> other) {
        // Each override only delegates and casts; the cast holds because the superclass returns
        // the same instance or its clone.
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions e(Class<?> clazz) {
        return (GlideRequestOptions) super.e(clazz);
    }

    @Override
    public GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public GlideRequestOptions g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public GlideRequestOptions i(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions j(int i) {
        return (GlideRequestOptions) super.j(i);
    }

    @Override
    public GlideRequestOptions k(Drawable drawable) {
        return (GlideRequestOptions) super.k(drawable);
    }

    @Override
    public GlideRequestOptions m(int i) {
        return (GlideRequestOptions) super.m(i);
    }

    @Override
    public GlideRequestOptions n(Drawable drawable) {
        return (GlideRequestOptions) super.n(drawable);
    }

    @Override
    public GlideRequestOptions p(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.p(decodeFormat);
    }

    /**
     * This call returns this after the superclass runs, so it never depends on the superclass's
     * return type.
     */
    @Override
    public GlideRequestOptions X() {
        super.X();
        return this;
    }

    @Override
    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    @Override
    public GlideRequestOptions Z() {
        return (GlideRequestOptions) super.Z();
    }

    @Override
    public GlideRequestOptions a0() {
        return (GlideRequestOptions) super.a0();
    }

    @Override
    public GlideRequestOptions e0(int i) {
        return (GlideRequestOptions) super.e0(i);
    }

    @Override
    public GlideRequestOptions f0(int i, int i2) {
        return (GlideRequestOptions) super.f0(i, i2);
    }

    @Override
    public GlideRequestOptions g0(int i) {
        return (GlideRequestOptions) super.g0(i);
    }

    @Override
    public GlideRequestOptions h0(Drawable drawable) {
        return (GlideRequestOptions) super.h0(drawable);
    }

    @Override
    public GlideRequestOptions i0(Priority priority) {
        return (GlideRequestOptions) super.i0(priority);
    }

    @Override
    public <Y> GlideRequestOptions o0(Option<Y> option, Y y) {
        return (GlideRequestOptions) super.o0(option, y);
    }

    @Override
    public GlideRequestOptions p0(Key key) {
        return (GlideRequestOptions) super.p0(key);
    }

    @Override
    public GlideRequestOptions q0(float f) {
        return (GlideRequestOptions) super.q0(f);
    }

    @Override
    public GlideRequestOptions r0(boolean z) {
        return (GlideRequestOptions) super.r0(z);
    }

    @Override
    public GlideRequestOptions s0(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.s0(transformation);
    }

    @Override
    public GlideRequestOptions w0(boolean z) {
        return (GlideRequestOptions) super.w0(z);
    }
}
