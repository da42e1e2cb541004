/*
 * Binds one SharePage into a share-list row and reports selection changes through a
 * BehaviorSubject supplied by the owner. The holder is also the Glide RequestListener for its own
 * thumbnail request, so the load callbacks decide whether the thumbnail or the page label is
 * visible. Selection state lives on the SharePage object, so it survives a rebind of the row.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raltalor.purple.android.GlideHelper;
import com.raltalor.purple.android.analytics.IssueContentContract;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.h.util.UriUtils;

/**
 * View holder for a page in the multi-page share list. Shows the page thumbnail (or the page label if no
 * thumbnail is available) and toggles the page's selection on click, passing the page id to the selection subject.
 */
public final class SharePageViewHolder extends RecyclerView.ViewHolder implements RequestListener<Drawable> {

    /**
     * Combined with the thumbnail path to build the content URI that the image is loaded from.
     */
    private final String issueId;
    private final ImageView thumb;
    private final TextView label;
    private final Group selectionGroup;
    private final io.reactivex.subjects.BehaviorSubject<String> selectionSubject;
    public SharePageViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, String issueId, io.reactivex.subjects.BehaviorSubject<String> selectionSubject) {
        super(layoutInflater.inflate(LayoutIds.list_item_multi_page_share_page, viewGroup, false));
        this.issueId = issueId;
        this.selectionSubject = selectionSubject;
        thumb = itemView.findViewById(ViewIds.image_thumb);
        label = itemView.findViewById(ViewIds.text_label);
        selectionGroup = itemView.findViewById(ViewIds.group_selection);
    }

    public void bind(final SharePage page) {
        selectionGroup.setVisibility(page.isSelected() ? View.VISIBLE : View.GONE);
        label.setText(page.getPageLabel());
        // Label and thumbnail both start hidden until the load outcome is known; INVISIBLE keeps
        // the thumbnail's space in the layout.
        label.setVisibility(View.GONE);
        thumb.setVisibility(View.INVISIBLE);
        String thumbnailUrl = page.getThumbnailUrl();
        // A null URL goes straight to the label; any non-null value, even an empty one, is
        // attempted as an image.
        if (thumbnailUrl != null) {
            Uri uri = IssueContentContract.HELPER.buildIssueUri(thumb.getContext(), issueId, UriUtils.stripScheme(thumbnailUrl));
            GlideHelper.withView(thumb)
                    .load(uri)
                    .dontAnimate()
                    .listener(this)
                    .into(thumb);
        } else {
            showLabel();
        }
        itemView.setOnClickListener(view -> {
            // upon click, toggle selection state and pass the selected page's id to the subject
            page.setSelected(!page.isSelected());
            selectionGroup.setVisibility(page.isSelected() ? View.VISIBLE : View.GONE);
            // The page id is emitted on both selecting and deselecting, so the emitted value alone
            // does not tell which way the flag changed; the SharePage's flag holds that.
            selectionSubject.onNext(page.getPageId());
        });
    }

    private void showLabel() {
        label.setVisibility(View.VISIBLE);
        thumb.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        showLabel();
        // Returning true marks the failure as handled, so Glide does not apply its own error
        // handling to the target; the label is shown instead.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        label.setVisibility(View.GONE);
        thumb.setVisibility(View.VISIBLE);
        // Returning false lets Glide put the drawable into the view as usual.
        return false;
    }

}
