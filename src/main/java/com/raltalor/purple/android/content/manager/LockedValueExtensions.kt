package com.raltalor.purple.android.content.manager

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write as writeLocked

/**
 * Runs [block] on the value while holding the write lock.
 */
inline fun <T, R> LockedValue<out ReentrantReadWriteLock, T>.write(block: T.() -> R): R =
    lock.writeLocked { value.block() }

/**
 * Runs [block] on the value while holding the read lock.
 */
inline fun <T, R> LockedValue<out ReentrantReadWriteLock, T>.withReadLock(block: T.() -> R): R =
    lock.read { value.block() }
