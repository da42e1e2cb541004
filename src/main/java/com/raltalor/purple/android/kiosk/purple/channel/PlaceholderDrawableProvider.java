/*
 * Supplies the channel placeholder image as one Drawable per subscription: the cached one if
 * present, otherwise one decoded from the density-specific variant of channel_placeholder.png. A
 * missing variant yields the shared transparent drawable, which is cached like a decoded image. A
 * failed load also yields that drawable but leaves the cache empty, so a later call retries.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.h.util.AndroidUtils;

import io.reactivex.Observable;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaceholderDrawableProvider {

    private final static Logger LOG = LoggerFactory.getLogger(PlaceholderDrawableProvider.class);

    private static final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    private final FontManager appResourcesManager;

    /**
     * Set by any item the loader emits, and read when getDrawableObservable is called rather than
     * when it is subscribed.
     */
    private Drawable cachedDrawable;

    public PlaceholderDrawableProvider(FontManager appResourcesManager) {
        this.appResourcesManager = appResourcesManager;
    }

    private Observable<Drawable> cachedDrawableObservable() {
        Drawable cachedDrawable = this.cachedDrawable;
        if (cachedDrawable != null) {
            return Observable.just(cachedDrawable);
        } else {
            return Observable.empty();
        }
    }

    private Observable<Drawable> loadPlaceholderObservable(final Context context) {
        return Observable.<Drawable>fromCallable(() -> {
            File file = appResourcesManager.getFontFile("channel_placeholder.png");
            File densityFile = AndroidUtils.findDensityFile(context, file);
            if (densityFile != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(densityFile.toString());
                return new BitmapDrawable(context.getResources(), bitmap);
            }
            return transparentDrawable;
        }).doOnNext(drawable -> cachedDrawable = drawable).onErrorResumeNext(Observable.just(transparentDrawable));
    }

    public Observable<Drawable> getDrawableObservable(final Context context) {
        // Both sources are built eagerly, but fromCallable defers the file work until concatWith
        // subscribes to it, and take(1) prevents that subscription when the cache already emitted.
        Observable<Drawable> cachedObservable = cachedDrawableObservable();
        Observable<Drawable> placeholderObservable = loadPlaceholderObservable(context);
        return cachedObservable
                .concatWith(placeholderObservable)
                .take(1);
    }
}
