/*
 * Presenter for the login screen that adapts the inherited entitlement flow to one LoginMode fixed
 * at construction. It remembers the previous login state so updateUiForLoginState can compare
 * transitions: it skips UI refreshes right after a successful login in MANUAL_LOGIN and
 * APP_START_LOGIN, and it finishes a RELOGIN early in offline mode. While a view is attached, it
 * is registered with the ActionUrlManager to consume OAuth-cancel URLs. logout2, onLoginSuccess
 * and the offline RELOGIN path all end in the view's finishLogin when a view is attached.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.analytics.event.MenuEntitlementLoginSucceededEvent;
import com.raltalor.purple.android.links.PurpleUrlPatterns;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This presenter differentiates between three modes: {@link LoginMode#MANUAL_LOGIN}, {@link LoginMode#APP_START_LOGIN}
 * and {@link LoginMode#RELOGIN}.
 */
public class EntitlementLoginPresenter extends BaseEntitlementPresenter<EntitlementLoginView> implements ActionUrlHandler {

    private static final Logger LOG2 = LoggerFactory.getLogger(EntitlementLoginPresenter.class);

    private final ActionUrlManager actionUrlManager;

    private final LoginMode loginMode;

    /**
     * Holds the previous state passed to updateUiForLoginState; it is null until the first call.
     */
    private EntitlementManager.LoginState loginState;

    public EntitlementLoginPresenter(LoginMode loginMode,
            KioskConfiguration config,
            EntitlementManager entitlementManager,
            BillingClient billingClient,
            KioskPresenter kioskPresenter,
            ConnectivityMonitor connectivityMonitor,
            IssueStore deviceIdentifier,
            ApplicationComponents components,
            KioskFragmentFactory navigation,
            IssueListener appEventTracker) {
        super(config, entitlementManager, billingClient, kioskPresenter, connectivityMonitor, deviceIdentifier, components, navigation, appEventTracker);
        this.loginMode = loginMode;
        // Throws NullPointerException at construction if the components supply no
        // ActionUrlManager.
        this.actionUrlManager = Preconditions.checkNotNull(components.getActionUrlManager());
    }

    /**
     * Returns whether manual login input is required at all
     */
    private boolean isLoginRequired() {

        boolean requiredAtAppStart = config.isEntitlementAppStartForcedLoginEnabled();
        boolean offlineModeEnabled = config.isOfflineModeEnabled();

        // MANUAL_LOGIN always needs the login button. APP_START_LOGIN needs it only when forced
        // app-start login is off, and RELOGIN hides it only when forced login is on and offline
        // mode is off. Example: RELOGIN with forced login on and offline mode on gives !(true &&
        // false) = true, so the button stays visible.
        switch (loginMode) {
            case MANUAL_LOGIN:
                return true;
            case APP_START_LOGIN:
                return !requiredAtAppStart;
            case RELOGIN:
                return !(requiredAtAppStart && !offlineModeEnabled);
            default:
                return false;
        }
    }

    private void notifyFinished() {

        // Does nothing once the view has detached, since the asynchronous logout callback may
        // arrive later.
        if (view != null) {
            view.finishLogin();
        }
    }

    @Override
    protected void updateUiForLoginState(EntitlementManager.LoginState loginState) {

        // Example: in MANUAL_LOGIN, a step from LOGGING_IN to LOGGED_IN skips the refresh, while
        // in APP_START_LOGIN any move to LOGGED_IN skips it.
        boolean isUiUpdateNeeded = !(loginMode == LoginMode.MANUAL_LOGIN && this.loginState == EntitlementManager.LoginState.LOGGING_IN && loginState == EntitlementManager.LoginState.LOGGED_IN);
        isUiUpdateNeeded = !(loginMode == LoginMode.APP_START_LOGIN && loginState == EntitlementManager.LoginState.LOGGED_IN) && isUiUpdateNeeded;

        // This flag is true only for RELOGIN.
        boolean isAppStart = loginMode == LoginMode.RELOGIN;
        boolean isOfflineModeEnabled = config.isOfflineModeEnabled();
        boolean attemptLoginOnline = this.loginState == EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS && loginState == EntitlementManager.LoginState.LOGGED_IN;

        // In RELOGIN with offline mode on, a move from LOGGED_IN_INVALID_CREDENTIALS to LOGGED_IN
        // calls finishLogin at once. This check runs whether or not the refresh below happens.
        if (isAppStart && isOfflineModeEnabled && attemptLoginOnline) {
            if (view != null) {
                view.finishLogin();
            }
        }

        // Update UI for state logged in, logged out, logging in, etc.
        if (isUiUpdateNeeded) {

            // The base class applies the general state UI first, so the mode-specific visibility
            // and offline settings below are the last values set.
            super.updateUiForLoginState(loginState);

            // Hide login button if not required any more
            if (view != null) {

                boolean isLoginRequired = isLoginRequired();

                // Hide view controls if we should login silently
                view.setLoginButtonVisible(isLoginRequired);

                // Disable account input and progress if offline mode is enabled
                if (isOfflineModeEnabled) {

                    // With offline mode on, account input and progress end up disabled and hidden
                    // after every refresh, in any mode.
                    view.setAccountEnabled(false);
                    view.setProgressVisible(false);
                }
            }
        }

        // Remember state
        this.loginState = loginState;
    }

    @Override
    public void attachView(EntitlementLoginView view) {

        super.attachView(view);

        // detachView removes this handler before the base detach, so it is active only while a
        // view is attached.
        actionUrlManager.addActionUrlHandler(this);
    }

    public void logout2() {

        // If loading the entitlement info fails, a default is used so the chain still reaches
        // doOnSuccess. It then disconnects the callback registry and refreshes account actions on
        // the io scheduler. It finishes on the main thread whether that refresh succeeds or fails.
        entitlementManager.getEntitlementInfo().onErrorReturn(EntitlementInfoOperators.Default.INSTANCE).doOnSuccess(state -> {

            callbackRegistry.disconnect();

            accountService.refreshActions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(

            // Success
            this::notifyFinished,

                    // Error
                    error -> {

                        LOG2.warn("Error during logout, continuing anyway", error);

                        // Finish anyway
                        notifyFinished();
                    });
        }).subscribe();
    }

    @Override
    protected void configureView(EntitlementLoginView view) {
        super.configureView(view);

        if (loginMode == LoginMode.RELOGIN) {
            // In RELOGIN the button starts enabled only while a connection exists;
            // onConnectionLost and onConnectionChanged keep it in step afterwards.
            view.setLoginButtonEnabled(connectivity.isConnected());
        }
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();

        if (view != null && loginMode == LoginMode.RELOGIN) {
            view.setLoginButtonEnabled(false);
        }
    }

    @Override
    public void detachView() {

        actionUrlManager.removeActionUrlHandler(this);

        super.detachView();
    }

    @Override
    public void onConnectionChanged(NetworkType status) {
        super.onConnectionChanged(status);

        if (view != null && loginMode == LoginMode.RELOGIN) {
            // The button is enabled on any change notification, whatever the network type.
            view.setLoginButtonEnabled(true);
        }
    }

    @Override
    public boolean handleActionUrl(ActionUrl actionUrl) {

        String url = actionUrl.getActionUri().toString();

        // A matching OAuth-cancel URL is reported as handled with no further action, and any other
        // URL returns false.
        if (PurpleUrlPatterns.oauthCancelPattern.matcher(url).matches()) {

            // Consume matching URLs
            return true;
        }

        return false;
    }

    @Override
    public void onAccountClicked() {

        // In RELOGIN with offline mode on, tapping the account logs in directly instead of running
        // the inherited account action.
        if (loginMode == LoginMode.RELOGIN && config.isOfflineModeEnabled()) {
            login();
        }
        else {
            super.onAccountClicked();
        }
    }

    @Override
    protected void onLoginSuccess() {

        // Track successful login
        if (eventTracker != null) {
            // Runs only when an event tracker exists. The OAuth login's result and any error are
            // discarded, and the success event is tracked without waiting for that login.
            entitlementManager.loginWithOAuth().ignoreElement().onErrorComplete().subscribe();
            eventTracker.trackEvent(new MenuEntitlementLoginSucceededEvent());
        }

        if (view != null) {
            view.finishLogin();
        }
    }

    @Override
    protected boolean isEntitlementVisible() {
        // RELOGIN always shows the entitlement section, whatever the base class decides.
        return super.isEntitlementVisible() || (loginMode == LoginMode.RELOGIN);
    }

}
