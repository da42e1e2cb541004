/*
 * onError callback for openIssueByAlias. It logs the failure with a message naming the alias, then
 * hides the progress dialog shown when the open request started. The Object overload is the one
 * subscribeBy calls; it casts the argument to Throwable and returns Unit.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.common.util.ProgressHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueAliasErrorHandler extends Lambda implements Function1 {

    final String $issueAlias;

    final ProgressHandle $progressHandle;

    IssueAliasErrorHandler(String issueAlias, ProgressHandle progressHandle) {
        super(1);
        this.$issueAlias = issueAlias;
        this.$progressHandle = progressHandle;
    }

    public void invoke(Throwable error) {
        final class AliasErrorMessage extends Lambda<Object> implements Function0<Object> {

            AliasErrorMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return "Could not open issue by alias '" + $issueAlias + "'";
            }
        }
        KioskActionUrlHandler.Companion.getLogger().error(error, new AliasErrorMessage());
        // The found and not-found callbacks are skipped when the lookup fails. This is therefore
        // the only place on the error path where the progress shown at the start is turned off.
        $progressHandle.setVisible(false);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
