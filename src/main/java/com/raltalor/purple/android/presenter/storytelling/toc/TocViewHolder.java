/*
 * Fills one table-of-contents row from a NavigationNode under the rules of a TocConfiguration:
 * page label, localized section and title, and a thumbnail. Text is set synchronously in bind. The
 * thumbnail path is resolved on an I/O thread through ContentStorage and handed to Glide on the
 * main thread. Pending loads are held in a CompositeDisposable that recycle clears when TocAdapter
 * recycles the row.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TocViewHolder extends RecyclerView.ViewHolder {

  private static final Logger LOGGER = LoggerFactory.getLogger(TocViewHolder.class);

  private final TextView titleView;
  private final ImageView thumbnailView;
  private final TextView sectionView;
  private final TextView pageNumberView;
  private final View pageInfoContainer;
  private final View thumbnailContainer;
  /**
   * Holds in-flight thumbnail loads; clear, rather than dispose, keeps it usable for loads added
   * by later binds.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  private final TocConfiguration tocConfiguration;
  private final ContentStorage contentStorage;

  TocViewHolder(
      View itemView,
      ContentStorage contentStorage,
      TocConfiguration tocConfiguration) {
    super(itemView);

    this.contentStorage = contentStorage;
    this.tocConfiguration = tocConfiguration;
    thumbnailView = itemView.findViewById(ViewIds.img_page_thumb);
    sectionView = itemView.findViewById(ViewIds.txt_page_section);
    titleView = itemView.findViewById(ViewIds.txt_page_title);
    pageNumberView = itemView.findViewById(ViewIds.txt_page_number);
    thumbnailContainer = itemView.findViewById(ViewIds.container_thumbnail);
    pageInfoContainer = itemView.findViewById(ViewIds.container_page_info);
  }

  private void loadThumbnail(final String iconUrl) {
    // The scheme is stripped before the path is resolved against content storage, and the
    // density-specific variant of the file is picked; this lookup runs on the I/O scheduler, and
    // only the Glide call runs on the main thread.
    disposables.add(Observable.fromCallable(() -> {
      final String iconContent = contentStorage.resolvePath(UriUtils.stripScheme(iconUrl));
      final File iconFile = new File(iconContent);
      return AndroidUtils.findDensityFile(thumbnailView.getContext(), iconFile);
    })
        .map(file -> String.format("file://%s", file.toString()))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(finalIconUrl -> Glide.with(itemView)
                .applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(finalIconUrl)
                .into(thumbnailView),
            error -> {
              // On failure the image is emptied, so the row does not keep a drawable from an
              // earlier bind.
              LOGGER.error("Error loading thumbnail with url {}: {}", iconUrl, error.getMessage());
              thumbnailView.setImageDrawable(null);
            }));
  }

  /**
   * Null or empty text removes the view from the layout instead of leaving a blank line.
   */
  private void setTextOrHide(TextView view, String text) {
    if (TextUtils.isEmpty(text)) {
      view.setVisibility(View.GONE);
    } else {
      view.setText(text);
      view.setVisibility(View.VISIBLE);
    }
  }

  public void bind(final NavigationNode navigationNode) {
    // update page label
    final boolean isPageLabelsEnabled = tocConfiguration.isPageLabelsEnabled();
    if (isPageLabelsEnabled) {
      String pageLabel = navigationNode.getPageLabel();
      // An empty or null label still leaves the number view visible with blank text, unlike
      // section and title, which are hidden when empty.
      if (TextUtils.isEmpty(pageLabel)) {
        pageLabel = "";
      }
      pageNumberView.setText(pageLabel);
      pageNumberView.setVisibility(View.VISIBLE);
    } else {
      pageNumberView.setVisibility(View.GONE);
    }

    // update title and section
    final boolean isTitleAndSectionEnabled = tocConfiguration.isTitleAndSectionEnabled();
    if (isTitleAndSectionEnabled) {
      String sectionTest = ContentBundleLoader.getLocalizedValue(navigationNode.getSections());
      setTextOrHide(sectionView, sectionTest);

      String titleText = ContentBundleLoader.getLocalizedValue(navigationNode.getTitles());
      setTextOrHide(titleView, titleText);
    } else {
      sectionView.setVisibility(View.GONE);
      titleView.setVisibility(View.GONE);
    }

    // update image
    final boolean thumbsEnabled = tocConfiguration.isThumbsEnabled();
    // The page-info container is only adjusted for the large layout with thumbnails; the other
    // layouts keep it as inflated.
    final boolean tocStyleLargeWithThumbs = tocConfiguration.getTocStyle() == TocStyle.LARGE && thumbsEnabled;
    if (tocStyleLargeWithThumbs) {
      final boolean pageLabelIsEmpty = !isPageLabelsEnabled || TextUtils.isEmpty(navigationNode.getPageLabel());
      final boolean titleAndSectionIsNotEnabled = !isTitleAndSectionEnabled;
      final boolean sectionIsEmpty = titleAndSectionIsNotEnabled || TextUtils.isEmpty(ContentBundleLoader.getLocalizedValue(navigationNode.getSections()));
      final boolean titleIsEmpty = titleAndSectionIsNotEnabled || TextUtils.isEmpty(ContentBundleLoader.getLocalizedValue(navigationNode.getTitles()));

      // Example: labels enabled but the node's label empty, with titles and sections disabled,
      // makes all three checks true, so the whole info area is hidden and only the thumbnail
      // remains.
      if (pageLabelIsEmpty && sectionIsEmpty && titleIsEmpty) {
        pageInfoContainer.setVisibility(View.GONE);
      } else {
        pageInfoContainer.setVisibility(View.VISIBLE);
      }
    }

    final String iconUrl = navigationNode.getIconUrl();
    // Cleared first so a reused view does not show the previous row's thumbnail while the new one
    // loads.
    thumbnailView.setImageDrawable(null);
    if (thumbsEnabled && !TextUtils.isEmpty(iconUrl)) {
      thumbnailContainer.setVisibility(View.VISIBLE);
      loadThumbnail(iconUrl);
    } else {
      // Without a URL, the container is hidden for the large layout or when thumbnails are off;
      // with thumbnails on in the small layout it stays visible as an empty slot.
      thumbnailContainer.setVisibility(tocStyleLargeWithThumbs || !thumbsEnabled ? View.GONE : View.VISIBLE);
    }
  }

  public void recycle() {
    // Disposes pending loads so a late result cannot set a thumbnail on a view that is now bound
    // to another node.
    disposables.clear();
    thumbnailView.setImageDrawable(null);
  }
}
