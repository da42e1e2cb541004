/*
 * Base for preview list rows. Subclasses render one item of type T in bind, while the adapter
 * listener is kept here and can be dropped with clearListener; onAttached and onDetached are empty
 * hooks for subclasses.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected PreviewAdapter.PreviewListener listener;

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public abstract void bind(T input);

    public void clearListener() {
        listener = null;
    }

    public void setListener(PreviewAdapter.PreviewListener listener) {
        this.listener = listener;
    }
}
