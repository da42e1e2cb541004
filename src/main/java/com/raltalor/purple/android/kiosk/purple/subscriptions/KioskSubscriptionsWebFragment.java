/*
 * Shows the subscriptions screen as a web page in a PurpleWebView, using the URL that
 * SubscriptionsViewModel produces. onViewCreated sets up the web view, restores any saved web
 * state and observes the view model. A Loading state shows the progress overlay, Loaded hides it
 * and loads the URL, and Failed logs the error and navigates home. Every view lookup goes through
 * findSubscriptionsView, which caches results in a map that onDestroyView clears. The web view is
 * destroyed and unregistered when the fragment stops, and its state goes into the outgoing bundle
 * in onSaveState.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.web.Closable;
import com.raltalor.purple.android.app.purple.web.DisplayMode;
import com.raltalor.purple.android.app.purple.web.PurpleWebView;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.context.LiveDataUtils;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KioskSubscriptionsWebFragment extends KioskFragmentBase implements Closable {

  public static final Companion companion = new Companion();
  public AppMenuController appMenuManager;
  public PurpleKioskContext kioskContext;
  public MetadataProvider metadataProvider;
  public ConnectivityMonitor connectivityMonitor;
  /**
   * Maps view ids to views found under the root view. It is created on the first lookup and
   * emptied by clearViewCache.
   */
  private HashMap<Integer, View> viewCache;
  /**
   * Creates the view model on first use through a ViewModelProvider scoped to this fragment, so
   * later calls return the instance already held in the fragment's ViewModelStore.
   */
  private final Lazy<SubscriptionsViewModel> viewModelLazy$delegate;

  public KioskSubscriptionsWebFragment() {
    this.viewModelLazy$delegate = LazyKt.lazy(new Function0<SubscriptionsViewModel>() {
      @Override
      public final SubscriptionsViewModel invoke() {
        ViewModelProvider.Factory factory = KioskSubscriptionsWebFragment.this.getViewModelFactory();
        return new ViewModelProvider(KioskSubscriptionsWebFragment.this, factory).get(SubscriptionsViewModel.class);
      }
    });
  }

  private final void loadWebUrl(String url) {
    this.setProgressVisible(false);
    // Loads the URL only when the web view has none yet. LiveData hands the latest Loaded value
    // again to a new observer, for example after the view is recreated, and this check keeps that
    // from reloading a page that is already loaded or was restored.
    if(((PurpleWebView)this.findSubscriptionsView(ViewIds.webview)).getUrl() == null) {
      ((PurpleWebView)this.findSubscriptionsView(ViewIds.webview)).loadUrl(url);
    }
  }

  /**
   * Logs the throwable with its message, then leaves the screen through navigateHome. The error is
   * never shown in this view.
   */
  private final void showError(final Throwable error) {
    companion.getLogger().error(error, new Function0<Object>() {
      @Override
      public final Object invoke() {
        return "showError[error=" + error.getMessage() + "]";
      }
    });
    this.navigateHome();
  }

  private final void setProgressVisible(boolean isProgress) {
    FrameLayout container_progress = (FrameLayout)this.findSubscriptionsView(ViewIds.container_progress);
    // INVISIBLE, rather than GONE, keeps the progress container's space in the layout while it is
    // hidden.
    container_progress.setVisibility(isProgress ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.fragment_kiosk_manage_subscriptions_html, container, false);
    return view;
  }

  @Override
  protected void inject(KioskComponent kioskComponent) {
    kioskComponent.injectSubscriptionsWebFragment(this);
  }

  @Override
  public ActionBarConfig getActionBarConfig() {
    return new ActionBarConfig(true, false, false, this.getString(StringResources.subscriptions), false, false, true, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so coming back to this screen selects the subscriptions menu entry
    // again.
    this.appMenuManager.setSelectedEntry("purple://kiosk/subscriptions/open");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    PurpleWebView webView = (PurpleWebView)this.findSubscriptionsView(ViewIds.webview);
    // Registers this fragment, which is a Closable, as a listener on the web view.
    // onFragmentStopped removes it again.
    webView.addListener(this);
    webView.initialize(this.kioskContext);
    webView.applyDisplayMode(DisplayMode.EMBEDDED, true, false, true);
    // WebView reports requests to open a new window to its WebChromeClient only while this setting
    // is on.
    webView.getSettings().setSupportMultipleWindows(true);
    // Reads back the bundle written in onSaveState. After a restore the web view may already
    // report a URL, and loadWebUrl then leaves it alone.
    if(savedInstanceState != null) {
      ((PurpleWebView)this.findSubscriptionsView(ViewIds.webview)).restoreState(savedInstanceState);
    }

    // observeWith ties the observer to this fragment. The observer makes the LiveData active,
    // which starts the view model's first URL load while its state is still Idle.
    LiveDataUtils.observeWith(this.getViewModel().getViewState(), this, new Function1() {
      @Override
      public Object invoke(Object value) {
        invoke((SubscriptionsViewModel.ViewState)value);
        return Unit.INSTANCE;
      }

      public final void invoke(SubscriptionsViewModel.ViewState state) {
        // Loading is a singleton, so it is matched by equality, while Loaded and Failed carry data
        // and are matched by type. Idle matches no branch and changes nothing.
        if(Intrinsics.areEqual(state, SubscriptionsViewModel.ViewState.Loading.INSTANCE)) {
          KioskSubscriptionsWebFragment.this.setProgressVisible(true);
        } else if(state instanceof SubscriptionsViewModel.ViewState.Loaded) {
          KioskSubscriptionsWebFragment.this.loadWebUrl(((SubscriptionsViewModel.ViewState.Loaded)state).getUrl());
        } else if(state instanceof SubscriptionsViewModel.ViewState.Failed) {
          KioskSubscriptionsWebFragment.this.showError(((SubscriptionsViewModel.ViewState.Failed)state).getError());
        }

      }
    });
  }

  @Override
  public void close() {
    this.navigateHome();
  }

  @Override
  protected void onFragmentStopped() {
    super.onFragmentStopped();
    // Destroys the web view first and unregisters the listener second. Each step is skipped when
    // findSubscriptionsView returns null because the fragment has no root view.
    PurpleWebView webView = (PurpleWebView)this.findSubscriptionsView(ViewIds.webview);
    if(webView != null) {
      webView.destroy();
    }

    webView = (PurpleWebView)this.findSubscriptionsView(ViewIds.webview);
    if(webView != null) {
      webView.removeListener(this);
    }

  }

  @Override
  protected void onSaveState(Bundle outState) {
    super.onSaveState(outState);
    // Stores the web view's history in the fragment's bundle for restoreState in onViewCreated.
    // Nothing is saved when the view is gone.
    WebView webView = (PurpleWebView)this.findSubscriptionsView(ViewIds.webview);
    if(webView != null) {
      webView.saveState(outState);
    }

  }

  private final SubscriptionsViewModel getViewModel() {
    return this.viewModelLazy$delegate.getValue();
  }

  public static final KioskSubscriptionsWebFragment newFragment() {
    return companion.newFragment();
  }

  @Override
  public void clearViewCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Returns the cached view for an id, or looks it up under the root view and caches the result.
   * When the fragment has no view it returns null and caches nothing. A lookup that finds nothing
   * stores null, which the next call treats as a miss and searches again.
   */
  public View findSubscriptionsView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = this.viewCache.get(Integer.valueOf(id));
    if(view == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      }

      view = root.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the cached views so none outlive the hierarchy they came from. The next lookup
    // searches the new root.
    this.clearViewCache();
  }

  /**
   * Supplies the logger used by showError and builds each new fragment with an empty argument
   * bundle.
   */
  public static final class Companion extends mu.KLogging {
    private Companion() {
    }

    public final KioskSubscriptionsWebFragment newFragment() {
      KioskSubscriptionsWebFragment fragment = new KioskSubscriptionsWebFragment();
      fragment.setArguments(new Bundle());
      return fragment;
    }
  }
}
