package com.raltalor.purple.android.content.manager;

/**
 * Class to measure and report the current progress of an operation like a downloading
 */
final public class Tachometer {
    /**
     * Total number of bytes to transfer.
     */
    final private long totalBytes;

    /**
     * Amount of bytes that were transferred already
     */
    volatile private long bytesTransferred;

    /**
     * Amount of bytes that were transferred earlier
     */
    volatile private long initialBytes;

    /**
     * Timestamp when measurement started
     */
    final private long startTimeMillis;

    /**
     * Listener reporting back current percent complete, bytes per second, and seconds left
     */
    final private ProgressListener listener;

    /**
     * Value of time of the last reported progress
     */
    volatile private long lastReportTime = 0;

    /**
     * Interval time when reporting progress. Changes are only reported if this interval has elapsed
     * or the download is complete.
     */
    final private long reportIntervalMs;

    static {
        new Companion();
    }

    /**
     * Tachometer to measure and report download / transfer speed and progress
     *
     * @param totalBytes Total amount of bytes to expect
     * @param listener Callback for progress updates
     * @param reportIntervalMs Interval time when reporting progress
     */
    public Tachometer(long totalBytes, ProgressListener listener, long reportIntervalMs) {
        this.totalBytes = totalBytes;
        this.listener = listener;
        this.reportIntervalMs = reportIntervalMs;

        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Kotlin default arguments: progress is reported at most once a second.
     */
    public Tachometer(long totalBytes, ProgressListener listener) {
        this(totalBytes, listener, 1000L);
    }

    /**
     * A tachometer that only measures, without reporting progress.
     */
    public Tachometer(long totalBytes) {
        this(totalBytes, null);
    }

    /**
     * Callback reporting progress to owner
     */
    public interface ProgressListener {
        /**
         * Callback reporting progress
         *
         * @param percent Percent completed
         * @param downloadSpeed Download speed in bytes per second
         * @param estimatedSeconds Estimated seconds until the file is downloaded
         */
        void onProgress(int percent, long downloadSpeed, long estimatedSeconds);
    }

    /**
     * Current download speed in bytes per second
     */
    public long getBytesPerSecond() {
        // Speed counts only bytes of this session, never initial bytes, so a resumed download is
        // not reported as faster.
        long deltaTimeMillis = System.currentTimeMillis() - startTimeMillis;

        // If any time has passed, then calculate the speed
        if (deltaTimeMillis > 0) {
            // Integer division happens before multiplying, so speed is truncated to whole bytes
            // per millisecond: 1500 bytes over 1000 ms gives 1 * 1000 = 1000, not 1500.
            return bytesTransferred / deltaTimeMillis * 1000;
        }

        // Otherwise return 0 as a fallback value
        return 0;
    }

    /**
     * Progress in percentage (0-100) for the current Tachometer measurement
     */
    public int getPercentComplete() {
        // Includes resumed bytes, for example 300 initial plus 200 transferred of 1000 total gives
        // 50. A total of zero throws ArithmeticException.
        return (int) ((bytesTransferred + initialBytes) * 100 / totalBytes);
    }

    /**
     * Estimated seconds remaining until download is complete. Uses download speed to estimate
     * remaining time.
     */
    public long getEstimatedRemainingSeconds() {
        final long remainingBytes = totalBytes - bytesTransferred - initialBytes;
        final long bytesPerSecond = getBytesPerSecond();

        // If unknown, return -1 as a flag for "unknown left seconds"
        if (bytesPerSecond <= 0) {
            return -1;
        }

        // Whole seconds, rounded down.
        return remainingBytes / bytesPerSecond;
    }

    /**
     * Add Bytes that were downloaded already before the currently running the Tachometer
     */
    public void addInitialBytes(long amountOfInitialBytes) {
        this.initialBytes += amountOfInitialBytes;
    }

    /**
     * Add bytes that were transferred to measure the speed
     *
     * @param amountOfBytes Amount of bytes to add to our measurement; values of 0 or less are not counted
     */
    public void addBytes(long amountOfBytes) {
        // Non-positive amounts are ignored, but the listener may still be notified.
        if (amountOfBytes > 0) {
            bytesTransferred += amountOfBytes;
        }

        long currentTimeMillis = System.currentTimeMillis();
        boolean hasListener = listener != null;

        if (hasListener) {
            // Report progress percentage only if time ago from the last report is larger than the interval
            boolean hasTimeIntervalPassed = (lastReportTime < currentTimeMillis - reportIntervalMs);

            // Report every update if the operation has ended
            boolean hasOperationEnded = (bytesTransferred == totalBytes);

            // The first update always fires, since lastReportTime starts at 0.
            if (hasTimeIntervalPassed || hasOperationEnded) {
                listener.onProgress(getPercentComplete(), getBytesPerSecond(), getEstimatedRemainingSeconds());
                lastReportTime = currentTimeMillis;
            }
        }
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }
    }
}
