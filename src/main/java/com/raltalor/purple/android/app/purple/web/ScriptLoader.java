/*
 * Loads JavaScript from raw resources as UTF-8 strings and keeps them per resource id in a
 * SparseArray. load emits the cached string if there is one; otherwise it reads the resource when
 * the Observable is subscribed. A read failure is logged and becomes an empty string, which is not
 * cached.
 */
package com.raltalor.purple.android.app.purple.web;

import android.content.Context;
import android.util.SparseArray;

import com.google.common.base.Charsets;

import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observable;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScriptLoader {

    private static final Logger LOG = LoggerFactory.getLogger(ScriptLoader.class);

    private final Context context;
    private final SparseArray<String> cache;

    public ScriptLoader(Context context) {
        this.context = context;
        // The initial capacity is 5; the array grows as more ids are cached.
        cache = new SparseArray<>(5);
    }

    private Observable<String> loadCached(int rawResId) {
        // The cache is checked when load is called, not when its Observable is subscribed.
        if (cache.get(rawResId) != null) {
            return Observable.just(cache.get(rawResId));
        } else {
            return Observable.empty();
        }
    }

    private Observable<String> loadScript(int rawResId) {
        return Observable.fromCallable(() -> {
                    try (InputStream js = context.getResources().openRawResource(rawResId)) {
                        return IOUtils.toString(js, Charsets.UTF_8);
                    } catch (IOException e) {
                        LOG.warn("Error loading javascript with id {}: {}", context.getResources().getResourceName(rawResId), e.getMessage());
                        throw e;
                    }
                }
        )
                .doOnNext(script -> cache.put(rawResId, script))
                .onErrorReturn(e -> "");
    }

    public Observable<String> load(int rawResId) {
        // concatWith subscribes to loadScript only after loadCached completes, and take(1) stops
        // after the first item, so a cache hit never rereads the resource.
        return loadCached(rawResId)
                .concatWith(loadScript(rawResId))
                .take(1);
    }

}
