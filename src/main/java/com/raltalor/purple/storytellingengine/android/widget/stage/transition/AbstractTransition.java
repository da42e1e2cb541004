package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for scene-to-scene transitions: configure with the setters, then call perform(). T carries
 * the subclass's options, which are fixed for the transition's lifetime.
 */
public abstract class AbstractTransition<T extends WaitingTransitionOptions> {

    private static final Logger logger = LoggerFactory.getLogger(AbstractTransition.class);

    public interface TransitionListener {
        /**
         * Called when a transition ends
         *
         * @param transition the current transition.
         */
        void onTransitionEnd(AbstractTransition<? extends WaitingTransitionOptions> transition);

        /**
         * Called when a transition is started.
         *
         * @param transition the current transition.
         */
        void onTransitionStart(AbstractTransition<? extends WaitingTransitionOptions> transition);

        /**
         * Called when a transition is cancelled.
         *
         * @param transition the current transition.
         */
        void onTransitionCancel(AbstractTransition<? extends WaitingTransitionOptions> transition);
    }

    /**
     * The transition direction
     */
    public enum Direction {
        FORWARDS,
        BACKWARDS
    }

    protected final T options;

    protected StageController stage;
    protected SceneController fromScene;
    protected SceneController toScene;
    protected Direction direction;

    protected TransitionListener listener;

    /**
     * Direction defaults to FORWARDS, so setDirection is only needed for backwards transitions.
     */
    protected AbstractTransition(T options) {
        this.options = options;
        this.direction = Direction.FORWARDS;
    }

    /**
     * Validate the required parameters.
     *
     * @throws java.lang.IllegalStateException if some parameter is not set
     */
    private void validate() {
        // This check runs before the null checks, so two null scenes are reported as "the same"
        // rather than as a missing scene.
        if (this.toScene == this.fromScene) {
            throw new IllegalStateException(String.format(
                "mFromScene and mToScene cannot be the same, mFromScene: %s, mToScene: %s",
                this.fromScene, this.toScene));
        }

        if (this.stage == null) {
            throw new IllegalStateException("mStage cannot be null");
        }

        if (this.fromScene == null) {
            throw new IllegalStateException("mFromScene cannot be null");
        }

        if (this.toScene == null) {
            throw new IllegalStateException("mToScene cannot be null");
        }
    }

    /**
     * Fire the cancel event
     */
    protected void fireCancelEvent() {
        // The listener is optional; events are silently dropped when none is set.
        logger.debug("fireTransitionCancelEvent for transition {}", this);
        if (this.listener != null) {
            this.listener.onTransitionCancel(this);
        }
    }

    /**
     * Fire the end event
     */
    protected void fireEndEvent() {
        logger.debug("fireTransitionEndEvent for transition {}", this);
        if (this.listener != null) {
            this.listener.onTransitionEnd(this);
        }
    }

    /**
     * Fire the start event
     */
    protected void fireStartEvent() {
        logger.debug("fireTransitionStartEvent for transition {}", this);
        if (this.listener != null) {
            this.listener.onTransitionStart(this);
        }
    }

    /**
     * Execute the specific transition. This method is called when all the required views are present.
     *
     * @param stageView the stage.
     * @param fromView  the view from.
     * @param toView    the view to.
     */
    protected abstract void doTransition(StageView stageView, SceneView fromView,
        SceneView toView);

    /**
     * The scene the transition starts from.
     *
     * @return the scene from.
     */
    public SceneController getFromScene() {
        return fromScene;
    }

    /**
     * The scene the transition leads to.
     *
     * @return the scene to.
     */
    public SceneController getToScene() {
        return toScene;
    }

    /**
     * Method to cancel the current transition.
     */
    public abstract void cancel();

    /**
     * Validate and perform the transition.
     *
     * @return Transition this transition.
     */
    public final AbstractTransition<T> perform() {
        // Throws IllegalStateException before any view is touched if stage or scenes are missing
        // or identical.
        validate();

        final StageView stageView = stage.getView();
        final SceneView fromView = fromScene.getView();
        final SceneView toView = toScene.getView();

        // With a missing view there is nothing to animate, but start and end events still fire so
        // listeners waiting on the transition are released.
        if (fromView == null || toView == null || stageView == null) {
            logger.warn("Cannot perform transition with null views");
            fireStartEvent();
            fireEndEvent();
            return this;
        }
        // Subclasses may run asynchronously; events then fire from animator callbacks, not before
        // this returns.
        doTransition(stageView, fromView, toView);
        return this;
    }

    /**
     * Sets the direction of the transition.
     *
     * @param direction the direction.
     * @return this transition.
     */
    public AbstractTransition<T> setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }

    /**
     * The scene to transition from.
     *
     * @param fromScene the scene.
     * @return this transition.
     */
    public AbstractTransition<T> setFromScene(SceneController fromScene) {
        this.fromScene = fromScene;
        return this;
    }

    /**
     * Sets the stage of the transition.
     *
     * @param stage the stage.
     * @return this transition.
     */
    public AbstractTransition<T> setStage(StageController stage) {
        this.stage = stage;
        return this;
    }

    /**
     * The scene to transition to.
     *
     * @param toScene the scene.
     * @return this transition.
     */
    public AbstractTransition<T> setToScene(SceneController toScene) {
        this.toScene = toScene;
        return this;
    }

    /**
     * Listen to the transition events.
     *
     * @param listener the listener.
     * @return this transition
     */
    public AbstractTransition<T> setListener(TransitionListener listener) {
        this.listener = listener;
        return this;
    }
}
