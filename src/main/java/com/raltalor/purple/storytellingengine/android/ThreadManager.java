/*
 * Hands out threads by string tag. Handler threads, single-thread executors, thread pools and
 * RxJava schedulers are each created on the first request for a tag and returned from their map
 * afterwards, so all callers using the same tag share one instance. The scheduler for a tag runs
 * on the thread pool with that tag. The getters synchronize on the manager. shutdown stops
 * everything, drops pending main-thread messages and clears the maps, so later requests build new
 * instances.
 */
package com.raltalor.purple.storytellingengine.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    /**
     * Sizes the pools: the core is half the processor count, rounded down, and the maximum is the
     * full count.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    private final Map<String, ExecutorService> singleThreadExecutors = new HashMap<>();

    private final Map<String, ExecutorService> threadPools = new HashMap<>();

    private final Map<String, Scheduler> schedulers = new HashMap<>();

    private final Map<String, HandlerThread> handlerThreads = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    void shutdown() {
        for (final ExecutorService executorService : singleThreadExecutors.values()) {
            executorService.shutdownNow();
        }
        for (final ExecutorService executorService : threadPools.values()) {
            executorService.shutdownNow();
        }
        for (final Scheduler scheduler : schedulers.values()) {
            scheduler.shutdown();
        }
        for (final HandlerThread handlerThread : handlerThreads.values()) {
            handlerThread.quit();
        }
        // The null token removes every pending callback and message on the main handler, including
        // those posted by other users of it.
        mainHandler.removeCallbacksAndMessages(null);
        singleThreadExecutors.clear();
        threadPools.clear();
        schedulers.clear();
        handlerThreads.clear();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public synchronized HandlerThread getHandlerThread(final String tag) {
        if (!handlerThreads.containsKey(tag)) {
            final String handlerTag = String.format("ST-HT-%s", tag);
            // Started before it is stored, so every returned thread is already running.
            final HandlerThread handlerThread = new HandlerThread(handlerTag, Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handlerThreads.put(tag, handlerThread);
        }
        return handlerThreads.get(tag);
    }

    public synchronized ExecutorService getSingleThreadExecutor(final String tag) {
        if (!singleThreadExecutors.containsKey(tag)) {
            final String threadTag = String.format("ST-%s", tag);
            singleThreadExecutors.put(tag, Executors.newSingleThreadExecutor(new NamedThreadFactory(threadTag)));
        }
        return singleThreadExecutors.get(tag);
    }

    public synchronized ExecutorService getThreadPool(final String tag) {
        if (!threadPools.containsKey(tag)) {
            // With 8 processors the core is 4 and the maximum 8; because the LinkedBlockingQueue
            // has no bound, extra tasks wait in the queue instead of starting threads beyond the
            // core. With 1 processor the core is 0, and the executor starts a single thread when
            // the first task arrives.
            final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(cpuCount / 2, cpuCount, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NumberedThreadFactory(String.format("ST-TP-%s", tag)));
            threadPools.put(tag, threadPoolExecutor);
        }
        return threadPools.get(tag);
    }

    public synchronized Scheduler getScheduler(final String tag) {
        if (!schedulers.containsKey(tag)) {
            // Reuses or creates the pool with the same tag, so the scheduler and
            // getThreadPool(tag) share threads; the nested synchronized call re-enters the lock
            // already held.
            schedulers.put(tag, Schedulers.from(getThreadPool(tag)));
        }
        return schedulers.get(tag);
    }

    public synchronized void quitHandlerThread(final String tag) {
        // Removing the entry means a later getHandlerThread with this tag starts a new thread; an
        // unknown tag does nothing.
        final HandlerThread handlerThread = handlerThreads.remove(tag);
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * Gives every thread it creates the same name and the lowest Java priority.
     */
    private static class NamedThreadFactory implements ThreadFactory {

        private final String name;

        NamedThreadFactory(final String name) {
            this.name = name;
        }

        protected String getThreadName() {
            return name;
        }

        @Override
        public Thread newThread(final Runnable r) {
            final Thread thread = new Thread(r, getThreadName());
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    }

    private static class NumberedThreadFactory extends NamedThreadFactory {

        private final AtomicInteger counter = new AtomicInteger();

        NumberedThreadFactory(final String name) {
            super(name);
        }

        @Override
        protected String getThreadName() {
            final String name = super.getThreadName();
            // The counter starts at zero and is incremented before use, so the first thread of
            // pool "x" is named "ST-TP-x #1".
            return String.format(Locale.ENGLISH, "%s #%d", name, counter.incrementAndGet());
        }
    }
}
