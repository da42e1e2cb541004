package com.raltalor.purple.android.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows and hides a progress indicator through its toggle, on the main thread. The indicator only appears when the
 * work is still running after showDelayMillis, so quick lookups never flash it; once shown, it stays at least
 * minShowMillis before it is hidden again.
 */
public final class ProgressHandle {

    private final long showDelayMillis;

    private final long minShowMillis;

    private final Function1<Boolean, Unit> toggle;

    /**
     * Bound to the main looper, so shown and shownAt are touched only on the main thread and need
     * no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable show = new Runnable() {
        @Override
        public void run() {
            shown = true;
            shownAt = SystemClock.uptimeMillis();
            toggle.invoke(Boolean.TRUE);
        }
    };

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            shown = false;
            toggle.invoke(Boolean.FALSE);
        }
    };

    private boolean shown;

    private long shownAt;

    public ProgressHandle(long showDelayMillis, long minShowMillis, Function1<Boolean, Unit> toggle) {
        this.showDelayMillis = showDelayMillis;
        this.minShowMillis = minShowMillis;
        this.toggle = toggle;
    }

    /**
     * Asks for the indicator to be visible or not. Showing waits for the delay; hiding cancels a pending show, or
     * hides the indicator once it has been visible for the minimum time.
     */
    public void setVisible(final boolean visible) {
        // Posting lets callers on any thread call this; requests run on the main thread in the
        // order they were posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both pending runnables are dropped first, so only the latest request counts. A
                // show request while already shown posts nothing, and because the pending hide is
                // gone, the indicator stays visible.
                handler.removeCallbacks(show);
                handler.removeCallbacks(hide);
                if (visible) {
                    if (!shown) {
                        handler.postDelayed(show, showDelayMillis);
                    }
                } else if (shown) {
                    long visibleFor = SystemClock.uptimeMillis() - shownAt;
                    // For example, with minShowMillis 500: shown 200 ms ago, it hides in 300 ms;
                    // shown 800 ms ago, Math.max gives 0 and it hides at once.
                    handler.postDelayed(hide, Math.max(0L, minShowMillis - visibleFor));
                }
            }
        });
    }
}
