package com.raltalor.purple.storytellingengine.android.util;

import android.os.Looper;

/**
 * Checks that engine code runs on the thread it was written for: widget state and views on the
 * main thread, document loading on a worker thread.
 */
public final class ThreadGuard {

    private ThreadGuard() {
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper, which never equals the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Throws {@link IllegalStateException} when not called on the main thread.
     */
    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Must be called on the main thread, was " + Thread.currentThread().getName());
        }
    }

    /**
     * Throws {@link IllegalStateException} when called on the main thread.
     */
    public static void assertWorkerThread() {
        if (isMainThread()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    /**
     * Same as {@link #assertMainThread()}; the engine's public entry points use it.
     */
    public static void checkThread() {
        // This only delegates, so changing assertMainThread changes every entry point that calls
        // this.
        assertMainThread();
    }
}
