/*
 * Stand-in for com.google.firebase:firebase-analytics (FirebaseAnalytics), which no registry serves
 * with its classes (the served firebase-analytics artifact is empty; the class lives in Google's
 * unserved measurement packages). It sends nothing anywhere: it keeps the collection switch, the
 * user properties, the logged events and the current screen in memory, where the app's own calls
 * put them.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private boolean analyticsCollectionEnabled = true;

    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private final List<String> loggedEvents = new ArrayList<>();

    private String currentScreenName;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(final Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(final boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    public void setUserProperty(final String name, final String value) {
        if (analyticsCollectionEnabled) {
            // Null is kept as an entry; Firebase treats it as removing the property.
            userProperties.put(name, value);
        }
    }

    public void logEvent(final String name, final Bundle params) {
        if (analyticsCollectionEnabled) {
            // Params are dropped; only the name is kept.
            loggedEvents.add(name);
        }
    }

    public void setCurrentScreen(final Activity activity, final String screenName, final String screenClassOverride) {
        if (analyticsCollectionEnabled) {
            currentScreenName = screenName;
        }
    }

    /** What the app has handed over so far (the stand-in's record of it). */
    public boolean isAnalyticsCollectionEnabled() {
        return analyticsCollectionEnabled;
    }

    public Map<String, String> getUserProperties() {
        return Collections.unmodifiableMap(userProperties);
    }

    public List<String> getLoggedEvents() {
        return Collections.unmodifiableList(loggedEvents);
    }

    public String getCurrentScreenName() {
        return currentScreenName;
    }
}
