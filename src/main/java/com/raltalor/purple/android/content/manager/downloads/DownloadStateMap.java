/*
 * Lookup table from a DownloadState ordinal to a fixed case number from 1 to 5. Because it is
 * filled using ordinal() at class load, each state keeps its number even if the enum constants are
 * reordered.
 */
package com.raltalor.purple.android.content.manager.downloads;

import com.raltalor.purple.android.content.DownloadState;

/**
 * Maps {@link DownloadState} ordinals to the case numbers used when switching on a download state.
 */
public final class DownloadStateMap {
    /**
     * Sized to cover every DownloadState value; any state not assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$DownloadState = new int[DownloadState.values().length];

    static {
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.FAILED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.QUEUED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.IDLE.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.DOWNLOADING.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.CANCELLING.ordinal()] = 5;
    }
}
