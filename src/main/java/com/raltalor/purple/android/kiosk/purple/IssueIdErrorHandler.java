/*
 * onError callback for openIssueById. It logs the failure with a message naming the id and hides
 * the progress dialog. Unlike the not-found path, it records no open-failed tracking event and
 * shows no dialog.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.common.util.ProgressHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueIdErrorHandler extends Lambda implements Function1 {

    final String $issueId;

    final ProgressHandle $progressHandle;

    IssueIdErrorHandler(String issueId, ProgressHandle progressHandle) {
        super(1);
        this.$issueId = issueId;
        this.$progressHandle = progressHandle;
    }

    public void invoke(Throwable error) {
        final class IdErrorMessage extends Lambda<Object> implements Function0<Object> {

            IdErrorMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return "Could not open issue by id '" + $issueId + "'";
            }
        }

        KioskActionUrlHandler.Companion.getLogger().error(error, new IdErrorMessage());
        // The found and not-found callbacks, which otherwise hide the progress, are skipped when
        // the Maybe errors, so the progress has to be hidden here.
        $progressHandle.setVisible(false);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
