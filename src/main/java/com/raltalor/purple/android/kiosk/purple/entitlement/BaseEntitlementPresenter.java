/*
 * Drives an entitlement login panel: attachView subscribes to the manager's login-state stream and
 * turns each state into view calls, while login, logout and the account and link handlers act on
 * user input. Login and logout work runs on the io scheduler and reports back on the Android main
 * thread. Connectivity callbacks and the billing client's state callbacks also repaint the view.
 * The config object decides which fields and action links appear, and whether login goes through
 * an action URL or through username and password calls on the manager.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.presenter.BasePresenter;
import com.raltalor.purple.android.presenter.PresenterState;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementDetails;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager.LoginState;
import com.raltalor.purple.android.kiosk.entitlement.LoginStateChange;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.analytics.event.EntitlementLink1OpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.EntitlementLink2OpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.EntitlementLink3OpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.MenuEntitlementLoginFailedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.MenuEntitlementLoginSucceededEvent;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presents login state to an EntitlementView and tracks connectivity; subclasses supply the
 * concrete view type and may override configureView and isEntitlementVisible.
 */
public abstract class BaseEntitlementPresenter<V extends EntitlementView> extends BasePresenter<V>
        implements ConnectivityListener {

    private final static Logger LOG = LoggerFactory.getLogger(BaseEntitlementPresenter.class);

    protected final KioskConfiguration config;
    protected final EntitlementManager entitlementManager;
    protected final ApplicationComponents appServices;
    protected final BillingClient callbackRegistry;
    protected final IssueListener eventTracker;
    /**
     * One callback instance, built in the constructor. The same object is registered with the
     * billing client in onCreate and in restoreState, and each of its three hooks reads one login
     * state and repaints the view.
     */
    protected final BaseEntitlementPresenter<V>.LoginStateCallback stateCallback;
    protected final ConnectivityMonitor connectivity;
    protected final IssueActionsHost accountService;

    /**
     * Set by attachView and disposed by detachView without a null check, so attachView must run
     * before detachView.
     */
    private Disposable stateSubscription;

    /**
     * Only stores collaborators and builds the state callback. Listener registration happens
     * later, in onCreate and restoreState.
     */
    protected BaseEntitlementPresenter(final KioskConfiguration config, final EntitlementManager entitlementManager,
                                       final BillingClient callbackRegistry, final IssueActionsHost accountService,
                                       final ConnectivityMonitor connectivity,
                                       final IssueStore contentService,
                                       final ApplicationComponents appServices,
                                       final KioskFragmentFactory fragmentFactory,
                                       final IssueListener eventTracker) {
        this.config = config;
        this.entitlementManager = entitlementManager;
        this.callbackRegistry = callbackRegistry;
        this.accountService = accountService;
        this.connectivity = connectivity;
        this.appServices = appServices;
        this.eventTracker = eventTracker;
        this.stateCallback = new LoginStateCallback();
    }

    /**
     * Runs when logout finishes, on success and on error alike, and does nothing without a bound
     * view. Both branches end in showLoggedOut. The login state is cleared first unless app-start
     * login and forced app-start login are both enabled.
     */
    private void refreshView() {
        final boolean onStartLoginEnabled = config.isEntitlementAppStartLoginEnabled();
        final boolean onStartForcedLoginEnabled = config.isEntitlementAppStartForcedLoginEnabled();
        if (view != null) {
            if (onStartLoginEnabled && onStartForcedLoginEnabled) {
                view.showLoggedOut();
            }
            else {
                resetView(view);
                view.showLoggedOut();
            }
        }
    }

    private void resetView(final EntitlementView entitlementView) {
        entitlementView.resetLoginState();
    }

    /**
     * Logged-out layout. The login text shows unless the password field type is DISABLED, the
     * register, recovery and more links follow their config flags, and the connected flag mirrors
     * the current network state.
     */
    private void applyConfigView(final V entitlementView) {
        entitlementView.setLoginTextVisible(config.getLoginPasswordFieldType() != KioskEntitlementTextType.DISABLED);
        entitlementView.setActionVisibility(config.isLoginLinkRegisterEnabled(), config.isLoginLinkRecoveryEnabled(),
                config.isLoginLinkMoreEnabled());
        entitlementView.setConnected(connectivity.isConnected());
    }

    /**
     * Logged-in layout. All three action links are hidden, and the view counts as connected when
     * online or when the manager reports an entitlement, so an entitled user who is offline still
     * shows as connected.
     */
    private void applyAccountView(final V entitlementView) {
        entitlementView.setAccountName(entitlementManager.getAccountId());
        entitlementView.setActionVisibility(false, false, false);
        entitlementView.setConnected(connectivity.isConnected() || entitlementManager.isEntitled());
    }

    /**
     * Called from the attachView stream on the main thread and from LoginStateCallback. LOGGED_OUT
     * and LOGGED_IN_INVALID_CREDENTIALS get the config layout, while LOGGING_OUT and LOGGED_IN get
     * the account layout.
     */
    protected void updateUiForLoginState(final LoginState loginState) {
        LOG.debug("updateUiForLoginState[loginState={}]", loginState);
        if (view == null) {
            return;
        }
        switch (loginState) {
            case LOGGED_OUT:
                view.showLoggedOut();
                applyConfigView((V) view);
                break;
            // Example: LOGGING_IN shows the loading indicator, applies the config layout, then
            // hides loading again within the same call.
            case LOGGING_IN:
                view.showLoading();
                applyConfigView((V) view);
                view.hideLoading();
                break;
            case LOGGED_IN_INVALID_CREDENTIALS:
                view.showLoggedOut();
                applyConfigView((V) view);
                view.hideLoading();
                break;
            case LOGGING_OUT:
                view.showLoading();
                applyAccountView((V) view);
                view.hideLoading();
                break;
            case LOGGED_IN:
                view.showLoggedOut();
                applyAccountView((V) view);
                break;
        }
    }

    /**
     * While offline, the view stays connected only if the user is entitled, which matches the rule
     * in applyAccountView.
     */
    @Override
    public void onConnectionLost() {
        if (hasView()) {
            view.setConnected(entitlementManager.isEntitled());
        }
    }

    /**
     * Registers stateCallback with the billing client before the base class runs its own onCreate.
     * This presenter is taken off the connectivity monitor here and is added back in restoreState.
     */
    @Override
    public void onCreate() {
        connectivity.removeListener(this);
        callbackRegistry.addListener(this.stateCallback);
        super.onCreate();
    }

    /**
     * Disposes the login-state subscription before the base detaches the view, so later state
     * emissions do not reach a view that is being released.
     */
    @Override
    public void detachView() {
        this.stateSubscription.dispose();
        super.detachView();
    }

    /**
     * After the base restores its state, registers stateCallback as a subscription listener and
     * starts receiving connectivity events.
     */
    @Override
    public void restoreState(final PresenterState state) {
        super.restoreState(state);
        callbackRegistry.addSubscriptionListener(this.stateCallback);
        connectivity.addListener(this);
    }

    /**
     * Any network change counts as connected. The network type itself is not inspected.
     */
    @Override
    public void onConnectionChanged(final NetworkType networkType) {
        if (hasView()) {
            view.setConnected(true);
        }
    }

    /**
     * The base attaches the view first, because updateUiForLoginState returns early while view is
     * null. Each LoginStateChange is reduced to its LoginState and delivered on the main thread,
     * and configureView then applies the settings that do not depend on state.
     */
    @Override
    public void attachView(final V newView) {
        super.attachView(newView);
        this.stateSubscription = entitlementManager.observeLoginStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .map(LoginStateChange::getLoginState)
                .subscribe(this::updateUiForLoginState);
        configureView(newView);
    }

    /**
     * Logs a warning and returns when no view is bound or the device is offline. With offline mode
     * enabled, the manager is bypassed and an action URL is handed to the action URL manager
     * instead.
     */
    public void login() {
        if (view == null) {
            LOG.warn("Cannot login when no view is bound");
            return;
        }
        if (!connectivity.isConnected()) {
            LOG.warn("Cannot login when no internet connection available");
            return;
        }
        if (config.isOfflineModeEnabled()) {
            this.appServices.getActionUrlManager().handleActionUrl("purple://kiosk/entitlement/login/oauth/start(.*)");
        }
        else {
            Single<EntitlementDetails> loginObservable;
            final String username = view.getUsername();
            // A DISABLED password field selects the one-argument login, so the password box is
            // never read.
            if (config.getLoginPasswordFieldType() == KioskEntitlementTextType.DISABLED) {
                loginObservable = entitlementManager.login(username);
            }
            else {
                final String password = view.getPassword();
                loginObservable = entitlementManager.login(username, password);
            }
            // The login call runs on the io scheduler and its result arrives on the main thread.
            loginObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.observers.DisposableSingleObserver<EntitlementDetails>() {

                        @Override
                        public void onSuccess(EntitlementDetails entitlementDetails) {
                            // We are waiting for the stateChanged method to be called.
                            callbackRegistry.removeListener(new LoginStateCallback() {

                                @Override
                                public void onStateUpdated() {
                                    onLoginError(null);
                                }

                                @Override
                                public void onStateRefreshed() {
                                    onLoginSuccess();
                                }

                                @Override
                                public void onStateChanged() {
                                    onLoginSuccess();
                                }

                            });
                        }

                        // Every failure is passed to onLoginError, which chooses between the API
                        // error display and the generic error display.
                        @Override
                        public void onError(Throwable e) {
                            onLoginError(e);
                        }

                    });
        }
    }

    /**
     * Shows loading if a view is bound. Then, on the io thread, it blocks on fetching entitlement
     * info with errors replaced by the logout error handler, starts the billing connection, and
     * blocks on refreshing actions. refreshView runs on the main thread whether the Completable
     * completes or fails.
     */
    public void logout() {
        if (hasView()) {
            view.showLoading();
        }
        // Raw-typed alias of this, used by the success lambda. The error lambda calls refreshView
        // directly, with the same effect.
        final BaseEntitlementPresenter t1 = this;
        Completable.fromAction(() -> {
            entitlementManager.getEntitlementInfo()
                    .onErrorReturn(LogoutHandlers.ErrorHandler.INSTANCE)
                    .blockingGet();
            callbackRegistry.startConnection();
            // Errors from the action refresh are turned into completion, so a failed refresh does
            // not skip the billing work already done or the final refreshView.
            accountService.refreshActions()
                    .onErrorResumeNext(e -> Completable.complete())
                    .toObservable()
                    .blockingSubscribe();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> t1.refreshView(), e -> {
                    refreshView();
                });
    }

    /**
     * Tracks a failed-login event when a tracker is set, even if no view is bound. An
     * EntitlementApiError is logged with its code and message and shown as an API error. Any other
     * cause, including null, gets the generic error.
     */
    void onLoginError(final Throwable cause) {
        if (this.eventTracker != null) {
            this.eventTracker.trackEvent(new MenuEntitlementLoginFailedEvent());
        }
        if (cause instanceof EntitlementApiError) {
            final EntitlementApiError error = (EntitlementApiError) cause;
            LOG.warn("onLoginError: code: {} message: {} cause: {}", error.getErrorCode(),
                    error.getErrorMessage(),
                    error.getCause(),
                    error.getCause());
            if (view != null) {
                view.showApiError(error);
            }
        }
        else {
            // A null cause is logged as the text null instead of throwing.
            LOG.warn("onLoginError: cause: {}", cause == null ? "null" : cause.toString());
            if (view != null) {
                view.showGenericError();
            }
        }
    }

    /**
     * Opens the account screen only when the user is entitled and the first login-state emission
     * is LOGGED_IN. blockingFirst waits on the calling thread for that emission. Every other case
     * starts login(), which runs its own view and connectivity checks. The showAccount path
     * expects a bound view.
     */
    public void onAccountClicked() {
        if (entitlementManager.isEntitled() && entitlementManager.observeLoginStateChanges()
                .blockingFirst().getLoginState() == LoginState.LOGGED_IN) {
            view.showAccount();
        }
        else {
            login();
        }
    }

    /**
     * Tracks a success event when a tracker is set. If a view is bound, it clears the login state
     * and shows the logged-out layout.
     */
    protected void onLoginSuccess() {
        if (this.eventTracker != null) {
            this.entitlementManager.getAccountId();
            this.eventTracker.trackEvent(new MenuEntitlementLoginSucceededEvent());
        }
        if (view != null) {
            resetView(view);
            view.showLoggedOut();
        }
    }

    /**
     * Reports the opened link to the {@link IssueListener}, if the configured link is available.
     *
     * @see IssueListener#trackEvent
     */
    public void onPrivacyLinkClicked(final String url) {
        if (view != null) {
            // The more link backs privacy events and is reported as EntitlementLink3OpenedEvent.
            // Nothing is tracked when the view reports that link name as unavailable.
            final String linkName = config.getLoginLinkMore();
            if (view.isLinkAvailable(linkName)) {
                if (eventTracker != null) {
                    eventTracker.trackEvent(new EntitlementLink3OpenedEvent(url, linkName));
                }
            }
        }
    }

    /**
     * Reports the opened link to the {@link IssueListener}, if the configured link is available.
     *
     * @see IssueListener#trackEvent
     */
    public void onTermsLinkClicked(final String url) {
        if (view != null) {
            // The recovery link backs terms events and is reported as EntitlementLink2OpenedEvent.
            final String linkName = config.getLoginLinkRecovery();
            if (view.isLinkAvailable(linkName)) {
                if (eventTracker != null) {
                    eventTracker.trackEvent(new EntitlementLink2OpenedEvent(url, linkName));
                }
            }
        }
    }

    /**
     * Reports the opened link to the {@link IssueListener}, if the configured link is available.
     *
     * @see IssueListener#trackEvent
     */
    public void onImprintLinkClicked(final String url) {
        if (view != null) {
            // The register link backs imprint events and is reported as
            // EntitlementLink1OpenedEvent.
            final String linkName = config.getLoginLinkRegister();
            if (view.isLinkAvailable(linkName)) {
                if (eventTracker != null) {
                    eventTracker.trackEvent(new EntitlementLink1OpenedEvent(url, linkName));
                }
            }
        }
    }

    /**
     * Runs once per attachView. It applies the header flag and passes the text field and password
     * field types and max lengths to the view as given. The max lengths go to setTitleResId and
     * setMessageResId.
     */
    protected void configureView(final V newView) {
        newView.setHeaderVisible(config.isEntitlementLoginLogoEnabled());
        final KioskEntitlementTextType subscribeTextType = config.getLoginTextFieldType();
        final Integer textFieldMaxLength = config.getLoginTextMaxLength();
        newView.setSubscribeTextType(subscribeTextType);
        newView.setTitleResId(textFieldMaxLength);
        final KioskEntitlementTextType messageTextType = config.getLoginPasswordFieldType();
        final Integer subscribeMaxLength = config.getLoginPasswordMaxLength();
        newView.setLoginTextType(messageTextType);
        newView.setMessageResId(subscribeMaxLength);
        newView.setSubscribeVisible(isEntitlementVisible());
    }

    /**
     * Subclasses can override this to decide whether the subscribe section shows. By default it
     * follows the login description flag.
     */
    protected boolean isEntitlementVisible() {
        return config.isEntitlementLoginDescriptionEnabled();
    }

    /**
     * All three hooks do the same work: take one state from the manager's login-state stream and
     * repaint through updateUiForLoginState. Unlike attachView, no main-thread scheduler is
     * applied, so the view call runs on whatever thread the stream emits on.
     */
    private class LoginStateCallback extends SubscriptionCallback {

        @Override
        public void onStateUpdated() {
            entitlementManager.observeLoginStateChanges().take(1)
                    .map(LoginStateChange::getLoginState)
                    .subscribe(BaseEntitlementPresenter.this::updateUiForLoginState);
        }

        @Override
        public void onStateRefreshed() {
            entitlementManager.observeLoginStateChanges().take(1)
                    .map(LoginStateChange::getLoginState)
                    .subscribe(BaseEntitlementPresenter.this::updateUiForLoginState);
        }

        @Override
        public void onStateChanged() {
            entitlementManager.observeLoginStateChanges().take(1)
                    .map(LoginStateChange::getLoginState)
                    .subscribe(BaseEntitlementPresenter.this::updateUiForLoginState);
        }

    }

}
