/*
 * Exposes a View's layout width as an animatable Integer property named "width", read from and
 * written to its LayoutParams.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

public class WidthProperty extends Property<View, Integer> {
    public WidthProperty() {
        super(Integer.class, "width");
    }

    @Override
    public Integer get(View view) {
        return Integer.valueOf(view.getLayoutParams().width);
    }

    @Override
    public void set(View view, Integer num) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // An unchanged value skips setLayoutParams and requestLayout, sparing a layout pass when
        // the width is already set.
        if (layoutParams.width != num.intValue()) {
            layoutParams.width = num.intValue();
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }
}
