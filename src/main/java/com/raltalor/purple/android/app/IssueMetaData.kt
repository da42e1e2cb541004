package com.raltalor.purple.android.app

import android.os.Bundle
import com.raltalor.purple.android.app.purple.web.DisplayMode

/**
 * The in-app browser options that hand an issue's metadata (KioskUtils.issueBundle) to the scripts
 * of the page opened from that issue; display and buttons keep their defaults.
 */
@Suppress("FunctionName")
fun IssueMetaData(issueMetadata: Bundle): InAppBrowserOptions =
    InAppBrowserOptions(DisplayMode.MODAL, false, false, false, false, issueMetadata)
