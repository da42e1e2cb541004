/*
 * A row holder with no data: bind ignores its Void argument, so the row shows only its layout.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.view.View;

class EmptyViewHolder extends BaseViewHolder<Void> {

    EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Void navigationNode) {
        // empty
    }
}
