/*
 * Backs the dialog's page grid by binding each SharePage to a view holder. All holders share one
 * BehaviorSubject of strings together with the issue id. The selection lives in the SharePage
 * objects themselves, and the subject only signals changes: observeHasSelection ignores the
 * emitted string and recomputes whether any item is selected. The item list is the dialog's own
 * list, held by reference, so the share action sees the same selection flags.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.SequencesKt;
import kotlin.jvm.internal.Intrinsics;

public final class SharePageAdapter extends RecyclerView.Adapter<SharePageViewHolder> {

    private final String issueId;
    private final List<SharePage> items;
    private final LayoutInflater layoutInflater;
    /**
     * Created with an empty default, so every subscriber gets a value at once and the
     * has-selection state is computed right after subscribing.
     */
    private final io.reactivex.subjects.BehaviorSubject<String> selectionSubject;

    public SharePageAdapter(final Context context, final String issueId, final List<SharePage> items) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        Intrinsics.checkNotNullParameter(items, "items");
        this.issueId = issueId;
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
        final io.reactivex.subjects.BehaviorSubject<String> selectionSubject = io.reactivex.subjects.BehaviorSubject.createDefault("");
        Intrinsics.checkNotNullExpressionValue(selectionSubject, "BehaviorSubject.createDe\u2026xtConstants.EMPTY_STRING)");
        this.selectionSubject = selectionSubject;
    }

    @Override
    public void onBindViewHolder(final SharePageViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder is bound to the stored SharePage itself, so later changes to its flag show up
        // on the next bind.
        holder.bind(items.get(position));
    }

    @Override
    public final SharePageViewHolder onCreateViewHolder(
            final ViewGroup parent,
            final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every holder receives the same subject and issue id.
        return new SharePageViewHolder(layoutInflater, parent, issueId, selectionSubject);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final List<SharePage> getItems() {
        return items;
    }

    /**
     * Example: flags [false, true, false] reduce with or to true. If the next signal again yields
     * true, distinctUntilChanged drops it, so subscribers only see changes.
     */
    public final Observable<Boolean> observeHasSelection() {
        final Observable<Boolean> distinctUntilChanged = selectionSubject
                .hide()
                .map(new Function<String, Boolean>() {

                    @Override
                    public final Boolean apply(final String it) {
                        Intrinsics.checkNotNullParameter(it, "<anonymous parameter 0>");
                        // true if at least one page is selected
                        final Iterator iterator = SequencesKt.map(
                                kotlin.collections.CollectionsKt.asSequence(getItems()), SelectedPageFilter.INSTANCE).iterator();
                        // With no items, the mapping throws UnsupportedOperationException, which
                        // reaches subscribers as an error instead of a value.
                        if (!iterator.hasNext()) {
                            throw new UnsupportedOperationException("Empty sequence can't be reduced.");
                        }
                        // The first flag seeds the accumulator, and each further flag is or-ed
                        // into it.
                        Object accumulator = iterator.next();
                        while (iterator.hasNext()) {
                            final boolean selected = (Boolean) iterator.next();
                            accumulator = (Boolean) accumulator || selected;
                        }
                        return (Boolean) accumulator;
                    }
                })
                .distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(distinctUntilChanged, "selectionSubject.hide().\u2026 }.distinctUntilChanged()");
        return distinctUntilChanged;
    }
}
