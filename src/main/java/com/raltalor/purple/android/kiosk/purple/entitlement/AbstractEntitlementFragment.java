/*
 * Base fragment for the entitlement login and logout screen. It binds the form inputs, links,
 * icon, button and loading overlay in onViewPrepared and exposes them to a presenter through the
 * EntitlementView setters and getters. It sends clicks, keyboard Send actions and dialog results
 * back to that presenter. The view fields are the only shared state: they are bound in
 * onViewPrepared and set to null in onFragmentStopped, so the presenter's view calls must fall
 * between those two. Errors and logout confirmation appear as child dialogs, and their results
 * return through onDialogResult.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.di.DialogResultListener;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.PresenterFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * V is the view contract and T the presenter. One instance serves as the EntitlementView, as the
 * click listener for every link and the login button, and as the receiver of dialog results.
 */
public abstract class AbstractEntitlementFragment<V extends EntitlementView, T extends BaseEntitlementPresenter<V>>
        extends PresenterFragment<V, T> implements EntitlementView, View.OnClickListener, DialogResultListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractEntitlementFragment.class);
    /**
     * Zero-length filter array that removes any length limit when a non-positive length is passed.
     * It is shared, so no new array is allocated per call.
     */
    private static final InputFilter[] EMPTY_FILTERS = new InputFilter[0];

    protected View linksContainer;
    protected TextView descriptionView;
    protected EditText usernameInput;
    protected EditText passwordInput;
    protected Button loginButton;
    protected TextView registerLink;
    protected TextView recoveryLink;
    protected TextView moreLink;
    protected TextView usernameLabel;
    protected View loadingOverlay;
    protected ImageView iconView;

    /**
     * Public no-argument constructor, which Android needs to re-create fragments.
     */
    public AbstractEntitlementFragment() {
    }

    public AbstractEntitlementFragment(boolean isMenuRoot) {
        super(isMenuRoot);
    }

    @Override
    protected void inject(KioskComponent component) {
        // Both builder calls return values that are discarded here. Subclasses call super.inject
        // before their own injection, as EntitlementFragment does.
        component.entitlementBuilder();
        component.entitlementListenerBuilder();
    }

    @Override
    public void onViewPrepared(View view, Bundle savedInstanceState) {
        // super runs first; after that every field is looked up in the given view. The links, icon
        // and button are used at once, so a layout without them fails here. usernameLabel and
        // loadingOverlay are null-checked wherever they are used later.
        super.onViewPrepared(view, savedInstanceState);
        linksContainer = view.findViewById(ViewIds.container_entitlement_links);
        descriptionView = view.findViewById(ViewIds.txt_entitlement_description);
        usernameInput = view.findViewById(ViewIds.edit_username);
        passwordInput = view.findViewById(ViewIds.edit_password);
        registerLink = view.findViewById(ViewIds.txt_entitlement_link_register);
        // OR-ing UNDERLINE_TEXT_FLAG into the current paint flags underlines the link and keeps
        // the flags already set. The recovery and more links get the same treatment.
        registerLink.setPaintFlags(registerLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        registerLink.setOnClickListener(this);
        recoveryLink = view.findViewById(ViewIds.txt_entitlement_link_recovery);
        recoveryLink.setPaintFlags(recoveryLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        recoveryLink.setOnClickListener(this);
        moreLink = view.findViewById(ViewIds.txt_entitlement_link_more);
        moreLink.setPaintFlags(moreLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        moreLink.setOnClickListener(this);
        usernameLabel = view.findViewById(ViewIds.txt_entitlement_username);
        loadingOverlay = view.findViewById(ViewIds.overlay_loading);
        iconView = view.findViewById(ViewIds.img_entitlement_icon);
        // Replaces the layout's icon with a copy tinted in the entitlement icon foreground color.
        // It reads the existing drawable, so iconView must already be bound.
        Drawable tintedDrawable = ColorUtils.tintDrawable(
                getContext(),
                iconView.getDrawable(),
                ColorIds.kiosk_entitlement_icon_foreground_color
        );
        iconView.setImageDrawable(tintedDrawable);
        loginButton = view.findViewById(ViewIds.btn_entitlement_login_logout);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void setActionVisibility(boolean showRegister, boolean showRecovery, boolean showMore) {
        // When all three flags are false the whole row is removed. Otherwise each link is shown or
        // removed on its own; for example, (true, false, false) shows the container with only the
        // register link.
        if (showRegister || showRecovery || showMore) {
            linksContainer.setVisibility(View.VISIBLE);
            registerLink.setVisibility(showRegister ? View.VISIBLE : View.GONE);
            recoveryLink.setVisibility(showRecovery ? View.VISIBLE : View.GONE);
            moreLink.setVisibility(showMore ? View.VISIBLE : View.GONE);
        } else {
            linksContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleResId(int titleResId) {
        // The argument is used as a maximum character count for the username input. A positive
        // value installs one LengthFilter of that length, and zero or a negative value removes all
        // filters. For example, 20 caps the username at 20 characters, and setFilters replaces any
        // earlier filters.
        InputFilter[] filter;
        if (titleResId > 0) {
            InputFilter lengthFilter = new InputFilter.LengthFilter(titleResId);
            filter = new InputFilter[]{lengthFilter};
        } else {
            filter = EMPTY_FILTERS;
        }
        usernameInput.setFilters(filter);
    }

    @Override
    public void setMessageResId(int messageResId) {
        // Same rule as setTitleResId, applied to the password input: a positive value sets the
        // maximum length, and zero or less removes the limit.
        InputFilter[] filter;
        if (messageResId > 0) {
            InputFilter lengthFilter = new InputFilter.LengthFilter(messageResId);
            filter = new InputFilter[]{lengthFilter};
        } else {
            filter = EMPTY_FILTERS;
        }
        passwordInput.setFilters(filter);
    }

    @Override
    public void setLoginTextType(KioskEntitlementTextType type) {
        // TEXT gives the password field plain text with no suggestions and PASSWORD masks it.
        // DISABLED removes the password field and moves the Send action to the username field. Any
        // other value leaves the field as it is.
        switch (type) {
            case TEXT:
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case PASSWORD:
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case DISABLED:
                passwordInput.setVisibility(View.GONE);
                usernameInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
                // With the password field gone, Send on the username starts login only when the
                // username is not empty. The action is still consumed, returning true, when the
                // username is empty.
                usernameInput.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        String username = usernameInput.getText().toString();
                        if (!username.isEmpty()) {
                            getPresenter().login();
                        }
                        return true;
                    }
                    return false;
                });
                break;
            default:
                break;
        }
        // Bound whatever the type: Send on the password field calls login without checking either
        // field. Other actions return false and get the default handling.
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                getPresenter().login();
                return true;
            }
            return false;
        });
    }

    @Override
    public void setSubscribeTextType(KioskEntitlementTextType type) {
        // Sets the username input type. There is no DISABLED case, so DISABLED and any other value
        // leave the input type unchanged.
        switch (type) {
            case TEXT:
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case PASSWORD:
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
    }

    /**
     * Protected and non-final, so a subclass override changes the text that setLoginTextVisible
     * shows.
     */
    protected void setLoginDescription() {
        descriptionView.setText(StringResources.entitlement_login_description);
    }

    @Override
    public void setSubscribeVisible(boolean visible) {
        descriptionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoginTextVisible(boolean tryAutomaticLogin) {
        setLoginDescription();
        // A local copy keeps the null check and the call on the same reference, because
        // findViewById may have returned null.
        TextView usernameLabel = this.usernameLabel;
        if (usernameLabel != null) {
            usernameLabel.setVisibility(View.GONE);
        }
        loginButton.setText(StringResources.entitlement_login);
        setAccountEnabled(true);
        setProgressVisible(tryAutomaticLogin);
    }

    @Override
    public void resetLoginState() {
        usernameInput.setText("");
        passwordInput.setText("");
    }

    @Override
    public void setAccountName(String accountName) {
        loginButton.setText(StringResources.entitlement_logout);
        descriptionView.setText(StringResources.entitlement_logged_in_description);
        if (usernameLabel != null) {
            if (!TextUtils.isEmpty(accountName)) {
                usernameLabel.setText(accountName);
                usernameLabel.setVisibility(View.VISIBLE);
            } else {
                usernameLabel.setVisibility(View.GONE);
            }
        }
        setAccountEnabled(false);
        setProgressVisible(false);
    }

    @Override
    public void setAccountEnabled(boolean enabled) {
        usernameInput.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        passwordInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getUsername() {
        return usernameInput.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void setConnected(boolean connected) {
        loginButton.setEnabled(connected);
    }

    @Override
    public void showLoading() {
        View loadingOverlay = this.loadingOverlay;
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        View loadingOverlay = this.loadingOverlay;
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoggedOut() {
        FragmentActivity activity = getActivity();
        View view = getView();
        if (activity != null && view != null) {
            ActivityUtils.hideSoftInput(activity, view);
        }
    }

    @Override
    public void showAccount() {
        EntitlementLogoutDialogFragment.newInstance()
                .show(getChildFragmentManager(), EntitlementLogoutDialogFragment.TAG);
    }

    @Override
    public void showGenericError() {
        showErrorDialog(
                getString(StringResources.entitlement_error_dialog_message_connection)
        );
    }

    @Override
    public void showApiError(EntitlementApiError error) {
        showErrorDialog(error.getDisplayMessage(getContext()));
    }

    @Override
    public boolean isLinkAvailable(String url) {
        return ActivityUtils.openUrlInCustomTab(getActivity(), url);
    }

    /**
     * Both error paths share this title. When an error dialog reports a result, onDialogResult
     * hides the loading overlay.
     */
    private void showErrorDialog(String message) {
        EntitlementErrorDialogFragment.newInstance(
                getString(StringResources.entitlement_error_dialog_title),
                message
        ).show(getChildFragmentManager(), EntitlementErrorDialogFragment.TAG);
    }

    @Override
    public void onDialogResult(DialogFragment dialog, int which) {
        if (dialog instanceof EntitlementLogoutDialogFragment) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getPresenter().logout();
            }
        } else if (dialog instanceof EntitlementErrorDialogFragment) {
            hideLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops every click while the loading overlay is visible, so a second login or link
        // request cannot start during one that is running.
        if (loadingOverlay != null && loadingOverlay.getVisibility() == View.VISIBLE) {
            return;
        }
        int itemId = v.getId();
        if (itemId == ViewIds.btn_entitlement_login_logout) {
            getPresenter().onAccountClicked();
        } else if (itemId == ViewIds.txt_entitlement_link_register) {
            // Each link sends its own displayed text as the URL. Register goes to
            // onImprintLinkClicked, recovery to onTermsLinkClicked and more to
            // onPrivacyLinkClicked.
            String url = registerLink.getText().toString();
            getPresenter().onImprintLinkClicked(url);
        } else if (itemId == ViewIds.txt_entitlement_link_recovery) {
            String url = recoveryLink.getText().toString();
            getPresenter().onTermsLinkClicked(url);
        } else if (itemId == ViewIds.txt_entitlement_link_more) {
            String url = moreLink.getText().toString();
            getPresenter().onPrivacyLinkClicked(url);
        }
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        linksContainer = null;
        descriptionView = null;
        usernameInput = null;
        passwordInput = null;
        // Local copies let the null checks pass on a repeated call, when the fields are already
        // null.
        TextView registerLink = this.registerLink;
        if (registerLink != null) {
            registerLink.setOnClickListener(null);
            this.registerLink = null;
        }
        TextView recoveryLink = this.recoveryLink;
        if (recoveryLink != null) {
            recoveryLink.setOnClickListener(null);
            this.recoveryLink = null;
        }
        TextView moreLink = this.moreLink;
        if (moreLink != null) {
            moreLink.setOnClickListener(null);
            this.moreLink = null;
        }
        usernameLabel = null;
        loadingOverlay = null;
        iconView = null;
        Button loginButton = this.loginButton;
        if (loginButton != null) {
            loginButton.setOnClickListener(null);
            this.loginButton = null;
        }
    }
}
