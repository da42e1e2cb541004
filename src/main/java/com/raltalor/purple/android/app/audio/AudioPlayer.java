/*
 * Declares a reactive audio player contract. Callers load a source by path and display name, then
 * drive it with play, pause, seekTo, playback speed and stop. They watch two RxJava streams, one
 * of PlaybackStatus values and one of Progress values. The nested value classes carry Gson field
 * names for JSON mapping, and each defines equality over every field, so repeated equal states
 * compare equal. PlayerBinder exposes the player through an Android IBinder, so a component
 * holding the binder can obtain the instance.
 */
package com.raltalor.purple.android.app.audio;

import android.os.IBinder;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface AudioPlayer {
    void load(String path, String displayName);

    Observable<PlaybackStatus> getStatus();

    Observable<Progress> getProgress();

    void play();

    void pause();

    void seekTo(long position);

    float getPlaybackSpeed();

    void setPlaybackSpeed(float speed);

    void stop();

    /**
     * Immutable snapshot of playback position, total length and buffered position, all longs with
     * no range check, so negative values pass through unchanged.
     */
    final class Progress {
        @SerializedName("currentTime")
        private final long currentTime;

        @SerializedName("duration")
        private final long duration;

        @SerializedName("bufferedTime")
        private final long bufferedTime;

        /**
         * Mask 7 sets all three bits, giving currentTime 0, duration -1 and bufferedTime 0.
         */
        public Progress() {
            this(0L, 0L, 0L, 7, null);
        }

        public Progress(long currentTime, long duration, long bufferedTime) {
            this.currentTime = currentTime;
            this.duration = duration;
            this.bufferedTime = bufferedTime;
        }

        public Progress(long currentTime, long duration, long bufferedTime, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Each set mask bit replaces its argument with a default: bit 1 for currentTime, bit 2
            // for duration and bit 4 for bufferedTime. For example, mask 2 keeps the given times
            // and sets duration to -1.
            this((mask & 1) != 0 ? 0L : currentTime, (mask & 2) != 0 ? -1L : duration, (mask & 4) != 0 ? 0L : bufferedTime);
        }

        public boolean equals(Object other) {
            // Identity short-circuits to true; otherwise another Progress is equal only when all
            // three longs match.
            if (this != other) {
                if (!(other instanceof Progress)) {
                    return false;
                }

                Progress progress = (Progress) other;
                if ((this.currentTime != progress.currentTime) || (this.duration != progress.duration) || (this.bufferedTime != progress.bufferedTime)) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            // Combines the three field hashes with multiplier 31 in declaration order, over the
            // same fields equals compares, so equal instances hash alike.
            return (Long.hashCode(this.currentTime) * 31 + Long.hashCode(this.duration)) * 31 + Long.hashCode(this.bufferedTime);
        }

        public String toString() {
            return "Progress(currentTime=" + this.currentTime + ", duration=" + this.duration + ", bufferedTime=" + this.bufferedTime + ")";
        }
    }

    /**
     * Pairs a numeric error code with a message; the constructor throws when the message is null.
     */
    final class PlaybackError {
        @SerializedName("code")
        private final int code;

        @SerializedName("message")
        private final String message;

        public PlaybackError(int code, String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.code = code;
            this.message = message;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof PlaybackError)) {
                    return false;
                }

                PlaybackError error = (PlaybackError) other;
                // The message is compared with a null-tolerant equality check.
                if ((this.code != error.code) || !Intrinsics.areEqual(this.message, error.message)) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            String message = this.message;
            // The hash is code * 31 plus the message hash, with 0 used for a null message.
            return this.code * 31 + (message != null ? message.hashCode() : 0);
        }

        public String toString() {
            return "PlaybackError(code=" + this.code + ", message=" + this.message + ")";
        }
    }

    /**
     * Immutable description of the loaded item and its state; displayName, url and error may be
     * null, while playbackState must be non-null.
     */
    final class PlaybackStatus {
        @SerializedName("displayName")
        private final String displayName;

        @SerializedName("url")
        private final String url;

        @SerializedName("playbackState")
        private final String playbackState;

        @SerializedName("error")
        private final PlaybackError error;

        public PlaybackStatus(String displayName, String url, String playbackState, PlaybackError playbackError) {
            Intrinsics.checkNotNullParameter(playbackState, "playbackState");
            this.displayName = displayName;
            this.url = url;
            this.playbackState = playbackState;
            this.error = playbackError;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getPlaybackState() {
            return this.playbackState;
        }

        public final PlaybackError getError() {
            return this.error;
        }

        /**
         * Mask bits 1, 2, 4 and 8 select defaults for displayName, url, playbackState and error;
         * playbackState falls back to "NONE", the others to null.
         */
        public PlaybackStatus(String displayName, String url, String playbackState, PlaybackError playbackError, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? null : displayName, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? "NONE" : playbackState,
                    (mask & 8) != 0 ? null : playbackError);
        }

        public PlaybackStatus() {
            // Mask 15 sets all four bits, giving a status with no name, url or error and state
            // "NONE".
            this(null, null, null, null, 15, null);
        }

        public static PlaybackStatus copy$default(PlaybackStatus status, String displayName, String url, String playbackState, PlaybackError playbackError, int mask, Object marker) {
            // Here a set mask bit keeps the existing field instead of the argument. For example,
            // mask 11 (bits 1, 2 and 8) keeps name, url and error and takes only the new
            // playbackState.
            return status.copy((mask & 1) != 0 ? status.displayName : displayName, (mask & 2) != 0 ? status.url : url,
                    (mask & 4) != 0 ? status.playbackState : playbackState, (mask & 8) != 0 ? status.error : playbackError);
        }

        public final PlaybackStatus copy(String displayName, String url, String playbackState, PlaybackError playbackError) {
            // Builds a fresh instance and leaves this one unchanged; a null playbackState throws.
            Intrinsics.checkNotNullParameter(playbackState, "playbackState");
            return new PlaybackStatus(displayName, url, playbackState, playbackError);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof PlaybackStatus)) {
                    return false;
                }

                PlaybackStatus status = (PlaybackStatus) other;
                if (!Intrinsics.areEqual(this.displayName, status.displayName) || !Intrinsics.areEqual(this.url, status.url) || !Intrinsics.areEqual(this.playbackState, status.playbackState) || !Intrinsics.areEqual(this.error, status.error)) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            String displayName = this.displayName;
            // Folds the four field hashes with multiplier 31, using 0 for each null field.
            int code = (displayName != null ? displayName.hashCode() : 0) * 31;
            String url = this.url;
            code = (code + (url != null ? url.hashCode() : 0)) * 31;
            String playbackState = this.playbackState;
            code = (code + (playbackState != null ? playbackState.hashCode() : 0)) * 31;
            PlaybackError pe = this.error;
            return code + (pe != null ? pe.hashCode() : 0);
        }

        public String toString() {
            // The text label is Status rather than the class name PlaybackStatus.
            return "Status(displayName=" + this.displayName + ", url=" + this.url + ", playbackState=" + this.playbackState + ", error=" + this.error + ")";
        }
    }

    /**
     * An IBinder that also hands out the AudioPlayer, so whoever holds the binder can reach the
     * player directly.
     */
    interface PlayerBinder extends IBinder {
        AudioPlayer getPlayer();
    }
}
