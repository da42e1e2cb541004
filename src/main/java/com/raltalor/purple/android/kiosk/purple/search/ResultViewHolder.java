package com.raltalor.purple.android.kiosk.purple.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.kiosk.purple.model.network.Identifiable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base [RecyclerView.ViewHolder] with the minimal required methods for a result view holder.
 *
 * @param <T> Type of the result
 */
public abstract class ResultViewHolder<T extends Identifiable> extends RecyclerView.ViewHolder {
	
	/**
	 * The base holder carries no state; subclasses keep the bound item themselves and clear it in
	 * unbind.
	 */
	private ResultViewHolder(View view) {
		super(view);
	}
	
	public ResultViewHolder(View view, DefaultConstructorMarker defaultConstructorMarker) {
		this(view);
	}
	
	/**
	 * Called when the holder is recycled so it can drop the bound item or release held resources.
	 */
	public abstract void unbind();
}
