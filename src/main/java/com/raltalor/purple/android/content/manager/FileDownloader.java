/*
 * Fetches a URL into a local file, appending to a partial file when the server accepts byte ranges
 * and otherwise starting over. download first compares the file on disk with the expected size. An
 * exact match is reported as done without any request. A shorter file triggers a HEAD probe
 * through hasRangeSupport and then a Range GET. Anything else is deleted. Body bytes pass through
 * a TachometerInputStream, so the shared Tachometer sees each chunk after any bytes already on
 * disk are registered through addInitialBytes. HTTP errors, a missing body and cancellation all
 * come back as a DownloadResult.
 */
package com.raltalor.purple.android.content.manager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Downloads content with support for resume via HTTP Range requests.
 */
public final class FileDownloader {
    public static final Companion Companion = new Companion();
    /**
     * Upper bound on the bytes requested per read, so one loop pass moves at most 8 KiB.
     */
    private static final int READ_BUFFER_SIZE = 8 * 1024;

    private final OkHttpClient client;
    private final Tachometer tachometer;

    public FileDownloader(OkHttpClient client, Tachometer tachometer) {
        this.client = client;
        this.tachometer = tachometer;
    }

    /**
     * Sends a separate HEAD request and returns true only for a 2xx response whose Accept-Ranges
     * header is exactly "bytes". A missing header, any other value or an error status yields
     * false.
     */
    private boolean hasRangeSupport(HttpUrl url) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head();
        requestBuilder.url(url);
        final Request headRequest = requestBuilder.build();
        final Response response = client.newCall(headRequest).execute();
        if (response.isSuccessful()) {
            final String acceptRanges = response.header("Accept-Ranges");
            return "bytes".equals(acceptRanges);
        }
        return false;
    }

    /**
     * Worked cases with targetFileSize 1000: a 1000-byte file returns at once. A 400-byte file
     * with range support sends "bytes=400-" and appends. A 400-byte file without range support, or
     * a 1200-byte file, is deleted and fetched whole. With targetFileSize 0 or less any existing
     * file is deleted, because both size checks need a positive expected size.
     */
    public final DownloadResult download(HttpUrl url, File targetFile, long targetFileSize, androidx.core.os.CancellationSignal cancellationSignal) throws IOException {
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get();
        requestBuilder.url(url);

        boolean downloadWasResumed = false;
        boolean targetFileExists = targetFile.isFile();
        // File.length() gives 0 for a missing file, so the checks below test targetFileExists and
        // not the length alone.
        long targetFileLength = targetFile.length();

        if (targetFileExists && targetFileSize > 0L && targetFileLength == targetFileSize) {
            // file does already exist and has the correct size -> skip re-download
            tachometer.addInitialBytes(targetFileLength);
            // Both byte counts are the existing length. Registering the bytes first counts them
            // toward the tachometer's percentage.
            return new DownloadResult(true, false, targetFileLength, targetFileLength, false, -1, "");
        } else if (targetFileExists && targetFileLength > 0L && targetFileLength < targetFileSize) {
            // file exists but has not the desired size -> continue partial download
            if (hasRangeSupport(url)) {
                tachometer.addInitialBytes(targetFileLength);
                // Locale.ENGLISH keeps the digits ASCII. The open-ended range asks for everything
                // from the current length to the end.
                final String byteRangeHeader = String.format(Locale.ENGLISH, "bytes=%d-", targetFileLength);
                requestBuilder.addHeader("Range", byteRangeHeader);
                downloadWasResumed = true;
            } else {
                // otherwise remove file to avoid corruption of package
                targetFile.delete();
            }
        } else if (targetFileExists) {
            // unknown or exceeded target size -> remove file to avoid corruption of package
            targetFile.delete();
        }

        final Request request = requestBuilder.build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // On a non-2xx status nothing is written, and the status code and message are
                // passed back. A partial file kept for resume stays on disk.
                return new DownloadResult(false, false, 0L, 0L, false, response.code(), response.message());
            }
            try (ResponseBody body = response.body()) {
                if (body == null) {
                    // none? report that there is nothing to be downloaded
                    return new DownloadResult(false, false, 0L, targetFileLength, false, -1, "");
                }

                try (Buffer buffer = new Buffer()) {
                    long downloadedBytes = 0L;
                    // Appending is what makes resume work, because the existing prefix is kept and
                    // new bytes go after it. A deleted file is recreated empty.
                    try (BufferedSink sink = Okio.buffer(Okio.appendingSink(targetFile))) {
                        InputStream downloadStream = body.byteStream();
                        // Wrapping the body stream lets each chunk reach Tachometer.addBytes as it
                        // is read.
                        try (Source source = Okio.source(new TachometerInputStream(downloadStream, tachometer))) {
                            // Cancellation is checked before each read, so a cancel takes effect
                            // after at most one more chunk. A read of -1 marks the end of the
                            // stream.
                            while (!cancellationSignal.isCanceled()) {
                                long readCount = source.read(buffer, READ_BUFFER_SIZE);
                                if (readCount < 0) break;
                                sink.writeAll(buffer);
                                // Counts only bytes from this request, not the prefix already on
                                // disk.
                                downloadedBytes += readCount;
                            }

                            if (cancellationSignal.isCanceled()) {
                                Companion.getLogger().info(() -> "Download cancelled: " + url);
                            }
                        }
                    }

                    // Here targetFileSize is the file's length after the sink has closed, so for a
                    // resumed download it includes the earlier prefix.
                    return new DownloadResult(
                            !cancellationSignal.isCanceled(),
                            cancellationSignal.isCanceled(),
                            downloadedBytes,
                            targetFile.length(),
                            downloadWasResumed,
                            -1, "");
                }
            }
        }
    }

    /**
     * Outcome of one download call. An errorCode of -1 with an empty message means no HTTP error
     * was recorded.
     */
    public static final class DownloadResult {
        private final boolean success;
        private final boolean cancelled;
        private final long downloadedBytes;
        private final long targetFileSize;
        private final boolean downloadWasResumed;
        private final int errorCode;
        private final String errorMessage;

        public DownloadResult(boolean success,
                              boolean cancelled,
                              long downloadedBytes,
                              long targetFileSize,
                              boolean downloadWasResumed,
                              int errorCode,
                              String errorMessage) {
            this.success = success;
            this.cancelled = cancelled;
            this.downloadedBytes = downloadedBytes;
            this.targetFileSize = targetFileSize;
            this.downloadWasResumed = downloadWasResumed;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        public final String getErrorMessage() {
            return errorMessage;
        }

        public final boolean getSuccess() {
            return success;
        }

        public final boolean getCancelled() {
            return cancelled;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DownloadResult)) {
                return false;
            }
            DownloadResult other = (DownloadResult) o;
            return success == other.success
                    && cancelled == other.cancelled
                    && downloadedBytes == other.downloadedBytes
                    && targetFileSize == other.targetFileSize
                    && downloadWasResumed == other.downloadWasResumed
                    && errorCode == other.errorCode
                    && Objects.equals(errorMessage, other.errorMessage);
        }

        @Override
        public int hashCode() {
            // Mixes the same seven fields that equals compares, with booleans counted as 1 or 0,
            // so equal results hash equally.
            int result = success ? 1 : 0;
            result = result * 31 + (cancelled ? 1 : 0);
            result = result * 31 + Long.hashCode(downloadedBytes);
            result = result * 31 + Long.hashCode(targetFileSize);
            result = result * 31 + (downloadWasResumed ? 1 : 0);
            result = result * 31 + errorCode;
            result = result * 31 + (errorMessage != null ? errorMessage.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "DownloadResult(success=" + success + ", cancelled=" + cancelled + ", downloadedBytes=" + downloadedBytes
                    + ", targetFileSize=" + targetFileSize + ", downloadWasResumed=" + downloadWasResumed
                    + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + ")";
        }
    }

    /**
     * Holds the logger for the cancellation message. The private constructor leaves the static
     * Companion field as its only instance.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }
    }
}
