/*
 * Shows the stored subscription codes as a list of rows with delete buttons and lets the user add
 * new codes from a text field. Adds and removals go to the injected SubscriptionCodeSource on an
 * IO thread. Their outcome comes back through ActivationListener, which rebuilds the list, shows
 * an error or invalid-code dialog, and hides the loading overlay. The fields pendingRemovalCode
 * and suppressEvents are shared between the click handlers and that listener. They decide how the
 * next callback is read. The add button is enabled only while the trimmed input is non-empty and
 * ConnectivityMonitor reports a connection.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptioncodes;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCode;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.kiosk.purple.DeleteSubscriptionDialog;
import com.raltalor.purple.android.kiosk.purple.DialogListener;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.PlaceholderModule;
import com.raltalor.purple.android.kiosk.purple.SubscriptionCodeDialogFragment;
import com.raltalor.purple.android.kiosk.purple.SubscriptionCodeInvalidDialogFragment;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback;
import com.raltalor.purple.android.di.DialogResultListener;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.FragmentTransactions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.collections.SetsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment that lets users add subscription codes and remove them from the list of stored codes.
 */
public class SubscriptionCodesFragment extends KioskFragmentBase implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, DialogResultListener, View.OnFocusChangeListener, ConnectivityListener {

    static final Logger logger = LoggerFactory.getLogger(SubscriptionCodesFragment.class);

    /**
     * Receives billing callbacks. It is registered with activationEventSource in onViewCreated.
     */
    private final ActivationListener listener = new ActivationListener();

    /**
     * Holds the issue lookup started in onStart. It is cleared in onStop so the result no longer
     * reaches this fragment.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    EditText codeInput;

    @Nullable
    Button addButton;

    @Nullable
    View loadingOverlay;

    @Nullable
    private ViewGroup containerView;

    @Nullable
    private ViewGroup codeListContainer;

    @Nullable
    private ImageView iconView;

    private LayoutInflater layoutInflater;

    /**
     * Set by deleteSubscriptionCode so the next activation callback is treated as a removal rather
     * than a new code. It is cleared when that callback arrives.
     */
    @Nullable
    String pendingRemovalCode;

    /**
     * Set when the user taps the loading overlay to dismiss it. Each listener callback then
     * swallows one event and resets the flag. Tapping add resets it too, so a new request is
     * reported again.
     */
    boolean suppressEvents;

    @Nullable
    @Inject
    KioskPresenter issueRepository;

    @Nullable
    @Inject
    KioskConfiguration subscriptionManager;

    @Nullable
    @Inject
    BillingClient activationEventSource;

    @Nullable
    @Inject
    SubscriptionCodeSource subscriptionCodeStore;

    @Nullable
    @Inject
    ConnectivityMonitor connectivityMonitor;

    /**
     * Stays null when newInstance received no issue id. onStart then passes null to findIssueById.
     */
    @Nullable
    private String issueId;

    public SubscriptionCodesFragment() {
        super(true);
    }

    /**
     * The id is put into the arguments only when non-null. onCreate then checks containsKey before
     * reading it.
     */
    public static SubscriptionCodesFragment newInstance(final String issueId) {
        final SubscriptionCodesFragment fragment = new SubscriptionCodesFragment();
        final Bundle args = new Bundle();
        if (issueId != null) {
            args.putString("ARG_ISSUE_ID", issueId);
        }
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        containerView = view.findViewById(ViewIds.container_subscription_codes);
        codeListContainer = view.findViewById(ViewIds.container_subscription_codes_list);

        iconView = view.findViewById(ViewIds.img_subscription_codes_icon);
        final Drawable tintedDrawable = ColorUtils.tintDrawable(getContext(), iconView.getDrawable(), ColorIds.kiosk_subscription_codes_icon_foreground_color);
        iconView.setImageDrawable(tintedDrawable);

        codeInput = (EditText) view.findViewById(ViewIds.edit_subscription_code);
        codeInput.addTextChangedListener(this);
        codeInput.setOnEditorActionListener(this);
        codeInput.setOnFocusChangeListener(this);
        codeInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Filters run in array order: input is cut to 255 characters, upper-cased, then stripped
        // to allowed characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(255), new InputFilter.AllCaps(), new SubscriptionCodeInputFilter()};
        codeInput.setFilters(filters);

        addButton = (Button) view.findViewById(ViewIds.btn_add_subscription_code);
        addButton.setOnClickListener(this);
        // The field starts empty, so the button starts disabled until onTextChanged sees text.
        if (codeInput.getText().toString().isEmpty()) {
            addButton.setEnabled(false);
        }

        loadingOverlay = view.findViewById(ViewIds.overlay_loading);
        loadingOverlay.setOnClickListener(this);

        activationEventSource.addSubscriptionListener(listener);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (addButton != null) {
            // Whitespace-only input such as "   " trims to empty and keeps the button disabled. So
            // does any input while connectivityMonitor reports no connection.
            addButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()) && connectivityMonitor.isConnected());
        }
    }

    @Override
    public void onFragmentStopped() {
        super.onFragmentStopped();

        activationEventSource.addListener(listener);

        // Drops the view references so later callbacks, which all null-check these fields, do
        // nothing once the views are gone.
        containerView = null;
        codeListContainer = null;
        iconView = null;

        if (codeInput != null) {
            codeInput.addTextChangedListener(null);
            codeInput.setOnEditorActionListener(null);
            codeInput.setOnFocusChangeListener(null);
            codeInput = null;
        }

        if (addButton != null) {
            addButton.setOnClickListener(null);
            addButton = null;
        }

        if (loadingOverlay != null) {
            loadingOverlay.setOnClickListener(null);
            loadingOverlay = null;
        }
    }

    @Override
    public void onStop() {
        // Cancels the issue lookup from onStart, so its callback cannot touch views after stop.
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == ViewIds.btn_add_subscription_code) {
            // A new add request should be reported, so any earlier overlay dismissal stops
            // swallowing events.
            suppressEvents = false;
            if (codeInput != null) {
                addSubscriptionCode(codeInput.getText().toString().trim());
            }
        }
        if (id == ViewIds.overlay_loading) {
            // Dismissing the overlay marks the pending request's result as unwanted. The next
            // listener callback is then ignored.
            suppressEvents = true;
            if (loadingOverlay != null) {
                loadingOverlay.setVisibility(View.GONE);
            }

        }
    }

    @Nullable
    @Override
    public ActionBarConfig getActionBarConfig() {
        return null;
    }

    @Override
    protected void inject(@NonNull final KioskComponent component) {
        component.inject(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_kiosk_subscription_codes, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutInflater = LayoutInflater.from(requireContext());

        final Bundle args = requireArguments();
        if (args.containsKey("ARG_ISSUE_ID")) {
            issueId = args.getString("ARG_ISSUE_ID");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the rows after a configuration change. refreshCodeViews does nothing if the
        // container reference was already cleared.
        if (codeListContainer != null) {
            codeListContainer.removeAllViews();

        }
        refreshCodeViews();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-up half of Enter counts, so one press is not handled twice.
        final boolean enterDown = event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        final boolean handled = actionId == EditorInfo.IME_ACTION_SEND || enterDown;
        final String text = v.getText().toString();
        final String editTextContent = text.trim();
        boolean buttonEnabled = addButton != null && addButton.isEnabled();
        // Adds only when the button is enabled, so the keyboard follows the same empty-text and
        // connectivity rules as the button. The untrimmed text is passed on because
        // addSubscriptionCode trims it again.
        if (handled && !TextUtils.isEmpty(editTextContent) && buttonEnabled) {
            addSubscriptionCode(text);
            return true;
        }
        // Returning true for a send action or Enter consumes it even when nothing was added.
        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            final FragmentActivity parent = requireActivity();
            if (parent != null) {
                ActivityUtils.hideSoftInput(parent, v);
            }
        }
    }

    private void deleteSubscriptionCode(final String code) {
        // Recorded before the request starts so the removal callback can be recognised. The row
        // itself is removed by onDialogResult, not by this subscription.
        pendingRemovalCode = code;
        subscriptionCodeStore.removeCodes(SetsKt.setOf(code)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    private void addSubscriptionCode(final String code) {
        // Upper-casing with Locale.ROOT makes the duplicate check match regardless of device
        // locale. For example, " ab12 " becomes "AB12".
        final String sanitizedCode = code.toUpperCase(Locale.ROOT).trim();
        if (!TextUtils.isEmpty(sanitizedCode)) {
            // A code already in the store is not sent again; the user sees
            // SubscriptionCodeDialogFragment instead.
            if (!SubscriptionCode.containsCode(subscriptionCodeStore.getCodes(), sanitizedCode)) {
                subscriptionCodeStore.addCodes(SetsKt.setOf(sanitizedCode))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ignored -> loadingOverlay.setVisibility(View.INVISIBLE), e -> loadingOverlay.setVisibility(View.INVISIBLE));
                // Shown right after subscribing. Both success and error hide it again, and
                // ActivationListener also hides it when the billing callback arrives.
                loadingOverlay.setVisibility(View.VISIBLE);
            } else {
                SubscriptionCodeDialogFragment.newInstance().show(getChildFragmentManager(), SubscriptionCodeDialogFragment.TAG);
            }

            // The keyboard is hidden whenever the sanitized code was non-empty, whether it was
            // added or rejected as a duplicate.
            final FragmentActivity activity = requireActivity();
            if (activity != null) {
                ActivityUtils.hideKeyboard(activity);
            }
        }
    }

    void refreshCodeViews() {
        if (codeListContainer != null) {
            codeListContainer.removeAllViews();
            // Copies the store's codes before sorting so the store's collection is left unchanged.
            // Rows appear in SubscriptionCodeTimeComparator order.
            List<SubscriptionCode> sortedCodes = new ArrayList<>(subscriptionCodeStore.getCodes());
            Collections.sort(sortedCodes, new SubscriptionCode.SubscriptionCodeTimeComparator());
            for (int i = 0, itemCount = sortedCodes.size(); i < itemCount; i++) {
                final SubscriptionCode itemCode = sortedCodes.get(i);
                addCodeView(i, itemCode.getCode());
            }
            updateListVisibility();
        }
    }

    @Override
    public void onConnectionLost() {
        if (addButton != null) {
            addButton.setEnabled(false);
        }
    }

    @Override
    public void onConnectionChanged(NetworkType type) {
        // This restores the button from the text alone, without asking connectivityMonitor again.
        if (codeInput != null && addButton != null) {
            final String input = codeInput.getText().toString().trim();
            addButton.setEnabled(!TextUtils.isEmpty(input));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connectivity listener is active only between onResume and onPause.
        connectivityMonitor.addListener(this);
    }

    @Override
    public void onPause() {
        connectivityMonitor.removeListener(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looks up the issue. An empty result becomes Optional.absent(), so the subscriber runs
        // even when no issue is found and the section visibility is always decided.
        disposables.add(issueRepository.findIssueById(issueId).map(com.google.common.base.Optional::of).defaultIfEmpty(com.google.common.base.Optional.absent()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(issue -> {
            boolean hide;

            // With no issue found, the issue does not block the code input.
            boolean showCodeInput = issue.isPresent() ? issue.get().getInfo().isPrintSubscriptionEnabled() : true;
            boolean isPrintSubscriptionDefined = subscriptionManager.isPrintSubscriptionEnabled();

            boolean isCouponEnabled = subscriptionManager.isCouponsEnabled();
            // The section shows if coupons are enabled, or if both the issue and the configuration
            // allow print subscriptions. For example, coupons off and an issue with print
            // subscriptions disabled gives hide = true.
            hide = !(isCouponEnabled || showCodeInput && isPrintSubscriptionDefined);

            if (containerView != null) {
                containerView.setVisibility(hide ? View.GONE : View.VISIBLE);
            }

            final Fragment fragment = getParentFragment();
            // Tells a parent that implements DialogListener whether the section is visible.
            if (fragment instanceof DialogListener) {
                ((DialogListener) fragment).onDialogResult(this, !hide);
            }

            refreshCodeViews();

        }, throwable -> logger.warn("Could not load subscription codes: {}", throwable.getMessage(), throwable)));
    }

    @Override
    public void onDialogResult(androidx.fragment.app.DialogFragment dialog, int result) {
        if (dialog instanceof DeleteSubscriptionDialog && result == Dialog.BUTTON_POSITIVE) {
            final String subscriptionCode = ((DeleteSubscriptionDialog) dialog).getSubscriptionCode();
            deleteSubscriptionCode(subscriptionCode);

            if (codeListContainer != null) {
                // Rows are tagged with their upper-cased code, so the row is removed at once
                // instead of waiting for the store update. updateListVisibility then hides an
                // emptied list.
                final View targetToRemove = codeListContainer.findViewWithTag(subscriptionCode);
                if (targetToRemove != null) {
                    codeListContainer.removeView(targetToRemove);
                    updateListVisibility();
                }
            }
        }
    }

    private void updateListVisibility() {
        if (codeListContainer != null) {
            // An empty list takes no space in the layout.
            codeListContainer.setVisibility(codeListContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void addCodeView(final int index, final String code) {
        if (codeListContainer != null) {
            final View view = layoutInflater.inflate(LayoutIds.inc_kiosk_subscription_code, codeListContainer, false);
            final String uppercasedCode = code.toUpperCase(Locale.ROOT);
            // This tag is the key onDialogResult uses to find and remove the row after a delete is
            // confirmed.
            view.setTag(uppercasedCode);

            final TextView codeView = (TextView) view.findViewById(ViewIds.txt_subscription_code);
            codeView.setText(uppercasedCode);

            final ImageButton deleteButton = (ImageButton) view.findViewById(ViewIds.btn_delete_subscription_code);
            // The delete button opens a DeleteSubscriptionDialog through the child fragment
            // manager under its TAG, carrying this code. Its positive result comes back through
            // onDialogResult.
            deleteButton.setOnClickListener(v -> FragmentTransactions.addFragmentIfAbsent(getChildFragmentManager(), DeleteSubscriptionDialog.TAG, () -> DeleteSubscriptionDialog.newInstance(uppercasedCode)));

            codeListContainer.addView(view);
        }
    }

    /**
     * Maps billing callbacks to UI updates. It reads and resets suppressEvents and
     * pendingRemovalCode, which the fragment sets before starting requests.
     */
    private class ActivationListener extends SubscriptionCallback {

        @Override
        public void onSubscriptionCodeActivated() {
            logger.debug("onSubscriptionCodeActivated");
            if (suppressEvents) {
                suppressEvents = false;
                return;
            }

            // No field means the views are gone, so the event is dropped without resetting
            // pendingRemovalCode.
            if (codeInput == null) {
                return;
            }

            final String code = codeInput.getText().toString().trim();

            final boolean isRemoval = !TextUtils.isEmpty(pendingRemovalCode);
            final boolean isActivation = !TextUtils.isEmpty(code);
            // For an add, a code missing from the store after activation means it was rejected, so
            // the invalid-code dialog is shown.
            if (!isRemoval && isActivation) {
                if (!SubscriptionCode.containsCode(subscriptionCodeStore.getCodes(), code)) {
                    FragmentTransactions.addFragmentIfAbsent(getChildFragmentManager(), SubscriptionCodeInvalidDialogFragment.TAG, SubscriptionCodeInvalidDialogFragment::newInstance);
                }
            } else if (!TextUtils.isEmpty(pendingRemovalCode)) {
                pendingRemovalCode = null;
            }

            // Clearing the text also runs onTextChanged, which disables the add button.
            codeInput.getText().clear();

            refreshCodeViews();

            if (loadingOverlay != null) {
                loadingOverlay.setVisibility(View.GONE);
            }

            // Posts a new PlaceholderModule to injectedDependency after the list has been rebuilt.
            injectedDependency.post(new PlaceholderModule());

        }

        @Override
        public void onSubscriptionCodeError() {
            if (suppressEvents) {
                suppressEvents = false;
                return;
            }
            // Shown for any error that was not suppressed by an overlay dismissal.
            Toast.makeText(requireContext(), StringResources.subscription_code_unexpected_server_error_android, Toast.LENGTH_LONG).show();
            if (loadingOverlay != null) {
                loadingOverlay.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSubscriptionCodeRemoved() {
            if (suppressEvents) {
                suppressEvents = false;
                return;
            }
            // A removal reported while not suppressed is shown to the user as the invalid-code
            // dialog.
            FragmentTransactions.addFragmentIfAbsent(getChildFragmentManager(), SubscriptionCodeInvalidDialogFragment.TAG, SubscriptionCodeInvalidDialogFragment::newInstance);

            if (loadingOverlay != null) {
                loadingOverlay.setVisibility(View.GONE);
            }
        }
    }
}
