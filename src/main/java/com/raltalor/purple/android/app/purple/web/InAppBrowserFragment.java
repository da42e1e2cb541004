/*
 * Hosts a WebView inside a fragment as an in-app browser, configured entirely from the argument
 * bundle built by the static factories. onViewCreated reads those flags and builds the web view.
 * It attaches a chrome client for JavaScript dialogs, console logging, full-screen custom views,
 * progress and title, and a web view client for external schemes and main-frame errors. It then
 * restores saved history or loads the start URL. A main-frame failure replaces the page with
 * about:blank and shows an error dialog, whose result drives navigateBack; lifecycle callbacks
 * forward start/resume/pause/stop to the web view, and connectivity callbacks switch the cache
 * mode.
 */
package com.raltalor.purple.android.app.purple.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.InAppBrowserOptions;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.MenuIds;
import com.raltalor.purple.android.app.purple.PurpleFragmentBase;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.web.metadata.MetadataJavascriptInterface;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.di.DialogResultListener;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.UriUtils;

import java.io.File;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InAppBrowserFragment extends PurpleFragmentBase implements DialogResultListener, Toolbar.OnMenuItemClickListener, View.OnKeyListener, Closable, ConnectivityListener {

    /**
     * Routes page-level UI events back into the owning fragment. It keeps at most one full-screen
     * custom view attached to the activity's content view at a time.
     */
    private static class BrowserChromeClient extends WebChromeClient {

        private static final Logger logger = LoggerFactory.getLogger(BrowserChromeClient.class);

        private final InAppBrowserFragment fragment;

        /**
         * Fixed title passed in at construction; when it is non-empty, page titles never replace
         * the action bar title.
         */
        private final String title;

        /**
         * Non-null exactly while a full-screen custom view is shown; onHideCustomView uses it as
         * its guard.
         */
        private View customView;

        private WebChromeClient.CustomViewCallback customViewCallback;

        /**
         * Black full-screen FrameLayout that wraps the custom view and is added to
         * android.R.id.content.
         */
        private FrameLayout customViewContainer;

        BrowserChromeClient(final InAppBrowserFragment fragment, final String title) {
            this.fragment = fragment;
            this.title = title;
        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            // Maps console levels to logger levels: ERROR to error, WARNING to warn, LOG and TIP
            // to info, DEBUG to debug; any other level is dropped. Returning true marks every
            // message as handled.
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    logger.error("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                    break;
                case WARNING:
                    logger.warn("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                    break;
                case LOG:
                case TIP:
                    logger.info("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                    break;
                case DEBUG:
                    logger.debug("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onHideCustomView() {
            // The guard makes this a no-op when nothing is shown, which lets onShowCustomView and
            // the fragment's hideCustomView call it unconditionally.
            if (customView == null) {
                return;
            }
            // Needs the fragment to still be attached, since the content view is looked up through
            // its activity.
            final ViewGroup parent = fragment.getActivity().findViewById(android.R.id.content);
            parent.removeView(customViewContainer);
            parent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            customViewContainer = null;
            customView = null;
            // The callback is told last, after the container is detached, the system UI is made
            // visible again and the fields are cleared.
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            // Each dialog gets a fresh random key, used both as the fragment-result key and as the
            // dialog tag, so overlapping dialogs never share a listener. The JsResult stays
            // pending until the dialog posts a result with a boolean "confirm", which resolves it
            // as confirm or cancel. Returning true tells the WebView that the app resolves the
            // result itself.
            final String requestKey = UUID.randomUUID().toString();
            final FragmentManager fragmentManager = fragment.getParentFragmentManager();
            // The listener is bound to the fragment's lifecycle, so it only fires while the
            // fragment is at least started.
            fragmentManager.setFragmentResultListener(requestKey, fragment, (key, result1) -> {
                if (requestKey.equals(key)) {
                    final boolean confirm = result1.getBoolean("confirm");
                    if (confirm) {
                        result.confirm();
                    } else {
                        result.cancel();
                    }
                }
            });
            AlertDialogFragment.newInstance(requestKey, message).show(fragmentManager, requestKey);
            return true;
        }

        @Override
        public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
            // Same keyed fragment-result flow as onJsAlert, shown through a confirm dialog.
            final String requestKey = UUID.randomUUID().toString();
            final FragmentManager fragmentManager = fragment.getParentFragmentManager();
            fragmentManager.setFragmentResultListener(requestKey, fragment, (key, result1) -> {
                if (requestKey.equals(key)) {
                    final boolean confirm = result1.getBoolean("confirm");
                    if (confirm) {
                        result.confirm();
                    } else {
                        result.cancel();
                    }
                }
            });
            ConfirmDialogFragment.newInstance(requestKey, message).show(fragmentManager, requestKey);
            return true;
        }

        @Override
        public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
            // Same keyed flow as onJsAlert. On confirm, the dialog's "value" string is handed back
            // as the return value of the page's prompt(); on cancel the prompt is cancelled.
            final String requestKey = UUID.randomUUID().toString();
            final FragmentManager fragmentManager = fragment.getParentFragmentManager();
            fragmentManager.setFragmentResultListener(requestKey, fragment, (key, result1) -> {
                if (requestKey.equals(key)) {
                    final boolean confirm = result1.getBoolean("confirm");
                    if (confirm) {
                        final String promptResult = result1.getString("value");
                        result.confirm(promptResult);
                    } else {
                        result.cancel();
                    }
                }
            });
            PromptDialogFragment.newInstance(requestKey, message, defaultValue).show(fragmentManager, requestKey);
            return true;
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100. At 100 the bar fades to transparent over 1000 ms
            // instead of being hidden. Any lower value snaps alpha back to 1, so a new load after
            // a finished one shows the bar again.
            fragment.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                final ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(fragment.progressBar);
                viewPropertyAnimatorCompat.alpha(0F);
                viewPropertyAnimatorCompat.setDuration(1000L);
                viewPropertyAnimatorCompat.start();
            } else {
                fragment.progressBar.setAlpha(1);
            }
        }

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // The page title reaches the action bar only when no fixed title was given, the page
            // is not the about:blank used for errors and teardown, the fragment is still added,
            // and no app logo takes the title's place. For example, with an empty fixed title and
            // a page titled "News", the action bar shows "News".
            if (TextUtils.isEmpty(this.title) && !"about:blank".equals(title) && fragment.isAdded() && !fragment.showAppLogo) {
                fragment.setActionBarTitle(title);
            }
        }

        @Override
        public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // Any earlier custom view is removed first, so only one container is ever attached.
            onHideCustomView();
            final Activity activity = fragment.getActivity();
            final ViewGroup parent = activity.findViewById(android.R.id.content);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            customViewContainer = new FrameLayout(activity);
            customViewContainer.setLayoutParams(layoutParams);
            customViewContainer.setBackgroundResource(android.R.color.black);
            // Index -1 appends the view, so the container is drawn above the fragment's existing
            // content.
            customViewContainer.addView(view, -1);
            parent.addView(customViewContainer, -1);
            // Hides the status bar while the custom view is up; onHideCustomView resets this to
            // SYSTEM_UI_FLAG_VISIBLE.
            parent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            customView = view;
            this.customViewCallback = customViewCallback;
        }
    }

    /**
     * Keeps http, file, content and resource URIs inside the web view, sends every other scheme to
     * other apps, and turns main-frame failures into a blank page plus an error dialog.
     */
    private static class BrowserWebViewClient extends WebViewClient {

        private static final Logger logger = LoggerFactory.getLogger(BrowserWebViewClient.class);

        private final InAppBrowserFragment fragment;

        BrowserWebViewClient(final InAppBrowserFragment fragment) {
            this.fragment = fragment;
        }

        private void showErrorPage(final WebView view, final String url) {
            // Loading about:blank adds the history entry that navigateBack later looks for and
            // steps past.
            view.loadUrl("about:blank");
            final FragmentManager fragmentManager = fragment.getParentFragmentManager();
            // The dialog is skipped once the parent manager has saved its state, because showing a
            // dialog commits a fragment transaction, and that throws after state is saved.
            if (!fragmentManager.isStateSaved()) {
                final ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(url);
                errorDialogFragment.show(fragmentManager, ErrorDialogFragment.TAG);
            }
        }

        // URIs the web view cannot load itself are handed to other apps
        private boolean handleExternalUri(final Uri uri) {
            // Returns true in both outcomes, whether an app was found or the
            // ActivityNotFoundException was only logged, so the web view never tries to load a URI
            // that none of the four checks accept.
            if (!UriUtils.isHttpUri(uri) && !UriUtils.isFileUri(uri) && !UriUtils.isContentUri(uri) && !UriUtils.isResourceUri(uri)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    fragment.startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    logger.warn("Could not find activity for url: {}", intent, e);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            logger.debug("onReceivedError[view={}, request={} {}, error={} {}]", view, request.getMethod(), request.getUrl(), error.getErrorCode(), error.getDescription());
            // This overload acts only on API 21 and above, and only for the main frame; failed
            // subresources are just logged. The legacy overload below covers the older versions,
            // so the two never both show the error page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
                showErrorPage(view, request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            logger.debug("onReceivedError[view={}, errorCode={}, description={}, failingUrl={}]", view, errorCode, description, failingUrl);
            // The legacy callback has no main-frame flag, so a failure counts as main-frame only
            // when failingUrl equals the view's current URL.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && failingUrl.equals(view.getUrl())) {
                showErrorPage(view, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
            logger.debug("onReceivedHttpError[request={}, errorResponse={}]", request.getUrl(), errorResponse.getReasonPhrase());
            // HTTP error statuses on the main frame get the same blank-page-and-dialog treatment;
            // subresource statuses are ignored.
            if (request.isForMainFrame()) {
                showErrorPage(view, request.getUrl().toString());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Both overloads share handleExternalUri; returning false lets the web view load the
            // URL itself.
            return handleExternalUri(Uri.parse(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            return handleExternalUri(request.getUrl());
        }
    }

    /**
     * Lets an embedding host take over closing; without one, closeFragment falls back to
     * navigateHome.
     */
    public interface CloseListener {

        void close();
    }

    private static final Logger logger = LoggerFactory.getLogger(InAppBrowserFragment.class);

    static {
        CookieManager.setAcceptFileSchemeCookies(true);
    }

    /**
     * Set through injectComponent. onStart, onStop and setupWebView use it without a null check.
     */
    ConnectivityMonitor connectivityMonitor;

    private ViewGroup container;

    /**
     * Like the other display flags, it is false until onViewCreated copies it from the arguments.
     */
    private boolean allowOpenExternal;

    private boolean showTitleBar;

    private boolean showStatusBar;

    private boolean showControls;

    private boolean disableAppMenu;

    /**
     * Set through injectComponent. It is passed to webView.initialize, and its font manager
     * resolves resource-URI downloads.
     */
    ApplicationComponents storage;

    boolean showAppLogo;

    private String title;

    private Toolbar toolbar;

    ProgressBar progressBar;

    /**
     * Null before onViewCreated and after destroyWebView; lifecycle methods check for null before
     * using it.
     */
    private PurpleWebView webView;

    private BrowserChromeClient chromeClient;

    private ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    private void updateToolbar() {
        // Does nothing without controls. Clearing the menu before inflating keeps repeated calls,
        // such as on configuration changes, from duplicating items. The loop reads the size after
        // inflation because menu is the toolbar's live menu.
        if (showControls) {
            final Menu menu = toolbar.getMenu();
            menu.clear();
            toolbar.inflateMenu(MenuIds.menu_inapp_browser);
            toolbar.setVisibility(View.VISIBLE);
            for (int i = 0, size = menu.size(); i < size; i++) {
                final Drawable drawable = menu.getItem(i).getIcon();
                ColorUtils.tintDrawable(getContext(), drawable, ColorIds.app_actionbar_icon_color);
            }
            toolbar.setOnMenuItemClickListener(this);
            final int color = ColorUtils.setAlpha(ContextCompat.getColor(getContext(), ColorIds.app_actionbar_background_color), 1);
            toolbar.setBackgroundColor(color);
            // The open-external item is hidden rather than removed, so the menu resource stays the
            // same whether or not it is allowed.
            if (!allowOpenExternal) {
                final MenuItem item = menu.findItem(ViewIds.action_open_external);
                if (item != null) {
                    item.setVisible(false);
                }
            }
        }
    }

    private void setupWebView() {
        // Must run after onViewCreated has set container and read the flags. The web view is
        // initialized with storage before the listener and display mode are applied. The display
        // mode is MODAL when the app menu is disabled and EMBEDDED otherwise.
        webView = new PurpleWebView(getContext());
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // Both -1 sizes are MATCH_PARENT, so the web view fills the container.
        container.addView(webView, -1, -1);
        webView.setOnKeyListener(this);
        webView.initialize(storage);
        webView.addListener(this);
        webView.applyDisplayMode(disableAppMenu ? DisplayMode.MODAL : DisplayMode.EMBEDDED,
                showTitleBar, showControls, showStatusBar);
        chromeClient = new BrowserChromeClient(this, title);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        // Downloads are not saved; the URL is opened in a custom tab instead. A resource URI is
        // resolved to a font file by its path, and a file URI becomes a File. An existing regular
        // file is rewritten as a content URI with the authority "<package>.contentprovider". Any
        // other URI passes through unchanged, and any exception is only logged.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
                try {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        Uri uri = Uri.parse(url);
                        if (UriUtils.isResourceUri(uri) || UriUtils.isFileUri(uri)) {
                            File file = null;
                            if (UriUtils.isResourceUri(uri)) {
                                final String path = uri.getPath();
                                file = storage.getFontManager().getFontFile(path);
                            } else if (UriUtils.isFileUri(uri)) {
                                final String path = uri.getPath();
                                file = new File(path);
                            }
                            // local files are shared through the content provider
                            if (file != null && file.exists() && file.isFile()) {
                                uri = FileProvider.getUriForFile(activity, String.format("%s.contentprovider", activity.getPackageName()), file);
                            }
                        }
                        logger.debug("Open external url in chrome tab: {}", uri);
                        ActivityUtils.openUrlInCustomTab(activity, uri.toString(), 1);
                    }

                } catch (final Exception e) {
                    logger.warn("Could not open url {}: {}", url, e.getMessage(), e);
                }
                // When the download was the very first navigation, with no original URL and
                // nothing to go back to, the browser would stay empty, so it closes itself.
                if (webView.getOriginalUrl() == null && !webView.canGoBack()) {
                    close();
                }
        });
        webView.getSettings().setSupportMultipleWindows(true);
        // The initial cache mode follows current connectivity; onConnectionLost and
        // onConnectionChanged update it later.
        setCacheEnabled(connectivityMonitor.isConnected());

        // Requires the parcelable set by newInstanceWithContext, since newInstance always supplies
        // a fresh InAppBrowserOptions. Every metadata entry is read as a string and copied into
        // the page's metadata JavaScript interface.
        InAppBrowserOptions fragmentOptions = (InAppBrowserOptions) getArguments().getParcelable("ARG_WEB_FRAGMENT_CONTEXT");
        MetadataJavascriptInterface mInterface = webView.getMetadataJavaScriptInterface();
        final Bundle metadata = fragmentOptions.getMetadata();
        for (final String key : metadata.keySet()) {
            mInterface.putMetadata(key, metadata.getString(key));
        }
    }

    // Steps back past the blank error page; closes when nothing is left to go back to
    private void navigateBack(final PurpleWebView webView, final String sourceUrl) {
        // Works on a snapshot of the history. An index of 0 means nothing lies behind the current
        // page, so the browser closes. Otherwise it scans backward for the about:blank entry;
        // entry 0 itself is never checked, and if no blank entry is found nothing happens.
        final WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int beforeIndex = webBackForwardList.getCurrentIndex();
        if (beforeIndex == 0) {
            closeFragment();
            return;
        }
        while (beforeIndex > 0) {
            WebHistoryItem currenHistoryPointer = webBackForwardList.getItemAtIndex(beforeIndex);
            Preconditions.checkNotNull(currenHistoryPointer);
            if (currenHistoryPointer.getUrl().equals("about:blank")) {
                beforeIndex--;
                // Example: with history [A, B, about:blank] at index 2 and sourceUrl B, the blank
                // entry is found, the index drops to 1, B matches, and goBackOrForward(-2) lands
                // on A. With [B, about:blank] the index drops to 0, so the browser closes. If the
                // entry before the blank page differs from sourceUrl, it only steps back one.
                if (webBackForwardList.getItemAtIndex(beforeIndex).getUrl().equals(sourceUrl)) {
                    if (beforeIndex == 0) {
                        closeFragment();
                    } else {
                        webView.goBackOrForward(-2);
                    }
                } else {
                    webView.goBackOrForward(-1);
                }
                break;
            }
            beforeIndex--;
        }
    }

    /**
     * Convenience factory with the app menu enabled and empty options.
     */
    public static InAppBrowserFragment newInstance(final String url,
                                                   final String title,
                                                   final boolean showTitleBar,
                                                   final boolean showAppLogo,
                                                   final boolean showStatusBar,
                                                   final boolean showControls,
                                                   final boolean allowOpenExternal) {
        return newInstanceWithContext(url, title, showTitleBar, showAppLogo, showStatusBar, showControls, allowOpenExternal, false, new InAppBrowserOptions());
    }

    public static InAppBrowserFragment newInstanceWithContext(final String url,
                                                              final String title,
                                                              final boolean showTitleBar,
                                                              final boolean showAppLogo,
                                                              final boolean showStatusBar,
                                                              final boolean showControls,
                                                              final boolean allowOpenExternal,
                                                              final boolean disableAppMenu,
                                                              final InAppBrowserOptions options) {
        // All configuration travels in the arguments bundle, so it survives fragment recreation.
        // These keys must match the ones read in onViewCreated and setupWebView.
        final InAppBrowserFragment inAppBrowserFragment = new InAppBrowserFragment();
        final Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("ARG_TITLE", title);
        args.putBoolean("ARG_SHOW_TITLE_BAR", showTitleBar);
        args.putBoolean("ARG_SHOW_STATUS_BAR", showStatusBar);
        args.putBoolean("ARG_SHOW_APP_LOGO", showAppLogo);
        args.putBoolean("ARG_SHOW_CONTROLS", showControls);
        args.putBoolean("ARG_ALLOW_OPEN_EXTERNAL", allowOpenExternal);
        args.putBoolean("ARG_DISABLE_APP_MENU", disableAppMenu);
        args.putParcelable("ARG_WEB_FRAGMENT_CONTEXT", options);
        inAppBrowserFragment.setArguments(args);
        return inAppBrowserFragment;
    }

    private CloseListener closeListener;

    private void hideCustomView() {
        // Removes any full-screen view and drops the chrome client, so a second call does nothing.
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
            chromeClient = null;
        }
    }

    private void destroyWebView() {
        // First loads a blank page to stop the current content. It then swaps in plain clients so
        // late callbacks no longer reach this fragment, and unregisters the listener before
        // destroying the view. Nulling the field makes later null checks skip the web view.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            webView.removeListener(this);
            webView.destroy();
            webView = null;
        }
    }

    private void setCacheEnabled(final boolean enabled) {
        if (webView != null) {
            // Online uses LOAD_DEFAULT. Offline uses LOAD_CACHE_ELSE_NETWORK, which serves cached
            // copies even when they are stale.
            webView.getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    protected void injectComponent(final PurpleActivityComponent appComponent) {
        appComponent.injectInAppBrowserFragment(this);
    }

    @Override
    public void close() {
        closeFragment();
    }

    /**
     * Shared exit path for the home item, back navigation past the first page, empty downloads and
     * close().
     */
    public void closeFragment() {
        if (closeListener != null) {
            closeListener.close();
        } else {
            navigateHome();
        }
    }

    @Override
    public void onDialogResult(final DialogFragment dialog, final int resultCode) {
        // Only error-dialog results matter, and resultCode is ignored, so any outcome of the error
        // dialog steps back past the blank page.
        if (dialog instanceof ErrorDialogFragment) {
            navigateBack(webView, ((ErrorDialogFragment) dialog).getUrl());
        }
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // The custom view is hidden before the web view is destroyed, while the chrome client and
        // activity are still reachable. The view references are cleared afterward so nothing holds
        // the old layout.
        hideCustomView();
        destroyWebView();
        container = null;
        toolbar = null;
        progressBar = null;
    }

    @Override
    protected void onSaveState(final Bundle outState) {
        super.onSaveState(outState);
        if (webView != null) {
            // Saving the history lets onViewCreated restore it instead of reloading the start URL.
            webView.saveState(outState);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void setCloseListener(final CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setActionBarTitle(final String title) {
        final FragmentActivity activity = getActivity();
        // Uses the host's own title API when there is one; otherwise falls back to the support
        // action bar, which requires an AppCompatActivity.
        if (activity instanceof ActionBarHost) {
            ((ActionBarHost) activity).setTitle(title);
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onConnectionLost() {
        // Switches to cache-first so pages already visited still load while offline.
        setCacheEnabled(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_web, container, false);
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        // The title is passed as null when the app logo is shown, so the logo takes its place.
        return new ActionBarConfig(showTitleBar, false, disableAppMenu, showAppLogo ? null : title, showAppLogo, true, showStatusBar, false);
    }

    @Override
    public void onConnectionChanged(final NetworkType newNetworkType) {
        // Any new network type restores default caching; newNetworkType itself is not inspected.
        setCacheEnabled(true);
    }

    @Override
    public void onPause() {
        // Resets the soft input mode while paused; onResume sets adjust-resize again so the
        // keyboard resizes the page.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        if (webView != null) {
            webView.pauseLifecycle();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is hidden again on every resume when no title bar was requested.
        if (!showTitleBar) {
            getSupportActionBar().hide();
        }
        if (webView != null) {
            webView.resumeLifecycle();
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            webView.startLifecycle();
        }
        // The listener is registered here and removed in onStop, so connectivity updates arrive
        // only while the fragment is started.
        connectivityMonitor.addListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the options menu and the bottom toolbar after a configuration change.
        getActivity().invalidateOptionsMenu();
        updateToolbar();
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Back is handled only on key release and only when history exists. Otherwise it returns
        // false and the host handles back. The listener is set on both the root view and the web
        // view.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final int itemId = item.getItemId();
        if (ViewIds.action_open_external == itemId) {
            // Opens the current URL in a custom tab; the item is hidden when opening externally is
            // not allowed.
            final String url = webView.getUrl();
            ActivityUtils.openUrlInCustomTab(getActivity(), url);
            return true;
        }
        if (ViewIds.action_forward == itemId) {
            webView.goForward();
            return true;
        }
        if (ViewIds.action_back == itemId) {
            webView.goBack();
            return true;
        }
        if (ViewIds.action_reload == itemId) {
            webView.reload();
            return true;
        }
        if (android.R.id.home == itemId) {
            closeFragment();
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        // Unregisters from connectivity first, then stops the web view and injects a script that
        // pauses every audio element, so playback does not continue in the background.
        connectivityMonitor.removeListener(this);
        if (webView != null) {
            webView.stopLifecycle();
        }
        if (webView != null) {
            webView.injectScript("document.querySelectorAll('audio').forEach(function(element) { element.pause(); });");
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is made focusable and given focus so it receives key events and back
        // presses reach onKey.
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        toolbar = view.findViewById(ViewIds.toolbar_inapp_browser_bottom);
        container = view.findViewById(ViewIds.container_inapp_browser);
        progressBar = view.findViewById(ViewIds.progress_inapp_browser);

        final Bundle arguments = getArguments();
        // The flags are read here rather than in onCreate, so anything that reads them earlier
        // sees false.
        showTitleBar = arguments.getBoolean("ARG_SHOW_TITLE_BAR");
        showAppLogo = arguments.getBoolean("ARG_SHOW_APP_LOGO");
        showStatusBar = arguments.getBoolean("ARG_SHOW_STATUS_BAR");
        showControls = arguments.getBoolean("ARG_SHOW_CONTROLS");
        allowOpenExternal = arguments.getBoolean("ARG_ALLOW_OPEN_EXTERNAL");
        disableAppMenu = arguments.getBoolean("ARG_DISABLE_APP_MENU");
        final String url = arguments.getString("url");
        title = arguments.getString("ARG_TITLE");

        setupWebView();
        // restoreState returns null when nothing could be restored; in that case, or with no saved
        // state at all, the start URL is loaded.
        final WebBackForwardList result = webView.restoreState(savedInstanceState);
        if (savedInstanceState == null || result == null) {
            webView.loadUrl(url);
        }
        final Context context = progressBar.getContext();
        final Drawable progressDrawable = progressBar.getProgressDrawable();
        if (progressDrawable != null) {
            // mutate() gives this bar its own drawable, so the SRC_IN tint does not spread to
            // other bars sharing the same resource.
            final Drawable progressDrawableTinted = ColorUtils.tintDrawableWithMode(context, progressDrawable.mutate(), ColorIds.kiosk_progress_color, PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(progressDrawableTinted);
        }
        // The progress bar only appears together with the controls.
        progressBar.setVisibility(showControls ? View.VISIBLE : View.GONE);
        updateToolbar();
    }
}
