/*
 * Holds three identical tables that translate a PresenterMode into a fixed case number: ISSUES to
 * 1 and ARTICLES to 2.
 */
package com.raltalor.purple.android.presenter.storytelling;

/**
 * Ordinal lookup tables for switches over {@link PresenterMode}.
 */
public final class PresenterModeSwitchMap {
    /**
     * Sized by values().length, so any other constant reads as 0 instead of failing the lookup.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode = new int[PresenterMode.values().length];
    public static final int[] $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$;
    public static final int[] $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$$;

    static {
        // Example: table[PresenterMode.ARTICLES.ordinal()] is 2 whatever ordinal ARTICLES has, so
        // reordering the enum keeps the case numbers.
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode[PresenterMode.ISSUES.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode[PresenterMode.ARTICLES.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$ = new int[PresenterMode.values().length];
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$[PresenterMode.ISSUES.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$[PresenterMode.ARTICLES.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$$ = new int[PresenterMode.values().length];
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$$[PresenterMode.ISSUES.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$presenter$storytelling$PresenterMode$$[PresenterMode.ARTICLES.ordinal()] = 2;
    }
}
