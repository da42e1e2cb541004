/*
 * onError callback for openIssueByExternalId. It logs the failure with a message naming the
 * external id, then hides the progress dialog shown when the request started. Errors skip the
 * fallback_url handling, which runs only in the not-found path.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.common.util.ProgressHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueExternalErrorHandler extends Lambda implements Function1 {

    final String $externalId;

    final ProgressHandle $progressHandle;

    IssueExternalErrorHandler(String externalId, ProgressHandle progressHandle) {
        super(1);
        this.$externalId = externalId;
        this.$progressHandle = progressHandle;
    }

    public void invoke(Throwable error) {
        final class ExternalErrorMessage extends Lambda<Object> implements Function0<Object> {

            ExternalErrorMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return "Could not open issue by external '" + $externalId + "'";
            }
        }

        KioskActionUrlHandler.Companion.getLogger().error(error, new ExternalErrorMessage());
        // On failure the found and not-found callbacks do not run, so this is where the loading
        // state of the request ends.
        $progressHandle.setVisible(false);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
