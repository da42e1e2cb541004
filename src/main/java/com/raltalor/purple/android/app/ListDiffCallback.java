/*
 * DiffUtil callback comparing two list snapshots: items match when they are equal, and contents
 * match when the subclass's getContentKey returns equal keys for both.
 */
package com.raltalor.purple.android.app;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListDiffCallback<T> extends androidx.recyclerview.widget.DiffUtil.Callback {
    private final List<T> newItems;
    private final List<T> oldItems;

    public ListDiffCallback(List<? extends T> oldEntries, List<? extends T> newEntries) {
        super();
        Intrinsics.checkNotNullParameter(oldEntries, "oldEntries");
        Intrinsics.checkNotNullParameter(newEntries, "newEntries");
        // Copies both lists so that changes the caller makes afterwards do not shift positions
        // during the diff.
        this.newItems = new ArrayList<>(newEntries);
        this.oldItems = new ArrayList<>(oldEntries);
    }

    public abstract String getContentKey(T item);

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Null content keys count as equal to each other, so two items both keyed null are treated
        // as unchanged.
        return Intrinsics.areEqual(this.getContentKey(this.oldItems.get(oldItemPosition)), this.getContentKey(this.newItems.get(newItemPosition)));
    }

    public int getNewListSize() {
        return this.newItems.size();
    }

    public int getOldListSize() {
        return this.oldItems.size();
    }
}
