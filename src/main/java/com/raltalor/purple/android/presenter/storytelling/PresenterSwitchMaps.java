/*
 * Each array is sized by its enum's values().length and indexed by a constant's ordinal(). Listed
 * constants are given 1 or 2, and every other slot keeps Java's default 0. All four arrays are
 * filled once during class initialization and stay public and writable.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;

// Ordinal lookup tables for switches over action targets and presenter modes.
public final class PresenterSwitchMaps {
    /**
     * This array is allocated in its field initializer, which runs before the static block below,
     * so the block's first two writes find it already created.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$storytellingengine$android$widget$action$STOpenWebUrlAction$Target = new int[STOpenWebUrlAction.Target.values().length];
    public static final int[] $SwitchMap$com$raltalor$purple$storytellingengine$android$widget$action$STOpenFileAction$Target;
    public static final int[] $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode;
    public static final int[] $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$;

    static {
        // INTERNAL maps to 1 and EXTERNAL to 2, so if their ordinals are 0 and 1 the array reads
        // {1, 2}.
        $SwitchMap$com$raltalor$purple$storytellingengine$android$widget$action$STOpenWebUrlAction$Target[STOpenWebUrlAction.Target.INTERNAL.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$storytellingengine$android$widget$action$STOpenWebUrlAction$Target[STOpenWebUrlAction.Target.EXTERNAL.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$storytellingengine$android$widget$action$STOpenFileAction$Target = new int[STOpenFileAction.Target.values().length];
        $SwitchMap$com$raltalor$purple$storytellingengine$android$widget$action$STOpenFileAction$Target[STOpenFileAction.Target.INTERNAL.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$storytellingengine$android$widget$action$STOpenFileAction$Target[STOpenFileAction.Target.EXTERNAL.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode = new int[PresenterMode.values().length];
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode[PresenterMode.ISSUES.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode[PresenterMode.ARTICLES.ordinal()] = 2;
        // It gets the same 1 and 2 mapping as the array above but is a distinct array, so a write
        // to one leaves the other unchanged.
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$ = new int[PresenterMode.values().length];
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$[PresenterMode.ISSUES.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$[PresenterMode.ARTICLES.ordinal()] = 2;
    }
}
