/*
 * Consumer that sets the share button's opacity from a has-selection flag: true gives full opacity
 * 1.0 and false gives 0.6. On each emission it looks the button up in the view passed at
 * construction, so that view must contain the button.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.ViewIds;

import kotlin.jvm.internal.Intrinsics;

final class ShareButtonAlphaUpdater<T> implements io.reactivex.functions.Consumer<Boolean> {

    final View view;

    ShareButtonAlphaUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void accept(final Boolean it) {
        final TextView shareButton = (TextView) view.findViewById(ViewIds.btn_share);
        Intrinsics.checkNotNullExpressionValue(shareButton, "view.btn_share");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        final float alpha = it ? 1.0f : 0.6f;
        shareButton.setAlpha(alpha);
    }
}
