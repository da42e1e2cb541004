package com.raltalor.purple.android.content.manager;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This wrapper class is backed by a reentrant read/write lock that allows concurrent reads,
 * but exclusive writes.
 *
 * Reading the value:
 * ```
 *     val value = wrapper.lock.read { wrapper.value }
 * ```
 */
public final class LockedValue<L extends ReentrantReadWriteLock, T> {
    private final L lock;
    private final T value;

    /**
     * Holds a fixed value together with the lock that guards it; callers must take the lock
     * themselves, since the getters do not.
     */
    public LockedValue(L lock, T value) {
        this.lock = lock;
        this.value = value;
    }

    public final L getLock() {
        return this.lock;
    }

    public final T getValue() {
        return this.value;
    }
}
