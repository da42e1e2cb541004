/*
 * Lets code report file errors and subscribe to them as an RxJava Observable; each error is a
 * FileError value pairing a file string with the Throwable raised.
 */
package com.raltalor.purple.android.app.filewatch;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public interface FileWatcher {
    void reportError(final FileError error);

    Observable<FileError> observeErrors();

    final class FileError {
        private final String file;

        private final Throwable throwable;

        public FileError(final String file, final Throwable throwable) {
            this.file = file;
            this.throwable = throwable;
        }

        public final String getFile() {
            return file;
        }

        /**
         * Equal when both file and throwable match under null-aware equality; Throwable itself
         * does not override equals, so unless a subclass does, only the same Throwable instance
         * matches.
         */
        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof FileError) {
                    FileError other = (FileError) o;
                    if (Intrinsics.areEqual(this.file, other.file) && Intrinsics.areEqual(this.throwable, other.throwable)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Computes 31 * hash(file) + hash(throwable), with null counting as 0; both fields null
         * hashes to 0.
         */
        @Override
        public int hashCode() {
            String file = this.file;
            int result = (file != null ? file.hashCode() : 0) * 31;
            Throwable throwable = this.throwable;
            return result + (throwable != null ? throwable.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Error(file=" + this.file + ", throwable=" + this.throwable + ")";
        }
    }
}
