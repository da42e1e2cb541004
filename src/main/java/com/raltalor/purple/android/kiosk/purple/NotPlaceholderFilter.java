/*
 * Drops any issue that is a PromoPublication instance and keeps all others, so PromoPublication
 * entries are never selected by the cleanup stream.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;

import io.reactivex.functions.Predicate;

final class NotPlaceholderFilter<T> implements Predicate<Issue> {

    public static final NotPlaceholderFilter INSTANCE = new NotPlaceholderFilter();

    @Override
    public final boolean test(Issue issue) {
        if (!(issue instanceof PromoPublication))
            return true;
        return false;
    }
}
