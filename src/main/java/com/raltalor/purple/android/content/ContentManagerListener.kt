package com.raltalor.purple.android.content

import androidx.annotation.Keep
import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Listener which is triggered when the state of a given content is changed
 */
@Keep
public interface ContentManagerListener {
    /**
     * Receives the package together with its state before and after the change, plus an
     * accompanying payload of any type.
     */
    public fun onContentPackageStateChanged(
        contentPackage: ContentPackage,
        oldState: ContentState,
        newState: ContentState,
        payload: Any
    )
}
