/*
 * Holds a stage's document model: its scenes in document order, its transition elements, scrolling
 * and zoom settings, content position, looping, clipping, size ratios and document metadata. The
 * first transition added becomes the transition between scenes, and getTransitionOptions falls
 * back to a NoneOptions when there is none. compareVersion compares the metadata version with
 * another version string number by number, part by part.
 */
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

    /**
     * Kept in the order added; StageController creates one scene controller per entry in this
     * order, and that order sets the direction of a jump.
     */
    private final List<Scene> scenes = new ArrayList<>();

    private final List<WaitingTransitionOptions> transitions = new ArrayList<>();

    /**
     * The transition between scenes; null means none was set, and getTransitionOptions then falls
     * back to NoneOptions.
     */
    private WaitingTransitionOptions transitionOptions;

    private ScrollingOptions scrollingOptions;

    private boolean allowsMagnification;

    /**
     * Both zoom limits default to 1, so there is no zoom range unless the document sets one.
     */
    private float minZoomFactor = 1f;

    private float maxZoomFactor = 1f;

    private int contentsPositionX;

    private int contentsPositionY;

    private boolean loopScenes;

    private final Metadata metadata = new Metadata();

    /**
     * Children are clipped to the stage by default; StageController passes this value to
     * setClipChildren.
     */
    private boolean clipToBounds = true;

    /**
     * Both ratios default to 1, the full size of the parent.
     */
    private float widthRatio = 1f;

    private float heightRatio = 1f;

    public List<Scene> getScenes() {
        return Collections.unmodifiableList(scenes);
    }

    public void addScene(Scene scene) {
        // Unlike setScene, this does not call setStage, so the scene's stage and parent stay as
        // they were.
        scenes.add(scene);
    }

    /**
     * Makes {@code scene} the only scene of this stage.
     */
    public void setScene(Scene scene) {
        // Clearing first means that repeated calls keep exactly one scene.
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
        // Only the first transition sets the default; later ones are only listed, and
        // setTransitionOptions can replace the default at any time.
        if (transitionOptions == null) {
            transitionOptions = transition;
        }
    }

    /**
     * The transition between scenes; without a transition element scenes switch at once.
     */
    public WaitingTransitionOptions getTransitionOptions() {
        // Creates a new NoneOptions on each call instead of storing it, so the field stays null
        // and a later addTransition can still set the default.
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

    public boolean isClipToBounds() {
        return clipToBounds;
    }

    public void setClipToBounds(boolean clipToBounds) {
        this.clipToBounds = clipToBounds;
    }

    /**
     * The share of the parent's width the stage takes.
     */
    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    /**
     * Compares the document's version ("1.2.0") with {@code version} part by part: negative if
     * older, 0 if equal, positive if newer. A document without version counts as oldest.
     */
    public int compareVersion(String version) {
        String own = metadata.getVersion();
        // A missing version counts as older than any version; compareVersion("0") returns -1.
        if (own == null) {
            return -1;
        }
        String[] ownParts = own.split("\\.");
        String[] otherParts = version.split("\\.");
        // The shorter version is padded with zeros, so "1.2" equals "1.2.0". Parts compare as
        // numbers, so "1.10" is newer than "1.9".
        for (int i = 0; i < Math.max(ownParts.length, otherParts.length); i++) {
            int a = i < ownParts.length ? parsePart(ownParts[i]) : 0;
            int b = i < otherParts.length ? parsePart(otherParts[i]) : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }

    /**
     * A part that is not a number, such as "beta", counts as 0, so "1.beta" equals "1.0".
     */
    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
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
