/*
 * Removes every character from typed or pasted text except letters, digits and the punctuation in
 * the allowed set. The field then receives either the original text or a copy with the other
 * characters dropped.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptioncodes;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionCodeInputFilter implements InputFilter {

    // Punctuation marks accepted in addition to letters and digits
    private static final String ALLOWED_PUNCTUATION_MARKS = " _-!/&";

    static {
        new Companion(null);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        SpannableStringBuilder filtered = new SpannableStringBuilder();
        for (int i = start; i < end; i++) {
            final char charAt = source.charAt(i);
            if (Character.isLetterOrDigit(charAt) || StringsKt.contains(ALLOWED_PUNCTUATION_MARKS, charAt, false)) {
                filtered.append(charAt);
            }
        }
        // Returning null tells Android to keep the original input unchanged. When something was
        // dropped, the filtered copy replaces it: for example, "AB#1" becomes "AB1".
        return (Intrinsics.areEqual(filtered.toString(), source.subSequence(start, end).toString())) ? null : filtered;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
