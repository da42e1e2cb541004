/*
 * Checks how download errors are mapped: createHttpException turns an HTTP status into a typed
 * IOException, toFailureCause maps an exception to the DownloadFailureCause kept for a failed
 * download, and unwrapDownloadException strips DownloadException wrappers to reach the inner
 * cause.
 */
package com.raltalor.purple.android.content.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raltalor.purple.android.content.DownloadException;
import com.raltalor.purple.android.content.ForbiddenException;
import com.raltalor.purple.android.content.InvalidRequestException;
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException;
import com.raltalor.purple.android.content.PaymentRequiredException;
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadExceptionsTest {

    @Test
    public void httpStatusesEndAsTheirFailureCauses() {
        assertTrue(DownloadExceptionsKt.createHttpException(404, "Not Found", null) instanceof InvalidRequestException);
        IOException paymentRequired = DownloadExceptionsKt.createHttpException(402, "Payment Required", null);
        assertTrue(paymentRequired instanceof PaymentRequiredException);
        assertEquals(DownloadFailureCause.PAYMENT_REQUIRED, DownloadExceptionsKt.toFailureCause(paymentRequired));
        IOException forbidden = DownloadExceptionsKt.createHttpException(403, "Forbidden", null);
        assertTrue(forbidden instanceof ForbiddenException);
        // A 403 also ends as PAYMENT_REQUIRED, the same cause as a 402, even though its exception
        // type is ForbiddenException.
        assertEquals(DownloadFailureCause.PAYMENT_REQUIRED, DownloadExceptionsKt.toFailureCause(forbidden));
        // The test checks only the cause of a 503, which is NETWORK.
        assertEquals(DownloadFailureCause.NETWORK,
                DownloadExceptionsKt.toFailureCause(DownloadExceptionsKt.createHttpException(503, "Unavailable", null)));
        assertEquals(DownloadFailureCause.INSUFFICIENT_SPACE,
                DownloadExceptionsKt.toFailureCause(new NotEnoughFreeSpaceException(10L, 5L)));

        Throwable cause = new InvalidRequestException("gone", null);
        // Both DownloadException layers are removed and the very same cause instance comes back;
        // assertSame checks identity, not equality.
        assertSame(cause, DownloadExceptionsKt.unwrapDownloadException(new DownloadException(new DownloadException(cause))));
    }
}
