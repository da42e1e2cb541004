/*
 * Parses a popup element into a PopupWidget and then adjusts the result. The base parse builds the
 * popup. parse then overwrites its view position and, in any fullscreen mode, clears the
 * z-rotation of its direct children. In fill-to-width mode it also makes sure the first top-level
 * child is a Stage that scrolls in both directions. applyAttribute reads the popup's own
 * attributes, including the fullscreen mode that parse later checks.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.popup.FullscreenMode;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.NoneOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class PopupParser extends ContainerParser<PopupWidget> {

    public PopupParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("popup");
    }

    @Override
    protected PopupWidget createWidget(Node node) {
        return new PopupWidget();
    }

    @Override
    public PopupWidget parse(Node node, Widget anchor) {
        PopupWidget popup = super.parse(node, anchor);

        // The view position is overwritten after the base parse, so any value set while parsing
        // does not survive.
        popup.setViewPosition(1000);

        FullscreenMode fullscreenMode = popup.getFullscreenMode();

        // Every mode other than OFF counts as fullscreen here. Only direct children get rotationZ
        // reset to 0; deeper widgets keep theirs.
        if (fullscreenMode != FullscreenMode.OFF) {
            List<STWidget> widgets = popup.getWidgets();

            // contents must not be rotated if popup is fullscreen
            for (int i = 0, size = widgets.size(); i < size; i++) {
                STWidget widget = widgets.get(i);
                widget.setRotationZ(0f);
            }
        }

        List<STWidget> widgets = popup.getWidgets();

        boolean requiresWrapper = fullscreenMode == FullscreenMode.FILL_TO_WIDTH;

        // ensure that the first widget within popup is a stage
        if (requiresWrapper && !widgets.isEmpty()) {
            // An empty popup gets no wrapper and no scrolling change. Only the first child's type
            // matters: a Stage is reused as it is, even when more children follow it.
            STWidget firstChild = widgets.get(0);
            Stage wrapper;
            if (firstChild instanceof Stage) {
                wrapper = (Stage) firstChild;
            } else {
                // Otherwise all children move into a new Scene inside a new Stage sized from the
                // first child. For example, a first child 800 wide with contents 1200 wide gives
                // the stage width 800 and contents width 1200.
                Stage stage = new Stage();
                Scene scene = new Scene();

                stage.setScene(scene);
                stage.setParent(popup);
                // Wrapper ids come from the popup id plus fixed suffixes: popup id p1 gives
                // p1_popup_wrapper_stage and p1_popup_wrapper_scene.
                stage.setId(popup.getId() + "_popup_wrapper_stage");
                stage.setWidth(firstChild.getWidth());
                stage.setContentsWidth(firstChild.getContentsWidth());
                stage.setHeight(firstChild.getHeight());
                stage.setContentsHeight(firstChild.getContentsHeight());

                NoneOptions options = new NoneOptions();
                stage.setTransitionOptions(options);

                scene.setWidgets(widgets);
                scene.setParent(stage);
                scene.setId(popup.getId() + "_popup_wrapper_scene");

                // Only the first child is moved to the origin and reparented to the scene; the
                // others keep their coordinates and parent.
                firstChild.setX(0);
                firstChild.setY(0);
                firstChild.setParent(scene);

                wrapper = stage;

                // Collections.singletonList is immutable, so adding to or removing from the
                // popup's child list afterwards throws UnsupportedOperationException.
                popup.setWidgets(Collections.<STWidget>singletonList(stage));
            }

            // The wrapper, reused or new, always scrolls in X_Y. Existing paging, hideX and hideY
            // settings are kept; with no prior options they all become false.
            ScrollingOptions scrollingOptions = wrapper.getScrollingOptions();
            if (scrollingOptions != null) {
                scrollingOptions = new ScrollingOptions(ScrollingOptions.ScrollingDirection.X_Y, scrollingOptions.isPagingEnabled(), scrollingOptions.isHideX(), scrollingOptions.isHideY());
            } else {
                scrollingOptions = new ScrollingOptions(ScrollingOptions.ScrollingDirection.X_Y, false, false, false);
            }
            wrapper.setScrollingOptions(scrollingOptions);
        }

        return popup;
    }

    @Override
    protected void applyAttribute(PopupWidget widget, String key, String value, Widget anchor) {
        if ("fadeInDuration".equals(key)) {
            widget.setFadeInDuration(parseFloat(value));
        } else if ("fadeOutDuration".equals(key)) {
            widget.setFadeOutDuration(parseFloat(value));
        } else if ("backgroundColor".equals(key)) {
            widget.setBackgroundColor(value);
        } else if ("enableStageInteraction".equals(key)) {
            widget.setEnableStageInteraction(parseBoolean(value));
        } else if ("fullscreenMode".equals(key)) {
            widget.setFullscreenMode(FullscreenMode.parse(value));
        } else {
            super.applyAttribute(widget, key, value, anchor);
        }
    }

}
