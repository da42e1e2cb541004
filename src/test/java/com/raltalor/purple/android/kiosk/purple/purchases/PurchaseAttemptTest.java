/*
 * Runs each purchase scenario on a newly started kiosk against the local server, with the RxJava
 * global error handler wrapped for the test. Before each test the wrapper is installed, the kiosk
 * is started and the paid issue is loaded. After each test the app's handler is restored, and the
 * list of billing errors that reached it must be empty. Tests trigger flows through action URLs
 * and clicks. They then watch dialogs, screens and the billing client's state with a polling await
 * over the main looper and a depth-first fragment search. failures adds a billing listener that
 * records each reported purchase failure.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.PurpleApplication;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.BillingUnavailableDialogFragment;
import com.raltalor.purple.android.kiosk.purple.DeleteSubscriptionDialog;
import com.raltalor.purple.android.kiosk.purple.PaidIssueDialogFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;
import com.raltalor.purple.android.kiosk.purple.SubscriptionCodeInvalidDialogFragment;
import com.raltalor.purple.android.kiosk.purple.billing.BillingException;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.subscriptioncodes.SubscriptionCodesFragment;
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Against the billing client: purple://kiosk/issue/weekly-2/purchase opens IssuePurchaseFragment, which offers the
 * paid issue of the server's kiosk for purchase. With no Play Store, buying the subscription offered on that screen
 * goes to the Play billing client, which answers billing unavailable, so the purchase fails and nothing is subscribed;
 * buying the issue itself there shows BillingUnavailableDialogFragment and leaves it locked;
 * opening the paid issue that was not bought keeps it locked and shows PaidIssueDialogFragment. A product's purchase
 * link and the subscriptions screen end each buy in billing unavailable too, and no billing error reaches the app's Rx
 * error handler (which rethrows it: on a device that ends the app). On the purchase screen: the server's
 * subscription code typed into its code field unlocks the issue until the code is removed; an unknown one is invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAttemptTest {

    /**
     * Set again by startKiosk before every test, so no test sees another's activity or fragments.
     */
    private PurpleKioskActivity activity;
    private PurpleKioskContext kioskContext;
    private PurpleKioskFragment kiosk;

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    /**
     * A copy-on-write list, because the Rx error handler may run on any thread while the test
     * thread reads the list.
     */
    private final List<Throwable> undeliverable = new CopyOnWriteArrayList<>();
    private Consumer<? super Throwable> appErrorHandler;

    @Before
    public void startKiosk() throws InterruptedException {
        // Read before the wrapper is set, otherwise the wrapper would pass errors to itself.
        appErrorHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(e -> {
            // RxJava wraps an error it cannot deliver, so a BillingException shows up as the
            // cause; only those are recorded, and every other error just goes on.
            if (e.getCause() instanceof BillingException) {
                undeliverable.add(e);
            }
            // Every error still reaches the earlier handler, so the app's own handling stays the
            // same during the test.
            appErrorHandler.accept(e);
        });
        activity = AppLaunchTest.startKiosk();
        kioskContext = (PurpleKioskContext) ((PurpleApplication) activity.getApplication()).getKioskModule();
        kiosk = (PurpleKioskFragment) activity.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        // blockingGet waits for the remote load on the test thread, so the issue is loaded before
        // any test's link names it by alias.
        kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();
    }

    @After
    public void noBillingErrorIsUndeliverable() {
        // The handler is restored before the assertion, so a failing check does not leave the
        // wrapper installed for later tests.
        RxJavaPlugins.setErrorHandler(appErrorHandler);
        // Comparing against the printed empty list puts any recorded errors into the failure
        // message.
        assertEquals("[]", undeliverable.toString());
    }

    /** The purchase failures that the billing client reports from now on, as "productId reason". */
    private List<String> failures() {
        // The listener is added and never removed, so it records failures for the rest of the
        // test; failures reported before the call are missed, which is why tests call this before
        // they act.
        List<String> failures = new CopyOnWriteArrayList<>();
        kioskContext.getBillingClient().addSubscriptionListener(new SubscriptionCallback() {
            @Override
            public void onPurchaseFailure(String productId, FailureReason reason) {
                // Each entry is the product id and the reason's enum name with a space between
                // them, which the string comparisons in the tests rely on.
                failures.add(productId + " " + reason);
            }
        });
        return failures;
    }

    /** The purchase button of the first subscription that the shown screen offers. */
    private View subscriptionPurchase() throws InterruptedException {
        // Gives null while the subscriptions container is missing or empty, which keeps await
        // polling; only the first row's button is returned.
        return await(() -> {
            ViewGroup rows = activity.findViewById(ViewIds.container_subscriptions);
            return rows == null || rows.getChildCount() == 0 ? null : rows.getChildAt(0).findViewById(ViewIds.btn_subscription_purchase);
        });
    }

    /**
     * Polls up to 200 times, 50 ms apart, about ten seconds, draining the main looper before each
     * check. It gives null if the supplier never returns a value, so a caller that does not assert
     * simply goes on and its next assertion shows the state.
     */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 200 && value == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            value = found.get();
        }
        return value;
    }

    /**
     * Depth-first search that returns the first fragment of the type, checking a parent before its
     * children; only added fragments are searched further, because asking an unattached fragment
     * for its child manager throws.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void buyingTheSubscriptionFailsWhileTheBillingClientIsUnavailable() throws Exception {
        List<String> failures = failures();
        BillingClient billing = kioskContext.getBillingClient();
        // The assertion requires the action URL manager to accept the purchase link.
        assertTrue(kioskContext.getActionUrlManager().handleActionUrl("purple://kiosk/issue/weekly-2/purchase"));

        // performClick returns true only when the view has a click listener, so this also checks
        // that the button is wired.
        assertTrue(subscriptionPurchase().performClick());

        // The wait ends as soon as one failure is recorded, and the exact list is checked right
        // after it.
        await(() -> failures.isEmpty() ? null : failures);
        // PurchaseManager asks the billing client for the price before it starts the flow; the client answers billing
        // unavailable, so the purchase fails with that reason (no price, no flow) and nothing is subscribed.
        assertEquals("[com.example.weekly.month BILLING_UNAVAILABLE]", failures.toString());
        assertFalse(billing.isSubscribed("com.example.weekly.month"));
    }

    @Test
    public void buyingTheIssueShowsBillingUnavailableAndKeepsItLocked() throws Exception {
        assertTrue(kioskContext.getActionUrlManager().handleActionUrl("purple://kiosk/issue/weekly-2/purchase"));
        TextView buy = await(() -> {
            // The control is accepted only once its label is the purchase string, so the click
            // below goes to the buy action.
            TextView control = activity.findViewById(ViewIds.btn_issue_control);
            return control != null && control.getText().toString().equals(activity.getString(StringResources.purchase)) ? control : null;
        });
        // IssuePurchaseFragment must be a direct child of the kiosk fragment; deeper fragments are
        // not searched here.
        assertTrue(kiosk.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IssuePurchaseFragment));
        assertEquals("Weekly 2", ((TextView) activity.findViewById(ViewIds.txt_issue_title)).getText().toString());

        assertTrue(buy.performClick());

        // Searched from the activity's manager, so the dialog is found at whatever depth it was
        // added.
        assertNotNull(await(() -> find(activity.getSupportFragmentManager(), BillingUnavailableDialogFragment.class)));
        // The issue is loaded again after the click, so the lock check uses its current state.
        Listable issue = (Listable) kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();
        assertFalse(kioskContext.getBillingClient().isPurchased(issue));
    }

    @Test
    public void openingTheLockedIssueShowsThePaidIssueDialog() throws Exception {
        // The open link leads to opening the issue, which for an issue that was not bought must
        // show PaidIssueDialogFragment.
        assertTrue(kioskContext.getActionUrlManager().handleActionUrl("purple://kiosk/issue/weekly-2/open"));

        PaidIssueDialogFragment dialog = await(() -> find(activity.getSupportFragmentManager(), PaidIssueDialogFragment.class));
        assertNotNull(dialog);
        Listable issue = (Listable) kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();
        assertFalse(kioskContext.getBillingClient().isPurchased(issue));
    }

    @Test
    public void aProductLinkAndTheSubscriptionsScreenEndEachBuyInBillingUnavailable() throws Exception {
        List<String> failures = failures();
        // The product link starts a buy without any screen; its failure is waited for before the
        // next link, so it is the first entry in the list.
        assertTrue(kioskContext.getActionUrlManager().handleActionUrl("purple://kiosk/products/com.example.weekly.2/purchase"));
        await(() -> failures.isEmpty() ? null : failures);

        assertTrue(kioskContext.getActionUrlManager().handleActionUrl("purple://kiosk/subscriptions/open"));
        assertTrue(subscriptionPurchase().performClick());

        assertNotNull(await(() -> find(activity.getSupportFragmentManager(), BillingUnavailableDialogFragment.class)));
        // Waits until there are two failures, the product's and then the subscription's, in the
        // order the buys were started.
        await(() -> failures.size() < 2 ? null : failures);
        assertEquals("[com.example.weekly.2 BILLING_UNAVAILABLE, com.example.weekly.month BILLING_UNAVAILABLE]", failures.toString());
        Listable issue = (Listable) kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();
        assertFalse(kioskContext.getBillingClient().isPurchased(issue));
        assertFalse(kioskContext.getBillingClient().isSubscribed("com.example.weekly.month"));
    }

    @Test
    public void theServersCodeUnlocksTheIssueUntilItIsRemovedAndAnUnknownOneIsInvalid() throws Exception {
        assertTrue(kioskContext.getActionUrlManager().handleActionUrl("purple://kiosk/issue/weekly-2/purchase"));
        // The codes screen comes from the purchase link and is found at any depth below the
        // activity.
        SubscriptionCodesFragment codes = await(() -> find(activity.getSupportFragmentManager(), SubscriptionCodesFragment.class));
        // The fragment can exist before its view does, so the field is waited for as well.
        EditText field = await(() -> codes.getView() == null ? null : codes.requireView().findViewById(ViewIds.edit_subscription_code));
        Listable issue = (Listable) kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();

        field.setText("wrong-1");
        assertTrue(codes.requireView().findViewById(ViewIds.btn_add_subscription_code).performClick());
        // An unknown code must show the invalid dialog in the codes fragment's own child manager
        // and leave the issue locked.
        assertNotNull(await(() -> codes.getChildFragmentManager().findFragmentByTag(SubscriptionCodeInvalidDialogFragment.TAG)));
        assertFalse(kioskContext.getBillingClient().isPurchased(issue));

        // The same field is reused; setText replaces the earlier, unknown code.
        field.setText("code-1234");
        assertTrue(codes.requireView().findViewById(ViewIds.btn_add_subscription_code).performClick());
        // The issue unlocks asynchronously after the code is accepted, so the unlock is waited
        // for.
        await(() -> kioskContext.getBillingClient().isPurchased(issue) ? issue : null);

        // The code's row deletes it once its dialog is confirmed.
        View delete = await(() -> codes.requireView().findViewById(ViewIds.btn_delete_subscription_code));
        assertTrue(delete.performClick());
        // The confirmation dialog is looked up by tag in the codes fragment's child manager, and
        // its positive button confirms the deletion.
        DialogFragment confirm = await(() -> (DialogFragment) codes.getChildFragmentManager().findFragmentByTag(DeleteSubscriptionDialog.TAG));
        assertTrue(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // The supplier is inverted here: it gives null while the issue is still purchased, so the
        // wait ends when the issue is locked again.
        await(() -> kioskContext.getBillingClient().isPurchased(issue) ? null : issue);
        // The cast requires the billing client to implement SubscriptionCodeSource; an empty code
        // list shows that the deletion removed the stored code.
        assertTrue(((SubscriptionCodeSource) kioskContext.getBillingClient()).getCodes().isEmpty());
    }
}
