/*
 * Hands out one portrait and landscape teaser config pair per subscription. It concatenates a
 * cache source with a lazy disk source and keeps only the first item, so the file is read only
 * when nothing is cached. The cachedConfig field links the paths: a disk load that emits writes
 * it, restoreState fills it from a Bundle and saveState copies it out. Call restoreState before
 * getConfigObservable, since the cache is read when the observable is built.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.content.Context;
import android.os.Bundle;

import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.h.util.AndroidUtils;

import io.reactivex.Observable;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Supplies the channel OrientationChannelConfig: the in-memory copy if there is one, otherwise one loaded from
 * channel_configs.json. It falls back to defaults on failure.
 */
public final class ChannelConfigProvider {

    public static final Companion Companion = new Companion(null);

    private final Context context;

    private final FontManager appResourcesManager;

    private final FileWatcher errorReporter;

    private static final String STATE_CONFIG_PORTRAIT = "state_config_portrait";

    private static final String STATE_CONFIG_LANDSCAPE = "state_config_landscape";

    /**
     * Defaults produced after a load error never reach this field, so a later call tries the file
     * again.
     */
    private OrientationChannelConfig cachedConfig;

    public ChannelConfigProvider(
            Context context,
            FontManager appResourcesManager,
            FileWatcher errorReporter
    ) {
        this.context = context;
        this.appResourcesManager = appResourcesManager;
        this.errorReporter = errorReporter;
    }

    /**
     * Snapshots the cache when built, not when subscribed.
     */
    private Observable<OrientationChannelConfig> cachedConfigObservable() {
        OrientationChannelConfig configPair = cachedConfig;
        if (configPair != null) {
            return Observable.just(configPair);
        } else {
            return Observable.empty();
        }
    }

    private Observable<OrientationChannelConfig> configFromDiskObservable() {
        // Decided once at build time and reused both for parsing and for the error fallback.
        final boolean isTablet = AndroidUtils.isTablet(context);
        return Observable.fromCallable(() -> {
            try {
                File configFile = appResourcesManager.getFontFile("channel_configs.json");
                OrientationChannelConfig configFromDisk = null;
                if (configFile != null) {
                    String configString = FilesKt.readText(configFile, StandardCharsets.UTF_8);
                    if (configString != null) {
                        configFromDisk = TeaserConfig.parseConfigPair(configString, isTablet, errorReporter);
                    }
                }
                if (configFromDisk != null) {
                    return configFromDisk;
                } else {
                    // Reached when no file or text is returned; these defaults pass through
                    // doOnNext and are cached like a parsed pair.
                    return TeaserConfig.createConfigPair(isTablet);
                }
            } catch (Exception e) {
                // Logs lazily, then rethrows so that doOnError reports the failure and
                // onErrorReturn swaps in defaults; malformed JSON does not arrive here because
                // parseConfigPair catches its own JSONException.
                Companion.getLogger().debug(new ConfigLoadErrorMessage(e));
                throw e;
            }
        }).doOnNext(configPair -> cachedConfig = configPair).doOnError(throwable -> {
            errorReporter.reportError(new FileWatcher.FileError("channel_configs.json", throwable));
        }).onErrorReturn(new DefaultConfigOnError<>(isTablet));
    }

    /**
     * Example: with an empty cache the first source completes, the disk pair is emitted and
     * cached, and a second call emits that pair without touching the file.
     */
    public final Observable<OrientationChannelConfig> getConfigObservable() {
        return cachedConfigObservable()
            .concatWith(configFromDiskObservable())
            .take(1);
    }

    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean containsPortrait = savedInstanceState.containsKey(STATE_CONFIG_PORTRAIT);
            boolean containsLandscape = savedInstanceState.containsKey(STATE_CONFIG_LANDSCAPE);
            // A Bundle with only one of the two keys leaves the cache untouched.
            if (containsPortrait && containsLandscape) {
                TeaserConfig portrait =
                    savedInstanceState.getParcelable(STATE_CONFIG_PORTRAIT);
                TeaserConfig landscape =
                    savedInstanceState.getParcelable(STATE_CONFIG_LANDSCAPE);
                cachedConfig = new OrientationChannelConfig(portrait, landscape);
            }
        }
    }

    public final void saveState(Bundle outState) {
        OrientationChannelConfig configPair = cachedConfig;
        if (configPair != null) {
            outState.putParcelable(STATE_CONFIG_PORTRAIT, configPair.getPortrait());
            outState.putParcelable(STATE_CONFIG_LANDSCAPE, configPair.getLandscape());
        }
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
