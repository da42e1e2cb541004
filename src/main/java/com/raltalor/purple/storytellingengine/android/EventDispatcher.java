/*
 * Drives one storytelling document through its lifecycle. load starts a background LoadTask that
 * builds services, parses the content, applies the loader rule and creates the root
 * StageController. onRootStageLoaded then attaches the stage's view and starts loading it, and
 * READY is set when the stage calls back. The state goes from UNLOADED to LOADING to READY,
 * returns to UNLOADED on a load error, and ends at DESTROYED after close; setState reports each
 * change to the config's listener. Widgets use the dispatcher as their shared context for
 * services, controllers and playback.
 */
package com.raltalor.purple.storytellingengine.android;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.cache.ResourceCache;
import com.raltalor.purple.storytellingengine.android.graphics.ImageDrawableLoader;
import com.raltalor.purple.storytellingengine.android.resource.AssetResolver;
import com.raltalor.purple.storytellingengine.android.resource.ResourceProvider;
import com.raltalor.purple.storytellingengine.android.resource.StyleSheetLoader;
import com.raltalor.purple.storytellingengine.android.util.BaseAsyncTask;
import com.raltalor.purple.storytellingengine.android.util.ThreadGuard;
import com.raltalor.purple.storytellingengine.android.util.WidgetTreeUtils;
import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetHandler;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionController;
import com.raltalor.purple.storytellingengine.android.widget.webview.JavascriptManager;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EventDispatcher implements StorytellingContext, PlaybackListener {

	private static final Logger logger = LoggerFactory.getLogger(EventDispatcher.class);

	private final StorytellingEngine engine;

	private final EngineConfig config;

	private final TransitionController transitionController;

	private final StorytellingLog log;

	private final StorytellingView view;

	private final WidgetHandler widgetHandler = new WidgetHandler();

	/**
	 * Controllers keyed by widget id, filled through registerWidget as the factory creates them; a
	 * second widget with the same id replaces the earlier entry.
	 */
	private final Map<String, AbstractWidgetController<? extends Widget, ? extends View>> controllers;

	/**
	 * Shared services keyed by fixed names such as "storytellingLoader"; initServices fills it and
	 * close empties it, so getService returns null for every key before the load task runs and
	 * after destruction.
	 */
	private final Map<String, Object> services = new HashMap<>();

	/**
	 * Non-null only while a load is running; onRootStageLoaded, onLoadError and close each set it
	 * back to null.
	 */
	private LoadTask loadTask;

	private String contentId;

	/**
	 * Saved state passed to load; when present, onRootStageLoaded restores the stage through
	 * loadWithTransition instead of a plain load.
	 */
	private StateBundle initialState;

	private StageController rootStage;

	private State state = State.UNLOADED;

	private enum State {
		UNLOADED,
		LOADING,
		READY,
		DESTROYED;
	}

	/**
	 * Kept so that a setPlayWhenReady call made before the root stage exists still takes effect
	 * when onRootStageLoaded calls setPlaying.
	 */
	private boolean playWhenReady;

	EventDispatcher(StorytellingEngine storytellingEngine, EngineConfig engineConfig) {
		engine = storytellingEngine;
		config = engineConfig;
		transitionController = new TransitionController();
		log = new StorytellingLog();
		view = new StorytellingView(engine.getContext(), this);
		controllers = new HashMap<>();
	}

	@Override
	public StateBundle saveState() {
		if (rootStage != null) {
			final StateBundle state = new StateBundle();
			rootStage.saveState(state);
			return state;
		}
		return null;
	}

	@Override
	public boolean isReady() {
		return state == State.READY;
	}

	@Override
	public void close() {
		ThreadGuard.checkThread();
		logger.trace("[{}] destroy", contentId);
		if (engine != null) {
			engine.getRegistry().quitHandlerThread(getConfig().getId());
		}
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (rootStage != null) {
			rootStage.unload();
			rootStage.destroy();
			rootStage.removePlaybackListener(this);
		}
		if (view != null) {
			view.removeAllViews();
		}
		if (config != null) {
			final String id = config.getId();
			if (engine != null) {
				engine.removeDocument(id);
			}
		}
		services.clear();
		setState(State.DESTROYED);
	}

	@Override
	public StageController getStage() {
		return rootStage;
	}

	@Override
	public void onPlaybackStarted() {
		logger.info("[{}] onWidgetStartPlaying", contentId);
		final StorytellingListener listener = config.getListener();
		if (listener != null) {
			listener.onPlaybackStarted(this);
		}
	}

	@Override
	public void setPlayWhenReady(final boolean playWhenReady) {
		ThreadGuard.checkThread();
		logger.trace("[{}] setPlayWhenReady {} -> {}", contentId, this.playWhenReady, playWhenReady);
		this.playWhenReady = playWhenReady;
		// Before the root stage is loaded, only the flag is stored.
		if (rootStage != null) {
			rootStage.setPlaying(playWhenReady);
		}
	}

	@Override
	public void registerWidget(final AbstractWidgetController<? extends Widget, ? extends View> controller) {
		final Widget widget = controller.getWidget();
		final String id = widget.getId();
		controllers.put(id, controller);
	}

	@Override
	public <T> T getService(String key) {
		if (!services.containsKey(key)) {
			return null;
		}
		// A missing key gives null; the cast is unchecked, so asking for the wrong type fails with
		// ClassCastException where the caller assigns the result.
		return (T) services.get(key);
	}

	@Override
	public WidgetHandler getWidgetHandler() {
		return widgetHandler;
	}

	@Override
	public ThreadManager getResources() {
		return engine.getRegistry();
	}

	@Override
	public StorytellingEngine getEngine() {
		return engine;
	}

	@Override
	public String getContentId() {
		return contentId;
	}

	@Override
	public boolean isDestroyed() {
		return state == State.DESTROYED;
	}

	@Override
	public StorytellingLog getLog() {
		return log;
	}

	@Override
	public EngineConfig getConfig() {
		return config;
	}

	@Override
	public StorytellingView getView() {
		return view;
	}

	@Override
	public void load(String newName, StateBundle savedState) {
		ThreadGuard.checkThread();
		if (state == State.UNLOADED) {
			contentId = newName;
			initialState = savedState;
			setState(State.LOADING);
			loadTask = new LoadTask(this, newName);
			loadTask.executeOnExecutor(getResources().getSingleThreadExecutor("LoadPageExecutorThread"));
		} else {
			throw new IllegalStateException("Cannot load engine with state: " + state);
		}
	}

	@Override
	public TransitionController getTransitionController() {
		return transitionController;
	}

	@Override
	public void onPlaybackStopped() {
		logger.info("[{}] onWidgetStopPlaying", contentId);
		final StorytellingListener listener = config.getListener();
		if (listener != null) {
			listener.onPlaybackStopped(this);
		}
	}

	@Override
	public void load(final String name) {
		load(name, null);
	}

	@Override
	public String toString() {
		return String.format("StorytellingEngineImpl{mStorytellingFilename='%s'}", contentId);
	}

	/**
	 * Passes the action to the config's delegate; the return value tells the caller whether a
	 * delegate was there to receive it.
	 */
	public boolean dispatchAction(Action action) {
		final ActionListener delegate = config.getDelegate();
		if (delegate != null) {
			delegate.onStorytellingAction(action);
			return true;
		}
		return false;
	}

	void initServices() {
		// initialize services
		if (services.isEmpty()) {
			final Context context = engine.getContext();
			final EngineConfig config = getConfig();
			services.put("bitmapLoadingService", new ImageDrawableLoader(engine.getMemoryCache(), this));
			services.put("storytellingLoader", new StorytellingLoader(this));
			services.put("stylesheetRuleService",
					new StyleSheetLoader(engine.getStyleSheetCache(), config, config.getContentProvider()));
			final ResourceCache<Typeface> typefaceCache = engine.getTypefaceCache();
			final AssetResolver assetResolver = new AssetResolver(context.getAssets());
			services.put("resourceProvider",
					new ResourceProvider(this, typefaceCache, assetResolver));
			services.put("javascriptManager", new JavascriptManager(engine.getContext()));
		}
	}

	/**
	 * Clears the content id and the task and goes back to UNLOADED so load can be called again,
	 * then reports the failure under the name that was requested.
	 */
	void onLoadError(final String name, final Exception e) {
		contentId = null;
		loadTask = null;
		setState(State.UNLOADED);
		final StorytellingListener listener = config.getListener();
		if (listener != null) {
			listener.onLoadError(name, e);
		}
	}

	/**
	 * The state changes even when no listener is set. LOADING reports the content id that load has
	 * just stored. READY is reported only when coming from LOADING, so a repeated READY stays
	 * silent. DESTROYED always reports. UNLOADED reports nothing, because onLoadError reports
	 * failures itself.
	 */
	void setState(final State newState) {
		final State oldState = state;
		state = newState;
		final StorytellingListener listener = config.getListener();
		if (listener == null) {
			return;
		}
		switch (newState) {
		case LOADING:
			listener.onLoading(contentId, this);
			break;
		case READY:
			if (oldState == State.LOADING) {
				listener.onReady(this);
			}
			break;
		case DESTROYED:
			listener.onDestroyed(this);
			break;
		case UNLOADED:
			break;
		}
	}

	void onRootStageLoaded(final StageController stage) {
		// Clears the widget handler before the new stage takes over.
		widgetHandler.reset();
		rootStage = stage;
		stage.addPlaybackListener(this);

		// The stage's view is attached to the dispatcher's view before the stage starts loading.
		final View v = stage.getOrCreateView(view);
		view.addView(v);
		// READY is set only when the stage calls this back, not when this method returns.
		final AbstractWidgetController.LoadCallback loadCallback = () -> setState(State.READY);
		if (initialState != null) {
			stage.loadWithTransition(initialState, loadCallback);
		} else {
			stage.load(loadCallback);
		}
		// Applies any play flag that was set while loading was still running.
		stage.setPlaying(playWhenReady);
		loadTask = null;
	}

	/**
	 * Keeps its own copy of the requested content id, so error reports use the name this task was
	 * created with.
	 */
	private static class LoadTask extends BaseAsyncTask<Void, Void, StageController> {

		private static final Logger logger = LoggerFactory.getLogger(LoadTask.class);

		private final String contentId;

		private final EventDispatcher dispatcher;

		LoadTask(final EventDispatcher dispatcher, final String contentId) {
			this.dispatcher = dispatcher;
			this.contentId = contentId;
		}

		@Override
		protected void onError(final Exception e) {
			logger.error("Error loading stxml {}: {}", contentId, e.getMessage());
			dispatcher.onLoadError(contentId, e);
		}

		@Override
		protected void onInterrupted(final Exception e) {
			logger.info("onInterrupted");
		}

		@Override
		public StageController runTask(final Void... voids) throws Exception {
			// Cancellation is checked only here, before any work starts; the null result makes
			// onSuccess do nothing.
			if (isCancelled()) {
				logger.debug("Loading of {} cancelled", contentId);
				return null;
			}

			// Services must exist before the lookup below reads "storytellingLoader" from them.
			dispatcher.initServices();

			// load document
			final StorytellingLoader loader = dispatcher.getService("storytellingLoader");
			if (loader == null) {
				throw new IllegalStateException("No StorytellingLoader available");
			}
			final Stage stage = loader.load(contentId);
			WidgetTreeUtils.linkPdfWidgets(stage);

			final EngineConfig config = dispatcher.getConfig();
			final LoaderRule loaderRule = config.getLoader();
			loaderRule.apply(stage);

			final WidgetControllerFactory controllerFactory = config.getControllerFactory();
			// The factory returns null when no controller class is registered for the root
			// widget's class or when construction fails, and that becomes a parser exception here.
			// Every controller it creates is also registered with the dispatcher.
			final StageController rootStage = (StageController) controllerFactory.createController(dispatcher, stage, null);
			if (rootStage == null) {
				throw new StorytellingParserException("No root stage");
			}
			// Preloading happens inside runTask, before the stage is handed to onRootStageLoaded.
			rootStage.preload();
			return rootStage;
		}

		@Override
		protected void onSuccess(final StageController result) {
			if (result != null) {
				dispatcher.onRootStageLoaded(result);
			}
		}
	}
}
