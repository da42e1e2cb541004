/*
 * Supplies the channel tutorial config as an Optional, one item per subscription: the cached
 * config if there is one, otherwise one parsed from onboarding_channel_overview.json, otherwise
 * absent. Only a non-null parse result is cached. A missing file or a null from
 * TutorialConfig.fromJson emits absent and stores null in the cache, and a load error also emits
 * absent, so a later call reads the file again. restoreState fills the cache and saveState writes
 * it, so restoreState must run before getConfigObservable to take effect.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.content.Context;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;

import io.reactivex.Observable;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TutorialConfigProvider {

    public static final Companion Companion = new Companion(null);

    private static final String STATE_TUTORIAL_CONFIG = "state_tutorial_config";

    private final Context context;

    private final FontManager appResourcesManager;

    private final FileWatcher errorReporter;

    /**
     * Cache shared with saveState and restoreState; null means the next getConfigObservable call
     * reads the file.
     */
    private TutorialConfig tutorialConfig;

    public TutorialConfigProvider(
            Context context,
            FontManager appResourcesManager,
            FileWatcher errorReporter
    ) {
        this.context = context;
        this.appResourcesManager = appResourcesManager;
        this.errorReporter = errorReporter;
    }

    private Observable<Optional<TutorialConfig>> cachedConfigObservable() {
        TutorialConfig config = this.tutorialConfig;
        if (config != null) {
            return Observable.just(Optional.of(config));
        } else {
            return Observable.empty();
        }
    }

    private Observable<Optional<TutorialConfig>> configFromDiskObservable() {
        // Unlike ChannelConfigProvider, this checks the device type inside the callable, so at
        // subscription time.
        return Observable.<Optional<TutorialConfig>>fromCallable(() -> {
            File file = appResourcesManager.getFontFile("onboarding_channel_overview.json");
            if (file != null) {
                String jsonString = FilesKt.readText(file, StandardCharsets.UTF_8);
                TutorialConfig tutorialConfig = TutorialConfig.fromJson(
                    jsonString, AndroidUtils.isTablet(context));
                return Optional.fromNullable(tutorialConfig);
            } else {
                Companion.getLogger().debug(NoTutorialConfigMessage.INSTANCE);
                return Optional.absent();
            }
        }).doOnNext(config -> tutorialConfig = config.orNull()).doOnError(throwable -> {
            Companion.getLogger().error(throwable, TutorialConfigErrorMessage.INSTANCE);
            errorReporter.reportError(new FileWatcher.FileError("onboarding_channel_overview.json", throwable));
        }).onErrorResumeNext(Observable.just(Optional.<TutorialConfig>absent()));
    }

    public final Observable<Optional<TutorialConfig>> getConfigObservable() {
        Observable<Optional<TutorialConfig>> cachedObservable = cachedConfigObservable();
        Observable<Optional<TutorialConfig>> configFromDiskObservable = configFromDiskObservable();
        return cachedObservable
            .concatWith(configFromDiskObservable)
            .take(1);
    }

    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved config replaces whatever is cached; without the key, the cache is kept.
            if (savedInstanceState.containsKey(STATE_TUTORIAL_CONFIG)) {
                tutorialConfig = savedInstanceState.getParcelable(STATE_TUTORIAL_CONFIG);
            }
        }
    }

    public final void saveState(Bundle outState) {
        TutorialConfig config = tutorialConfig;
        if (config != null) {
            outState.putParcelable(STATE_TUTORIAL_CONFIG, config);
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
