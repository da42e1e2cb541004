/*
 * Creates threads that all share one fixed name and run at minimum priority.
 */
package com.raltalor.purple.android.content.manager;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final String threadName;

    public NamedThreadFactory(final String nextThreadName) {
        this.threadName = nextThreadName;
    }

    /**
     * newThread takes the name from this method, so a subclass can override it to name threads
     * differently.
     */
    protected String getThreadName() {
        return this.threadName;
    }

    @Override
    public synchronized Thread newThread(final Runnable r) {
        final Thread t = new Thread(r, this.getThreadName());
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }
}
