/*
 * Base RecyclerView holder for menu rows; it owns a CompositeDisposable for the subscriptions made
 * while bound. bind() clears it, so a reused holder drops the previous item's subscriptions.
 * clearDisposables() disposes it permanently.
 */
package com.raltalor.purple.android.app.purple.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MenuItemViewHolder<AppMenuItem> extends RecyclerView.ViewHolder {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private MenuItemViewHolder(View itemView) {
        super(itemView);
    }

    public MenuItemViewHolder(View view, DefaultConstructorMarker defaultConstructorMarker) {
        this(view);
    }

    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return this.disposables;
    }

    public final void clearDisposables() {
        // After dispose, the composite immediately disposes anything added to it, so call this
        // only when the holder will not be bound again; bind() uses clear() instead.
        this.disposables.dispose();
    }

    /**
     * Subclasses that override bind should call super first, so old subscriptions are removed
     * before new ones are added.
     */
    public void bind(AppMenuItem appMenuItem) {
        this.disposables.clear();
    }
}
