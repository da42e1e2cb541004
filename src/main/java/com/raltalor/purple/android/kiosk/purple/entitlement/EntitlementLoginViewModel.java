/*
 * Runs the custom-UI login as a stream of view states: Idle until the fragment first observes,
 * then Loaded with the configured login URL, or Failed when none is configured. Separately, it
 * waits for the entitlement manager's first LOGGED_IN change. On that change it shows Loading
 * while the issue actions refresh, then reports Finished whether or not the refresh succeeded.
 * Both subscriptions are held in one CompositeDisposable and are disposed when the view model is
 * cleared.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.entitlement.LoginStateChange;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * View model of the custom UI login (EntitlementLoginFragment2): it hands the configured login page
 * URL to the web view, and once the page has logged the user in through the entitlement manager,
 * refreshes the issue actions and reports Finished.
 */
public final class EntitlementLoginViewModel extends ViewModel {

    /**
     * Supplies the logger, which the fragment also uses for failures.
     */
    public static final Companion Companion = new Companion();
    private final MutableLiveData<ViewState> mutableViewState;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final KioskConfiguration kioskConfiguration;
    private final MetadataProvider metadataProvider;
    private final IssueActionsHost issueActionsHost;
    private final EntitlementManager entitlementManager;
    private final LoginMode loginMode;

    public EntitlementLoginViewModel(KioskConfiguration kioskConfiguration, MetadataProvider metadataProvider,
                                     IssueActionsHost issueActionsHost, EntitlementManager entitlementManager,
                                     LoginMode loginMode) {
        this.kioskConfiguration = kioskConfiguration;
        this.metadataProvider = metadataProvider;
        this.issueActionsHost = issueActionsHost;
        this.entitlementManager = entitlementManager;
        this.loginMode = loginMode;
        // onActive runs each time the observer count goes from zero to one, so a recreated
        // fragment view would trigger it again; the Idle check limits loading to once.
        this.mutableViewState = new MutableLiveData<ViewState>() {
            @Override
            protected void onActive() {
                // The first observer starts loading; later observers find the state already set.
                if (Intrinsics.areEqual(getValue(), ViewState.Idle.INSTANCE)) {
                    loadUrl();
                }
            }
        };
        // Idle is set before any observer exists, so the first onActive finds it and loads.
        this.mutableViewState.setValue(ViewState.Idle.INSTANCE);
        // Only the first LOGGED_IN change counts; firstElement ends the subscription after it, so
        // a later login change cannot finish the screen twice.
        this.disposables.add(entitlementManager.observeLoginStateChanges()
                .filter(change -> change.getLoginState() == EntitlementManager.LoginState.LOGGED_IN)
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoggedIn, error -> Companion.getLogger().error(error, () -> "observeLoginStateChanges")));
    }

    private void loadUrl() {
        String url = kioskConfiguration.getEntitlementCustomUiLoginUrl();
        // A null or empty URL becomes Failed, which the fragment logs before closing.
        if (url == null || url.isEmpty()) {
            mutableViewState.setValue(new ViewState.Failed(new IllegalStateException("No custom login url configured")));
        }
        else {
            mutableViewState.setValue(new ViewState.Loaded(url));
        }
    }

    private void onLoggedIn(LoginStateChange change) {
        Companion.getLogger().debug(() -> "onLoggedIn[reason=" + change.getReason() + "]");
        // Loading makes the fragment show its progress view while the refresh below runs.
        mutableViewState.setValue(ViewState.Loading.INSTANCE);
        // A failed refresh still finishes the login, as EntitlementLoginPresenter.logout2 does.
        disposables.add(issueActionsHost.refreshActions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> mutableViewState.setValue(ViewState.Finished.INSTANCE),
                        error -> {
                            // The error is logged at warn level, and the state still moves to
                            // Finished so the user is not left waiting.
                            Companion.getLogger().warn(error, () -> "Error refreshing actions, continuing anyway");
                            mutableViewState.setValue(ViewState.Finished.INSTANCE);
                        }));
    }

    public LiveData<ViewState> getViewState() {
        return mutableViewState;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public boolean isLoggedIn() {
        return entitlementManager.isLoggedIn();
    }

    @Override
    protected void onCleared() {
        // Stops the wait for a login and any refresh still running, so neither can set a state
        // after the view model is cleared.
        disposables.dispose();
        super.onCleared();
    }

    public abstract static class ViewState {
        /**
         * The private constructor means only the nested classes below can be states, so the
         * fragment's instanceof checks cover every case.
         */
        private ViewState() {
        }

        public static final class Idle extends ViewState {
            public static final Idle INSTANCE = new Idle();
        }

        public static final class Loading extends ViewState {
            public static final Loading INSTANCE = new Loading();
        }

        public static final class Finished extends ViewState {
            public static final Finished INSTANCE = new Finished();
        }

        public static final class Loaded extends ViewState {
            private final String url;

            public Loaded(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }

        public static final class Failed extends ViewState {
            private final Throwable error;

            public Failed(Throwable error) {
                this.error = error;
            }

            public Throwable getError() {
                return error;
            }
        }
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }
    }
}
