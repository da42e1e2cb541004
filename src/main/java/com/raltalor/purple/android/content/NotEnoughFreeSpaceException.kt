package com.raltalor.purple.android.content

/**
 * Exception which is thrown when not enough free space is available
 */
public data class NotEnoughFreeSpaceException(
    /** Needed space */
    public val neededSpace: Long,
    /** Available space */
    public val freeSpace: Long
) : Exception()
