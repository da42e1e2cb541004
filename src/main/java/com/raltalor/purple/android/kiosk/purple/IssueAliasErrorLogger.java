/*
 * onError callback for showIssueDetailsByAlias that only logs the failure with a message naming
 * the alias. It holds no progress handle, because the details lookup shows no loading dialog.
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueAliasErrorLogger extends Lambda implements Function1 {

    final String $issueAlias;

    IssueAliasErrorLogger(String issueAlias) {
        super(1);
        this.$issueAlias = issueAlias;
    }

    public void invoke(Throwable throwable) {
        final class AliasErrorMessage extends Lambda<Object> implements Function0<Object> {

            AliasErrorMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Built only when the logger evaluates the message, reading the alias captured by
                // the enclosing instance.
                return "Could not open issue by alias '" + $issueAlias + "'";
            }
        }
        KioskActionUrlHandler.Companion.getLogger().error(throwable, new AliasErrorMessage());
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
