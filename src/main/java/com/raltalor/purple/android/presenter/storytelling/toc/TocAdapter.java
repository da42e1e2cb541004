/*
 * Feeds a table of contents into a RecyclerView, with one row for each node of the current
 * Navigation. Each row's view type is itself a layout resource id. It is chosen from the
 * configured style, the thumbnail flag and whether the row is selected, and onCreateViewHolder
 * inflates that id directly before TocViewHolder fills it in. setNavigation swaps the data and
 * clears the selection, and setSelectedPosition moves the selection; both redraw every row. Row
 * clicks report the bound position to the optional listener.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import org.slf4j.LoggerFactory;

class TocAdapter extends RecyclerView.Adapter<TocViewHolder> {

  static {
    LoggerFactory.getLogger(TocAdapter.class);
  }

  private final TocConfiguration tocConfiguration;
  private final ContentStorage contentStorage;
  private final LayoutInflater layoutInflater;
  private final OnTocItemClickListener listener;

  /**
   * Null until setNavigation is first called; with no navigation the list has zero rows.
   */
  private Navigation navigation;
  /**
   * Position drawn with the active layout; -1 matches no row because positions start at 0.
   */
  private int selectedPosition;

  TocAdapter(
      @NonNull final ContentStorage contentStorage,
      @NonNull final Context context,
      @NonNull final TocConfiguration tocConfiguration,
      @Nullable final OnTocItemClickListener listener) {

    this.contentStorage = contentStorage;
    this.tocConfiguration = tocConfiguration;
    this.layoutInflater = LayoutInflater.from(context);
    this.listener = listener;
  }

  /**
   * Returns null when no navigation has been set; otherwise it indexes the node list directly, so
   * the position must lie within getItemCount.
   */
  @Nullable
  public NavigationNode getNavigationNode(final int position) {
    return navigation != null ? navigation.getNavigationNodes().get(position) : null;
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public int getItemViewType(final int position) {
    final TocStyle tocStyle = tocConfiguration.getTocStyle();
    final boolean isPageSelected = (selectedPosition == position);

    if (tocStyle == TocStyle.LARGE && tocConfiguration.isThumbsEnabled()) {
      return isPageSelected ? LayoutIds.list_item_toc_large_active : LayoutIds.list_item_toc_large_normal;
    } else {
      return isPageSelected ? LayoutIds.list_item_toc_small_active : LayoutIds.list_item_toc_small_normal;
    }
  }

  @Override
  public TocViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View view = layoutInflater.inflate(viewType, parent, false);
    return new TocViewHolder(view, contentStorage, tocConfiguration);
  }

  @Override
  public void onBindViewHolder(final TocViewHolder holder, final int position) {
    final NavigationNode navigationNode = getNavigationNode(position);
    holder.bind(navigationNode);
    // The captured position stays current because every data or selection change in this adapter
    // rebinds all rows.
    holder.itemView.setOnClickListener(view -> {
      if (listener != null) {
        listener.onItemClick(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return navigation != null && navigation.getNavigationNodes() != null ?
        navigation.getNavigationNodes().size() : 0;
  }

  @Override
  public void onViewRecycled(@NonNull final TocViewHolder holder) {
    // Detaching the listener and cancelling the holder's thumbnail load keeps a reused view from
    // acting for its previous row.
    holder.itemView.setOnClickListener(null);
    holder.recycle();
    super.onViewRecycled(holder);
  }

  void setSelectedPosition(final int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // A full refresh makes getItemViewType run again, so the old row gets its normal layout back
    // and the new one gets its active layout.
    notifyDataSetChanged();
  }

  void setNavigation(final Navigation navigation) {
    this.navigation = navigation;
    // Reset so that a selection from the previous navigation does not highlight a row of the new
    // one.
    this.selectedPosition = -1;
    notifyDataSetChanged();
  }

  interface OnTocItemClickListener {
    void onItemClick(int position);
  }
}
