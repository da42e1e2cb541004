/*
 * Decides when to show the rating dialog from a session count and elapsed days kept in persistent
 * data. The constructor reads thresholds from config and, when enabled, resets the counters if the
 * stored version differs, then counts every Content or Loading view-state emission as a session.
 * shouldShowRatingDialog needs both conditions met. A true result also records the show time and
 * zeroes the sessions, so it should be called only when the dialog will really appear. Before the
 * first show the initial thresholds apply; after it the repeating ones do.
 */
package com.raltalor.purple.android.app.purple.rating;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import com.raltalor.purple.android.app.lifecycle.ViewState;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.h.util.DeviceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps track of the user's behavior in the app and tells when the rating dialog should be shown
 */
public final class RatingPolicy {

    private static final String RATING_PREF_FIRST_START = "RATING_PREF_FIRST_START";

    private static final String RATING_PREF_LAST_SHOWN = "RATING_PREF_LAST_SHOWN";

    private static final String RATING_PREF_SESSIONS = "RATING_PREF_SESSIONS";

    private static final String RATING_PREF_VERSION = "RATING_PREF_VERSION";

    private final String appVersion;

    private final boolean enabled;

    private final int maxSessions;

    private final int minDaysSinceFirstStart;

    private final int minSessions;

    private final PersistentDataService persistentDataService;

    private final int repeatIntervalDays;


    public RatingPolicy(PersistentDataService persistentDataService, AppConfig appConfigurationManager, ViewStateSource appLifecycleService) {
        this.persistentDataService = persistentDataService;
        // Rating is turned off on Amazon devices whatever the config says, and then nothing is
        // ever stored or counted.
        this.enabled = appConfigurationManager.isRatingEnabled() && !DeviceUtils.isAmazonDevice();
        this.minDaysSinceFirstStart = appConfigurationManager.getRatingInitialDays();
        this.repeatIntervalDays = appConfigurationManager.getRatingRepeatingDays();
        this.minSessions = appConfigurationManager.getRatingInitialSessions();
        this.maxSessions = appConfigurationManager.getRatingRepeatingSessions();
        this.appVersion = appConfigurationManager.getIssueUrlTemplate();
        if (this.enabled) {
            // Runs before the subscription, so a version change clears old sessions before any new
            // session is counted.
            checkAppVersion();
            appLifecycleService.observeState().subscribeOn(io.reactivex.schedulers.Schedulers.io()).filter(ForegroundEventFilter.INSTANCE).subscribe(new Consumer<ViewState>() {
                @Override
                public final void accept(ViewState viewState) {
                    // Each Content or Loading emission adds one session, so several such states in
                    // a row count as several sessions.
                    RatingPolicy.onForegroundEvent(RatingPolicy.this);
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    public static final void onForegroundEvent(RatingPolicy ratingPolicy) {
        ratingPolicy.incrementSessionCount();
    }

    private final void checkAppVersion() {
        // A missing stored version reads as null and never equals the current value, so the first
        // run takes this branch and records the first-start time.
        if (!Intrinsics.areEqual(this.persistentDataService.getString(RATING_PREF_VERSION, null), this.appVersion)) {
            this.persistentDataService.remove(RATING_PREF_SESSIONS);
            this.persistentDataService.remove(RATING_PREF_LAST_SHOWN);
            this.persistentDataService.putString(RATING_PREF_VERSION, this.appVersion);
            this.persistentDataService.putLong(RATING_PREF_FIRST_START, System.currentTimeMillis());
        }
    }

    private final boolean isTimeConditionMet() {
        long lastShown = this.persistentDataService.getLong(RATING_PREF_LAST_SHOWN, 0L);
        // Example: with nothing shown yet and first start 3.2 days ago, daysSince gives 4, which
        // passes when minDaysSinceFirstStart is 3. If first start is missing, the fallback of now
        // gives 0 days.
        return lastShown == 0 ? daysSince(this.persistentDataService.getLong(RATING_PREF_FIRST_START, System.currentTimeMillis())) > this.minDaysSinceFirstStart : daysSince(lastShown) > this.repeatIntervalDays;
    }

    // Days elapsed since the given time, rounded up.
    private final int daysSince(long timestamp) {
        // Because of the ceiling, 1 ms elapsed already counts as 1 day and 1.5 days counts as 2;
        // exactly 0 ms gives 0.
        return (int) Math.ceil(((double) (System.currentTimeMillis() - timestamp)) / ((double) TimeUnit.DAYS.toMillis(1)));
    }

    private final void incrementSessionCount() {
        int sessions = this.persistentDataService.getInt(RATING_PREF_SESSIONS, 0);
        this.persistentDataService.putInt(RATING_PREF_SESSIONS, sessions + 1);
    }

    private final boolean isSessionConditionMet() {
        long lastShown = this.persistentDataService.getLong(RATING_PREF_LAST_SHOWN, 0L);
        int sessions = this.persistentDataService.getInt(RATING_PREF_SESSIONS, 0);
        // The comparison is strict: with minSessions 3, four sessions are needed.
        return lastShown == 0 ? sessions > this.minSessions : sessions > this.maxSessions;
    }

    public final boolean shouldShowRatingDialog() {
        if (!this.enabled) {
            return false;
        }
        boolean isSessionConditionMet = isSessionConditionMet();
        // Both checks run before the combined test, although neither one changes any stored data.
        boolean isTimeConditionMet = isTimeConditionMet();
        if (!isSessionConditionMet || !isTimeConditionMet) {
            return false;
        }
        // Setting a nonzero last-shown time moves later checks to the repeating thresholds, and
        // zeroing sessions restarts the count toward maxSessions.
        this.persistentDataService.putLong(RATING_PREF_LAST_SHOWN, System.currentTimeMillis());
        this.persistentDataService.putInt(RATING_PREF_SESSIONS, 0);
        return true;
    }
}
