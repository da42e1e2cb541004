/*
 * Abstract presenter plugin bound to the Application. Subclasses supply a name, a fragment class,
 * properties and license notices, and they may override the attach and preload hooks. The static
 * loadNotices reads notices from a raw resource. As activity lifecycle callbacks, it keeps
 * currentActivity pointing at the most recently started activity that has not stopped since.
 */
package com.raltalor.purple.android.presenter2;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PresenterPluginBase implements Application.ActivityLifecycleCallbacks {

    private static final Logger logger = LoggerFactory.getLogger(PresenterPluginBase.class);

    @NonNull
    protected final Application application;

    protected PresenterPluginBase(@NonNull final Application application) {
        this.application = application;
    }

    @NonNull
    public static List<de.psdev.licensesdialog.model.Notice> loadNotices(@NonNull final Resources resources, final int resId) {
        // Try-with-resources closes the stream; any failure to open or parse the resource is
        // logged and yields an empty list instead of an exception.
        try (final InputStream in = resources.openRawResource(resId)) {
            return de.psdev.licensesdialog.NoticesXmlParser.parse(in).getNotices();
        } catch (final Exception e) {
            logger.error("Error loading notices: {}", e, e);
        }
        return Collections.emptyList();
    }

    @NonNull
    public abstract String getName();

    /**
     * Returns the {@link PresenterFragment} subclass of this plugin.
     */
    public abstract Class<? extends PresenterFragment> getPresenterClass();

    public void onApplicationAttach(@NonNull final Application application) {
    }

    public void onPreload() {
    }

    @NonNull
    public abstract Map<String, String> getProperties();

    @NonNull
    public abstract Collection<de.psdev.licensesdialog.model.Notice> getNotices();

    /**
     * Null until an activity starts, and again once the tracked activity stops.
     */
    protected Activity currentActivity;

    @Override
    public void onActivityCreated(@NonNull final Activity activity, @Nullable final Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull final Activity activity) {
        // Track the started activity as the current one
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull final Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
        // If activity was set as current, unset it now that it's stopped
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull final Activity activity) {
    }
}
