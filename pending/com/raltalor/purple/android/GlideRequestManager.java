package com.raltalor.purple.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out GlideRequestBuilder instances and stores its options as
 * GlideRequestOptions.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public synchronized GlideRequestManager j(RequestOptions options) {
        super.j(options);
        return this;
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> k(Class<ResourceType> resourceClass) {
        // Every typed request starts here, which is why the casts in l, m, loadUri and t hold.
        return new GlideRequestBuilder<>(Y, this, resourceClass, Z);
    }

    @Override
    public GlideRequestBuilder<Bitmap> l() {
        return (GlideRequestBuilder<Bitmap>) super.l();
    }

    @Override
    public GlideRequestBuilder<Drawable> m() {
        return (GlideRequestBuilder<Drawable>) super.m();
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.s(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> t(String s) {
        return (GlideRequestBuilder<Drawable>) super.t(s);
    }

    /**
     * Options that are not already GlideRequestOptions are copied into one, so later casts to
     * GlideRequestOptions do not fail.
     */
    @Override
    protected void y(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.y(options);
        } else {
            super.y(new GlideRequestOptions().a(options));
        }
    }
}
