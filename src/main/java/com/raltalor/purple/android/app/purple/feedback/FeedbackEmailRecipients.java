/*
 * Value type for the to, cc and bcc address lists of a feedback email, with a parser that builds
 * it from a JSON object. Each list comes from the array under its own key, and any list that
 * cannot be read becomes empty, so an instance never holds a null list. equals, hashCode and
 * toString cover all three lists.
 */
package com.raltalor.purple.android.app.purple.feedback;

import java.util.List;

import kotlin.sequences.SequencesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedbackEmailRecipients {
    public static final Companion Companion = new Companion(null);
    private final List<String> bcc;
    private final List<String> cc;
    private final List<String> to;

    public FeedbackEmailRecipients(List<String> list, List<String> list2, List<String> list3) {
        Intrinsics.checkNotNullParameter(list, "to");
        Intrinsics.checkNotNullParameter(list2, "cc");
        Intrinsics.checkNotNullParameter(list3, "bcc");
        this.to = list;
        this.cc = list2;
        this.bcc = list3;
    }

    public final List<String> getBcc() {
        return this.bcc;
    }

    public final List<String> getCc() {
        return this.cc;
    }

    public final List<String> getTo() {
        return this.to;
    }

    /**
     * The bits of i select defaults: 1 replaces to, 2 replaces cc and 4 replaces bcc with an empty
     * list. For example, i = 5 keeps only the given cc.
     */
    public FeedbackEmailRecipients(List list, List list2, List list3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? CollectionsKt.emptyList() : list, (i & 2) != 0 ? CollectionsKt.emptyList() : list2, (i & 4) != 0 ? CollectionsKt.emptyList() : list3);
    }

    public FeedbackEmailRecipients() {
        // Mask 7 sets all three bits, so every list is empty.
        this(null, null, null, 7, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof FeedbackEmailRecipients) && Intrinsics.areEqual(this.to, ((FeedbackEmailRecipients) obj).to) && Intrinsics.areEqual(this.cc, ((FeedbackEmailRecipients) obj).cc) && Intrinsics.areEqual(this.bcc, ((FeedbackEmailRecipients) obj).bcc)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the list hashes as (to * 31 + cc) * 31 + bcc. With three empty lists, each hashing
     * to 1, that is (31 + 1) * 31 + 1 = 993.
     */
    public int hashCode() {
        List<String> list = this.to;
        int i = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<String> list2 = this.cc;
        int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<String> list3 = this.bcc;
        if (list3 != null) {
            i = list3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "FeedbackEmailRecipients(to=" + this.to + ", cc=" + this.cc + ", bcc=" + this.bcc + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FeedbackEmailRecipients parse(JSONObject jSONObject) {
            Sequence<String> toSequence;
            Sequence<String> ccSequence;
            JSONArray optJSONArray;
            // optJSONArray gives null for a missing key or a non-array value, so "cc": "x" yields
            // null. A null object skips every lookup.
            JSONArray optJSONArray2 = jSONObject != null ? jSONObject.optJSONArray("to") : null;
            List<String> bccList = null;
            if (optJSONArray2 == null || (toSequence = JsonArrayKt.asSequence(optJSONArray2)) == null) {
                toSequence = null;
            }
            // The array's elements, as yielded by JsonArrayKt.asSequence, are copied into a list
            // here.
            List<String> toList = toSequence != null ? SequencesKt.toList(toSequence) : null;
            JSONArray optJSONArray3 = jSONObject != null ? jSONObject.optJSONArray("cc") : null;
            if (optJSONArray3 == null || (ccSequence = JsonArrayKt.asSequence(optJSONArray3)) == null) {
                ccSequence = null;
            }
            List<String> ccList = ccSequence != null ? SequencesKt.toList(ccSequence) : null;
            // The same lookup for bcc, written as one nested check.
            if (!(jSONObject == null || (optJSONArray = jSONObject.optJSONArray("bcc")) == null)) {
                Sequence<String> bccSequence = JsonArrayKt.asSequence(optJSONArray);
                if (bccSequence != null) {
                    bccList = SequencesKt.toList(bccSequence);
                }
            }
            // Any list still null at this point becomes empty, so {"to": ["x"]} parses to to = [x]
            // with empty cc and bcc.
            if (toList == null) {
                toList = CollectionsKt.emptyList();
            }
            if (ccList == null) {
                ccList = CollectionsKt.emptyList();
            }
            if (bccList == null) {
                bccList = CollectionsKt.emptyList();
            }
            return new FeedbackEmailRecipients(toList, ccList, bccList);
        }
    }
}
