/*
 * Ties one storytelling engine's lifetime to a fragment. The engine is built when the activity is
 * created and loaded with any saved state. It is suspended and resumed together with pause and
 * resume, its state is saved under "STATE_ENGINE", and it is closed when the view is destroyed.
 * Engine callbacks drive a progress bar and replay a jump request made before the engine was
 * ready. Subclasses supply the engine config, a tag, whether progress may be shown, and their own
 * state, which is merged into the saved bundle.
 */
package com.raltalor.purple.storytellingengine.android;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.storytellingengine.android.util.ThreadGuard;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link Fragment} to handle the lifecycle of a {@link StorytellingContext}.
 * <p>It also has methods related to {@link ProgressBar}
 */
public abstract class StorytellingEngineFragment<A extends StorytellingEngineFragment.Arguments> extends Fragment
        implements StorytellingListener, ActionListener {

    /**
     * Fields below belong to one fragment instance. The engine and the view references are dropped
     * in Y1, while savedState outlives the view.
     */
    private static final Logger logger = LoggerFactory.getLogger(StorytellingEngineFragment.class);

    /**
     * Disposed first in Y1, before the engine is released, so no subscription runs against a
     * closed engine.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Non-null only from a successful createEngine until releaseEngine or onDestroyed. Every use
     * checks for null first.
     */
    protected StorytellingContext engine;

    /**
     * Found in onViewCreated and nulled in clearViews, so it is null whenever there is no view.
     * The same holds for the error container below.
     */
    protected ProgressBar progressBar;

    protected FrameLayout errorContainer;

    /**
     * Read from "STATE_ENGINE" in L1, or taken from a ready engine in Y1, and handed to the engine
     * in createEngine. It stays null when nothing was saved.
     */
    private StateBundle savedEngineState;

    /**
     * Snapshot of subclass state taken in Y1 before clearViews runs. When it is set, n2 writes it
     * instead of a fresh one. It is reset to null when a new view is created.
     */
    private Bundle savedState;

    /**
     * Built on first use by getState and never reset.
     */
    private A state;

    /**
     * Stays false until m2 runs. Each change is passed unchanged to engine.setSuspended, and
     * createEngine applies it to a new engine.
     */
    private boolean playWhenReady;

    /**
     * Holds only the latest navigateToElement request made while no engine was ready. Each new
     * request overwrites the previous one.
     */
    private androidx.core.util.Pair<String, JumpToElementAlignment> pendingNavigation;

    /**
     * createEngine takes a builder from it and overrides the id, listener and delegate before
     * building.
     */
    protected abstract EngineConfig getEngineFragment();

    /**
     * Used in log lines, as the prefix of every engine id and as the tag passed to engine.load.
     */
    protected abstract String getEngineTag();

    /**
     * Asked on every showProgress call, so a subclass may change its answer at runtime.
     */
    protected abstract boolean isProgressAllowed();

    /**
     * Whatever is written here is merged straight into the saved state bundle, so its keys must
     * not collide with "STATE_ENGINE".
     */
    protected abstract void writeSubclassState(@NonNull Bundle bundle);

    /**
     * Empty by default, so subclasses add behaviour here without calling super.
     */
    protected void onBeforeRestore() {
    }

    /**
     * ThreadGuard checks the calling thread before any state changes. With no engine the value is
     * still kept, and createEngine applies it later.
     */
    private void updatePlayWhenReady(boolean playWhenReady) {
        ThreadGuard.checkThread();
        // Logs the old value, then the new one.
        logger.debug("[{}] setPlayWhenReady: {} -> {}", getEngineTag(), this.playWhenReady, playWhenReady);
        this.playWhenReady = playWhenReady;
        if (engine != null) {
            engine.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void onReady(@NonNull StorytellingContext engine) {
        // Balances showProgress from onLoading once the engine is ready.
        hideProgress();
    }

    @Override
    public void onPlaybackStarted(@NonNull StorytellingContext engine) {
        // Replays the request stored while no engine was ready, then drops it.
        if (pendingNavigation != null) {
            // scrollToElement jumps only if the engine reports ready at this point.
            scrollToElement(pendingNavigation.first, pendingNavigation.second);
            pendingNavigation = null;
        }
    }

    @Override
    @CallSuper
    public void onLoading(@NonNull String type,
                                @NonNull StorytellingContext engine) {
        // Any engine message shows the loading indicator. onEngineReady or handleError hides it
        // again.
        showProgress();
    }

    @Override
    @CallSuper
    public void onLoadError(@NonNull String message,
                              @NonNull Throwable throwable) {
        // Goes through handleError, so a subclass override also sees load failures.
        handleError(message, throwable);
    }

    @Override
    @CallSuper
    public void onPlaybackStopped(@NonNull StorytellingContext engine) {
        // Do nothing.
    }

    @Override
    @CallSuper
    public void onDestroyed(@NonNull StorytellingContext engine) {
        // Only drops the reference. Closing the engine is done in releaseEngine.
        this.engine = null;
    }

    @Override
    @CallSuper
    public void onStorytellingAction(@NonNull Action action) {
        // Do nothing.
    }

    /**
     * Base behaviour only hides the progress bar. Subclasses add error display.
     */
    protected void handleError(@NonNull String message,
                               @Nullable Throwable throwable) {
        hideProgress();
    }

    protected void showProgress() {
        // Showing is gated by the subclass, but hiding is not, so a bar shown earlier can always
        // be hidden.
        if ((progressBar != null) && isProgressAllowed()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    @CallSuper
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first, before any restore step here.
        super.onActivityCreated(savedInstanceState);
        // Runs before the saved engine state is read and before the engine is created.
        onBeforeRestore();
        // Key must match the one written in n2.
        if (savedInstanceState != null && savedInstanceState.containsKey("STATE_ENGINE")) {
            // Read only when the key is present, so a state kept from an earlier view is not
            // replaced by null.
            savedEngineState = savedInstanceState.getParcelable("STATE_ENGINE");
        }
        // The engine is created here, before V1 builds the view. The engine view is attached only
        // if s1() is a ViewGroup at this point.
        createEngine();
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode,
                   int resultCode,
                   @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stage may be null, so the result is forwarded only when both the engine and the
        // stage exist.
        if (engine != null && engine.getStage() != null) {
            // The stage is read a second time here; the check above only ensures it was non-null.
            engine.getStage().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater,
                   @Nullable ViewGroup container,
                   Bundle savedInstanceState) {
        // The layout must contain progress_page_loading and container_storytelling_error for q2.
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(LayoutResources.fragment_storytelling, container, false);
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Order: dispose subscriptions, save the engine's state, release the engine, snapshot
        // state, clear views, then super.
        disposables.dispose();
        // Only a ready engine's state is taken. Otherwise the state saved earlier stays for the
        // next engine.
        if (engine != null && engine.isReady()) {
            savedEngineState = engine.saveState();
        }
        // releaseEngine nulls the engine, so a later onSaveInstanceState falls back to the saved
        // engine state.
        releaseEngine();
        // No snapshot is taken on a configuration change or when F1() is true. In those cases n2
        // writes fresh state instead.
        if (!requireActivity().isChangingConfigurations() && !isRemoving()) {
            Bundle bundle = new Bundle();
            writeSubclassState(bundle);
            // Kept so that a save after the view is gone still has the subclass state from when
            // the view existed.
            savedState = bundle;
        }
        clearViews();
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onPause() {
        // Suspend before super here, and resume only after super in m2, so playback is active only
        // between those two points.
        updatePlayWhenReady(false);
        // Playback is off from here until onResume turns it back on after super.
        super.onPause();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        updatePlayWhenReady(true);
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A live engine's fresh state wins over the stored one. If neither exists, the key is left
        // out and a restore keeps the saved state null.
        if (engine != null) {
            // Stored under the key that L1 reads back.
            outState.putParcelable("STATE_ENGINE", engine.saveState());
        } else if (savedEngineState != null) {
            outState.putParcelable("STATE_ENGINE", savedEngineState);
        }
        Bundle savedState = this.savedState;
        // A snapshot taken in Y1 wins over writing subclass state again.
        if (savedState != null) {
            // putAll overwrites any key of the same name that super already put into outState.
            outState.putAll(savedState);
        } else {
            Bundle newState = new Bundle();
            writeSubclassState(newState);
            outState.putAll(newState);
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view,
                   @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dropping the snapshot makes the next save write fresh subclass state from the new view.
        savedState = null;
        // Both may be null if the layout lacks the ids. showProgress and hideProgress check for
        // null.
        progressBar = view.findViewById(IdResources.progress_page_loading);
        errorContainer = view.findViewById(IdResources.container_storytelling_error);
    }

    protected void releaseEngine() {
        if (engine != null) {
            // Nulled after close so a second call does nothing.
            engine.close();
            // Nulled after close, so a second call does nothing.
            engine = null;
        }
    }

    public void scrollToElement(@NonNull String elementId,
                                  @NonNull JumpToElementAlignment alignment) {
        // Jumps only once the engine reports ready. Otherwise the request waits for
        // onEngineAttached.
        if (engine != null && engine.isReady()) {
            engine.getStage().jumpToElement(elementId, alignment);
        } else {
            // A second request before the engine is ready replaces the first.
            pendingNavigation = new androidx.core.util.Pair<>(elementId, alignment);
        }
    }

    /**
     * Does nothing without an engine or stage. The rect is not kept for a later engine.
     */
    public void updateRect(@Nullable Rect windowVisibleRect) {
        if (engine != null) {
            StageController stage = engine.getStage();
            if (stage != null) {
                // A null rect is passed through as is.
                stage.setWindowVisibleRect(windowVisibleRect);
            }
        }
    }

    protected void createEngine() {
        // Does nothing while an engine exists, so repeated calls keep a single engine.
        if (engine == null) {
            // The tag is read once and used for both the engine id and the load call.
            final String engineTag = getEngineTag();
            final EngineConfig.Builder config = getEngineFragment().getToBuilder();
            // Example: tag "cover" gives "cover_" followed by a random UUID, so each new engine
            // gets a distinct id.
            config.setId(String.format("%s_%s", engineTag, UUID.randomUUID().toString()));
            // The fragment receives both the engine callbacks and the action callbacks, since it
            // implements both listener types.
            config.setListener(this);
            config.setDelegate(this);

            // The engine is obtained through the activity's StorytellingEngine instance with the
            // built config.
            final StorytellingContext engine = StorytellingEngine.getInstance(requireActivity())
                    .getOrCreateDocument(config.build());
            // savedEngineState is null when there was no saved instance state.
            engine.load(engineTag, savedEngineState);
            // Applies a playWhenReady value recorded before the engine existed.
            engine.setPlayWhenReady(playWhenReady);
            // getView is null when no view exists yet. Then the engine view is not attached, and
            // nothing else in this class attaches it.
            if (getView() instanceof ViewGroup) {
                ((ViewGroup) getView()).addView(engine.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Assigned last, so the field is set only after setup succeeded.
            this.engine = engine;
        }
    }

    protected void clearViews() {
        // Called from onDestroyView, so showProgress and hideProgress turn into no-ops until a new
        // view is created.
        progressBar = null;
        errorContainer = null;
    }

    /**
     * Built once from Q0() and cached. Later changes to the arguments are not picked up.
     */
    protected A getState() {
        if (state == null) {
            // Reads the current arguments only once. If createState returns null, it is called
            // again on the next access.
            state = createState(getArguments());
        }
        return state;
    }

    protected A createState(Bundle arguments) {
        // Unchecked cast: the base class returns a plain State, so subclasses with a narrower A
        // must override this method.
        return (A) new Arguments(arguments);
    }

    public StorytellingContext getEngine() {
        return engine;
    }

    /**
     * Base for typed fragment arguments. A subclass reads its fields in the bundle constructor and
     * writes them back in toBundle.
     */
    public static class Arguments {

        public Arguments() {

        }

        public Arguments(@Nullable Bundle bundle) {

        }

        /**
         * The base State carries nothing. Its constructor ignores the bundle, and this returns an
         * empty one.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            return bundle;
        }
    }
}
