/*
 * Drives one storytelling widget through a checked lifecycle (DESTROYED, CREATED, LOADING, READY),
 * pairing its model with a lazily built Android view and one animation player per action-set type.
 * getOrCreateView builds and styles the view and moves to CREATED; loadWithTransition hands off to
 * the subclass's onLoad and moves to READY once its callback fires; unload and destroy step back
 * down. Playback state and scale are pushed into the players, drawables and listeners. Actions go
 * up the parent chain through dispatchAction or to the stage through dispatch, and swipe gestures
 * on the view become dispatched action sets.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.view.MotionEventCompat;

import com.raltalor.purple.storytellingengine.android.ActionListener;
import com.raltalor.purple.storytellingengine.android.DebugFlags;
import com.raltalor.purple.storytellingengine.android.EventDispatcher;
import com.raltalor.purple.storytellingengine.android.PlaybackListener;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.graphics.BorderLayerDrawable;
import com.raltalor.purple.storytellingengine.android.graphics.DrawableFactory;
import com.raltalor.purple.storytellingengine.android.graphics.ScalableDrawable;
import com.raltalor.purple.storytellingengine.android.util.ThreadGuard;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.action.ScriptAction;
import com.raltalor.purple.storytellingengine.android.widget.animation.KeyFrameAnimation;
import com.raltalor.purple.storytellingengine.android.widget.animation.WidgetPlayer;
import com.raltalor.purple.storytellingengine.android.widget.animation.WidgetPlayerFactory;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base controller for one widget of model type W shown in view type V; it also receives
 * storytelling actions as an ActionListener.
 */
public abstract class AbstractWidgetController<W extends Widget, V extends View> implements ActionListener {

    private static final Logger logger = LoggerFactory.getLogger(AbstractWidgetController.class);

    /**
     * One player per action-set type, keyed by the type string; initActions always adds an "enter"
     * entry, so getEnterAction never returns null.
     */
    private final Map<String, WidgetPlayer> actions = new HashMap<>();

    /**
     * Starts at DESTROYED; every change goes through setState, which rejects transitions not
     * allowed by validateTransition.
     */
    private WidgetState state = WidgetState.DESTROYED;

    /**
     * Current scale factor, and the value it held before the latest setScale call.
     */
    protected float scale;
    protected float previousScale;

    /**
     * Enclosing controller, or null for the root; used to walk up for input blocking, indentation,
     * action routing and finding the stage.
     */
    protected final AbstractWidgetController<? extends Widget, ? extends View> parent;

    /**
     * Two-element {width, height} array that measure fills and returns; the same array is reused
     * on every call.
     */
    protected int[] location;

    protected V view;
    /**
     * Zero until getOrCreateView reads the platform's scaled touch slop from the view's context.
     */
    private int touchSlop;
    protected final StorytellingContext environment;
    protected final W widget;

    /**
     * Swipe action sets keyed by "swipe_left", "swipe_right", "swipe_up" or "swipe_down"; filled
     * by initSwipeActions.
     */
    protected final Map<String, ActionSet> swipeActions = new HashMap<>();

    private boolean hasSwipeActions;
    /**
     * Position of the last ACTION_DOWN seen by onInterceptTouch, used as the origin for movement
     * deltas.
     */
    private float touchDownX;
    private float touchDownY;

    private boolean playing;

    /**
     * Scratch objects reused by isVisibleInClipRect, so its checks create no new Rect or Point.
     */
    private final Rect visibleRect = new Rect();
    private final Point offset = new Point();
    /**
     * Region that isVisibleInClipRect tests the view's visible rectangle against.
     */
    protected final Rect clipRect = new Rect();

    /**
     * Callbacks from loadWithTransition calls made during the current load; all are called once
     * READY is reached, then cleared.
     */
    private final List<LoadCallback> finishedCallbacks = new ArrayList<>();

    private final List<PlaybackListener> playbackListeners = new ArrayList<>();

    protected AbstractWidgetController(StorytellingContext environment,
                                       W widget,
                                       AbstractWidgetController<? extends Widget, ? extends View> parent) {
        this.environment = environment;
        this.widget = widget;
        this.parent = parent;
        // Players are built here, before any view exists; getOrCreateView attaches the view to
        // them later.
        initActions();
        location = new int[2];
    }

    /**
     * For each action set, keeps only the KeyFrameAnimation actions and wraps them in a player
     * under the set's type. If two sets share a type, the later one replaces the earlier one.
     */
    private void initActions() {
        for (ActionSet actionSet : widget.getActionSets()) {
            List<KeyFrameAnimation> keyFrameAnimations = new ArrayList<>();
            for (Action action : actionSet.getActions()) {
                if (action instanceof KeyFrameAnimation) {
                    keyFrameAnimations.add((KeyFrameAnimation) action);
                }
            }
            String type = actionSet.getType();
            actions.put(type, WidgetPlayerFactory.create(environment, widget, keyFrameAnimations, type));
        }
        // always ensure the "enter" action is present, with an empty animation list if undefined
        if (!actions.containsKey("enter")) {
            actions.put("enter", WidgetPlayerFactory.create(environment, widget, Collections.emptyList(), "enter"));
        }

    }

    /**
     * Throws IllegalStateException unless newState is in the allowed set.
     */
    private static void checkStateTransition(WidgetState newState, EnumSet<WidgetState> has) {
        if (!has.contains(newState)) {
            throw new IllegalStateException(String.format("Cannot switch to state %s, allowed states: %s", newState, has));
        }
    }

    /**
     * Allowed moves: DESTROYED to CREATED; CREATED to DESTROYED or LOADING; LOADING to CREATED or
     * READY; READY to CREATED only. A switch to the same state is never in the allowed set, so it
     * throws.
     */
    private void validateTransition(WidgetState oldState, WidgetState newState) {
        switch (oldState) {
            case DESTROYED:
                checkStateTransition(newState, EnumSet.of(WidgetState.CREATED));
                break;
            case CREATED:
                checkStateTransition(newState, EnumSet.of(WidgetState.DESTROYED, WidgetState.LOADING));
                break;
            case LOADING:
                checkStateTransition(newState, EnumSet.of(WidgetState.CREATED, WidgetState.READY));
                break;
            case READY:
                checkStateTransition(newState, EnumSet.of(WidgetState.CREATED));
        }
    }

    public List<WidgetPlayer> getActions() {
        // Returns a read-only snapshot; later changes to the map are not seen through it.
        return Collections.unmodifiableList(new ArrayList<>(actions.values()));
    }

    public StorytellingContext getEnvironment() {
        return environment;
    }

    public W getWidget() {
        return widget;
    }

    /**
     * Builds the view only on the first call and returns the cached one after that. touchSlop must
     * be read before applyProperties, because applyProperties may install a SwipeTouchListener
     * that copies the slop value when it is built.
     */
    public final V getOrCreateView(ViewGroup container) {
        if (view == null) {
            view = createView(container);
            touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            view.setTag(widget.getId());
            applyProperties(view, container);
            for (WidgetPlayer action : actions.values()) {
                action.setView(view);
            }
            // Moves DESTROYED to CREATED; calling this again after destroy builds a new view,
            // because destroy sets view to null.
            setState(WidgetState.CREATED);
        }
        return view;
    }

    public AbstractWidgetController<? extends Widget, ? extends View> getParent() {
        return parent;
    }


    public boolean isPlaying() {
        return playing;
    }

    public float getPreviousScale() {
        return previousScale;
    }

    public float getScale() {
        return scale;
    }

    public V getView() {
        return view;
    }

    public WidgetState getState() {
        ThreadGuard.assertMainThread();
        return state;
    }

    /**
     * Input stays blocked while this widget's enter animation, or that of any ancestor, is
     * running.
     */
    public boolean isInputBlocked() {
        if (getEnterAction().isRunning()) {
            return true;
        }

        AbstractWidgetController<? extends Widget, ? extends View> parent = getParent();
        if (parent != null) {
            return parent.isInputBlocked();
        }
        return false;
    }

    public boolean isSwipeEnabled() {
        return hasSwipeActions;
    }

    /**
     * One tab per ancestor, so a root gives "" and a grandchild gives two tabs; used to indent log
     * lines by nesting depth.
     */
    protected String getIndent() {
        AbstractWidgetController tempParent = parent;
        StringBuilder indent = new StringBuilder(10);
        while (tempParent != null) {
            indent.append("\t");
            tempParent = tempParent.getParent();
        }
        return indent.toString();
    }

    public boolean isReady() {
        ThreadGuard.assertMainThread();
        return state == WidgetState.READY;
    }

    /**
     * Returns false when there is no view or the view or an ancestor is hidden, and true at once
     * when getGlobalVisibleRect reports a visible area. Otherwise it moves the rectangle by the
     * returned global offset and tests it against clipRect.
     */
    protected final boolean isVisibleInClipRect() {
        V view = this.view;
        if (view == null) {
            return false;
        }

        // shortcut if the view or one of its parents is hidden
        if (!ViewUtils.isVisibleUpToRoot(view)) {
            return false;
        }

        if (view.getGlobalVisibleRect(visibleRect, offset)) {
            return true;
        }

        // apply shift to fix the visible rect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (!DebugFlags.clipping || !DebugFlags.enabled)) {
            visibleRect.offset(-offset.x, -offset.y);
        } else {
            visibleRect.offsetTo(offset.x, offset.y);
        }

        return clipRect.intersects(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
    }

    /**
     * Adds the callback first, so a call made while a load is already running only queues its
     * callback and does not start a second onLoad.
     */
    public final void loadWithTransition(final StateBundle savedState, final LoadCallback callback) {
        ThreadGuard.assertMainThread();
        finishedCallbacks.add(callback);
        if (getState() != WidgetState.LOADING) {
            setState(WidgetState.LOADING);

            onLoad(savedState, () -> {
                // Runs only if still LOADING; if unload moved the state back to CREATED before
                // onLoad finished, the late callback does nothing.
                if (getState() == WidgetState.LOADING) {
                    ThreadGuard.assertMainThread();
                    for (WidgetPlayer action : actions.values()) {
                        // Rewinds every player to time 0 before READY, so playback started by
                        // setState begins at the start.
                        action.seekTo(0L);
                    }
                    setState(WidgetState.READY);
                    for (LoadCallback loadCallback : finishedCallbacks) {
                        loadCallback.onLoaded();
                    }
                    finishedCallbacks.clear();
                }
            });
        }
    }

    /**
     * Same as loadWithTransition with no saved state to restore.
     */
    public final void load(LoadCallback callback) {
        loadWithTransition(null, callback);
    }

    /**
     * Computes a size from the given parent's layout params, not from this widget's view.
     * MATCH_PARENT takes the size from the measure spec; a fixed size is multiplied by scale, so
     * width 100 at scale 1.5 gives 150. A null or GONE parent gives {0, 0}.
     */
    public int[] measure(@Nullable final View parent, final int parentWidthMS, final int parentHeightMS) {
        resetLocation();
        if (parent == null || parent.getVisibility() == View.GONE) {
            return location;
        }

        final ViewGroup.LayoutParams lp = parent.getLayoutParams();
        float scale = this.scale;

        final int width = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.getSize(parentWidthMS) : (int) (lp.width * scale);
        final int height = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.getSize(parentHeightMS) : (int) (lp.height * scale);
        location[0] = width;
        location[1] = height;

        return location;
    }

    /**
     * Watches the gesture in an intercept pass; returns true only once a move past touchSlop
     * points in a direction that has a swipe action.
     */
    public boolean onInterceptTouch(View v, MotionEvent ev) {
        if (!isSwipeEnabled()) {
            return false;
        }

        int action = MotionEventCompat.getActionMasked(ev);
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta is origin minus current, so moving right to left gives a positive value.
                // For example, down at x=300 and move to x=280 gives deltaX=20, which canSwipe
                // reads as a left swipe.
                float deltaX = touchDownX - x;
                float deltaY = touchDownY - y;
                boolean horizontal = Math.abs(deltaX) > Math.abs(deltaY);
                int value = (int) (horizontal ? deltaX : deltaY);
                boolean shouldIntercept = Math.abs(value) > touchSlop && canSwipe(horizontal, value);
                if (shouldIntercept) {
                    // Stops ancestors from taking this gesture once this widget claims it; UP or
                    // CANCEL clears the request again.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /**
     * Hides the background drawable without restarting its animation; the view stays in place.
     */
    protected void hideBackground(V view) {
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setVisible(false, false);
        }
    }

    /**
     * Acts only when READY; before that, setState starts playback when it reaches READY with
     * playing already set. Subclass hooks run before the listeners are told.
     */
    protected void onPlaybackChanged(boolean playing) {
        if (isReady()) {
            if (playing) {
                logger.info("[{}] {}{}@{}\tonStartPlaying", environment.getContentId(), getIndent(), getClass().getSimpleName(), Integer.toHexString(hashCode()));
                onStartPlaying();
                for (PlaybackListener listener : playbackListeners) {
                    listener.onPlaybackStarted();
                }
            } else {
                logger.info("[{}] {}{}@{}\tonStopPlaying", environment.getContentId(), getIndent(), getClass().getSimpleName(), Integer.toHexString(hashCode()));
                onStopPlaying();
                for (PlaybackListener listener : playbackListeners) {
                    listener.onPlaybackStopped();
                }
            }
        }
    }

    @Override
    public void onStorytellingAction(Action action) {
        logger.trace("{}{}\n{}\tonStorytellingAction[action={}]", getIndent(), getClass().getSimpleName(), getIndent(), action);
        if (action instanceof ScriptAction) {
            String script = ((ScriptAction) action).getScript();
            environment.getConfig().getScriptEngine().evaluate(script);
            action.finish();
        }

    }

    public void addPlaybackListener(PlaybackListener playbackListener) {
        playbackListeners.add(playbackListener);
    }

    protected void showBackground(V view) {
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setVisible(true, false);
        }
    }

    public boolean canSwipeHorizontally(int value) {
        return canSwipe(true, value);
    }

    /**
     * Shows the background when isVisibleInClipRect passes and hides it otherwise; does nothing
     * before a view exists.
     */
    public void updateBackgroundVisibility(Rect parentBoundsInScreen) {
        V view = this.view;
        if (view != null) {
            if (isVisibleInClipRect()) {
                showBackground(view);
            } else {
                hideBackground(view);
            }
        }
    }

    public boolean canSwipeVertically(int value) {
        return canSwipe(false, value);
    }

    /**
     * Must run on a worker thread. Failures from onPreload are logged and thrown again unchanged.
     */
    public final void preload() throws IOException {
        ThreadGuard.assertWorkerThread();
        try {
            onPreload();
        } catch (Exception exception) {
            logger.warn("Preloading failed: {}", exception.getMessage(), exception);
            throw exception;
        }

    }

    /**
     * A positive delta means a left swipe when horizontal and an up swipe when vertical, matching
     * the origin-minus-current deltas in onInterceptTouch. A zero delta counts as right or down.
     */
    public boolean canSwipe(boolean horizontal, int delta) {
        if (!hasSwipeActions) {
            return false;
        }

        boolean value = delta > 0;

        if (horizontal && value) {
            return swipeActions.get("swipe_left") != null;
        } else if (horizontal) {
            return swipeActions.get("swipe_right") != null;
        } else if (value) {
            return swipeActions.get("swipe_up") != null;
        } else {
            return swipeActions.get("swipe_down") != null;
        }
    }

    public void removePlaybackListener(PlaybackListener playbackListener) {
        playbackListeners.remove(playbackListener);
    }

    protected void resetLocation() {
        location[0] = 0;
        location[1] = 0;
    }

    /**
     * MATCH_PARENT fills the container at position 0,0; every other mode uses the widget's own
     * width, height, x and y.
     */
    protected ViewGroup.LayoutParams createLayoutParams() {
        LayoutMode layoutMode = widget.getLayoutMode();
        switch (layoutMode) {
            case MATCH_PARENT:
                return new WidgetContainerView.ContainerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
            default:
                return new WidgetContainerView.ContainerLayoutParams(widget.getWidth(), widget.getHeight(), widget.getX(), widget.getY());
        }
    }

    /**
     * Does nothing when already DESTROYED; otherwise drops the view reference so a later
     * getOrCreateView builds a new view.
     */
    public void destroy() {
        ThreadGuard.assertMainThread();
        if (getState().ordinal() < WidgetState.CREATED.ordinal()) {
            return;
        }
        view = null;

        setState(WidgetState.DESTROYED);
    }

    /**
     * Stores the flag in every case but runs onPlaybackChanged only when the value actually
     * changes.
     */
    public final void setPlaying(boolean playing) {
        ThreadGuard.assertMainThread();
        boolean changed = this.playing != playing;
        this.playing = playing;
        if (changed) {
            onPlaybackChanged(playing);
        }
    }

    /**
     * Hook for handling an action on behalf of this controller or a descendant; the default passes
     * it to onAction, which returns false.
     */
    protected boolean onChildAction(AbstractWidgetController<? extends Widget, ? extends View> sender, Action action) {
        return onAction(action);
    }

    /**
     * Records the old scale in previousScale, then pushes the new one to every player, the
     * background and foreground drawables, and the pivot.
     */
    public void setScale(float scale) {
        this.previousScale = this.scale;
        this.scale = scale;
        for (WidgetPlayer action : actions.values()) {
            action.setScale(scale);
        }
        applyScaleToBackground(scale);
        applyScaleToForeground(scale);
        applyPivot(scale);
    }

    /**
     * Adds an entry under the widget id only when shouldSave allows it and onSaveState wrote
     * something; empty bundles are left out.
     */
    public void saveState(@NonNull StateBundle bundle) {
        if (shouldSave()) {
            StateBundle state = new StateBundle();
            onSaveState(state);
            if (!state.isEmpty()) {
                bundle.putStateBundle(widget.getId(), state);
            }
        }
    }

    protected void setSwipeTouchListener(View view) {
        view.setOnTouchListener(new SwipeTouchListener(this, swipeActions, touchSlop));
    }

    /**
     * Applies only when the action targets this widget's id. It then hands the action to the
     * nearest StageController, starting with this controller itself, and returns whether the stage
     * consumed it.
     */
    protected boolean forwardToStage(Action action) {
        if (getWidget().getId().equals(action.getTargetId())) {
            AbstractWidgetController<? extends Widget, ? extends View> controller = this;
            while (controller != null) {
                if (controller instanceof StageController) {
                    ((StageController) controller).executeAction(action, this);
                    return action.isConsumed();
                }
                controller = controller.getParent();
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // default empty
    }

    /**
     * Must run on the main thread. When entering READY it calls onReady first and then starts
     * playback, if setPlaying(true) came earlier.
     */
    protected void setState(WidgetState newState) {
        ThreadGuard.assertMainThread();
        WidgetState oldState = state;
        validateTransition(oldState, newState);
        state = newState;
        if (newState == WidgetState.READY) {
            onReady();
            if (playing) {
                logger.info("[{}] {}{}@{}\tonStartPlaying", environment.getContentId(), getIndent(), getClass().getSimpleName(), Integer.toHexString(hashCode()));
                onStartPlaying();
                for (PlaybackListener listener : playbackListeners) {
                    listener.onPlaybackStarted();
                }
            }
        }
    }

    public void onBoundsChanged(Rect visible) {
        updateBackgroundVisibility(visible);
    }

    public boolean onAction(Action action) {
        return false;
    }

    public void onLayoutChanged(int offsetLeft, int offsetTop, int scrollX, int scrollY) {
        // default empty
    }

    /**
     * Stub for loading optional data.
     */
    protected abstract void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback);

    /**
     * Preloads the widget.
     */
    protected abstract void onPreload() throws IOException;

    /**
     * Collects the four swipe action-set types, replacing any set stored earlier under the same
     * type. It installs the touch listener only when at least one is found.
     */
    protected void initSwipeActions(View view) {
        hasSwipeActions = false;
        List<ActionSet> actionSets = widget.getActionSets();
        for (int i = 0; i < actionSets.size(); i++) {
            ActionSet actionSet = actionSets.get(i);
            String actionSetType = actionSet.getType();
            if ("swipe_down".equals(actionSetType)
                    || "swipe_left".equals(actionSetType)
                    || "swipe_right".equals(actionSetType)
                    || "swipe_up".equals(actionSetType)) {
                hasSwipeActions = true;
                swipeActions.put(actionSetType, actionSet);
            }
        }
        if (hasSwipeActions) {
            setSwipeTouchListener(view);
        }
    }

    /**
     * Called when the widget switches to the ready state.
     */
    protected abstract void onReady();

    protected abstract void onStartPlaying();

    protected abstract void onStopPlaying();

    @Override
    public String toString() {
        return "AbstractWidgetController{" +
                "mWidget=" + widget +
                ", mWidgetState=" + getState() +
                '}';
    }

    /**
     * Creates the view of this widget.
     */
    protected abstract V createView(ViewGroup container);

    /**
     * Sets layout params and content description, then the background. The factory's pair gives
     * the background as first and, for ForegroundView views, the foreground as second.
     */
    protected void applyProperties(View mView, ViewGroup container) {
        mView.setLayoutParams(createLayoutParams());
        mView.setContentDescription(widget.getContentDescription());
        // set background
        BackgroundStyle styleBackground = widget.getBackgroundStyle();
        if (styleBackground != null) {
            Pair drawables = DrawableFactory.create(environment, styleBackground);
            mView.setBackground((Drawable) drawables.first);
            if (mView instanceof ForegroundView) {
                ((ForegroundView) mView).setForegroundDrawable((Drawable) drawables.second);
            }
        }

        // Rotations are applied only in ABSOLUTE layout mode, and only when not zero.
        if (widget.getLayoutMode() == LayoutMode.ABSOLUTE) {
            // set rotation
            float rotationX = widget.getRotationX();
            if (rotationX != 0) {
                mView.setRotationX(rotationX);
            }
            float rotationY = widget.getRotationY();
            if (rotationY != 0) {
                mView.setRotationY(rotationY);
            }
            float rotationZ = widget.getRotation();
            if (rotationZ != 0) {
                mView.setRotation(rotationZ);
            }
        }
        float opacity = widget.getOpacity();
        // Opacity 1 leaves the view's alpha untouched.
        if (opacity != 1) {
            mView.setAlpha(opacity);
        }

        // Must come after the background and layout are set, since it may attach the swipe touch
        // listener to this view.
        initSwipeActions(mView);

    }

    /**
     * Offers the action to this controller's onChildAction, then to each ancestor's, with this
     * controller as the sender. It stops at the first one that returns true.
     */
    public void dispatchAction(Action action) {
        if (onChildAction(this, action)) {
            return;
        }
        for (AbstractWidgetController<? extends Widget, ? extends View> currentWidgetController = getParent();
             currentWidgetController != null;
             currentWidgetController = currentWidgetController.getParent()) {
            if (currentWidgetController.onChildAction(this, action)) {
                return;
            }
        }
    }

    /**
     * Does nothing unless LOADING or READY. Queued load callbacks are dropped, so a pending load
     * never reports success, and a scalable background is released before onUnload.
     */
    public final void unload() {
        if (getState().ordinal() < WidgetState.LOADING.ordinal()) {
            return;
        }
        finishedCallbacks.clear();

        if (view != null && view.getBackground() instanceof ScalableDrawable) {
            ScalableDrawable backgroundDrawable = (ScalableDrawable) view.getBackground();
            backgroundDrawable.release();
        }
        onUnload();
        setState(WidgetState.CREATED);
    }

    /**
     * Sends each action in the set through dispatch; a null set does nothing.
     */
    public void dispatchActions(ActionSet actionSet) {
        if (actionSet != null) {
            List<Action> actions = actionSet.getActions();
            for (Action action : actions) {
                dispatch(action);
            }
        }
    }

    /**
     * Stub method for unloading optional data.
     */
    protected abstract void onUnload();

    protected void applyScaleToBackground(float scale) {
        if (view != null) {
            Drawable background = view.getBackground();
            if (background instanceof ScalableDrawable) {
                ((ScalableDrawable) background).setScale(scale);
            }
        }
    }

    /**
     * Runs under the stage's lock. Global actions go to the environment, which must also be an
     * EventDispatcher or the cast fails. All other actions go to the stage's forwardToStage, which
     * only acts on actions whose target is the stage's own id.
     */
    public void dispatch(Action action) {
        StageController stage = environment.getStage();

        synchronized (stage) {
            if (action.isGlobal()) {
                EventDispatcher eventDispatcher = (EventDispatcher) environment;
                eventDispatcher.dispatchAction(action);
            } else {

                if (action instanceof JumpToSceneAction) {
                    // Jump actions are retargeted to the stage's id, so the stage's own target
                    // check in forwardToStage accepts them.
                    action.setTargetId(stage.getWidget().getId());
                }

                stage.forwardToStage(action);
            }
        }
    }

    protected void applyScaleToForeground(float scale) {
        if (view instanceof ForegroundView) {
            Drawable drawable = ((ForegroundView) view).getForegroundDrawable();
            if (drawable instanceof BorderLayerDrawable) {
                ((BorderLayerDrawable) drawable).setScale(scale);
            }
        }
    }

    public WidgetPlayer getEnterAction() {
        return actions.get("enter");
    }

    /**
     * Pivot values are fractions of the scaled size: pivotX 0.5 with width 200 at scale 2 gives a
     * pivot at 0.5 × 400 = 200. The pivot is skipped while the enter animation runs and outside
     * ABSOLUTE mode.
     */
    protected void applyPivot(float scale) {
        boolean set = view != null && !getEnterAction().isRunning() && widget.getLayoutMode() == LayoutMode.ABSOLUTE;
        if (set) {
            float width = widget.getWidth() * scale;
            float height = widget.getHeight() * scale;
            float pivotX = widget.getPivotX();
            float pivotY = widget.getPivotY();
            view.setPivotX(pivotX * width);
            view.setPivotY(pivotY * height);
        }
    }

    public WidgetPlayer getAction(String type) {
        return actions.get(type);
    }

    public void onAttach() {
        // default empty
    }

    public boolean shouldSave() {
        return true;
    }

    public void onRestoreState(StateBundle state) {
        // default empty
    }

    public void onSaveState(StateBundle bundle) {

    }

    /**
     * Lifecycle states; unload and destroy compare their ordinals, so the declared order matters.
     */
    public enum WidgetState {
        /**
         * Initial state. The view is not created yet.
         */
        DESTROYED,
        /**
         * View is created but not loaded yet.
         */
        CREATED,
        /**
         * View is created and load() is running.
         */
        LOADING,
        /**
         * View is created and load() is finished.
         */
        READY
    }

    public interface LoadCallback {
        void onLoaded();
    }

    public interface ReadyCallback {
        void onFinished();
    }

    /**
     * Turns a one-finger drag on the widget's view into one swipe action set. A direction is
     * chosen once movement passes the slop, and the final direction is taken from the full delta
     * at ACTION_UP.
     */
    private static class SwipeTouchListener implements View.OnTouchListener {

        private final boolean hasSwipeDown;
        private final boolean hasSwipeUp;
        private final boolean hasSwipeLeft;
        private final boolean hasSwipeRight;

        private final Map<String, ActionSet> swipeActions;
        private final AbstractWidgetController<? extends Widget, ? extends View> controller;

        private final int slop;
        private float downX;
        private float downY;
        private boolean moved;
        private boolean tracking;

        /**
         * The four flags are read once here from the shared map; sets added to the map later do
         * not change them.
         */
        SwipeTouchListener(AbstractWidgetController<? extends Widget, ? extends View> controller, Map<String, ActionSet> swipeActions, int slop) {
            this.controller = controller;

            this.swipeActions = swipeActions;
            hasSwipeLeft = this.swipeActions.get("swipe_left") != null;
            hasSwipeRight = this.swipeActions.get("swipe_right") != null;
            hasSwipeUp = this.swipeActions.get("swipe_up") != null;
            hasSwipeDown = this.swipeActions.get("swipe_down") != null;

            this.slop = slop;
        }

        /**
         * Resets tracking, so the next MOVE starts from a new origin, and lets ancestors intercept
         * again.
         */
        private void cancelSwipe(View v) {
            moved = false;
            tracking = false;
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        private void beginSwipe(View v) {
            moved = true;
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }

        private void startTracking(float x, float y) {
            downX = x;
            downY = y;
            tracking = true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = MotionEventCompat.getActionMasked(ev);
            float x = ev.getX();
            float y = ev.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startTracking(x, y);
                    // Returning true on DOWN is what makes the view receive the MOVE and UP events
                    // that follow.
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (moved) {
                        cancelSwipe(v);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Starts tracking at the first MOVE if the DOWN was missed or a swipe was
                    // cancelled.
                    if (!tracking) {
                        startTracking(x, y);
                    }

                    if (tracking && !moved) {
                        // Deltas here are current minus origin, the reverse of onInterceptTouch,
                        // so a negative deltaX is a left swipe.
                        float deltaX = x - downX;
                        float deltaY = y - downY;

                        boolean supportsHorizontal = hasSwipeLeft || hasSwipeRight;
                        boolean supportsVertical = hasSwipeUp || hasSwipeDown;
                        boolean horizontal = Math.abs(deltaX) > Math.abs(deltaY);

                        if (horizontal && Math.abs(deltaX) > slop && supportsHorizontal) {
                            if ((deltaX < 0 && hasSwipeLeft) || (deltaX > 0 && hasSwipeRight)) {
                                beginSwipe(v);
                                return true;
                            } else {
                                // Motion past the slop in a direction with no action cancels the
                                // swipe; tracking then restarts from the next MOVE.
                                cancelSwipe(v);
                            }
                        } else if (!horizontal && Math.abs(deltaY) > slop && supportsVertical) {
                            if ((deltaY < 0 && hasSwipeUp) || (deltaY > 0 && hasSwipeDown)) {
                                beginSwipe(v);
                                return true;
                            } else {
                                cancelSwipe(v);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {

                        float deltaX = x - downX;
                        float deltaY = y - downY;

                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);

                        // Direction is decided again from the total movement. For example, down at
                        // (100,100) and up at (40,110) with slop 24 gives |dx| 60, which is above
                        // 24 and above |dy| 10, so swipe_left fires.
                        if (absDeltaX > slop && absDeltaX > absDeltaY) {
                            if (deltaX < 0) {
                                // The set for the chosen direction may be missing even though a
                                // swipe began; dispatchActions ignores a null set.
                                controller.dispatchActions(swipeActions.get("swipe_left"));
                            } else {
                                controller.dispatchActions(swipeActions.get("swipe_right"));
                            }
                        } else if (absDeltaY > slop) {
                            if (deltaY < 0) {
                                controller.dispatchActions(swipeActions.get("swipe_up"));
                            } else {
                                controller.dispatchActions(swipeActions.get("swipe_down"));
                            }
                        }

                        cancelSwipe(v);
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

}
