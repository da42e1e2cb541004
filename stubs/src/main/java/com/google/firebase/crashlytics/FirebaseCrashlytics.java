/*
 * Stand-in for com.google.firebase:firebase-crashlytics (FirebaseCrashlytics), which Maven Central
 * does not serve. It reports nothing: it keeps the collection switch, custom keys, the user id, log
 * lines and recorded exceptions in memory, where the app's own calls put them.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private boolean crashlyticsCollectionEnabled = true;

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private final List<String> logs = new ArrayList<>();

    private final List<Throwable> recordedExceptions = new ArrayList<>();

    private String userId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(final boolean enabled) {
        crashlyticsCollectionEnabled = enabled;
    }

    public void setCustomKey(final String key, final String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(final String key, final boolean value) {
        customKeys.put(key, String.valueOf(value));
    }

    public void setUserId(final String identifier) {
        userId = identifier;
    }

    public void log(final String message) {
        logs.add(message);
    }

    public void recordException(final Throwable throwable) {
        // A null throwable is added here; Crashlytics ignores it.
        recordedExceptions.add(throwable);
    }

    /** What the app has handed over so far (the stand-in's record of it). */
    public boolean isCrashlyticsCollectionEnabled() {
        return crashlyticsCollectionEnabled;
    }

    public Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(customKeys);
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getLogs() {
        return Collections.unmodifiableList(logs);
    }

    public List<Throwable> getRecordedExceptions() {
        return Collections.unmodifiableList(recordedExceptions);
    }
}
