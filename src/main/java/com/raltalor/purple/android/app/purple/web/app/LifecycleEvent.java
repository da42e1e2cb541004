/*
 * Wraps a single LifecycleEventType, serialized under the JSON key "type", and compares, hashes
 * and prints instances by that value alone.
 */
package com.raltalor.purple.android.app.purple.web.app;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event about a lifecycle from the app perspective.
 *
 * @param type The type of event.
 */
public final class LifecycleEvent {

    @SerializedName("type")
    private final LifecycleEventType type;

    public LifecycleEvent(LifecycleEventType type) {
        // Throws if type is null, so an instance built through this constructor always carries a
        // type.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LifecycleEvent) {
                LifecycleEvent lifecycleEvent = (LifecycleEvent)other;
                if (Intrinsics.areEqual(type, lifecycleEvent.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LifecycleEventType type = this.type;
        // Uses the type's own hash, or 0 when the field is null, so events with equal types hash
        // alike, as equals requires.
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("LifecycleEvent(type=");
        inviteSubscriptionSent.append(type);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
