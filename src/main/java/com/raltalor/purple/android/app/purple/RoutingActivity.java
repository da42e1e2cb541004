/*
 * Acts as a pass-through entry point: in onCreate it builds and injects its component, checks
 * whether the app already has a running task, starts either the existing activity class or the
 * main activity, passes on any deep link data after normalizing its scheme, and finishes itself.
 */
package com.raltalor.purple.android.app.purple;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.links.SchemeNormalizer;
import com.raltalor.purple.android.h.util.UriUtils;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoutingActivity extends FragmentActivity implements HasPurpleActivityComponent {

    private static final Logger logger = LoggerFactory.getLogger(RoutingActivity.class);

    @Inject
    TrackingManager deepLinkHandler;

    @Inject
    ApplicationComponents permissionManager;

    private PurpleActivityComponent component;

    /**
     * Looks at the base activity of the app's first task, using getAppTasks from API 23 and
     * getRunningTasks(1) before that. When RoutingActivity itself is that base, it was launched
     * into a fresh task and the app counts as not running; any other base means it was started on
     * top of a running app.
     */
    private boolean isAppAlreadyRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Guava's check throws a NullPointerException if the service is unavailable.
        Preconditions.checkNotNull(activityManager);

        List<ActivityManager.AppTask> tasks = null;
        String topActivityClassName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tasks = activityManager.getAppTasks();
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            topActivityClassName = tasks.get(0).getTaskInfo().baseActivity.getClassName();
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks.isEmpty()) {
                return false;
            }
            topActivityClassName = runningTasks.get(0).baseActivity.getClassName();
        }

        return !RoutingActivity.class.getName().equalsIgnoreCase(topActivityClassName);
    }

    private void injectComponent() {
        Application application = getApplication();
        // With any other Application the component and the injected fields stay null, which is why
        // deepLinkHandler is null-checked below.
        if (application instanceof PurpleAppComponent) {
            PurpleAppComponent purpleAppComponent = (PurpleAppComponent) application;
            PurpleActivityComponent.Builder builder = purpleAppComponent.getMainComponent().getFactory();

            builder.activity(this);
            component = builder.build();
            component.injectRoutingActivity(this);
        }
    }

    /**
     * Subclasses can replace the activity started on a cold launch.
     */
    protected Class<? extends PurpleBaseActivity> getMainActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public PurpleActivityComponent getPurpleActivityComponent() {
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectComponent();

        super.onCreate(savedInstanceState);

        Intent routingActivityIntent = getIntent();
        final Intent mainIntent;

        final boolean alreadyRunning = isAppAlreadyRunning();
        logger.debug("RoutingActivity -> onCreate -> appAlreadyRunning: {}", alreadyRunning);
        // For a running app, SINGLE_TOP with REORDER_TO_FRONT brings an existing instance of the
        // target class forward instead of stacking a new one; on a cold launch, CLEAR_TASK with
        // NEW_TASK starts the main activity as the root of a fresh task.
        if (alreadyRunning) {
            mainIntent = new Intent();
            mainIntent.setClass(RoutingActivity.this, this.permissionManager.getActivityClass());
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            mainIntent = new Intent();
            mainIntent.setClass(RoutingActivity.this, getMainActivityClass());
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // normalize the scheme of incoming deep link data before passing it on
        Uri data = routingActivityIntent.getData();
        if (data != null) {
            Uri normalizedUri = UriUtils.normalizeScheme(data);
            if (deepLinkHandler != null) {
                // Tracking receives the link exactly as it came in, before either normalization.
                deepLinkHandler.handleDeepLink(data);
            }

            // The scheme is normalized twice, first by UriUtils and then by SchemeNormalizer,
            // before the custom scheme is replaced; the result becomes the target's data.
            Uri uri = DeepLinksKt.replaceCustomDeepLinkSchema(
                    Uri.parse(SchemeNormalizer.normalizeScheme(normalizedUri.toString())));

            mainIntent.setData(uri);
        }

        startActivity(mainIntent);
        // Finishing right after starting the target keeps this activity out of the back stack.
        finish();
    }
}
