package com.raltalor.purple.storytellingengine.android;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetHandler;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionController;

/**
 * One open storytelling document: it loads a document by name, owns the controller tree of its
 * root stage and the view showing it, and hands global actions to the host.
 */
public interface StorytellingContext {

    EngineConfig getConfig();

    StorytellingLog getLog();

    StorytellingEngine getEngine();

    /**
     * The name of the loaded document, {@code null} before loading.
     */
    String getContentId();

    StorytellingView getView();

    /**
     * The controller of the root stage, {@code null} until the document is loaded.
     */
    StageController getStage();

    ThreadManager getResources();

    WidgetHandler getWidgetHandler();

    TransitionController getTransitionController();

    /**
     * Returns the service registered under {@code key} ("bitmapLoadingService", "resourceProvider",
     * ...), or {@code null}.
     */
    <T> T getService(String key);

    void registerWidget(AbstractWidgetController<? extends Widget, ? extends View> controller);

    /**
     * Hands an action that leaves the document to the host's delegate; returns whether there was
     * one.
     */
    boolean dispatchAction(Action action);

    void load(String name);

    /**
     * Loads the document {@code name} (StorytellingEngineFragment gives its engine tag, the page's
     * file path) and restores {@code savedState} once it is loaded; {@code null} restores nothing.
     */
    void load(String name, StateBundle savedState);

    boolean isReady();

    boolean isDestroyed();

    /**
     * StorytellingEngineFragment sets this to false on every pause and to true on every resume.
     */
    void setPlayWhenReady(boolean playWhenReady);

    /**
     * StorytellingEngineFragment stores the result under "STATE_ENGINE" and passes it back to load
     * when the document is created again.
     */
    StateBundle saveState();

    void close();
}
