/*
 * onError callback for showIssuePurchaseScreen that logs the failure with a message naming the
 * issue id. No dialog is shown and no tracking event is sent, so a failed lookup leaves the
 * current screen as it was.
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PurchaseScreenErrorHandler extends Lambda implements Function1 {

    final String $issueId;

    PurchaseScreenErrorHandler(String issueId) {
        super(1);
        this.$issueId = issueId;
    }

    public void invoke(Throwable error) {
        final class PurchaseScreenErrorMessage extends Lambda<Object> implements Function0<Object> {

            PurchaseScreenErrorMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The id is appended without quotes, so for id 42 the text ends with "issue with
                // id 42".
                return "Could not open issue purchase screen for issue with id " + $issueId;
            }
        }
        KioskActionUrlHandler.Companion.getLogger().error(error, new PurchaseScreenErrorMessage());
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
