/*
 * Controls a popup container that starts hidden and that open and close show and hide; a
 * TogglePopupAction calls one or the other depending on the state. The open flag is the only
 * state: open fades the view in and starts its children, and close stops them and fades the view
 * out. Both return at once when the popup is already in that state. getOpenControllers gives
 * callers an empty map while the popup is closed.
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroupController;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.util.Collections;
import java.util.Map;

/**
 * Controls a popup: hidden until a toggle action opens it, then faded in above the scene; a
 * second toggle or a close action fades it out again.
 */
public class PopupController extends WidgetGroupController<PopupWidget, WidgetContainerView> {

    private boolean open;

    public PopupController(StorytellingContext environment, PopupWidget widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    @Override
    protected WidgetContainerView createContainerView(Context context) {
        WidgetContainerView containerView = new WidgetContainerView(context);
        // A missing or empty color leaves the container's default background.
        if (!TextUtils.isEmpty(widget.getBackgroundColor())) {
            containerView.setBackgroundColor(ColorParser.parseColor(widget.getBackgroundColor()));
        }
        // GONE until opened, so a closed popup takes no space and gets no touches.
        containerView.setVisibility(View.GONE);
        return containerView;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The child controllers while the popup is open, none while it is closed.
     */
    public Map<String, AbstractWidgetController<? extends Widget, ? extends View>> getOpenControllers() {
        return open ? getChildControllers() : Collections.emptyMap();
    }

    public void open() {
        if (open) {
            return;
        }
        open = true;
        if (view != null) {
            // Starting from transparent makes every fade run from 0 to 1, and bringToFront raises
            // the popup above the scene's other views. Durations are in seconds: 0.3 becomes 300
            // ms.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            view.animate().alpha(1f).setDuration((long) (widget.getFadeInDuration() * 1000)).start();
        }
        onStartPlaying();
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        // The children stop at once, before the fade-out ends.
        onStopPlaying();
        if (view != null) {
            final View popupView = view;
            popupView.animate().alpha(0f).setDuration((long) (widget.getFadeOutDuration() * 1000))
                    .withEndAction(() -> {
                        // Skipped if the popup was opened again during the fade-out, so a quick
                        // close and reopen leaves it visible.
                        if (!open) {
                            popupView.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    @Override
    protected void onStartPlaying() {
        // Children play only while the popup is open and this controller is playing. A scene that
        // starts playing does not start a closed popup's children, and open does not start them
        // while the controller is stopped.
        if (open && isPlaying()) {
            super.onStartPlaying();
        }
    }

    @Override
    public boolean onAction(Action action) {
        if (action instanceof TogglePopupAction) {
            if (open) {
                close();
            } else {
                open();
            }
            return true;
        }
        return super.onAction(action);
    }
}
