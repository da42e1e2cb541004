/*
 * Draws a divider drawable under each row of the table-of-contents list, on top of the rows after
 * they have been drawn. Only the children currently attached are visited. Each divider spans the
 * list's width minus its left and right padding.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.DrawableResources;

class TocDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    TocDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, DrawableResources.divider_toc);
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child whose bottom is at 200 with a bottom margin of 4 and a divider 2
            // high gets vertical bounds from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
