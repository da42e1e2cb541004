package com.raltalor.purple.android.thread;

import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Named Thread Factory that is used as a factory for threads,
 * with a way to customize the Thread names.
 *
 * @param nextThreadName:
 *          the name for the Threads used with this factory.
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * The name of the next thread.
     */
    private final String threadName;


    /**
     * Subclasses override this to vary the name per thread; it is called once for each newThread.
     */
    protected String getThreadName() {
        return this.threadName;
    }


    public NamedThreadFactory(String nextThreadName) {
        Intrinsics.checkNotNullParameter(nextThreadName, "nextThreadName");
        this.threadName = nextThreadName;
    }


    /**
     * Returns a new thread with the given Runnable and this {@link NamedThreadFactory} 's name.
     *
     * @param r the Runnable object for the new thread
     * @return the new Thread
     */
    @Override
    public synchronized Thread newThread(Runnable r) {
        Intrinsics.checkNotNullParameter(r, "r");
        Thread thread = new Thread(r, getThreadName());
        // Threads from this factory run at the lowest priority so they do not compete with UI
        // work.
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
