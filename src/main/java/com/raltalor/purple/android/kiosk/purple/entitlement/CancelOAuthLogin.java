/*
 * Singleton Kotlin function object of arity 0 whose invoke returns the fixed message "Cancel login
 * with OAuth".
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CancelOAuthLogin extends Lambda<Object> implements Function0<Object> {
    public static final CancelOAuthLogin INSTANCE = new CancelOAuthLogin();

    CancelOAuthLogin() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "Cancel login with OAuth";
    }
}
