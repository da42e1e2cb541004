/*
 * Menu row that shows an ImageNavigationItem, with view type 5 and an addTopPadding flag. Its
 * title is always the class's simple name. Equality and hashing cover the model and the padding
 * flag. It keeps MenuItem2's non-checkable behaviour.
 */
package com.raltalor.purple.android.app.purple.menu;

import com.raltalor.purple.android.app.menu.ImageNavigationItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageMenuItem extends MenuItem2 {
    private final boolean addTopPadding;
    private final ImageNavigationItem model;

    public ImageMenuItem(ImageNavigationItem model, boolean addTopPadding) {
        super((DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
        this.addTopPadding = addTopPadding;
    }

    public ImageMenuItem(ImageNavigationItem model, boolean addTopPadding, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // If bit 2 of defaultsMask is set, addTopPadding counts as not supplied and becomes false.
        this(model, (defaultsMask & 2) != 0 ? false : addTopPadding);
    }

    public final ImageNavigationItem getModel() {
        return this.model;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public String getTitle() {
        // The title is the fixed string from getSimpleName, so every ImageMenuItem has the same
        // title whatever its model is.
        String simpleName = ImageMenuItem.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "ImageMenuItem::class.java.simpleName");
        return simpleName;
    }

    public final boolean getAddTopPadding() {
        return this.addTopPadding;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImageMenuItem) {
                ImageMenuItem imageMenuItem = (ImageMenuItem) obj;
                if (Intrinsics.areEqual(this.model, imageMenuItem.model) && this.addTopPadding == imageMenuItem.addTopPadding) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ImageNavigationItem model = this.model;
        // For example, a model hash of 7 with padding gives 7*31 + 1 = 218.
        int hashCode = (model != null ? model.hashCode() : 0) * 31;
        boolean addTopPadding = this.addTopPadding;
        if (addTopPadding) {
            addTopPadding = true;
        }
        return hashCode + (addTopPadding ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ImageMenuItem(model=" + this.model + ", addTopPadding=" + this.addTopPadding + ")";
    }
}
