/*
 * Android spinner adapter that lists IssueFilter entries: all issues, my issues, or a single
 * publication. The collapsed spinner shows only a tinted arrow icon. Each drop-down row shows the
 * filter's label, with a current-item icon whose tint depends on whether that row equals the
 * selected filter. setItems replaces the list and setSelectedItem stores the selection in an
 * observable delegate. Both call notifyDataSetChanged, so the spinner redraws after either one.
 * Each view carries a SpinnerItemHolder in its tag; the holder is made at inflation and reused
 * when Android passes a convertView back.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.DrawableResources;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.colors.ColorUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class IssueFilterAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<IssueFilter> items = new ArrayList<>();

    /**
     * Property metadata handed to the delegate's getValue and setValue; index 0 describes
     * selectedItem and is the only entry.
     */
    static final KProperty[] PROPERTIES =
            {Reflection.mutableProperty1(new MutablePropertyReference1Impl(IssueFilterAdapter.class, "selectedItem", "getSelectedItem()Lcom/raltalor/purple/android/kiosk/purple/IssueFilter;", 0))};

    /**
     * Holds the selected filter, starting at null; every write runs afterChange, which refreshes
     * the adapter.
     */
    private final ReadWriteProperty selectedItemDelegate;


    /**
     * Resolves the text for a row: the two singleton filters use string resources, and a
     * publication filter uses its publication name. Any other IssueFilter subtype reaches the
     * final branch and throws NoWhenBranchMatchedException.
     */
    private final CharSequence getItemLabel(int position) {
        IssueFilter item = items.get(position);
        String label;
        if (Intrinsics.areEqual(item, (Object) IssueFilter.AllIssuesFilter.INSTANCE)) {
            label = this.context.getString(StringResources.all_issues);
        } else if (Intrinsics.areEqual(item, (Object) IssueFilter.MyIssuesFilter.INSTANCE)) {
            label = this.context.getString(StringResources.my_issues);
        } else if (item instanceof IssueFilter.PublicationIssuesFilter) {
            label = ((IssueFilter.PublicationIssuesFilter) item).getPublication().getName();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return label;
    }

    /**
     * Rows whose tag is not a SpinnerItemHolder are left unbound. Views made by createDropDownView
     * always carry one.
     */
    private final void bindDropDownView(int position, View v) {
        Object tag = v.getTag();
        if (tag instanceof SpinnerItemHolder) {
            int drawableResId = DrawableResources.ic_spinner_current;
            // For example, if the selection is the all-issues filter, only the row holding that
            // same filter gets the selected colour; every other row gets the normal colour, and so
            // do all rows while the selection is null.
            int colorResId = Intrinsics.areEqual(items.get(position),
                    getSelectedItem()) ? ColorIds.kiosk_spinner_item_dropdown_publication_icon_selected_color : ColorIds.kiosk_spinner_item_dropdown_publication_icon_normal_color;

            ((SpinnerItemHolder) tag).bind(
                    getItemLabel(position), drawableResId, colorResId);
        }

    }

    /**
     * The collapsed view ignores the position and shows no label of its own. A null title makes
     * bind keep whatever text the view already has.
     */
    private final void bindView(View v) {
        SpinnerItemHolder holder = null;
        Object tag = v.getTag();
        if (tag instanceof SpinnerItemHolder) {
            holder = (SpinnerItemHolder) tag;
        }
        if (holder != null) {
            holder.bind(null, DrawableResources.ic_spinner_arrow, ColorIds.kiosk_spinner_item_publication_arrow_color);
        }
    }

    /**
     * Inflates without attaching to the parent because the spinner adds the returned view itself;
     * the holder is stored in the tag so a later convertView can be rebound without another
     * findViewById.
     */
    private final View createDropDownView(ViewGroup parent) {
        View view = this.inflater.inflate(LayoutIds.spinner_item_dropdown_publication, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        view.setTag(createDropDownHolder(view));
        return view;
    }

    private final SpinnerItemHolder createDropDownHolder(View view) {
        return new SpinnerItemHolder(view);
    }

    private final View createView(ViewGroup parent) {
        View view = this.inflater.inflate(LayoutIds.spinner_item_publication, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        view.setTag(createViewHolder(view));
        return view;
    }

    private final SpinnerItemHolder createViewHolder(View view) {
        return new SpinnerItemHolder(view);
    }


    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show up until setItems is called again.
     */
    public final void setItems(List<? extends IssueFilter> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.items.clear();
        this.items.addAll(value);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.items.size();
    }


    @Override
    public IssueFilter getItem(int position) {
        return this.items.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever setItems changes the order or length.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates only when Android has no recycled view to offer; otherwise the existing view
        // and its holder are rebound.
        if (convertView == null) {
            convertView = createView(parent);
        }
        bindView(convertView);
        return convertView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Same reuse rule as getView, but uses the drop-down layout and binds per position.
        if (convertView == null) {
            convertView = createDropDownView(parent);
        }
        bindDropDownView(position, convertView);
        return convertView;
    }

    public final IssueFilter getSelectedItem() {
        return (IssueFilter) this.selectedItemDelegate.getValue(this, PROPERTIES[0]);
    }

    /**
     * Setting a value, even the same one, notifies observers so the drop-down tints are
     * recomputed.
     */
    public final void setSelectedItem(IssueFilter issueFilter) {
        this.selectedItemDelegate.setValue(this, PROPERTIES[0], issueFilter);
    }


    public IssueFilterAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "LayoutInflater.from(context)");
        this.inflater = layoutInflater;
        Delegates delegates = Delegates.INSTANCE;
        final Object initialValue = null;

        // Kotlin observable delegate; afterChange runs after each assignment, and the new value is
        // already stored by then.
        this.selectedItemDelegate = new ObservableProperty(initialValue) {
            @Override
            protected void afterChange(KProperty property, Object oldValue, Object newValue) {
                Intrinsics.checkNotNullParameter(property, "property");
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Caches the title and icon views of one inflated row and registers itself as an attach-state
     * listener on that row.
     */
    private static final class SpinnerItemHolder implements View.OnAttachStateChangeListener {

        private final TextView titleView;
        private final ImageView iconView;

        public final void bind(CharSequence title, int imageResource, int imageOverlay) {
            // The layout may lack a title view, and the collapsed view passes a null title; in
            // either case the text is left unchanged.
            if (!(title == null || this.titleView == null)) {
                this.titleView.setText(title);
            }
            ImageView spinnerImageView = this.iconView;
            Intrinsics.checkNotNullExpressionValue(spinnerImageView, "spinnerImageView");
            Context context = spinnerImageView.getContext();
            Drawable icon = androidx.core.content.ContextCompat.getDrawable(context, imageResource);
            // Throws if the drawable resource cannot be loaded, and an icon view must exist in the
            // layout.
            Intrinsics.checkNotNull(icon);
            // mutate gives this view its own drawable state, so tinting one row does not recolour
            // other views loaded from the same resource.
            Drawable drawable = icon.mutate();
            Intrinsics.checkNotNullExpressionValue(drawable, "ContextCompat.getDrawabl…imageResource)!!.mutate()");
            this.iconView.setImageDrawable(ColorUtils.tintDrawable(context, drawable, imageOverlay));
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            unbind();
        }

        public final void unbind() {
        }

        /**
         * findViewById can return null here. bind tolerates a null title view but not a null icon
         * view.
         */
        public SpinnerItemHolder(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            TextView textView = (TextView) view.findViewById(ViewIds.txt_spinner_item_publication_text);
            ImageView imageView = (ImageView) view.findViewById(ViewIds.img_spinner_item_publication_image);
            this.titleView = textView;
            this.iconView = imageView;
            view.addOnAttachStateChangeListener(this);
        }
    }

    /**
     * Logger companion from the kotlin-logging library.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    static {
        // Runs once when the class loads; the created companion is not kept in any field here.
        new Companion(null);
    }
}
