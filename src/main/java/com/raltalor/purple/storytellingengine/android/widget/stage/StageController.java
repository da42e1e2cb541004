/*
 * Runs a stage. onPreload creates and preloads one SceneController per scene in document order and
 * makes the first one current, and createView holds every scene's view, with only the current one
 * visible. Loading restores the saved current scene and loads it. A jump by id, by offset or to
 * the scene holding an element switches currentScene at once and then runs the stage's transition,
 * loading the target first if needed. forwardToStage routes each action to its target's
 * controller, found by a depth-first search through scenes, groups and nested stages, and
 * executeAction runs scene jumps and popup closing itself. Play state, scale, saved state,
 * unloading and destroying are passed on to the scenes.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroupController;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.popup.ClosePopupsAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToNextSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToPreviousSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.AbstractTransition;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionController;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.WaitingTransitionOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Controls a stage: it shows one scene at a time and moves between its scenes with the stage's
 * transition when a jump action arrives. Actions aimed at other widgets of the stage are routed to
 * their controllers.
 */
public class StageController extends ActionWidgetController<Stage, StageView> {

    /**
     * Key under which the current scene's id is saved in the stage's bundle.
     */
    private static final String STATE_SCENE = "scene";

    /**
     * Keyed by scene id, in scene order; this order gives the index jumpBy uses and the direction
     * of a transition. When two scenes share an id, the later controller replaces the earlier one
     * at the earlier one's position.
     */
    private final Map<String, SceneController> sceneControllers = new LinkedHashMap<>();

    /**
     * The scene shown, or the one being transitioned to; null only when the stage has no scene
     * controllers.
     */
    private SceneController currentScene;

    public StageController(StorytellingContext environment, Stage widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    public Map<String, SceneController> getSceneControllers() {
        return Collections.unmodifiableMap(sceneControllers);
    }

    public SceneController getCurrentScene() {
        return currentScene;
    }

    @Override
    protected void onPreload() throws IOException {
        for (Scene scene : widget.getScenes()) {
            // The result is cast to SceneController, and a null result from the factory skips that
            // scene.
            SceneController controller = (SceneController) environment.getConfig().getControllerFactory().createController(environment, scene, this);
            if (controller != null) {
                controller.preload();
                sceneControllers.put(scene.getId(), controller);
            }
        }
        if (!sceneControllers.isEmpty()) {
            // The first scene in document order is shown until a saved state or a jump changes it.
            currentScene = sceneControllers.values().iterator().next();
        }
    }

    @Override
    protected StageView createView(ViewGroup container) {
        StageView stageView = new StageView(container.getContext());
        stageView.setClipChildren(widget.isClipToBounds());
        for (SceneController controller : sceneControllers.values()) {
            View sceneView = controller.getOrCreateView(stageView);
            // Every scene view is added up front; INVISIBLE keeps the hidden ones in the layout,
            // which GONE would not.
            sceneView.setVisibility(controller == currentScene ? View.VISIBLE : View.INVISIBLE);
            stageView.addView(sceneView);
        }
        return stageView;
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        if (savedState != null) {
            // Reads the scene id from the sub-bundle stored under the stage's id; a missing or
            // unknown id keeps the first scene.
            StateBundle own = savedState.getStateBundle(widget.getId());
            String sceneId = own != null ? own.getString(STATE_SCENE, null) : null;
            SceneController saved = sceneId != null ? sceneControllers.get(sceneId) : null;
            if (saved != null && saved != currentScene) {
                currentScene.getView().setVisibility(View.INVISIBLE);
                saved.getView().setVisibility(View.VISIBLE);
                currentScene = saved;
            }
        }
        // Without scenes there is nothing to load, so the stage is ready at once.
        if (currentScene == null) {
            readyCallback.onFinished();
            return;
        }
        // Only the current scene loads now; jumpTo loads any other scene when it is jumped to.
        currentScene.loadWithTransition(savedState, readyCallback::onFinished);
    }

    @Override
    protected void onUnload() {
        // Any running transition is cancelled before the scenes unload.
        environment.getTransitionController().cancel();
        for (SceneController controller : sceneControllers.values()) {
            controller.unload();
        }
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStartPlaying() {
        // Only the current scene plays; the others stay stopped until a transition ends on them.
        if (currentScene != null) {
            currentScene.setPlaying(true);
        }
    }

    @Override
    protected void onStopPlaying() {
        if (currentScene != null) {
            currentScene.setPlaying(false);
        }
    }

    @Override
    public void setScale(float scale) {
        // Hidden scenes get the scale too, so a later jump shows them at the right scale.
        super.setScale(scale);
        if (view != null) {
            view.setScale(scale);
        }
        for (SceneController controller : sceneControllers.values()) {
            controller.setScale(scale);
        }
    }

    @Override
    public void onSaveState(StateBundle bundle) {
        // Saves only the id; the scene's own state is added by saveState.
        if (currentScene != null) {
            bundle.putString(STATE_SCENE, currentScene.getWidget().getId());
        }
    }

    @Override
    public void saveState(StateBundle bundle) {
        // After the stage's own state, only the current scene saves its state into the same
        // bundle; other scenes' state is not kept.
        super.saveState(bundle);
        if (currentScene != null) {
            currentScene.saveState(bundle);
        }
    }

    @Override
    public void destroy() {
        // The scenes are destroyed before the stage itself.
        for (SceneController controller : sceneControllers.values()) {
            controller.destroy();
        }
        super.destroy();
    }

    /**
     * Routes an action to the controller of its target widget, searching this stage's scenes;
     * an action without target, or aimed at this stage, is executed here.
     */
    @Override
    public boolean forwardToStage(Action action) {
        String targetId = action.getTargetId();
        // An action for this stage has this stage as its sender, so executeAction can only run the
        // jump and popup branches for it.
        if (targetId == null || targetId.equals(widget.getId())) {
            executeAction(action, this);
            return action.isConsumed();
        }
        AbstractWidgetController<? extends Widget, ? extends View> target = findController(targetId);
        // A nested stage runs the action as its own sender, so a jump aimed at it moves that
        // stage's scenes, not this one's.
        if (target instanceof StageController) {
            ((StageController) target).executeAction(action, target);
            return action.isConsumed();
        } else if (target != null) {
            executeAction(action, target);
            return action.isConsumed();
        }
        // No scene holds a controller with that id, so the action is reported as not handled.
        return false;
    }

    /**
     * Finds the controller of the widget with {@code id} in the scenes of this stage, including
     * nested stages and popups.
     */
    public AbstractWidgetController<? extends Widget, ? extends View> findController(String id) {
        // Scenes are searched in order, so the first match wins when ids repeat.
        for (SceneController scene : sceneControllers.values()) {
            AbstractWidgetController<? extends Widget, ? extends View> found = findIn(scene, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AbstractWidgetController<? extends Widget, ? extends View> findIn(AbstractWidgetController<? extends Widget, ? extends View> node, String id) {
        // Depth-first, checking each node before its children: a widget in scene 2 is found only
        // after all of scene 1 has been searched.
        if (id.equals(node.getWidget().getId())) {
            return node;
        }
        List<AbstractWidgetController<? extends Widget, ? extends View>> children = new ArrayList<>();
        // Popups are group controllers, so all their children are searched even while the popup is
        // closed; nested stages are searched through their scenes.
        if (node instanceof WidgetGroupController) {
            children.addAll(((WidgetGroupController<?, ?>) node).getChildControllers().values());
        } else if (node instanceof StageController) {
            children.addAll(((StageController) node).getSceneControllers().values());
        }
        for (AbstractWidgetController<? extends Widget, ? extends View> child : children) {
            AbstractWidgetController<? extends Widget, ? extends View> found = findIn(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Executes a scene jump on this stage, closes the popups of the current scene, or hands any
     * other action to {@code sender}, the controller it is aimed at.
     */
    public void executeAction(Action action, AbstractWidgetController<? extends Widget, ? extends View> sender) {
        if (action instanceof JumpToSceneAction) {
            // An unknown scene id does not change the scene, but the action is still finished.
            SceneController target = sceneControllers.get(((JumpToSceneAction) action).getSceneId());
            if (target != null) {
                jumpTo(target);
            }
            action.finish();
        } else if (action instanceof JumpToNextSceneAction) {
            // Wraps around when either the action or the stage asks for looping.
            jumpBy(1, ((JumpToNextSceneAction) action).isLoop() || widget.isLoopScenes());
            action.finish();
        } else if (action instanceof JumpToPreviousSceneAction) {
            jumpBy(-1, ((JumpToPreviousSceneAction) action).isLoop() || widget.isLoopScenes());
            action.finish();
        } else if (action instanceof ClosePopupsAction) {
            // Only popups that are direct children of the current scene are closed.
            if (currentScene != null) {
                for (AbstractWidgetController<? extends Widget, ? extends View> child : currentScene.getChildControllers().values()) {
                    if (child instanceof PopupController) {
                        ((PopupController) child).close();
                    }
                }
            }
            action.finish();
        } else if (sender != this && sender.onAction(action)) {
            action.finish();
        }
    }

    private void jumpBy(int delta, boolean loop) {
        List<SceneController> scenes = new ArrayList<>(sceneControllers.values());
        if (scenes.isEmpty()) {
            return;
        }
        // With 3 scenes, index 2 plus 1 gives 3, which is out of range. Without looping nothing
        // happens; with looping (3 + 3) % 3 = 0 goes to the first scene, and from index 0, -1
        // gives (-1 + 3) % 3 = 2, the last scene.
        int index = scenes.indexOf(currentScene) + delta;
        if (index < 0 || index >= scenes.size()) {
            if (!loop) {
                return;
            }
            index = (index + scenes.size()) % scenes.size();
        }
        jumpTo(scenes.get(index));
    }

    /**
     * Shows the scene that holds the widget with id or name {@code elementId}.
     */
    public void jumpToElement(String elementId, JumpToElementAlignment alignment) {
        for (SceneController scene : sceneControllers.values()) {
            // Checks the ids in the scene first, then the names through WidgetTreeUtils; the first
            // scene that matches is shown.
            if (findIn(scene, elementId) != null || findByName(scene, elementId)) {
                jumpTo(scene);
                return;
            }
        }
    }

    private static boolean findByName(SceneController scene, String name) {
        return com.raltalor.purple.storytellingengine.android.util.WidgetTreeUtils.findWidgetByName(scene.getWidget(), name) != null;
    }

    /**
     * The part of the window in which the stage is visible; widget backgrounds outside of it are
     * hidden. {@code null} means the whole window.
     */
    public void setWindowVisibleRect(Rect windowVisibleRect) {
        // A given rect is copied into the inherited clipRect; with a null rect, the stage view's
        // visible area on screen is used, and with no view either, clipRect keeps its old value.
        if (windowVisibleRect != null) {
            clipRect.set(windowVisibleRect);
        } else if (view != null) {
            view.getGlobalVisibleRect(clipRect);
        }
        if (currentScene != null) {
            // Only the current scene's direct children are told about the new bounds.
            for (AbstractWidgetController<? extends Widget, ? extends View> child : currentScene.getChildControllers().values()) {
                child.onBoundsChanged(clipRect);
            }
        }
    }

    /**
     * Shows {@code target} with the stage's transition; the scene loads first if needed.
     */
    public void jumpTo(final SceneController target) {
        // A jump to the scene already shown, or on a stage without scenes, does nothing.
        if (target == currentScene || currentScene == null) {
            return;
        }
        final SceneController from = currentScene;
        List<SceneController> scenes = new ArrayList<>(sceneControllers.values());
        // Moving to a later scene in scene order goes forwards, and moving to an earlier one goes
        // backwards.
        final AbstractTransition.Direction direction = scenes.indexOf(target) >= scenes.indexOf(from)
                ? AbstractTransition.Direction.FORWARDS : AbstractTransition.Direction.BACKWARDS;
        // currentScene switches before the transition runs, so a second jump during the transition
        // starts from the target, and saved state names the target.
        currentScene = target;
        if (target.isReady()) {
            performTransition(from, target, direction);
        } else {
            // An unready target is loaded first, and the transition runs from its load callback.
            target.load(() -> performTransition(from, target, direction));
        }
    }

    private void performTransition(final SceneController from, final SceneController to, AbstractTransition.Direction direction) {
        final TransitionController transitions = environment.getTransitionController();
        WaitingTransitionOptions options = widget.getTransitionOptions();
        AbstractTransition<? extends WaitingTransitionOptions> transition = transitions.create(options);
        transition.setStage(this).setFromScene(from).setToScene(to).setDirection(direction)
                .setListener(new AbstractTransition.TransitionListener() {
                    @Override
                    public void onTransitionEnd(AbstractTransition<? extends WaitingTransitionOptions> t) {
                        // The transition is released first; then the old scene stops, and the new
                        // one plays only if the stage itself is playing.
                        transitions.finish(t);
                        from.setPlaying(false);
                        to.setPlaying(isPlaying());
                    }

                    @Override
                    public void onTransitionStart(AbstractTransition<? extends WaitingTransitionOptions> t) {
                    }

                    @Override
                    public void onTransitionCancel(AbstractTransition<? extends WaitingTransitionOptions> t) {
                        // A cancelled transition is released without changing which scenes play,
                        // although currentScene already points to the target.
                        transitions.finish(t);
                    }
                });
        // The transition is registered with the transition controller before it runs.
        transitions.start(transition);
        transition.perform();
    }
}
