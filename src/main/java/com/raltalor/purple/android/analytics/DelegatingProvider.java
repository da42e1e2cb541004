/*
 * Wraps one DefaultIssueListener as a javax.inject.Provider whose get() returns that same instance
 * on every call.
 */
package com.raltalor.purple.android.analytics;

public final class DelegatingProvider implements javax.inject.Provider {
    public final DefaultIssueListener target;

    public DelegatingProvider(DefaultIssueListener target) {
        this.target = target;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return this.target;
    }
}
