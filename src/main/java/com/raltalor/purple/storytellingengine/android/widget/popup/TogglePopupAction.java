package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

/**
 * {@code <togglePopup popupID="...">}: opens the popup if closed, closes it if open.
 */
public class TogglePopupAction extends Action {

    private String popupId;

    public String getPopupId() {
        return popupId;
    }

    /**
     * The popup is the target of the action.
     */
    public void setPopupId(String popupId) {
        this.popupId = popupId;
        // Both fields must stay equal; setting only popupId would leave the action without a
        // target.
        targetId = popupId;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public String toString() {
        return "TogglePopupAction{popupId='" + popupId + "'}";
    }
}
