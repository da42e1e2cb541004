package com.raltalor.purple.storytellingengine.android.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts elapsed time in ticks on a background HandlerThread and delivers the due callback on the
 * main thread; pausing keeps the elapsed time so it can be resumed later.
 */
public class DelayedTaskScheduler {

    private static final Logger logger = LoggerFactory.getLogger(DelayedTaskScheduler.class);

    public interface Callback {
        void onTaskDue(DelayedTaskScheduler scheduler);
    }

    private class MessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    onTick();
                    break;

                case MSG_CALLBACK:
                    dispatchCallback();
                    break;

                default:
                    return false;
            }
            return true;
        }
    }

    private static final int MSG_TICK = 1;

    private static final int MSG_CALLBACK = 2;

    private final Callback callback;

    private final boolean lowLatency;

    private final HandlerThread thread;

    private final long intervalMs;

    private final Handler mainHandler;

    private Handler tickHandler;

    private final MessageHandler messageCallback;

    private long startTimeMs;
    private long elapsedMs;

    public DelayedTaskScheduler(HandlerThread thread, long intervalMs,
            Callback callback) {
        this(thread, intervalMs, callback, false);
    }

    public DelayedTaskScheduler(HandlerThread thread, long intervalMs, Callback callback,
            boolean lowLatency) {
        this.thread = thread;
        this.intervalMs = intervalMs;
        this.callback = callback;
        this.lowLatency = lowLatency;

        this.messageCallback = new MessageHandler();
        this.mainHandler = new Handler(Looper.getMainLooper(), messageCallback);
    }

    private static long nowMillis() {
        // Uses the monotonic clock, so changes to the wall clock do not shift the due time.
        return System.nanoTime() / 1000000L;
    }

    private void cancelMessages() {
        if (tickHandler != null) {
            tickHandler.removeMessages(MSG_TICK);
        }
        mainHandler.removeMessages(MSG_CALLBACK);
    }

    private void scheduleTick() {
        final long remainingMs = intervalMs - elapsedMs;
        // In low latency mode ticks come at most 50 ms apart; otherwise there is one wait for the
        // remaining time. For example, with an interval of 1000 and 300 already elapsed, the delay
        // is 50 or 700.
        long delay = Math.min(lowLatency ? 50 : intervalMs, remainingMs);

        tickHandler.sendEmptyMessageDelayed(MSG_TICK, delay);
    }

    /**
     * Starts or continues the delayed task.
     */
    public void start() {
        ensureTickHandler();

        // elapsedMs is not cleared here, so after pause the remaining time continues from where it
        // stopped.
        startTimeMs = nowMillis() - elapsedMs;
        scheduleTick();
    }

    /**
     * Restarts this task. Equivalent to calling reset and start.
     *
     * @see #reset()
     * @see #start()
     */
    public void restart() {
        ensureTickHandler();

        startTimeMs = nowMillis();
        elapsedMs = 0;
        scheduleTick();
    }

    /**
     * Pauses the running task. Call start to resume it.
     */
    public void pause() {
        cancelMessages();
        // Saves the progress made so far; start then sets the start time back by this amount.
        elapsedMs = nowMillis() - startTimeMs;
        startTimeMs = 0;
    }

    /**
     * Cancels the task by removing all pending messages.
     *
     * @see #reset()
     */
    public void cancel() {
        cancelMessages();
    }

    /**
     * Resets this task on a pause or cancelled state. Call start to begin it from start.
     *
     * @see #start()
     */
    public void reset() {
        cancelMessages();
        startTimeMs = 0;
        elapsedMs = 0;
    }

    private void ensureTickHandler() {
        if (tickHandler == null) {
            // Created lazily because the thread's looper only exists once the HandlerThread has
            // been started.
            tickHandler = new Handler(thread.getLooper(), messageCallback);
        }
    }

    protected void onTick() {
        // Elapsed time is measured from the start time, which already includes earlier paused progress.
        elapsedMs = nowMillis() - startTimeMs;
        if (elapsedMs < intervalMs) {
            scheduleTick();
        } else {
            // call the callback on main thread
            mainHandler.sendEmptyMessage(MSG_CALLBACK);
        }
    }

    protected void dispatchCallback() {
        callback.onTaskDue(this);
    }

}
