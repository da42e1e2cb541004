/*
 * Shows the storytelling content of one promo publication inside a parent fragment, and reports
 * the outcome to that parent through PromoListener. newInstance stores the promo's title and
 * version as arguments, inject turns them into a per-fragment AppComponent, and onViewCreated then
 * watches promoSource for the promo and its issue state. If the promo is installed and current,
 * its content bundle is loaded, and onBundleLoaded puts the first content into a child
 * StorytellingFragment. Otherwise a download starts at once or when the network returns, and
 * onIssueStateChanged loads the content after a complete install. Storytelling actions are routed
 * by showAction to URL handlers, in-app browser pages or outside apps, and each one that is opened
 * is tracked.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueContentContract;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.analytics.IssueStateListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.KioskActivityHost;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.CrashReporter;
import com.raltalor.purple.android.app.IssueDownloadState;
import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragment;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.kiosk.purple.AppComponent;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.analytics.event.PromotionOpenActionEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.android.presenter.storytelling.StorytellingView;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.util.UriUtils;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.action.ActionUrl;
import com.raltalor.purple.storytellingengine.android.widget.action.OpenUrlAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fragment that shows the storytelling content of a promo publication.
 */
public class PromoFragment extends KioskFragmentBase implements IssueStateListener, ConnectivityListener, StorytellingView {

  /**
   * Argument keys written by newInstance and read back in inject; the content id is the promo's
   * title.
   */
  private static final String ARG_PROMO_CONTENT_ID = "ARG_PROMO_CONTENT_ID";
  private static final String ARG_PROMO_CONTENT_VERSION = "ARG_PROMO_CONTENT_VERSION";

  /**
   * Key for the loaded ContentBundle in the saved state; its presence makes onViewCreated reuse
   * the bundle instead of checking install state and downloading.
   */
  private static final String STATE_PAGES = "STATE_PAGES";

  private static final Logger LOG = LoggerFactory.getLogger(PromoFragment.class);

  /**
   * Both values come from the fragment arguments in inject and are passed to the
   * IssueStorytellingFactory module of this fragment's component.
   */
  private String contentId;
  private int contentVersion;

  /**
   * Built once per fragment in inject, so each promo gets its own storytelling module keyed by id
   * and version.
   */
  private AppComponent  component;
  /**
   * These fields are package-private so PromoFragment_MembersInjector can assign them; they are
   * unset until inject has run.
   */
  KioskPresenter             kioskRouter;
  KioskConfiguration         tracker;
  IssueStore                 issueManager;
  ConnectivityMonitor        connectivityMonitor;
  ApplicationComponents        kioskHost;
  StorytellingFragmentFactory  storytellingFactory;
  ContentManager             contentRepository;
  ActionUrlManager           actionUrlManager;
  FileStore                  storytellingConfig;
  KioskRepository                 promoSource;

  /**
   * Holds the promo-state and download subscriptions; they are cleared in onFragmentStopped, while
   * contentDisposable lives until onDestroy.
   */
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Latest value from promoSource, or null when the source emits an empty entry; downloadPromo
   * checks it for null, while showPromoContent, onIssueStateChanged and the file-action branch use
   * it directly.
   */
  private PromoPublication promoItem;
  /**
   * Set for every loaded bundle, even when it is not shown, so onSaveInstanceState can keep it.
   */
  protected ContentBundle contentBundle;
  protected io.reactivex.disposables.Disposable contentDisposable;

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_kiosk_promo, parent, false);
  }

  @Override
  protected void inject(KioskComponent component) {
    // Needs the arguments that newInstance sets; a fragment created without them has no bundle to
    // read, and the id and version must be known before the module is built.
    Bundle arguments = getArguments();
    this.contentId = arguments.getString(ARG_PROMO_CONTENT_ID);
    this.contentVersion = arguments.getInt(ARG_PROMO_CONTENT_VERSION);

    AppComponent.Builder appComponentBuilder = component.getAppComponentBuilder();
    appComponentBuilder.withModule(new IssueStorytellingFactory(this.contentId, this.contentVersion));
    this.component = appComponentBuilder.build();
    // Fills the package-private fields listed above; every other method relies on them.
    this.component.inject(this);
  }

  public AppComponent getComponent() {
    return this.component;
  }

  @Override
  public void onDestroy() {
    LOG.debug("onDestroy");
    // The null check covers a fragment destroyed before injection. Otherwise it calls
    // setIssueUpdate on the promo with true and unregisters this fragment from the issue store and
    // the connectivity monitor, where downloadPromo and downloadWhenConnected may have registered
    // it.
    if (this.issueManager != null) {
      this.issueManager.setIssueUpdate(this.promoItem, true);
      this.issueManager.removeListener(this);
      this.connectivityMonitor.removeListener(this);
    }
    // The bundle load is kept outside disposables, so it has to be ended here and not at stop.
    if (this.contentDisposable != null) {
      this.contentDisposable.dispose();
      this.contentDisposable = null;
    }
    super.onDestroy();
  }

  @Override
  public void showAction(Action action) {
    // Dispatches on the action type. OpenUrlAction uses the host's ActionUrlManager, while
    // ActionUrl uses the injected one, and in both a URL is tracked only when the manager reports
    // it handled.
    if (action instanceof OpenUrlAction) {
      final ActionUrlManager manager = this.kioskHost.getActionUrlManager();
      if (manager != null) {
        String uriToResolve = ((OpenUrlAction) action).getUrl();
        // A URL with no scheme is first resolved against the storytelling file store; one with a
        // scheme passes through unchanged.
        Uri uri = Uri.parse(uriToResolve);
        final String url = resolveUri(uri);
        if (manager.handleActionUrl(url)) {
          trackAction(url);
        } else {
          LOG.warn("Unhandled action uri: {}", action);
        }
      }
    } else if (action instanceof STOpenWebUrlAction) {
      final STOpenWebUrlAction webAction = (STOpenWebUrlAction) action;
      final String webAutoUrl = webAction.getUrl();
      switch (webAction.getTarget()) {
        case INTERNAL:
          boolean embeddedMode = webAction.getMode() == STOpenWebUrlAction.Mode.EMBEDDED;
          boolean showTitlebar = webAction.isTitlebarVisible();
          // A visible title bar forces the toolbar on: title bar true and toolbar false still
          // gives showToolbar true. The file branch below does not couple the two.
          boolean showToolbar = showTitlebar || webAction.isToolbarVisible();
          boolean showStatusBar = webAction.isStatusBarVisible();
          boolean allowMenu = webAction.isMenuAllowed();
          if (embeddedMode) {
            InAppBrowserFragment webFragment = InAppBrowserFragment.newInstance(webAutoUrl, null, showTitlebar, allowMenu, showToolbar, showStatusBar, false);
            openEmbeddedWebUrl(webAutoUrl, webFragment);
          } else {
            openInternalWebUrl(webAutoUrl, showTitlebar, allowMenu, showToolbar, showStatusBar);
          }
          break;
        case EXTERNAL:
          // Opens in a Custom Tab through ActivityUtils and tracks the URL without checking
          // whether the tab opened.
          final FragmentActivity activity = getActivity();
          ActivityUtils.openUrlInCustomTab(activity, webAutoUrl);
          trackAction(webAutoUrl);
          break;
      }
    } else if (action instanceof ActionUrl) {
      final ActionUrlManager manager = this.actionUrlManager;
      if (manager != null) {
        final ActionUrl actionUrl = (ActionUrl) action;
        final String url = actionUrl.getUrl();
        if (manager.handleActionUrl(url)) {
          trackAction(url);
        } else {
          LOG.warn("Action url was not handled: {}", url);
        }
      }
    } else if (action instanceof STOpenFileAction) {
      final STOpenFileAction fileAction = (STOpenFileAction) action;
      // Resolved like other URLs and then parsed again, so the scheme check below sees the
      // resolved form.
      String url = resolveUri(Uri.parse(fileAction.getUrl()));
      Uri uri = Uri.parse(url);
      // For example "/media/doc.pdf" becomes the issue path "media/doc.pdf", because every leading
      // '/' is removed before the content URI is built from the promo id.
      if (TextUtils.isEmpty(uri.getScheme())) {
        // a path without scheme points into the promo's own content
        uri = IssueContentContract.HELPER.buildIssueUri(getContext(), this.promoItem.getId(), kotlin.text.StringsKt.trimStart(url, '/'));
      }
      switch (fileAction.getTarget()) {
        case INTERNAL:
          boolean embeddedMode = fileAction.getMode() == STOpenFileAction.Mode.EMBEDDED;
          boolean showTitlebar = fileAction.isTitlebarVisible();
          // Unlike the web branch, the toolbar follows only its own flag here.
          boolean showToolbar = fileAction.isToolbarVisible();
          boolean showStatusBar = fileAction.isStatusBarVisible();
          boolean allowMenu = fileAction.isMenuAllowed();
          if (embeddedMode) {
            // The fragment and tracking both use the content URI, which for a local file can differ
            // from the resolved url.
            InAppBrowserFragment webFragment = InAppBrowserFragment.newInstance(uri.toString(), null, showTitlebar, allowMenu, showToolbar, showStatusBar, false);
            openEmbeddedWebUrl(uri.toString(), webFragment);
          } else {
            openInternalWebUrl(uri.toString(), showTitlebar, allowMenu, showToolbar, showStatusBar);
          }
          break;
        case EXTERNAL:
          try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Lets the receiving app read a content URI it does not own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
          } catch (final ActivityNotFoundException e) {
            LOG.warn("Could not open url externally: {}", e.getMessage(), e);
          }
          break;
      }
    }
  }

  /**
   * Does nothing, and tracks nothing, unless the hosting activity implements ActionBarHost.
   */
  private void openInternalWebUrl(final String url, boolean showTitlebar, boolean allowMenu, boolean showToolbar, boolean showStatusBar) {
    final FragmentActivity activity = getActivity();
    if (activity instanceof ActionBarHost) {
      ActionBarHost actionbarHost = (ActionBarHost) activity;
      actionbarHost.openPage(url, false, showTitlebar, allowMenu, showToolbar, showStatusBar);
      trackAction(url);
    }
  }

  /**
   * Adds the prepared browser fragment through the host; if the activity is not a
   * KioskActivityHost the fragment is dropped and nothing is tracked.
   */
  private void openEmbeddedWebUrl(final String url, final InAppBrowserFragment webFragment) {
    final FragmentActivity activity = getActivity();
    if (activity instanceof KioskActivityHost) {
      KioskActivityHost actionbarHost = (KioskActivityHost) activity;
      actionbarHost.addFragment(webFragment);
      trackAction(url);
    }
  }

  private String resolveUri(Uri uri) {
    final String url;
    if (TextUtils.isEmpty(uri.getScheme())) {
      url = UriUtils.resolveLocalHtmlUrl(this.storytellingConfig, uri, true);
    } else {
      url = uri.toString();
    }
    return url;
  }

  @Override
  public void hideActions() {
    // Treated as a failure of the promo, so the parent is told through onPromoFailed.
    notifyFailed();
  }

  /**
   * Builds UI only when the fragment is resumed and has a view, and only from the first content in
   * the bundle. With an empty content list the view stays invisible and the parent hears nothing.
   */
  private void onBundleLoaded(ContentBundle bundle) {
    this.contentBundle = bundle;
    if (isResumedState()) {
      final View view = getView();
      if (view != null) {
        final List<Content> contents = this.contentBundle.getIndex().getContents();
        if (!contents.isEmpty()) {
          view.setVisibility(View.VISIBLE);
          final Content content = contents.get(0);
          StorytellingFragment.StorytellingArguments args = new StorytellingFragment.StorytellingArguments();
          args.withContent(content);
          // The promo is shown as full, purchased content, not a preview, on the kiosk promo
          // background colour.
          args.setPreviewContent(false);
          args.setPurchasedContent(true);
          args.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorIds.kiosk_promo_background_color));
          StorytellingFragment fragment = this.storytellingFactory.createStorytellingFragment(args);
          FragmentTransactions.replaceFragment(getChildFragmentManager(),
              ViewIds.container_promo_storytelling, fragment, false);
          // The parent is told only after the child storytelling fragment has been placed.
          notifyLoaded();
        }
      }
    }
  }

  /**
   * Quietly does nothing when the parent fragment does not implement PromoListener; notifyLoaded
   * below follows the same rule.
   */
  private void notifyFailed() {
    final Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof PromoListener) {
      ((PromoListener) parentFragment).onPromoFailed();
    }
  }

  private void notifyLoaded() {
    final Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof PromoListener) {
      ((PromoListener) parentFragment).onPromoLoaded();
    }
  }

  private void trackAction(String uri) {
    // Sends a PromotionOpenActionEvent carrying the opened URL, if the host has an issue listener.
    final IssueListener listener = this.kioskHost.getIssueListener();
    if (listener != null) {
      listener.trackEvent(new PromotionOpenActionEvent(uri));
    }
  }

  @Override
  public void onIssueStateChanged(String contentId, IssueState oldState, IssueState newState) {
    LOG.info("onIssueStateChanged[contentId={}, oldState={}, newState={}]", contentId, oldState, newState);
    // Matches on the promo's title, which serves as its content id. A complete install shows the
    // content, a failed download reports failure, and any other change is only logged.
    if (contentId.equals(this.promoItem.getTitle())) {
      if (newState.getInstallState() == IssueInstallState.COMPLETELY_INSTALLED) {
        showPromoContent();
      } else if (newState.getDownloadState() == IssueDownloadState.FAILED) {
        notifyFailed();
      }
    }
  }

  @Override
  public void onConnectionChanged(NetworkType connectionType) {
    LOG.debug("onConnected");
    // Unregisters before downloading, so a later network change cannot start a second download.
    if (this.connectivityMonitor.isConnected()) {
      this.connectivityMonitor.removeListener(this);
      downloadPromo();
    }
  }

  @Override
  public void onConnectionLost() {
    // no op
  }

  private void downloadWhenConnected() {
    // Starts at once when online; otherwise onConnectionChanged starts the download when the
    // monitor next reports a connection.
    if (this.connectivityMonitor.isConnected()) {
      downloadPromo();
    } else {
      this.connectivityMonitor.addListener(this);
    }
  }

  /**
   * Registers for issue state changes, cancels any running download of the promo, then saves the
   * promo into each storage that observeIssues emits. Success needs no handler, because a finished
   * install arrives through onIssueStateChanged. Errors are logged, sent to the crash reporter and
   * reported to the parent.
   */
  private void downloadPromo() {
    if (this.promoItem != null) {
      this.issueManager.addListener(this);
      this.disposables.add(this.issueManager
          .cancelDownload(this.promoItem)
          .andThen(this.issueManager.observeIssues()
              .flatMapCompletable(storage -> this.issueManager.saveIssue(
                  storage, this.promoItem)))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(() -> {
          }, e -> {
            LOG.warn("Cannot download promo: {}", e.getMessage(), e);
            // Locale.ENGLISH keeps the reported message format the same on every device locale.
            CrashReporter.INSTANCE.logWarning(String.format(Locale.ENGLISH, "Cannot download promo: %s",
                e.getMessage()));
            notifyFailed();
          }));
    }
  }

  private void showPromoContent() {
    LOG.debug("showPromoContent");
    // The title serves as the content id for the file access, as in onIssueStateChanged.
    final String contentId = this.promoItem.getTitle();
    // The result is delivered on the main thread to onBundleLoaded. On error the view is set to
    // GONE, so it takes no space, and the parent is not notified.
    this.contentDisposable = ContentBundleLoader.loadContentBundle(this.contentRepository.getFileAccess(contentId))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onBundleLoaded, e -> {
          LOG.warn("Failed to load promo: {}", e.getMessage(), e);
          final View view = getView();
          if (view != null) {
            view.setVisibility(View.GONE);
          }
        });
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved only after a bundle has loaded; before that, a recreated fragment goes through the
    // install check again.
    if (this.contentBundle != null) {
      outState.putParcelable(STATE_PAGES, this.contentBundle);
    }
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // INVISIBLE keeps the view's space in the layout while hiding it until onBundleLoaded makes it
    // VISIBLE.
    view.setVisibility(View.INVISIBLE);
    // On restore, promoItem is refreshed from promoSource and the saved bundle is shown again
    // without a download. Each emission repeats this, and an error or the end of the stream counts
    // as failure.
    if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAGES)) {
      // recreate view
      this.disposables.add(this.promoSource
          .observeState()
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(entry -> {
            this.promoItem = entry.toNullable();
            ContentBundle bundle = savedInstanceState.getParcelable(STATE_PAGES);
            onBundleLoaded(bundle);
          }, e -> notifyFailed(), () -> notifyFailed()));
    } else {
      // Fresh start: every state, including an empty one, updates promoItem; empty entries are
      // then dropped, and only the first issue state of each present promo is used. Work runs on
      // the io scheduler and results arrive on the main thread.
      this.disposables.add(this.promoSource
          .observeState()
          .doOnNext(entry -> this.promoItem = entry.toNullable())
          .filter(entry -> entry instanceof com.gojuno.koptional.Some)
          .flatMapSingle(entry -> this.issueManager
              .observeIssueStateFor(entry.toNullable())
              .firstOrError())
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(issueState -> {
            final IssueInstallState installState = issueState.getInstallState();
            final boolean updateAvailable = issueState.isUpdateAvailable();
            // Complete or partial install with an update goes to download; complete or partial
            // install without an update shows content; not installed goes to download. Any other
            // install state does nothing.
            switch (installState) {
              case COMPLETELY_INSTALLED:
              case PARTIALLY_INSTALLED:
                if (updateAvailable) {
                  downloadWhenConnected();
                } else {
                  showPromoContent();
                }
                break;
              case NOT_INSTALLED:
                downloadWhenConnected();
                break;
            }
          }, e -> notifyFailed()));
    }
  }

  @Override
  protected void onFragmentStopped() {
    super.onFragmentStopped();
    // clear disposes the current subscriptions but leaves the CompositeDisposable usable, so
    // onViewCreated can add new ones later.
    this.disposables.clear();
  }

  @Override
  public ActionBarConfig getActionBarConfig() {
    // Returns null, so this fragment provides no action bar configuration.
    return null;
  }

  @Override
  public void setProgressVisible(final boolean visible) {
    // no op
  }

  @Override
  public void showIssues() {
    // no op
  }

  @Override
  public void showError() {
    // no op
  }

  /**
   * Creates a fragment for the given promo publication.
   */
  public static PromoFragment newInstance(PromoPublication promo) {
    // Stores the promo's title as the content id and its version; inject reads both back.
    PromoFragment fragment = new PromoFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PROMO_CONTENT_ID, promo.getTitle());
    args.putInt(ARG_PROMO_CONTENT_VERSION, promo.getVersion());
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Implemented by the parent fragment to learn the result: onPromoLoaded after the storytelling
   * fragment is placed, and onPromoFailed on download or restore errors, a failed download state,
   * or hideActions.
   */
  public interface PromoListener {

    void onPromoLoaded();

    void onPromoFailed();
  }
}
