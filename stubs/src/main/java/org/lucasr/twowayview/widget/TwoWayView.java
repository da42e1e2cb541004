// Stand-in for twowayview (org.lucasr.twowayview, no registry serves it): TwoWayView is a RecyclerView, so this
// hands everything on to androidx RecyclerView.
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike twowayview's TwoWayView, these constructors read no layout manager from the XML
 * attributes.
 */
public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context) {
        super(context);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
