/*
 * Contract for a persisted set of SubscriptionCode entries. getCodes reads the current set and
 * observeCodes signals each change. addCodes and removeCodes take raw code strings and report
 * through a Single which ones took effect and which were invalid. The two result types are value
 * objects whose equals, hashCode and toString cover both of their sets.
 */
package com.raltalor.purple.android.analytics.billing;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface SubscriptionCodeSource {

    /**
     * Retrieves all persisted {@link SubscriptionCode}s
     */
    Set<SubscriptionCode> getCodes();

    /**
     * @return a stream that emits a {@link Marker} whenever the persisted {@link SubscriptionCode}s are modified.
     */
    Observable<Marker> observeCodes();

    /**
     * Adds a new set of {@link SubscriptionCode}s to the current set and persists them.
     *
     * @param newCodes collection of {@link SubscriptionCode}s to add
     * @return the added and the invalid codes
     */
    Single<AddCodesResult> addCodes(Set<String> newCodes);

    /**
     * Removes a set of {@link SubscriptionCode}s from the current set.
     *
     * @param codesToRemove collection of codes to remove
     * @return the removed and the invalid codes
     */
    Single<RemoveCodesResult> removeCodes(Set<String> codesToRemove);

    /**
     * Carries no data and only signals that the stored codes changed; observers read the new state
     * through getCodes.
     */
    final class Marker {
        public static final Marker INSTANCE = new Marker();

        private Marker() {
        }
    }

    /**
     * Outcome of addCodes, splitting the submitted strings into added and invalid ones; the main
     * constructor requires both sets to be non-null.
     */
    final class AddCodesResult {

        private final Set<String> invalidCodes;

        private final Set<String> addedCodes;

        public AddCodesResult(
                Set<String> addedCodes,
                Set<String> invalidCodes) {
            Intrinsics.checkNotNullParameter(addedCodes, "addedCodes");
            Intrinsics.checkNotNullParameter(invalidCodes, "invalidCodes");
            this.addedCodes = addedCodes;
            this.invalidCodes = invalidCodes;
        }

        public final Set<String> getAddedCodes() {
            return addedCodes;
        }

        public final Set<String> getInvalidCodes() {
            return invalidCodes;
        }

        /**
         * Defaults constructor driven by a bitmask: bit 1 replaces addedCodes with an empty set
         * and bit 2 does the same for invalidCodes, ignoring the passed value. For example, i = 2
         * keeps addedCodes and empties invalidCodes, while i = 3 empties both; the marker is
         * unused.
         */
        public AddCodesResult(Set addedCodes, Set invalidCodes, int i, DefaultConstructorMarker marker) {
            this(
                    (i & 1) != 0 ? SetsKt.emptySet() : addedCodes,
                    (i & 2) != 0 ? SetsKt.emptySet() : invalidCodes);
        }

        /**
         * Mask 3 gives a result with two empty sets.
         */
        public AddCodesResult() {
            this(null, null, 3, null);
        }

        @Override
        public boolean equals(Object obj) {
            // Identity short-circuits to true; otherwise both sets must match by Set equality,
            // which ignores iteration order.
            if (this != obj) {
                if (obj instanceof AddCodesResult) {
                    AddCodesResult addsubscriptioncodesresult = (AddCodesResult) obj;
                    if (Intrinsics.areEqual(
                            addedCodes,
                            addsubscriptioncodesresult.addedCodes) && Intrinsics.areEqual(
                            invalidCodes,
                            addsubscriptioncodesresult.invalidCodes)) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Combines the two set hashes as added * 31 + invalid, so hashes 2 and 5 give 67. The
            // constructors never store null, so the zero branches are not reached through them.
            int ret = (addedCodes != null ? addedCodes.hashCode() : 0) * 31 + (invalidCodes != null ? invalidCodes.hashCode() : 0);
            return ret;
        }

        @Override
        public String toString() {
            // The label printed is AddSubscriptionCodesResult rather than the class name.
            return (new StringBuilder()).append("AddSubscriptionCodesResult(addedCodes=").
                    append(addedCodes).append(", ").append("invalidCodes=").append(invalidCodes).append(")").toString();
        }
    }

    /**
     * Outcome of removeCodes; unlike AddCodesResult it offers no empty-set defaults, so both sets
     * must be supplied non-null.
     */
    final class RemoveCodesResult {
        private final Set<String> removedCodes;

        private final Set<String> invalidCodes;

        public RemoveCodesResult(
                Set<String> removedCodes,
                Set<String> invalidCodes) {
            Intrinsics.checkNotNullParameter(removedCodes, "removedCodes");
            Intrinsics.checkNotNullParameter(invalidCodes, "invalidCodes");
            this.removedCodes = removedCodes;
            this.invalidCodes = invalidCodes;
        }

        public final Set<String> getInvalidCodes() {
            return invalidCodes;
        }

        public final Set<String> getRemovedCodes() {
            return removedCodes;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof RemoveCodesResult) {
                    RemoveCodesResult removesubscriptioncodesresult = (RemoveCodesResult) obj;
                    if (Intrinsics.areEqual(
                            removedCodes,
                            removesubscriptioncodesresult.removedCodes) && Intrinsics.areEqual(
                            invalidCodes,
                            removesubscriptioncodesresult.invalidCodes)) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Uses the same 31-based combination, with removedCodes in the place of addedCodes.
            int ret = (removedCodes != null ? removedCodes.hashCode() : 0) * 31 + (invalidCodes != null ? invalidCodes.hashCode() : 0);
            return ret;
        }

        @Override
        public String toString() {
            return (new StringBuilder()).append("RemoveSubscriptionCodesResult(removedCodes=").
                    append(removedCodes).append(", ").append("invalidCodes=").append(invalidCodes).append(")").toString();
        }
    }

}
