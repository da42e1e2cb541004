/*
 * Maps each ChecksumAlgorithm constant by ordinal to a case number: NONE to 1, SHA1 to 2, MD5 to
 * 3.
 */
package com.raltalor.purple.android.content.manager;

import com.raltalor.xar.toc.model.ChecksumAlgorithm;

/**
 * Ordinal lookup table for switches over {@link ChecksumAlgorithm}.
 */
public final class ChecksumAlgorithmSwitchMap
{
    /**
     * The array is sized by values().length, so any constant not set in the static block reads as
     * 0.
     */
    public static final int[] $SwitchMap$com$raltalor$xar$toc$model$ChecksumAlgorithm = new int[ChecksumAlgorithm.values().length];

    static
    {
        $SwitchMap$com$raltalor$xar$toc$model$ChecksumAlgorithm[ChecksumAlgorithm.NONE.ordinal()] = 1;
        $SwitchMap$com$raltalor$xar$toc$model$ChecksumAlgorithm[ChecksumAlgorithm.SHA1.ordinal()] = 2;
        $SwitchMap$com$raltalor$xar$toc$model$ChecksumAlgorithm[ChecksumAlgorithm.MD5.ordinal()] = 3;
    }
}
