package com.raltalor.purple.android.app.purple.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.z.d.g_2;

/**
 * A menu view holder that collects the subscriptions made while binding.
 */
public abstract class MenuItemViewHolder<AppMenuItem> extends RecyclerView.ViewHolder {
    private final io.reactivex.f0.b disposables = new io.reactivex.f0.b();

    private MenuItemViewHolder(View itemView) {
        super(itemView);
    }

    public MenuItemViewHolder(View view, g_2 defaultConstructorMarker) {
        this(view);
    }

    public final io.reactivex.f0.b getDisposables() {
        return this.disposables;
    }

    public final void clearDisposables() {
        this.disposables.d();
    }

    /**
     * Clears the subscriptions from the previous binding before a recycled holder is reused;
     * overrides should call this first.
     */
    public void bind(AppMenuItem appMenuItem) {
        this.disposables.d();
    }
}
