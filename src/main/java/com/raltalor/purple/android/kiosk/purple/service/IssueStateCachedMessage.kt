/*
 * Lazy debug message that records which issue state was cached for a package, shown by display
 * name; the cache fill logs one for each package with a known remote version.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class IssueStateCachedMessage(val contentPackage: ContentPackage, val issueState: IssueState) : () -> Any {
    override fun invoke() = "Filling issue state cache, ${contentPackage.displayName} -> ${issueState.toString()}"
}
