package com.raltalor.purple.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder that keeps the typed builder through every chained call so later calls need no
 * cast.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Builds a builder for another transcode class that inherits the settings of the given
     * builder.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> y0(RequestListener<TranscodeType> requestListener) {
        super.y0(requestListener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(Class<?> aClass) {
        return (GlideRequestBuilder<TranscodeType>) super.e(aClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f() {
        return (GlideRequestBuilder<TranscodeType>) super.f();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h() {
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.j(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.k(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.m(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.n(drawable);
    }

    /**
     * Named copy of the superclass copy method, cast back to this type.
     */
    public GlideRequestBuilder<TranscodeType> cloneBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.o();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.p(decodeFormat);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> L0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.L0(requestListener);
    }

    /**
     * The load calls return this after setting the model, keeping the chain on this builder.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> M0(Uri uri) {
        super.M0(uri);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> N0(Object o) {
        super.N0(o);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> O0(String s) {
        super.O0(s);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y() {
        return (GlideRequestBuilder<TranscodeType>) super.Y();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z() {
        return (GlideRequestBuilder<TranscodeType>) super.Z();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0() {
        return (GlideRequestBuilder<TranscodeType>) super.a0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(int i, int i2) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(i, i2);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> o0(Option<Y> option, Y y) {
        return (GlideRequestBuilder<TranscodeType>) super.o0(option, y);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p0(Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.p0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> q0(float v) {
        return (GlideRequestBuilder<TranscodeType>) super.q0(v);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> r0(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.r0(b);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> s0(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.s0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> w0(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.w0(b);
    }

    /**
     * Used by GlideRequestManager to start a new typed request for one resource class.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
