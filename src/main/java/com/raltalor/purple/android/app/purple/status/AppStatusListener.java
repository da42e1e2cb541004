/*
 * Callback through which AppStatusManager reports each status result that checkStatus produces.
 */
package com.raltalor.purple.android.app.purple.status;

public interface AppStatusListener {

    void onStatusChanged(final AppGuardResponse response);

}
