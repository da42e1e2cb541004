package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The issue list of the kiosk screen (fragment_kiosk_publication_issues). Besides the list itself it
 * tells the screen where the list stands: the first visible position, used to keep the promo header
 * in view, and whether the list is scrolled to the top, which enables pull to refresh.
 */
public class KioskIssuesRecyclerView extends RecyclerView {

    public KioskIssuesRecyclerView(Context context) {
        super(context);
    }

    public KioskIssuesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KioskIssuesRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The lowest adapter position shown, over all spans of a staggered grid; NO_POSITION while
     * nothing is laid out.
     */
    public int getFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int first = NO_POSITION;
            // Passing null makes the call allocate an array with one entry per span. Spans with no
            // visible item report NO_POSITION and are skipped. Example: [4, NO_POSITION, 3] gives
            // 3.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)) {
                if (position != NO_POSITION && (first == NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        // Any other layout manager, or none, gives NO_POSITION.
        return NO_POSITION;
    }

    /**
     * True when the list cannot scroll up any further.
     */
    public boolean isAtTop() {
        // -1 means upward. A list too short to scroll always counts as at the top.
        return !canScrollVertically(-1);
    }
}
