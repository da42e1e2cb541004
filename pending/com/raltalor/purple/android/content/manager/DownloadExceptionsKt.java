package com.raltalor.purple.android.content.manager;

import kotlin.jvm.internal.Intrinsics;
import com.raltalor.purple.android.commons.network.NetworkException;
import com.raltalor.purple.android.content.DownloadException;
import com.raltalor.purple.android.content.ForbiddenException;
import com.raltalor.purple.android.content.InvalidRequestException;
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException;
import com.raltalor.purple.android.content.PaymentRequiredException;
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause;
import com.raltalor.xar.HttpException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;

public final class DownloadExceptionsKt {

    public static final IOException analyseCause(HttpException exception) {
        Intrinsics.checkNotNullParameter(exception, "$this$analyseCause");
        return createHttpException(exception.getResponse().n(), exception.getResponse().K(), exception);
    }

    public static final Throwable rootCause(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "$this$rootCause");
        // Follows the cause chain to its end; a cycle in that chain would loop forever.
        while (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable;
    }

    public static final DownloadFailureCause toFailureCause(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "$this$toFailureCause");
        // Order matters: the specific IOException subclasses must be tested before the general
        // IOException. ForbiddenException is also reported as PAYMENT_REQUIRED.
        return throwable instanceof PaymentRequiredException ? DownloadFailureCause.PAYMENT_REQUIRED : throwable instanceof ForbiddenException ? DownloadFailureCause.PAYMENT_REQUIRED : throwable instanceof FileNotFoundException ? DownloadFailureCause.NOT_FOUND : throwable instanceof NotEnoughFreeSpaceException ? DownloadFailureCause.INSUFFICIENT_SPACE : throwable instanceof NetworkException ? DownloadFailureCause.NETWORK : throwable instanceof UnknownHostException ? DownloadFailureCause.NETWORK : throwable instanceof IOException ? DownloadFailureCause.NETWORK : DownloadFailureCause.UNKNOWN;
    }

    /**
     * Peels off nested DownloadException wrappers only; the first cause that is not a
     * DownloadException is returned.
     */
    public static final Throwable unwrapDownloadException(Throwable throwable) {
        Throwable cause;
        Intrinsics.checkNotNullParameter(throwable, "$this$unwrapDownloadException");
        if ((throwable instanceof DownloadException) && (cause = throwable.getCause()) != null) {
            Throwable unwrapped = unwrapDownloadException(cause);
            if (unwrapped != null) {
                throwable = unwrapped;
            }
        }
        return throwable;
    }

    public static final IOException createHttpException(int code, String message, Throwable cause) {
        Intrinsics.checkNotNullParameter(message, "message");
        // 400 and 404 both become InvalidRequestException; any code not listed, including 5xx,
        // becomes a plain IOException.
        switch (code) {
            case 400:
            case 404:
                return new InvalidRequestException("File not available for download: " + code + ' ' + message, cause);
            case 402:
                return new PaymentRequiredException(cause);
            case 403:
                return new ForbiddenException(cause);
            default:
                return new IOException("Unknown response code: " + code + ' ' + message, cause);
        }
    }

    /**
     * Default-argument bridge: bit 4 of the mask means the caller left out the cause, so it
     * becomes null.
     */
    public static IOException createHttpException$default(int code, String message, Throwable cause, int mask, Object marker) {
        if ((mask & 4) != 0) {
            cause = null;
        }
        return createHttpException(code, message, cause);
    }
}
