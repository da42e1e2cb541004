/*
 * Exception carrying a permission name, a rationale and a critical flag, where the two-argument
 * constructor sets critical to false and, since no message reaches the Exception superclass,
 * getMessage returns null.
 */
package com.raltalor.purple.android.app.exceptions;

public class PermissionException extends Exception {

    private final String permission;
    private final String rationale;
    private final boolean critical;

    public PermissionException(String permission, String rationale) {
        this(permission, rationale, false);
    }

    public String getRationale() {
        return rationale;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isCritical() {
        return critical;
    }

    public PermissionException(String permission, String rationale, boolean critical) {
        this.permission = permission;
        this.rationale = rationale;
        this.critical = critical;
    }
}
