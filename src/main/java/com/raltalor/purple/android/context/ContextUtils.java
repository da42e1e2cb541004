package com.raltalor.purple.android.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

/**
 * Util Object regarding contexts
 */
public final class ContextUtils {

    /**
     * Context Extension to get the activity associated with the context
     * @return the activity associated with this context
     */
    public static final Activity getActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "$this$getActivityContext");
        // Follows the base contexts until it finds an Activity. Any other context that is not a
        // ContextWrapper ends the search with an exception.
        while (true) {
            if (context instanceof Activity){
                return (Activity) context;
            } if ((context instanceof ContextWrapper)){
                context = ((ContextWrapper) context).getBaseContext();
                Intrinsics.checkNotNullExpressionValue(context, "this.baseContext");
            } else {
                throw new IllegalArgumentException("Not an activity context");
            }
        }
}

    /**
     * Resolve the Dimension of the given attribute ID
     *
     * @param attrId The attribute to resolve
     * @return The resolved attribute in pixels.
     */
    public static final int resolveDimension(Context context, int attrId) {
        Intrinsics.checkNotNullParameter(context, "$this$resolveDimensionAttr");
        TypedValue outValue = new TypedValue();
        // The final true resolves references, so an attribute that points to a dimen resource
        // still gives a dimension.
        context.getTheme().resolveAttribute(attrId, outValue, true);
        Resources res = context.getResources();
        Intrinsics.checkNotNullExpressionValue(res, "resources");
        // The value is cut to a whole number, not rounded; 10.7px becomes 10.
        return (int) outValue.getDimension(res.getDisplayMetrics());
    }
}
