/*
 * Maps numeric entitlement error codes 1 through 8 to named values.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement

enum class EntitlementErrorCode(val code: Int) {
    UNKNOWN_ERROR(1),
    WRONG_PASSWORD_OR_USERNAME(2),
    USER_DEACTIVATED(3),
    AUTHENTICATION_ERROR(4),
    WRONG_PASSWORD(5),
    INSTALLATION_LIMIT_EXCEEDED(6),
    SYSTEM_ERROR_IN_REMOTE_SYSTEM(7),
    PARAMETER_ERROR_IN_REMOTE_SYSTEM(8);

    companion object {
        /**
         * Linear scan over values(); a code with no match, such as 0 or 9, returns UNKNOWN_ERROR
         * rather than throwing.
         */
        fun fromCode(code: Int): EntitlementErrorCode {
            for (enum in values()) {
                if (enum.code == code) {
                    return enum
                }
            }
            return UNKNOWN_ERROR
        }
    }
}
