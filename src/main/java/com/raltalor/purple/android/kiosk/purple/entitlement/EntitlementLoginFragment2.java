/*
 * Hosts the custom-UI entitlement login: a web view loads the login URL that
 * EntitlementLoginViewModel supplies, and the fragment reacts to the view model's states. It shows
 * progress while the issue actions refresh, finishes on success, and closes on failure. The login
 * mode travels in the fragment arguments and is passed into the injected component. Finishing
 * depends on that mode: at app start the parent fragment is told through LoginCallback, and
 * otherwise the fragment navigates home. The web view's page history survives recreation through
 * the saved instance state.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.web.Closable;
import com.raltalor.purple.android.app.purple.web.DisplayMode;
import com.raltalor.purple.android.app.purple.web.PurpleWebView;
import com.raltalor.purple.android.context.LiveDataUtils;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;

import kotlin.Unit;

/**
 * Login through the custom UI: an embedded web view shows the page at
 * kiosk_entitlement_custom_ui_login_url, which logs in through the entitlement JavaScript bridge.
 * KioskFragmentFactory2 picks it over EntitlementLoginFragment when the custom UI is enabled.
 */
public class EntitlementLoginFragment2 extends KioskFragmentBase implements Closable {

    /**
     * Set by applyEntitlement during inject, like the fields below; none of them is usable before
     * the fragment is injected.
     */
    ActionUrlManager actionUrlManager;

    AppMenuController appMenuManager;

    PurpleKioskContext kioskContext;

    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    private EntitlementLoginViewModel viewModel;

    /**
     * The mode is stored as its ordinal, as EntitlementLoginFragment does.
     */
    public static EntitlementLoginFragment2 newInstance(LoginMode loginMode) {
        Bundle args = new Bundle();
        // A missing argument is read back as MANUAL_LOGIN by getLoginMode.
        args.putInt("loginMode", loginMode.ordinal());

        EntitlementLoginFragment2 fragment = new EntitlementLoginFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginMode getLoginMode() {
        return LoginMode.values()[requireArguments().getInt("loginMode", LoginMode.MANUAL_LOGIN.ordinal())];
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_kiosk_html_entitlement, container, false);
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        // Builds the entitlement component from this fragment and its login mode, then fills this
        // fragment's injected fields.
        kioskComponent.entitlementBuilder().entitlement(this).loginMode(getLoginMode()).build().applyEntitlement(this);
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        // A manual login gets one action bar configuration; app-start and relogin logins share the
        // other.
        if (getLoginMode() == LoginMode.MANUAL_LOGIN) {
            return new ActionBarConfig(true, false, false, null, true, true, true, false);
        }
        else {
            return new ActionBarConfig(false, false, true, null, false, false, false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the login entry as the selected item in the app menu each time the screen becomes
        // visible again.
        appMenuManager.setSelectedEntry("purple://kiosk/entitlement/login/open");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PurpleWebView webView = view.findViewById(ViewIds.webview);
        // Registers this fragment, a Closable, with the web view; onFragmentStopped removes it
        // again.
        webView.addListener(this);
        webView.initialize(kioskContext);
        webView.applyDisplayMode(DisplayMode.EMBEDDED, true, false, true);
        if (savedInstanceState != null) {
            // Restores the page saved by onSaveState; because the web view then has a URL, the
            // Loaded state does not reload it.
            webView.restoreState(savedInstanceState);
        }

        ViewModelProvider.Factory factory = getViewModelFactory();
        // Scoped to this fragment, so a recreated view gets the same view model and its current
        // state instead of a fresh Idle one.
        viewModel = new ViewModelProvider(this, factory).get(EntitlementLoginViewModel.class);
        // Observing with the fragment as lifecycle owner activates the LiveData, which moves the
        // view model out of Idle and loads the URL.
        LiveDataUtils.observeWith(viewModel.getViewState(), this, state -> {
            onViewState(state);
            return Unit.INSTANCE;
        });
    }

    private void onViewState(EntitlementLoginViewModel.ViewState state) {
        View root = getView();
        // Without a view there is nothing to update.
        if (root == null) {
            return;
        }
        View progress = root.findViewById(ViewIds.container_progress);
        if (progress != null) {
            // Progress shows only in Loading, which the view model enters after the login succeeds
            // and while it refreshes the issue actions.
            progress.setVisibility(state instanceof EntitlementLoginViewModel.ViewState.Loading ? View.VISIBLE : View.INVISIBLE);
        }
        if (state instanceof EntitlementLoginViewModel.ViewState.Loaded) {
            PurpleWebView webView = root.findViewById(ViewIds.webview);
            // A restored page is kept rather than loaded again.
            if (webView.getUrl() == null) {
                webView.loadUrl(((EntitlementLoginViewModel.ViewState.Loaded) state).getUrl());
            }
        }
        else if (state instanceof EntitlementLoginViewModel.ViewState.Finished) {
            finishLogin();
        }
        else if (state instanceof EntitlementLoginViewModel.ViewState.Failed) {
            // A failure, such as a missing login URL, is logged and then handled like a close, so
            // the screen still goes away through finishLogin.
            EntitlementLoginViewModel.Companion.getLogger().error(((EntitlementLoginViewModel.ViewState.Failed) state).getError(), () -> "showError");
            close();
        }
    }

    /**
     * At app start the parent fragment owns dismissal; the other modes navigate home, as in
     * EntitlementLoginFragment.finishLogin.
     */
    private void finishLogin() {
        if (getLoginMode() == LoginMode.APP_START_LOGIN) {
            Fragment parentFragment = getParentFragment();
            // If the parent does not implement LoginCallback, nothing happens and the screen stays
            // open.
            if (parentFragment instanceof LoginCallback) {
                ((LoginCallback) parentFragment).onFinished();
            }
        }
        else {
            navigateHome();
        }
    }

    @Override
    public void close() {
        // A close from the web view ends the screen the same way a finished login does.
        finishLogin();
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        View root = getView();
        // The view may already be gone, so both the view and the web view are checked before the
        // listener is removed.
        PurpleWebView webView = root != null ? root.findViewById(ViewIds.webview) : null;
        if (webView != null) {
            webView.removeListener(this);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        View root = getView();
        // The web view's state goes into the fragment's saved bundle, where onViewCreated finds
        // it.
        WebView webView = root != null ? root.findViewById(ViewIds.webview) : null;
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
