/*
 * Settings are gathered in the mutable Builder and fixed by build(). When no loader or controller
 * factory was set, build() fills in a DefaultStageLayout and a WidgetControllerFactory, and it
 * copies the three collections into unmodifiable ones. The resulting EngineConfig has only
 * getters, so code holding it cannot change it. getToBuilder runs the other way: it loads a fresh
 * Builder with every value, so a variant is made by changing that builder and building again while
 * the original stays as it was.
 */
package com.raltalor.purple.storytellingengine.android;

import android.webkit.WebView;

import com.raltalor.purple.storytellingengine.android.layout.DefaultStageLayout;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewRequestInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings a storytelling document is opened with: where its files come from, who hears its
 * lifecycle and its global actions, how its root stage fits the screen, and what its web views get.
 */
public final class EngineConfig {

    private final String id;

    private final FileStore contentProvider;

    private final StorytellingListener listener;

    private final ActionListener delegate;

    private final LoaderRule loader;

    private final WidgetControllerFactory controllerFactory;

    /**
     * Optional: nothing in this class fills it, so it stays null unless the builder was given one.
     */
    private final ScriptEngine scriptEngine;

    private final boolean debug;

    private final boolean interactive;

    private final boolean prefetchEnabled;

    private final String baseUrl;

    private final String styleSheetName;

    private final int containerId;

    /**
     * Keyed by the name the object is exposed under; iteration follows the order in which the
     * names were first added.
     */
    private final Map<String, JavascriptInterfaceFactory> javascriptInterfaces;

    /**
     * Page indexes in the order they were added; neither duplicates nor negative values are
     * filtered out.
     */
    private final List<Integer> pageIndexes;

    private final List<WebViewRequestInterceptor> requestInterceptors;

    /**
     * Only build() calls this, so every instance comes from a builder.
     */
    private EngineConfig(Builder builder) {
        id = builder.id;
        contentProvider = builder.contentProvider;
        listener = builder.listener;
        delegate = builder.delegate;
        // Example: a builder whose loader is unset or set to null yields a new DefaultStageLayout
        // here, so getLoader never returns null.
        loader = builder.loader != null ? builder.loader : new DefaultStageLayout();
        // The same rule holds for the controller factory. getToBuilder then passes the filled-in
        // instance on, so derived configs share it rather than creating their own.
        controllerFactory = builder.controllerFactory != null ? builder.controllerFactory : new WidgetControllerFactory();
        scriptEngine = builder.scriptEngine;
        debug = builder.debug;
        interactive = builder.interactive;
        prefetchEnabled = builder.prefetchEnabled;
        baseUrl = builder.baseUrl;
        styleSheetName = builder.styleSheetName;
        containerId = builder.containerId;
        // Copying detaches the config from its builder, which may be changed and built again
        // later. Wrapping makes the getters' results read-only, and LinkedHashMap keeps the
        // builder's order.
        javascriptInterfaces = Collections.unmodifiableMap(new LinkedHashMap<>(builder.javascriptInterfaces));
        // Same copy and wrap as above, keeping the order of the pages and the interceptors.
        pageIndexes = Collections.unmodifiableList(new ArrayList<>(builder.pageIndexes));
        requestInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.requestInterceptors));
    }

    public String getId() {
        return id;
    }

    public FileStore getContentProvider() {
        return contentProvider;
    }

    public StorytellingListener getListener() {
        return listener;
    }

    public ActionListener getDelegate() {
        return delegate;
    }

    public LoaderRule getLoader() {
        return loader;
    }

    public WidgetControllerFactory getControllerFactory() {
        return controllerFactory;
    }

    /**
     * Evaluates script actions; {@code null} when the host gave none.
     */
    public ScriptEngine getScriptEngine() {
        return scriptEngine;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Whether the document loads its resources lazily, as they are needed: the reader follows its
     * lazy_resource_loading_enabled flag, the kiosk's previews turn it off. Taps run in every document.
     */
    public boolean isInteractive() {
        return interactive;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getStyleSheetName() {
        return styleSheetName;
    }

    public int getContainerId() {
        return containerId;
    }

    /**
     * The map is unmodifiable, so put or remove throws UnsupportedOperationException; to change
     * it, derive a new config through getToBuilder.
     */
    public Map<String, JavascriptInterfaceFactory> getJavascriptInterfaces() {
        return javascriptInterfaces;
    }

    /**
     * Unmodifiable like the other collections; an empty list when no page index was added.
     */
    public List<Integer> getPageIndexes() {
        return pageIndexes;
    }

    /**
     * What the document's web views ask, in this order, before they load a request themselves.
     */
    public List<WebViewRequestInterceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    /**
     * A builder holding this configuration's values, to derive another configuration from.
     */
    public Builder getToBuilder() {
        // Plain fields are assigned as they are, so objects such as the listener, the delegate and
        // the file store are shared with this config, not duplicated.
        Builder builder = new Builder();
        builder.id = id;
        builder.contentProvider = contentProvider;
        builder.listener = listener;
        builder.delegate = delegate;
        builder.loader = loader;
        builder.controllerFactory = controllerFactory;
        builder.scriptEngine = scriptEngine;
        builder.debug = debug;
        builder.interactive = interactive;
        builder.prefetchEnabled = prefetchEnabled;
        builder.baseUrl = baseUrl;
        builder.styleSheetName = styleSheetName;
        builder.containerId = containerId;
        // The collections go into the new builder's own collections, so adding to that builder
        // leaves this config untouched; putAll into the empty LinkedHashMap keeps the name order.
        builder.javascriptInterfaces.putAll(javascriptInterfaces);
        builder.pageIndexes.addAll(pageIndexes);
        builder.requestInterceptors.addAll(requestInterceptors);
        return builder;
    }

    /**
     * Evaluates the script of a script action.
     */
    public interface ScriptEngine {

        void evaluate(String script);
    }

    /**
     * Creates the object a web view of the document exposes to its scripts under a name.
     */
    public interface JavascriptInterfaceFactory {

        Object create(WebView webView);
    }

    public static final class Builder {

        private String id;

        private FileStore contentProvider;

        private StorytellingListener listener;

        private ActionListener delegate;

        private LoaderRule loader;

        private WidgetControllerFactory controllerFactory;

        private ScriptEngine scriptEngine;

        private boolean debug;

        /**
         * Unlike debug and prefetchEnabled, which start false, a builder yields an interactive
         * config unless told otherwise.
         */
        private boolean interactive = true;

        private boolean prefetchEnabled;

        private String baseUrl;

        /**
         * The package's text stylesheet, which ContentStorage merges from its text-N.css parts;
         * StyleSheetLoader reads it by this name.
         */
        private String styleSheetName = "text.css";

        private int containerId;

        private final Map<String, JavascriptInterfaceFactory> javascriptInterfaces = new LinkedHashMap<>();

        private final List<Integer> pageIndexes = new ArrayList<>();

        private final List<WebViewRequestInterceptor> requestInterceptors = new ArrayList<>();

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setContentProvider(FileStore contentProvider) {
            this.contentProvider = contentProvider;
            return this;
        }

        public Builder setListener(StorytellingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDelegate(ActionListener delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * A null loader is allowed: the constructor then puts a DefaultStageLayout in its place.
         */
        public Builder setLoader(LoaderRule loader) {
            this.loader = loader;
            return this;
        }

        public Builder setControllerFactory(WidgetControllerFactory controllerFactory) {
            this.controllerFactory = controllerFactory;
            return this;
        }

        public Builder setScriptEngine(ScriptEngine scriptEngine) {
            this.scriptEngine = scriptEngine;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInteractive(boolean interactive) {
            this.interactive = interactive;
            return this;
        }

        public Builder setPrefetchEnabled(boolean prefetchEnabled) {
            this.prefetchEnabled = prefetchEnabled;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Replaces the text.css default; a null here is stored as null, and the constructor gives
         * no fallback for it.
         */
        public Builder setStyleSheetName(String styleSheetName) {
            this.styleSheetName = styleSheetName;
            return this;
        }

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        /**
         * A name given twice keeps its first position in the map but maps to the factory passed
         * last.
         */
        public Builder addJavascriptInterface(String name, JavascriptInterfaceFactory factory) {
            javascriptInterfaces.put(name, factory);
            return this;
        }

        /**
         * Appended as given; nothing here checks the index against the document's pages.
         */
        public Builder addPageIndex(int pageIndex) {
            pageIndexes.add(pageIndex);
            return this;
        }

        /**
         * Adds a request interceptor to the document's web views, after those added before.
         */
        public Builder addDecoration(WebViewRequestInterceptor requestInterceptor) {
            requestInterceptors.add(requestInterceptor);
            return this;
        }

        /**
         * Each call builds a config with its own copies, so one builder can make several configs
         * and stays usable afterwards.
         */
        public EngineConfig build() {
            return new EngineConfig(this);
        }
    }
}
