/*
 * Drives the child controllers of a container widget through their lifecycle. onPreload sorts the
 * children, asks the configured factory for a controller for each one and preloads it, keeping
 * only those that succeed in an insertion-ordered map keyed by id. Every later step (creating
 * views, loading, playing, scaling, saving and destroying) walks that map in the same order.
 * onLoad reports ready only after every child has finished its own load. The map order therefore
 * sets both how the child views are stacked and the order in which children are loaded and saved.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A controller of a container widget (scene, popup): it builds, loads, scales and plays the
 * controllers of the child widgets, whose views it places in a {@link WidgetContainerView}. A child
 * that has no controller or whose resources are missing is logged and left out.
 */
public abstract class WidgetGroupController<W extends ContainerWidget, V extends WidgetContainerView> extends ActionWidgetController<W, V> {

    /**
     * Keyed by child id with LinkedHashMap: if a later child has the same id, its controller
     * replaces the earlier entry but keeps that entry's original position.
     */
    private final Map<String, AbstractWidgetController<? extends Widget, ? extends View>> childControllers = new LinkedHashMap<>();

    protected WidgetGroupController(StorytellingContext environment, W widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    public Map<String, AbstractWidgetController<? extends Widget, ? extends View>> getChildControllers() {
        return childControllers;
    }

    protected abstract V createContainerView(Context context);

    private void logSkipped(STWidget child, String reason) {
        StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.create(getClass().getSimpleName());
        builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
        builder.format("Skipped %s '%s': %s", child.getTypeName(), child.getId(), reason);
        environment.getLog().write(builder.build());
    }

    @Override
    protected void onPreload() throws IOException {
        // Sorts a copy, so the widget's own list keeps document order; for example a child with
        // viewPosition 1 and z 0 ends up after one with viewPosition 0 and z 9.
        List<STWidget> children = new ArrayList<>(widget.getWidgets());
        // views are stacked by viewPosition, then z, keeping document order for equal values
        Collections.sort(children, (a, b) -> a.getViewPosition() != b.getViewPosition()
                ? Integer.compare(a.getViewPosition(), b.getViewPosition())
                : Integer.compare(a.getZ(), b.getZ()));
        for (STWidget child : children) {
            AbstractWidgetController<? extends Widget, ? extends View> controller =
                    environment.getConfig().getControllerFactory().createController(environment, child, this);
            // A null from the factory leaves the child out entirely: it is logged, gets no view
            // and is never loaded.
            if (controller == null) {
                logSkipped(child, "no controller");
                continue;
            }
            try {
                // Preload runs before the child is stored, so a child whose preload throws
                // IOException never enters the map and no later step touches it.
                controller.preload();
            } catch (IOException e) {
                logSkipped(child, "missing resource " + e.getMessage());
                continue;
            }
            childControllers.put(child.getId(), controller);
        }
    }

    @Override
    protected V createView(ViewGroup container) {
        V containerView = createContainerView(container.getContext());
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : childControllers.values()) {
            // Views are added in map order, so later children are drawn above earlier ones.
            containerView.addView(controller.getOrCreateView(containerView));
        }
        return containerView;
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        // Copies the controllers before loading starts, so the count matches the list being
        // iterated.
        final List<AbstractWidgetController<? extends Widget, ? extends View>> pending = new ArrayList<>(childControllers.values());
        // With no children nothing would ever call back, so readiness is reported at once.
        if (pending.isEmpty()) {
            readyCallback.onFinished();
            return;
        }
        // A one-element array, because the lambdas cannot change a local int. Each child's
        // callback decrements it, and the callback that reaches zero calls readyCallback; with
        // three children the third completion takes it from 1 to 0 and fires exactly once.
        final int[] remaining = {pending.size()};
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : pending) {
            controller.loadWithTransition(savedState, () -> {
                remaining[0]--;
                if (remaining[0] == 0) {
                    readyCallback.onFinished();
                }
            });
        }
    }

    @Override
    protected void onUnload() {
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : childControllers.values()) {
            controller.unload();
        }
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStartPlaying() {
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : childControllers.values()) {
            controller.setPlaying(true);
        }
    }

    @Override
    protected void onStopPlaying() {
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : childControllers.values()) {
            controller.setPlaying(false);
        }
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        // The view is null until it has been created; the children are scaled either way.
        if (view != null) {
            view.setScale(scale);
        }
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : childControllers.values()) {
            controller.setScale(scale);
        }
    }

    @Override
    public void saveState(StateBundle bundle) {
        // Writes this controller's own state first, then each child's into the same bundle, in map
        // order.
        super.saveState(bundle);
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : childControllers.values()) {
            controller.saveState(bundle);
        }
    }

    @Override
    public void destroy() {
        // Children are destroyed before this controller's own destroy runs.
        for (AbstractWidgetController<? extends Widget, ? extends View> controller : childControllers.values()) {
            controller.destroy();
        }
        super.destroy();
    }
}
