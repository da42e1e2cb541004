/*
 * Shows the subscriptions a user can buy and keeps each one's purchase button in step with billing
 * and network state. When the view is created, subscriptions are loaded either for the issue id
 * passed in the arguments or from the magazine list. They are de-duplicated and sorted, stored in
 * `subscriptions`, and shown as one row each, with each row tagged by its product id. Price
 * queries, connectivity callbacks and the nested billing listener all end in `updateButtonState`,
 * which finds a row by its tag and sets the button's label, background and enabled flag.
 * `subscriptionContainer` is set in `onViewCreated` and nulled in `onFragmentStopped`, and several
 * callbacks check it before touching views.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.DrawableResources;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleStringIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.di.ContextAwareActivity;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.kiosk.purple.BillingUnavailableDialogFragment;
import com.raltalor.purple.android.kiosk.purple.DialogListener;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.PieProgressDrawable;
import com.raltalor.purple.android.kiosk.purple.PlaceholderModule;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo;
import com.raltalor.purple.android.kiosk.purple.model.database.ProductPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link Fragment} with a list of available subscriptions.
 */
public class KioskSubscriptionsFragment extends KioskFragmentBase implements ConnectivityListener {

    /**
     * Receives billing callbacks and acts on them through the fragment it holds, reading
     * `fragment.subscriptions` to match product ids against the displayed rows.
     */
    private static class PurchaseListener extends SubscriptionCallback {

        private static final Logger LOGGER = LoggerFactory.getLogger(PurchaseListener.class);

        private final KioskSubscriptionsFragment fragment;

        PurchaseListener(KioskSubscriptionsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPurchaseFailure(String productId, FailureReason reason) {
            PurchaseListener.LOGGER.warn("onPurchaseFailure[productId={}, reason={}]", productId, reason);
            // Only `BILLING_UNAVAILABLE` leads to any action; other failure reasons are only
            // logged. The dialog is shown only when the failed product is one of the displayed
            // subscriptions, and it is added under `BillingUnavailableDialogFragment.TAG` through
            // `addFragmentIfAbsent`.
            if (reason == FailureReason.BILLING_UNAVAILABLE) {
                // billing is unavailable, show a dialog notifying the user

                List<Subscription> subscriptions = fragment.subscriptions;
                // `subscriptions` stays null until the load started in `onViewCreated` emits its
                // sorted list, so failures that arrive earlier are ignored.
                if (subscriptions == null) {
                    return;
                }
                Subscription subscription =
                        kotlin.collections.CollectionsKt.firstOrNull(subscriptions, subscription1 -> subscription1.getProductId().equals(productId));
                if (subscription != null) {
                    PurchaseListener.LOGGER.warn("Could not buy subscription {}", subscription);
                    FragmentTransactions.addFragmentIfAbsent(fragment.getChildFragmentManager(), BillingUnavailableDialogFragment.TAG,
                            BillingUnavailableDialogFragment::newInstance);
                }
            }
        }

        @Override
        public void onPurchasesRestored() {
            // Every known subscription goes through `onPriceUpdated`, so labels reflect the
            // restored purchases; that method returns early while the container is null. The post
            // below runs even when no subscriptions are loaded yet.
            List<Subscription> subscriptions = fragment.subscriptions;
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    fragment.onPriceUpdated(subscription);
                }
            }
            fragment.injectedDependency.post(new PlaceholderModule());
        }

        @Override
        public void onPurchaseCompleted(String productId, Receipt receiptObject) {
            List<Subscription> subscriptions = fragment.subscriptions;
            if (subscriptions == null) {
                return;
            }
            Subscription subscription =
                    kotlin.collections.CollectionsKt.firstOrNull(subscriptions, subscription1 -> subscription1.getProductId().equals(productId));
            // The container is null after `onFragmentStopped`, so a completion that arrives while
            // the fragment is stopped leaves the views alone.
            if (fragment.subscriptionContainer != null && subscription != null) {
                fragment.updateButtonState(subscription);
            }
        }

    }

    static final Logger LOGGER =
            LoggerFactory.getLogger(KioskSubscriptionsFragment.class);

    @Inject
    BillingClient billingManager;

    @Inject
    ConnectivityMonitor connectivityMonitor;

    @Inject
    RequestParameters imageUrlFactory;

    @Inject
    KioskRepository issueRepository;

    // used if the fragment was launched with a specific issue id
    @Inject
    KioskPresenter subscriptionRepository;

    /**
     * Read from the "ISSUE_ID" argument in `onCreate`; it is null when `newInstance` was given
     * null, which selects the repository branch in `createSubscriptionsObservable`.
     */
    private String issueId;

    /**
     * Created in the constructor, so the instance registered with the billing client in `onCreate`
     * is the same one passed in `onDestroy`.
     */
    private final PurchaseListener listener;

    /**
     * Set in `onViewCreated` and nulled in `onFragmentStopped`; `onPriceUpdated` and the
     * purchase-completed callback check it for null before updating rows.
     */
    ViewGroup subscriptionContainer;

    /**
     * The displayed subscriptions, used when updating the button states.
     */
    List<Subscription> subscriptions;

    /**
     * Holds the subscription load and the per-row price queries. `clear()` in `onFragmentStopped`
     * disposes them and leaves the container usable for the next `onViewCreated`.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public KioskSubscriptionsFragment() {
        super(true);

        listener = new PurchaseListener(this);
    }

    /**
     * Builds the placeholder icon: a pie drawable in the kiosk icon colours, filled to the
     * fraction that `getFractionOfYear` returns for the subscription's period.
     */
    private PieProgressDrawable createIconDrawable(Subscription subscription) {
        Context context = getContext();

        int iconBackgroundColor = ContextCompat.getColor(context, ColorIds.kiosk_subscription_icon_background_color);
        int iconForegroundColor = ContextCompat.getColor(context, ColorIds.kiosk_subscription_icon_foreground_color);
        float subscriptionProgress = subscription.getSubscriptionPeriod().getFractionOfYear();
        return new PieProgressDrawable(iconBackgroundColor, iconForegroundColor, subscriptionProgress);
    }

    /**
     * Linear search by product id; returns null when the list is not loaded yet or has no match.
     * `sku` must not be null, because `equals` is called on it.
     */
    private Subscription findSubscription(String sku) {
        List<Subscription> subscriptions = this.subscriptions;
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (sku.equals(subscription.getProductId())) {
                    return subscription;
                }
            }
        }
        return null;
    }

    /**
     * `defer` builds the source at subscription time, so it sees the `issueId` that `onCreate`
     * set. In the issue branch it keeps subscriptions whose publication's current issue is the
     * requested one, or which unlock all content during their period. In the other branch,
     * `take(1)` uses only the first list the repository emits, so the stream can complete. Items
     * without a product id are dropped, and later duplicates of a product id are skipped.
     */
    private Observable<Subscription> createSubscriptionsObservable() {
        return Observable.defer(() -> {
            if (!TextUtils.isEmpty(issueId)) {
                // a specific issueId was given in the arguments
                return subscriptionRepository.findIssueById(issueId)
                        .flatMapObservable(publication -> Observable.fromIterable(publication.getInfo().getSubscriptions()))
                        .filter(subscription -> issueId.equals(subscription.getPublication().getCurrentIssueId()) || subscription.getUnlocksAllContentDuringPeriod());
            }
            else {
                // no issueId was given in the arguments, so take the subscriptions
                // of the issues from the repository
                return issueRepository.listMagazines()
                        .take(1L)
                        .concatMap(io.reactivex.Flowable::fromIterable)
                        .filter(ProductPublication::hasProductId)
                        .distinct(ProductPublication::getProductId)
                        .toObservable();
            }
        });

    }

    /**
     * Creates a new instance for the given issue.
     *
     * @param issueId           the id of the issue or null, if an app subscription should be shown
     */
    public static Fragment newInstance(String issueId) {
        // The argument is left out when `issueId` is null, so `getString("ISSUE_ID")` later
        // returns null.
        final Fragment fragment = new KioskSubscriptionsFragment();
        Bundle args = new Bundle();
        if (issueId != null) {
            args.putString("ISSUE_ID", issueId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-evaluates every stored row and skips null entries; it does nothing before the list is
     * loaded.
     */
    private void refreshAllButtons() {
        List<Subscription> subscriptions = this.subscriptions;
        if (subscriptions != null) {
            for (Subscription product : subscriptions) {
                if (product != null) {
                    updateButtonState(product);
                }
            }
        }
    }

    @Override
    public void navigateHome() {
        Fragment activity = getParentFragment();
        if (activity instanceof ContextAwareActivity) {
            ((ContextAwareActivity) activity).navigateHome();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_kiosk_subscriptions, container, false);
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        kioskComponent.injectKioskSubscriptionsFragment(this);
    }

    /**
     * Inflates and appends one row, and also makes the container visible. Each call tells a parent
     * `DialogListener` that a result of true is available, so the parent is notified once per
     * added row. The row's tag is the product id, which `updateButtonState` later uses with
     * `findViewWithTag` to find it again.
     */
    View addSubscriptionView(Subscription subscription) {

        subscriptionContainer.setVisibility(View.VISIBLE);


        // notify the parent fragment, if it is a DialogListener
        Fragment fragment = getParentFragment();
        if (fragment instanceof DialogListener) {
            ((DialogListener) fragment).onDialogResult(this, true);
        }


        String title = subscription.getDisplayName();
        String subtitle = subscription.getDisplayDescription();

        LOGGER.debug("addSubscriptionView for {} / {}", title, subtitle);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View subscriptionView =
                inflater.inflate(LayoutIds.inc_kiosk_subscription, subscriptionContainer, false);
        ImageView image = (ImageView) subscriptionView.findViewById(ViewIds.img_subscription_icon);
        TextView titleTextView = (TextView) subscriptionView.findViewById(ViewIds.txt_subscription_title);
        TextView subtitleTextView = (TextView) subscriptionView.findViewById(ViewIds.txt_subscription_description);
        Button purchaseButton = (Button) subscriptionView.findViewById(ViewIds.btn_subscription_purchase);
        // The click looks up the activity at click time and starts the billing purchase flow for
        // this row's product id.
        purchaseButton.setOnClickListener(v -> {
            BillingClient client = billingManager;
            Activity activity = requireActivity();
            client.launchPurchaseFlow(activity, subscription.getProductId());
        });

        // set tag so that we know which view belongs to which issue/subscription,
        // this is used when automatically updating the status of all buttons
        subscriptionView.setTag(subscription.getProductId());

        if (image != null) {
            String iconUrl = subscription.getThumbnailUrl();

            PieProgressDrawable placeHolderDrawable = createIconDrawable(subscription);
            // With no thumbnail URL the pie drawable is shown directly. Otherwise Glide uses the
            // same drawable as placeholder, error image and null-model fallback, so the pie
            // appears whenever loading is pending or fails.
            if (TextUtils.isEmpty(iconUrl)) {
                image.setImageDrawable(placeHolderDrawable);
            }
            else {
                String imageUrl = imageUrlFactory.buildUri(iconUrl)
                        .build()
                        .toString();
                RequestOptions options =
                        RequestOptions.placeholderOf(placeHolderDrawable)
                                .error(placeHolderDrawable)
                                .fallback(placeHolderDrawable);
                Glide.with(this)
                        .asDrawable()
                        .apply(options)
                        .load(imageUrl)
                        .into(image);
            }
        }

        titleTextView.setText(title);
        if (subtitleTextView != null) {
            subtitleTextView.setText(subtitle);
        }

        // Each row starts with the loading label and can be clicked only while connected, until a
        // price arrives.
        purchaseButton.setText(StringResources.loading);
        purchaseButton.setEnabled(connectivityMonitor.isConnected());

        subscriptionContainer.addView(subscriptionView);

        // The emitted `PriceInfo` is not used here; `onPriceUpdated` reads the cached details
        // through `getSkuDetails`. On an error it only logs, so the button keeps the loading
        // label.
        disposables.add(
                billingManager.querySku(subscription.getProductId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(priceInfo -> {
                                    onPriceUpdated(subscription);
                                },
                                throwable -> LOGGER.warn("Could not retrieve price for subscription: {}", throwable.getMessage())

                        ));

        return subscriptionView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Registered in `onCreate`, before any view exists, so purchase callbacks can arrive while
        // `subscriptions` is still null.
        billingManager.addSubscriptionListener(listener);

        issueId = requireArguments().getString("ISSUE_ID");
    }

    @Override
    public void onConnectionLost() {
        // Losing the connection disables any button that is not already active, through the
        // `isConnected()` check in `updateButtonState`.
        refreshAllButtons();
    }

    @Override
    public void onDestroy() {
        billingManager.addListener(listener);
        super.onDestroy();
    }

    void onPriceUpdated(final ProductPublication purchasableItem) {
        LOGGER.debug("updateButtonState[purchasableItem={}]", purchasableItem);
        // A null container means the fragment is stopped or its view is not yet created, so there
        // are no rows to update.
        if (subscriptionContainer == null) {
            return;
        }
        updateButtonState(purchasableItem);
    }

    /**
     * Returns without change when the fragment is not added or no row carries this product id. An
     * active subscription gets a disabled button with the active label. Otherwise the button is
     * enabled only while connected, and the label is chosen from the subscription period and
     * price. For example, `THREE_MONTHS` at price p calls `getQuantityString(months, 3, 3, p)`:
     * the first 3 selects the plural form, and 3 and p fill the format. An unknown subscription, a
     * missing price or an unlisted period falls back to the plain purchase label.
     */
    void updateButtonState(ProductPublication purchasableItem) {
        if (!isAdded()) {
            return;
        }
        final String productId = purchasableItem.getProductId();
        View subscriptionView = subscriptionContainer.findViewWithTag(productId);
        if (subscriptionView == null) {
            return;
        }
        Button purchaseButton = (Button) subscriptionView.findViewById(ViewIds.btn_subscription_purchase);

        final boolean isActive = billingManager.isSubscribed(productId);
        // disable the button if the item is active for the user
        purchaseButton.setEnabled(!isActive && connectivityMonitor.isConnected());

        if (isActive) {
            purchaseButton.setText(StringResources.subscription_active);
            purchaseButton.setBackgroundResource(DrawableResources.btn_kiosk_subscriptions_active);
        }
        else {
            PriceInfo priceInfo = billingManager.getSkuDetails(purchasableItem.getProductId());
            Subscription subscription = findSubscription(productId);

            String buttonLabel;
            if (subscription != null && priceInfo != null) {
                String price = priceInfo.getFormattedPrice();
                switch (subscription.getSubscriptionPeriod()) {
                    case SEVEN_DAYS:
                        buttonLabel =
                                getString(StringResources.purchase_subscription_one_week, price);
                        break;
                    case ONE_MONTH:
                        buttonLabel =
                                getResources().getQuantityString(PurpleStringIds.purchase_subscription_months, 1, 1, price);
                        break;
                    case TWO_MONTHS:
                        buttonLabel =
                                getResources().getQuantityString(PurpleStringIds.purchase_subscription_months, 2, 2, price);
                        break;
                    case THREE_MONTHS:
                        buttonLabel =
                                getResources().getQuantityString(PurpleStringIds.purchase_subscription_months, 3, 3, price);
                        break;
                    case SIX_MONTHS:
                        buttonLabel =
                                getResources().getQuantityString(PurpleStringIds.purchase_subscription_months, 6, 6, price);
                        break;
                    case ONE_YEAR:
                        buttonLabel =
                                getString(StringResources.purchase_subscription_one_year, price);
                        break;
                    default:
                        buttonLabel = getString(StringResources.purchase);
                }
            }
            else {
                buttonLabel = getString(StringResources.purchase);
            }

            purchaseButton.setText(buttonLabel);
            purchaseButton.setBackgroundResource(DrawableResources.btn_kiosk);
        }

    }

    @Override
    public void onConnectionChanged(NetworkType networkType) {
        // Any network type change re-evaluates all buttons, so they are re-enabled when the
        // connection returns.
        refreshAllButtons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button pops this fragment off the back stack and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            FragmentTransactions.popBackStackForFragment(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The connectivity listener is registered only between `onResume` and `onPause`, so
        // buttons are not refreshed while the fragment is paused.
        connectivityMonitor.removeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        connectivityMonitor.addListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscriptionContainer =
                (ViewGroup) view.findViewById(ViewIds.container_subscriptions);
        // Emptying the container before loading keeps a recreated view from holding old rows next
        // to the new ones.
        subscriptionContainer.removeAllViews();

        final Observable<Subscription> subscriptionsObservable =
                createSubscriptionsObservable().filter(purchasableItem -> !purchasableItem.getHidden());

        // Items are de-duplicated by product id and sorted by ascending sort index; for example,
        // indexes 3, 1 and 2 give rows in the order 1, 2, 3. `toSortedList` waits for the source
        // to complete. The copy goes into `subscriptions` on the io scheduler before the rows are
        // posted to the main thread, so callbacks triggered by the new rows can find their
        // subscription.
        disposables.add(
                subscriptionsObservable
                        .distinct(ProductPublication::getProductId)
                        .toSortedList((purchasableItem, purchasableItem2) -> Integer.valueOf(purchasableItem.getSortIndex())
                                .compareTo(purchasableItem2.getSortIndex()))
                        .toObservable()
                        .doOnNext(purchasableItems -> {
                                    // store for later usage when updating the button states
                                    subscriptions = new ArrayList<>(purchasableItems);
                                }
                        )
                        .flatMap(Observable::fromIterable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                subscription -> {
                                    addSubscriptionView(subscription);
                                },
                                throwable -> LOGGER.warn("Could not add subscriptions: {}", throwable.getMessage(), throwable)
                        )

        );
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // Stops any pending load and price queries. Nulling the container makes the guarded
        // callbacks return early until `onViewCreated` runs again.
        disposables.clear();
        subscriptionContainer = null;
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        // Returns no action bar configuration for this fragment.
        return null;
    }

}
