/*
 * Represents an entitlement service error as a checked exception. Its code and message fields map
 * to the JSON keys errorCode and errorMessage, so Gson can fill them from a response body.
 * getDisplayMessage turns the numeric code into a localized string for the UI, and it shows the
 * server's own message only for code 1.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.app.purple.StringResources;

public class EntitlementApiError extends Exception {

    private static final long serialVersionUID = -83378676346268299L;

    /**
     * The value is boxed, and getDisplayMessage switches on it, which unboxes it, so it must be
     * non-null whenever that method is called.
     */
    @SerializedName("errorCode")
    private final Integer errorCode;

    @SerializedName("errorMessage")
    private final String errorMessage;

    /**
     * Creates an unknown error with an empty message.
     */
    public EntitlementApiError() {
        // Gson uses a no-argument constructor when one exists, so a deserialized instance whose
        // JSON lacks a key keeps these defaults. Code 1 with an empty message resolves to the
        // generic unknown-error string, and getMessage() stays null because super is not given a
        // message.
        this.errorCode = 1;
        this.errorMessage = "";
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Codes 2 to 8 map to fixed resource strings and ignore errorMessage. Code 1 shows
     * errorMessage if it is non-empty and the unknown string otherwise; every other code also gets
     * the unknown string. Example: code 5 with message "x" yields the wrong-password string, while
     * code 1 with "x" yields "x".
     */
    public String getDisplayMessage(Context context) {
        String message = "";
        switch (errorCode) {
            case 1: // Unknown
                if (TextUtils.isEmpty(errorMessage)) {
                    message = context.getString(StringResources.entitlement_error_unknown);
                } else {
                    message = errorMessage;
                }
                break;
            case 2: // WRONG_CREDENTIALS
                message = context.getString(StringResources.entitlement_error_wrong_credentials);
                break;
            case 3: // USER_DEACTIVATED
                message = context.getString(StringResources.entitlement_error_user_deactivated);
                break;
            case 4: // AUTHENTICATION_ERROR
                message = context.getString(StringResources.entitlement_error_authentication_error);
                break;
            case 5: // WRONG_PASSWORD
                message = context.getString(StringResources.entitlement_error_wrong_password);
                break;
            case 6: // INSTALL_LIMIT_EXCEEDED
                message = context.getString(StringResources.entitlement_error_installation_limit_exceeded);
                break;
            case 7: // ENTITLEMENT_SYSTEM_ERROR
                message = context.getString(StringResources.entitlement_error_system);
                break;
            case 8: // PARAMETER_ERROR
                message = context.getString(StringResources.entitlement_error_parameter);
                break;
            default:
                // Fallback for unknown error codes
                message = context.getString(StringResources.entitlement_error_unknown);
                break;
        }
        return message;
    }

    public EntitlementApiError(Integer errorCode, String errorMessage) {
        // The message also goes to Exception, so getMessage() returns the same text as
        // getErrorMessage().
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public EntitlementApiError(Integer errorCode, String errorMessage, Throwable e) {
        super(errorMessage, e);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
