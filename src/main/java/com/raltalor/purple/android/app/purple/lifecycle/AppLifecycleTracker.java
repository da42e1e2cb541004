package com.raltalor.purple.android.app.purple.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raltalor.purple.android.app.lifecycle.ViewState;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Follows the activities of the app and tells whether the app as a whole is in the foreground:
 * Loading until the first activity starts, Content (resumed) whenever the app comes to the
 * foreground, Error (paused) and then Empty (stopped) when its last activity stops; the kiosk reads
 * these four as Started, Resumed, Paused and Stopped. The rating policy counts sessions by the
 * Content events.
 */
public class AppLifecycleTracker implements ViewStateSource, Application.ActivityLifecycleCallbacks {

    /**
     * Starts at Loading, so a subscriber that arrives before any activity starts gets Loading, and
     * later ones get the latest state.
     */
    private final BehaviorSubject<ViewState> state = BehaviorSubject.createDefault(ViewState.Loading.INSTANCE);

    /**
     * Started minus stopped activities; the app counts as in the foreground while this is above
     * zero.
     */
    private int startedActivities;

    private boolean resumedSinceStart;

    public AppLifecycleTracker(Application application, TrackingManager trackingManager) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Observable<ViewState> observeState() {
        // hide() keeps callers from casting back to the subject and emitting states themselves.
        return state.hide();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the 0 to 1 step resets the flag: moving between activities starts the next one
        // before the last stops, so it is no new foreground.
        if (startedActivities++ == 0) {
            resumedSinceStart = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps an unmatched stop from pushing the count below zero.
        if (startedActivities > 0 && --startedActivities == 0) {
            resumedSinceStart = false;
            // Error and Empty go out back to back, so observers always see paused before stopped.
            state.onNext(ViewState.Error.INSTANCE);
            state.onNext(ViewState.Empty.INSTANCE);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Content goes out once per foreground period, not on each activity resume, which keeps
        // the session count exact.
        if (!resumedSinceStart) {
            resumedSinceStart = true;
            state.onNext(ViewState.Content.INSTANCE);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
