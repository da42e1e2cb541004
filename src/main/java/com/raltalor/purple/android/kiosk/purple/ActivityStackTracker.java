/*
 * Keeps an ordered stack of the app's live activities from lifecycle callbacks, which arrive only
 * after register is called, so getTopActivity can return the most recently started or resumed one.
 * Creation pushes an activity, start and resume move it to the top, pause sinks it one place, and
 * destroy removes it.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {
    private final Stack<Activity> activityStack = new Stack<>();
    private final AtomicInteger resumedCount = new AtomicInteger();

    public final Activity getTopActivity() {
        if (this.activityStack.isEmpty()) {
            return null;
        }
        return this.activityStack.peek();
    }

    public final void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activityStack.push(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        this.activityStack.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        // search counts from the top starting at 1 and is -1 when absent, so size - search is the
        // index from the bottom; the bottom item gives search == size and is left where it is.
        int search = this.activityStack.search(activity);
        int size = this.activityStack.size();
        // moves the paused activity one position further down the stack
        if (!(search == -1 || search == size)) {
            // An int argument picks remove(int index); with the add below, pausing C in [A,B,C]
            // gives index 3 - 1 = 2 and yields [A,C,B], making B the top.
            this.activityStack.remove(size - search);
            this.activityStack.add((size - search) - 1, activity);
        }
        this.resumedCount.decrementAndGet();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        // Removing first keeps each activity listed once; when it is absent the remove does
        // nothing and push still adds it.
        this.activityStack.remove(activity);
        this.activityStack.push(activity);
        this.resumedCount.incrementAndGet();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.activityStack.remove(activity);
        this.activityStack.push(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }
}
