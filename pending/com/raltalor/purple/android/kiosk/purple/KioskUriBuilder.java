package com.raltalor.purple.android.kiosk.purple;

import android.net.Uri;

import com.raltalor.purple.android.kiosk.purple.model.KioskIssue;

public interface KioskUriBuilder {
    Uri buildUri(KioskIssue issue, String str);
}
