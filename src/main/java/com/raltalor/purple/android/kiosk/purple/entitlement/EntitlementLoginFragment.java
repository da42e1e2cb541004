/*
 * Login screen fragment that changes its cancel button, back key, action bar, description text and
 * post-login navigation according to the LoginMode stored in its arguments. newInstance saves the
 * mode's ordinal, and onCreate reads it back before calling super. inject wires presenter creation
 * through a LoginPresenterProvider, which reads the same arguments. The presenter drives the view
 * through setLoginButtonEnabled, setLoginButtonVisible and finishLogin, while the fragment handles
 * cancel clicks and the back key itself.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.EntitlementListener;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.h.util.ActivityUtils;

import javax.inject.Provider;

/**
 * Login fragment whose behaviour depends on its {@link LoginMode}.
 */
public class EntitlementLoginFragment extends AbstractEntitlementFragment<EntitlementLoginView, EntitlementLoginPresenter> implements EntitlementLoginView, View.OnKeyListener {

    /**
     * Set by EntitlementPresenterMembersInjector. createPresenter calls get on it, so it must be
     * injected before the presenter is created.
     */
    Provider<EntitlementLoginPresenter> presenterProvider;

    AppMenuController menu;

    private LoginMode loginMode;

    /**
     * This is null until onViewPrepared finds the button and null again after onFragmentStopped,
     * which is why both setters check it.
     */
    private Button loginCancelButton;

    public EntitlementLoginFragment() {
        super(true);
    }

    public static EntitlementLoginFragment newInstance(LoginMode loginMode) {

        Bundle args = new Bundle();
        // The mode is stored as its enum ordinal, so reordering the LoginMode constants changes
        // which mode a saved fragment restores.
        args.putInt("loginMode", loginMode.ordinal());

        EntitlementLoginFragment fragment = new EntitlementLoginFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setLoginButtonEnabled(boolean enabled) {
        if (loginCancelButton != null) {
            loginCancelButton.setEnabled(enabled);
        }
    }

    @Override
    public void setLoginButtonVisible(boolean visible) {
        if (loginCancelButton != null) {
            loginCancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_kiosk_entitlement_app_start, container, false);
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        super.inject(kioskComponent);

        EntitlementListener.Builder entitlementListenerBuilder = kioskComponent.entitlementListenerBuilder();
        // The LoginPresenterProvider wraps this fragment so that presenter creation can read the
        // same loginMode argument that newInstance wrote.
        entitlementListenerBuilder.setSource(new LoginPresenterProvider(this));
        entitlementListenerBuilder.build().onEntitlementChanged(this);
    }

    @Override
    public void onViewPrepared(View view, Bundle args) {
        super.onViewPrepared(view, args);

        view.setOnKeyListener(this);

        loginCancelButton = (Button) view.findViewById(ViewIds.btn_entitlement_login_cancel);
        if (loginCancelButton != null) {
            loginCancelButton.setText(StringResources.entitlement_cancel);
            loginCancelButton.setOnClickListener(this);
        }
    }

    @Override
    protected void setLoginDescription() {

        // In RELOGIN the description explains the automatic logout; all other modes keep the
        // inherited text.
        if (loginMode == LoginMode.RELOGIN) {
            descriptionView.setText(StringResources.entitlement_auto_logout_description);
        }
        else {
            super.setLoginDescription();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate runs, so loginMode is already set for any overridden
        // method reached from it.
        loginMode = getLoginMode();

        super.onCreate(savedInstanceState);
    }

    public LoginMode getLoginMode() {
        // Falls back to MANUAL_LOGIN when the key is missing. An ordinal outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        return LoginMode.values()[requireArguments().getInt("loginMode", LoginMode.MANUAL_LOGIN.ordinal())];
    }

    @Override
    public EntitlementLoginPresenter createPresenter() {
        return presenterProvider.get();
    }

    @Override
    public ActionBarConfig getActionBarConfig() {

        // MANUAL_LOGIN uses one fixed bar configuration, and every other mode shares the second
        // one.
        if (loginMode == LoginMode.MANUAL_LOGIN) {
            return new ActionBarConfig(true, false, false, null, true, true, true, false);
        }
        else {
            return new ActionBarConfig(false, false, true, null, false, false, false, false);
        }
    }

    @Override
    public void finishLogin() {

        // Only APP_START_LOGIN hands control back to the parent, and nothing happens if the parent
        // does not implement LoginCallback. MANUAL_LOGIN and RELOGIN navigate home instead.
        if (loginMode == LoginMode.APP_START_LOGIN) {
            Fragment parentFragment = getParentFragment();

            if (parentFragment instanceof LoginCallback) {
                ((LoginCallback) parentFragment).onFinished();
            }
        }
        else {
            navigateHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the login entry as selected in the app menu every time the fragment resumes, which
        // requires menu to have been injected.
        menu.setSelectedEntry("purple://kiosk/entitlement/login/open");
    }

    /**
     * Handles the cancel button for each {@link LoginMode}.
     */
    @Override
    public void onClick(View view) {

        // Ignore on state loading
        if (loadingOverlay.getVisibility() == View.VISIBLE) {
            return;
        }

        if (view.getId() == ViewIds.btn_entitlement_login_cancel) {
            ActivityUtils.hideKeyboard(requireActivity());

            // A RELOGIN cancel goes through logout2, which ends in notifyFinished and so in
            // finishLogin, which navigates home. An APP_START_LOGIN cancel reaches the same parent
            // callback that finishLogin uses.
            switch (loginMode) {
                case MANUAL_LOGIN:

                    // Navigate back
                    getParentFragmentManager().popBackStack();
                    break;
                case RELOGIN:

                    // Logout from presenter
                    getPresenter().logout2();
                    break;
                case APP_START_LOGIN:

                    // Callback to parent to dismiss us
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof LoginCallback) {
                        ((LoginCallback) parentFragment).onFinished();
                    }
                    break;
            }
        }
        else {
            super.onClick(view);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the release of the back key is consumed, and only in RELOGIN. Returning false in
        // every other case lets normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            if (loginMode == LoginMode.RELOGIN) {

                // Logout from presenter
                getPresenter().logout2();

                return true;
            }
        }

        return false;
    }

    @Override
    protected void onFragmentStopped() {

        super.onFragmentStopped();

        final View view = getView();

        if (view != null) {
            // Clearing the listeners and the button reference stops a stopped view from calling
            // back into this fragment; onViewPrepared is where they are set.
            view.setOnKeyListener(null);
        }

        if (loginCancelButton != null) {
            loginCancelButton.setOnClickListener(null);
            loginCancelButton = null;
        }
    }
}
