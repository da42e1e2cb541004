/*
 * Builds three tables that turn an enum constant's ordinal into a fixed case number. The tables
 * cover the LoginState and EntitlementType constants of EntitlementManager and the
 * EntitlementErrorCode constants. A switch indexes a table with constant.ordinal() and branches on
 * the stored number, so its cases do not depend on the enums' declaration order. All tables are
 * filled once during static initialization, before any read through this class.
 */
package com.raltalor.purple.android.app.purple.web.entitlement;

import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementErrorCode;

/** Ordinal lookup tables for switches over the entitlement enums. */
public final class EntitlementSwitchMap {
    /**
     * Sized to the number of LoginState constants, so every ordinal is a valid index. An entry not
     * assigned below stays 0, which no case number uses.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$LoginState = new int[EntitlementManager.LoginState.values().length];
    public static final int[] $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode;
    public static final int[] $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$EntitlementType;

    static {
        // Case numbers start at 1 and follow the order written here, so LOGGED_IN maps to 3
        // whatever its ordinal is. A LoginState constant added without a line here keeps 0 and
        // matches none of the numbered cases.
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$LoginState[EntitlementManager.LoginState.LOGGED_OUT.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$LoginState[EntitlementManager.LoginState.LOGGING_IN.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$LoginState[EntitlementManager.LoginState.LOGGED_IN.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$LoginState[EntitlementManager.LoginState.LOGGING_OUT.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$LoginState[EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS.ordinal()] = 5;
        // The error-code table is created inside the static block rather than at its declaration.
        // It must be allocated before the assignments that follow, which number its entries 1
        // through 8.
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode = new int[EntitlementErrorCode.values().length];
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.UNKNOWN_ERROR.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.WRONG_PASSWORD_OR_USERNAME.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.USER_DEACTIVATED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.AUTHENTICATION_ERROR.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.WRONG_PASSWORD.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.INSTALLATION_LIMIT_EXCEEDED.ordinal()] = 6;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.SYSTEM_ERROR_IN_REMOTE_SYSTEM.ordinal()] = 7;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$entitlement$EntitlementErrorCode[EntitlementErrorCode.PARAMETER_ERROR_IN_REMOTE_SYSTEM.ordinal()] = 8;
        // Allocated just before its two entries are set: NORMAL maps to 1 and OAUTH to 2.
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$EntitlementType = new int[EntitlementManager.EntitlementType.values().length];
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$EntitlementType[EntitlementManager.EntitlementType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$kiosk$entitlement$EntitlementManager$EntitlementType[EntitlementManager.EntitlementType.OAUTH.ordinal()] = 2;
    }
}
