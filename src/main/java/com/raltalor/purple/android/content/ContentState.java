/*
 * Models the state of a content package or bundle as a closed set of subclasses. Completed,
 * Deleted and Idle are stateless singletons that keep Object identity equality and print their
 * simple class name. Indexing, IndexingFailed and Incomplete carry data and define equals,
 * hashCode and toString over it. The constructors taking a mask and a marker fill in Kotlin-style
 * defaults: each set bit replaces the matching argument with its default before the main
 * constructor runs.
 */
package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.DownloadFailureCause;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The private constructor means only the nested classes extend this type.
 */
public abstract class ContentState {

    public static final class Completed extends ContentState {
        /**
         * Single shared instance. Since equals is not overridden, comparison is by identity and
         * toString returns "Completed".
         */
        public static final Completed INSTANCE = new Completed();

        private Completed() {
        }
    }

    public static final class Deleted extends ContentState {
        public static final Deleted INSTANCE = new Deleted();

        private Deleted() {
        }
    }

    public static final class Idle extends ContentState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    public static final class Indexing extends ContentState {
        /**
         * Tells whether a download is waiting behind the indexing step. It is the only field that
         * takes part in equality.
         */
        private final boolean downloadQueued;

        public Indexing(boolean downloadQueued) {
            super();
            this.downloadQueued = downloadQueued;
        }

        public Indexing(boolean downloadQueued, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bit 1 replaces downloadQueued with false.
            this((mask & 1) != 0 ? false : downloadQueued);
        }

        public final boolean isDownloadQueued() {
            return this.downloadQueued;
        }

        /**
         * Equivalent to new Indexing(false).
         */
        public Indexing() {
            this(false, 1, null);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Indexing) {
                    Indexing indexing = (Indexing) other;
                    if (downloadQueued == indexing.downloadQueued) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Returns 1 when queued and 0 otherwise, which is consistent with equals on the single
         * boolean.
         */
        public int hashCode() {
            boolean queued = downloadQueued;
            if (queued) {
                return 1;
            }
            return queued ? 1 : 0;
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Indexing(downloadQueued=");
            stringBuilder.append(downloadQueued);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    public static final class IndexingFailed extends ContentState {
        /**
         * May be null. Nothing in this class checks it, and a null cause is also the default.
         */
        private final DownloadFailureCause failureCause;

        public IndexingFailed(DownloadFailureCause downloadFailureCause) {
            super();
            this.failureCause = downloadFailureCause;
        }

        public IndexingFailed(DownloadFailureCause downloadFailureCause, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bit 1 replaces the cause with null.
            this((mask & 1) != 0 ? null : downloadFailureCause);
        }

        public final DownloadFailureCause getFailureCause() {
            return this.failureCause;
        }

        public IndexingFailed() {
            this(null, 1, null);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof IndexingFailed) {
                    // Two failures are equal when their causes are equal, and two null causes also
                    // count as equal.
                    if (Intrinsics.areEqual(failureCause, ((IndexingFailed) other).failureCause)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            DownloadFailureCause downloadFailureCause = failureCause;
            return downloadFailureCause != null ? downloadFailureCause.hashCode() : 0;
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("IndexingFailed(failureCause=");
            stringBuilder.append(failureCause);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    public static final class Incomplete extends ContentState {
        /**
         * downloadState is required to be non-null, while failureCause may be null.
         */
        private final DownloadState downloadState;
        private final DownloadFailureCause failureCause;
        private final boolean paused;
        private final int progress;

        public Incomplete(DownloadState downloadState, boolean paused, int progress, DownloadFailureCause downloadFailureCause) {
            super();
            Intrinsics.checkNotNullParameter(downloadState, "downloadState");
            this.downloadState = downloadState;
            this.paused = paused;
            this.progress = progress;
            this.failureCause = downloadFailureCause;
        }

        public Incomplete(DownloadState downloadState, boolean paused, int progress, DownloadFailureCause downloadFailureCause, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bits select defaults: 1 gives DownloadState.IDLE, 2 gives not paused, 4 gives
            // progress 0 and 8 gives no failure cause. For example, mask 5 keeps paused and the
            // cause but resets the state to IDLE and the progress to 0.
            this((mask & 1) != 0 ? DownloadState.IDLE : downloadState, (mask & 2) != 0 ? false : paused, (mask & 4) != 0 ? 0 : progress, (mask & 8) != 0 ? null : downloadFailureCause);
        }

        public final DownloadState getDownloadState() {
            return this.downloadState;
        }

        public final DownloadFailureCause getFailureCause() {
            return this.failureCause;
        }

        public final boolean isPaused() {
            return this.paused;
        }

        public final int getProgress() {
            return this.progress;
        }

        public Incomplete() {
            // The null state is safe only because mask 15 sets all four bits, so IDLE replaces it
            // before the non-null check in the main constructor runs.
            this(null, false, 0, null, 15, null);
        }

        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof Incomplete) {
                    Incomplete incomplete = (Incomplete) object;
                    // All four fields must match. The same progress with a different paused flag
                    // is a different state.
                    if (Intrinsics.areEqual(downloadState, incomplete.downloadState) && paused == incomplete.paused && progress == incomplete.progress && Intrinsics.areEqual(failureCause, incomplete.failureCause)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            DownloadState downloadState = this.downloadState;
            int hashCode = (downloadState != null ? downloadState.hashCode() : 0) * 31;
            int pausedHash = paused ? 1 : 0;
            // Folds the fields in order: ((hash(state) * 31 + paused) * 31 + progress) * 31 is not
            // applied to the last step, which simply adds hash(cause).
            hashCode = ((hashCode + pausedHash) * 31) + progress;
            DownloadFailureCause downloadFailureCause = failureCause;
            return hashCode + (downloadFailureCause != null ? downloadFailureCause.hashCode() : 0);
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Incomplete(downloadState=");
            stringBuilder.append(downloadState);
            stringBuilder.append(", paused=");
            stringBuilder.append(paused);
            stringBuilder.append(", progress=");
            stringBuilder.append(progress);
            stringBuilder.append(", failureCause=");
            stringBuilder.append(failureCause);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    private ContentState() {
    }

    public String toString() {
        // The singleton states inherit this, so Idle.INSTANCE prints as "Idle".
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        return simpleName;
    }

    public /* synthetic */ ContentState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
