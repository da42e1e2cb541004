package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.content.Context;

import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;

/**
 * The view of a stage: its scene views stacked, only the current one visible.
 */
public class StageView extends WidgetContainerView {

    /**
     * Scene views are added to it by StageController.createView; it adds nothing itself.
     */
    public StageView(Context context) {
        super(context);
    }
}
