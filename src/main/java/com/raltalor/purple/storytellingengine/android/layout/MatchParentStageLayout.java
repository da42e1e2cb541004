/*
 * Makes a stage fill its parent. Both size specs ignore the given sizes and return MATCH_PARENT,
 * and applyLayout runs the base StageLayout setup first, then puts the stage in match-parent mode
 * with no background style, no clipping, and width and height ratios of 1.
 */
package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * A stage layout for stages that match the size of their parent.
 */
public class MatchParentStageLayout extends StageLayout
{
    @Override
    public int getWidthSpec( final Context context, final int width, final int height, final int parentWidth, final int parentHeight )
    {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeightSpec( final Context context, final int width, final int height, final int parentWidth, final int parentHeight )
    {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void applyLayout( final Stage stage )
    {
        super.applyLayout( stage );
        // These calls run after super.applyLayout, so their values replace any the base layout set
        // for the same properties.
        stage.setLayoutMode( LayoutMode.MATCH_PARENT );
        stage.setBackgroundStyle( null );
        stage.setClipToBounds( false );
        stage.setWidthRatio( 1f );
        stage.setHeightRatio( 1f );
    }
}
