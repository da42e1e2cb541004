/*
 * Times named steps and logs their durations. create returns a recording stopwatch when debug is
 * true and a no-op one otherwise, so callers make the same lap and dump calls either way. The
 * recording variant keeps parallel lists of System.nanoTime stamps and labels, starting with an
 * unlabeled stamp. dump appends a closing stamp and logs each step at debug level, then the total.
 */
package com.raltalor.purple.android.h.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;

public abstract class Stopwatch {

    public static Stopwatch create(Logger logger, String name, boolean debug) {
        if (debug) {
            return new RecordingStopwatch(logger, name);
        } else {
            return new NoOpStopwatch();
        }
    }

    public abstract Stopwatch lap(String name);

    public abstract void dump();

    private static class NoOpStopwatch extends Stopwatch {

        @Override
        public Stopwatch lap(String name) {
            // do nothing
            return this;
        }

        @Override
        public void dump() {
            // do nothing
        }
    }

    private static class RecordingStopwatch extends Stopwatch {

        private final Logger logger;
        private String name;
        private List<Long> timestamps;
        private List<String> labels;

        private RecordingStopwatch(Logger logger, String name) {
            this.logger = logger;
            start(name);
        }

        /**
         * Picks a unit using strict thresholds on nanoseconds. 1,500,000 gives "1.50 ms" and 2,500
         * gives "2.50 µs", while exactly 1000 stays "1000 ns".
         */
        protected static String formatDuration(final long duration) {
            if (duration > 1000 * 1000 * 1000) {
                return String.format(Locale.US, "%.2f s", duration / (1000.0 * 1000 * 1000));
            } else if (duration > 1000 * 1000) {
                return String.format(Locale.US, "%.2f ms", duration / (1000.0 * 1000));
            } else if (duration > 1000) {
                return String.format(Locale.US, "%.2f \u00b5s", duration / 1000.0);
            } else {
                return String.format(Locale.US, "%d ns", duration);
            }
        }

        @Override
        public Stopwatch lap(String name) {
            final long now = System.nanoTime();
            timestamps.add(now);
            labels.add(name);
            return this;
        }

        /**
         * Example: created at t0, lap("parse") at t0+3 ms, dump at t0+5 ms. This logs "parse" at
         * 3.00 ms and an end total of 5.00 ms. The gap from the last named lap to dump appears
         * only in the total.
         */
        @Override
        public void dump() {
            lap(null);
            logger.debug("{} begin\t\t\t\t\t", this.name);
            final int numLaps = timestamps.size();
            final long startTimeStamp = timestamps.get(0);
            // Stops before the last index, which holds dump's own unlabeled stamp.
            for (int i = 1; i < numLaps - 1; ++i) {
                final long timeStamp = timestamps.get(i);
                final String label = labels.get(i);
                long duration = timeStamp - timestamps.get(i - 1);
                logger.debug("{} \t{}, {}\t\t\t\t\t", this.name, formatDuration(duration), label);
            }
            final long duration = timestamps.get(timestamps.size() - 1) - startTimeStamp;
            logger.debug("{} end, {}\t\t\t\t\t", this.name, formatDuration(duration));
        }

        /**
         * Discards earlier laps and records a fresh unlabeled stamp, which becomes index 0 for
         * dump.
         */
        public Stopwatch reset() {
            if (timestamps == null) {
                timestamps = new ArrayList<>();
                labels = new ArrayList<>();
            } else {
                timestamps.clear();
                labels.clear();
            }
            lap(null);
            return this;
        }

        public Stopwatch start(String name) {
            this.name = name;
            reset();
            return this;
        }
    }
}
