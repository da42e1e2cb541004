/*
 * onError callback for showIssueDetailsById that logs the throwable with a message naming the
 * issue id. No progress handle is held, because the details-by-id lookup shows no loading dialog.
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueDetailErrorLogger extends Lambda implements Function1 {

    final String $issueId;

    IssueDetailErrorLogger(String issueId) {
        super(1);
        this.$issueId = issueId;
    }

    public void invoke(Throwable throwable) {
        final class DetailErrorMessage extends Lambda<Object> implements Function0<Object> {

            DetailErrorMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return "Could not open issue detail by id '" + $issueId + "'";
            }
        }

        // On this path the error is only logged: no not-found dialog is shown and no open-failed
        // tracking event is sent.
        KioskActionUrlHandler.Companion.getLogger().error(throwable, new DetailErrorMessage());
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
