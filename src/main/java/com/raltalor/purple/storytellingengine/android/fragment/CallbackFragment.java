/*
 * Fragment whose start, resume, pause and stop hooks first run the Fragment superclass logic and
 * then pass the event to a listener held in a protected field. Subclasses or callers set that
 * field, and when it is null each event is dropped without error. The creation hook only delegates
 * and adds no behavior.
 */
package com.raltalor.purple.storytellingengine.android.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A {@link Fragment} that forwards its lifecycle events to a {@link LifecycleListener}.
 * @see LifecycleListener
 */
public class CallbackFragment extends Fragment {

    /**
     * The lifecycle listener.
     * @see LifecycleListener
     */
    protected LifecycleListener callback;

    /**
     * Holds the fragment's lock while checking and calling, so the check and the call see the same
     * listener as other synchronized code on this instance.
     */
    private synchronized void dispatchStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    private synchronized void dispatchPause() {
        if (callback != null) {
            callback.onPause();
        }
    }

    private synchronized void dispatchResume() {
        if (callback != null) {
            callback.onResume();
        }
    }

    /**
     * Copies the field into a local without taking the lock, so the null check and the call still
     * use one reference even if the field changes in between.
     */
    private void dispatchStop() {
        LifecycleListener listener = callback;
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs after the superclass call, so the listener sees the fragment already started.
        dispatchStart();
    }
    @Override
    public void onPause() {
        super.onPause();
        dispatchPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        dispatchResume();
    }
    @Override
    public void onStop() {
        super.onStop();
        dispatchStop();
    }

    /**
     * Receives the lifecycle events of a {@link CallbackFragment}.
     */
    public interface LifecycleListener {

        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }
}
