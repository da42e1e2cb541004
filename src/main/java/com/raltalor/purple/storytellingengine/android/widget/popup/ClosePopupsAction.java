/*
 * An action that StageController.executeAction handles by closing the popup children of the
 * current scene; isAnimated is always false.
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

/**
 * {@code <closeAllPopups/>}: closes every open popup.
 */
public class ClosePopupsAction extends Action {

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String toString() {
        return "ClosePopupsAction{}";
    }
}
