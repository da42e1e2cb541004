package com.raltalor.purple.storytellingengine.android.widget.stage;

import com.raltalor.purple.storytellingengine.android.widget.ActionWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.NoneOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.WaitingTransitionOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@code <stage>}: shows one of its scenes at a time and moves between them with transitions; the
 * root of every document is a stage.
 */
public class Stage extends ActionWidget {

    private final List<Scene> scenes = new ArrayList<>();

    private final List<WaitingTransitionOptions> transitions = new ArrayList<>();

    private WaitingTransitionOptions transitionOptions;

    private ScrollingOptions scrollingOptions;

    private boolean allowsMagnification;

    private float minZoomFactor = 1f;

    private float maxZoomFactor = 1f;

    private int contentsPositionX;

    private int contentsPositionY;

    private boolean loopScenes;

    private final Metadata metadata = new Metadata();

    public List<Scene> getScenes() {
        return Collections.unmodifiableList(scenes);
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    /**
     * Makes {@code scene} the only scene of this stage.
     */
    public void setScene(Scene scene) {
        scenes.clear();
        scene.setStage(this);
        scenes.add(scene);
    }

    public List<WaitingTransitionOptions> getTransitions() {
        return Collections.unmodifiableList(transitions);
    }

    /**
     * The first transition element also becomes the stage's transition between scenes.
     */
    public void addTransition(WaitingTransitionOptions transition) {
        transitions.add(transition);
        if (transitionOptions == null) {
            transitionOptions = transition;
        }
    }

    /**
     * The transition between scenes; without a transition element scenes switch at once.
     */
    public WaitingTransitionOptions getTransitionOptions() {
        return transitionOptions != null ? transitionOptions : new NoneOptions();
    }

    public void setTransitionOptions(WaitingTransitionOptions transitionOptions) {
        this.transitionOptions = transitionOptions;
    }

    public ScrollingOptions getScrollingOptions() {
        return scrollingOptions;
    }

    public void setScrollingOptions(ScrollingOptions scrollingOptions) {
        this.scrollingOptions = scrollingOptions;
    }

    public boolean isAllowsMagnification() {
        return allowsMagnification;
    }

    public void setAllowsMagnification(boolean allowsMagnification) {
        this.allowsMagnification = allowsMagnification;
    }

    public float getMinZoomFactor() {
        return minZoomFactor;
    }

    public void setMinZoomFactor(float minZoomFactor) {
        this.minZoomFactor = minZoomFactor;
    }

    public float getMaxZoomFactor() {
        return maxZoomFactor;
    }

    public void setMaxZoomFactor(float maxZoomFactor) {
        this.maxZoomFactor = maxZoomFactor;
    }

    public int getContentsPositionX() {
        return contentsPositionX;
    }

    public void setContentsPositionX(int contentsPositionX) {
        this.contentsPositionX = contentsPositionX;
    }

    public int getContentsPositionY() {
        return contentsPositionY;
    }

    public void setContentsPositionY(int contentsPositionY) {
        this.contentsPositionY = contentsPositionY;
    }

    public int getContentWidth() {
        return getContentsWidth();
    }

    public int getContentHeight() {
        return getContentsHeight();
    }

    public boolean isLoopScenes() {
        return loopScenes;
    }

    public void setLoopScenes(boolean loopScenes) {
        this.loopScenes = loopScenes;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    @Override
    public String getTypeName() {
        return "stage";
    }

    /**
     * The {@code <meta version="..." creator="...">} of a document.
     */
    public static class Metadata {

        private String version;

        private String creator;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }
}
