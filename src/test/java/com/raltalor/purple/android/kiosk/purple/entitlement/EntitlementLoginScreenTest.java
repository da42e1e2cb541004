/*
 * Runs the entitlement login screen end to end under Robolectric against the local server. The
 * test starts the kiosk, shows login fragments through the kiosk fragment and types credentials
 * with submit. Await.await then waits for the error dialog, for the screen's removal, and for the
 * entitlement and purchase state. The entitlement manager and billing client are read from the
 * kiosk context once and observed throughout. The order matters: a failed login, then the right
 * one, then a download of the unlocked issue, then a logout through a second, manually opened
 * login screen.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.settings.StorageManagementTest;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;
import com.raltalor.purple.android.kiosk.purple.model.Listable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On screen: the app-start login screen, shown in the kiosk as PurpleKioskFragment shows it,
 * logs in with the user name and password typed into it and hands back to the kiosk; a wrong
 * password keeps it open and shows the entitlement error dialog. The server's entitlement check of the login's token
 * unlocks the user's issues (the paid one downloads); logging out through the login screen's button locks them again.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitlementLoginScreenTest {

    /**
     * Runs once for the class, before the kiosk starts, so both its sync and the login requests
     * have a server to answer them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    /**
     * Both fields are filled before the click; the same button id is clicked later on a logged-in
     * screen to start the logout.
     */
    private static void submit(EntitlementLoginFragment screen, String username, String password) {
        ((EditText) screen.requireView().findViewById(ViewIds.edit_username)).setText(username);
        ((EditText) screen.requireView().findViewById(ViewIds.edit_password)).setText(password);
        screen.requireView().findViewById(ViewIds.btn_entitlement_login_logout).performClick();
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndTheRightOneFinishesTheAppStartLogin() throws Exception {
        PurpleKioskActivity activity = AppLaunchTest.startKiosk();
        // Drains the main-thread work left from launching before the link is handed to the kiosk.
        shadowOf(Looper.getMainLooper()).idle();
        // The kiosk handles its login link (kiosk_entitlement_enabled).
        assertTrue(AppLaunchTest.handle(activity, "purple://kiosk/entitlement/login/open"));
        PurpleKioskFragment kiosk = (PurpleKioskFragment) activity.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        EntitlementManager entitlementManager = kiosk.getKioskContext().getEntitlementManager();
        BillingClient billing = kiosk.getKioskContext().getBillingClient();
        // blockingGet loads the paid issue on the test thread before any login, so the same
        // Listable is checked with isPurchased after login and after logout.
        Listable issue = (Listable) kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();
        // APP_START_LOGIN is the mode whose successful login must remove the screen, which is
        // waited for further down.
        EntitlementLoginFragment screen = EntitlementLoginFragment.newInstance(LoginMode.APP_START_LOGIN);
        kiosk.showFragment(screen);
        // The idle commits the transaction and creates the view; submit calls requireView, which
        // throws without it.
        shadowOf(Looper.getMainLooper()).idle();

        submit(screen, "reader@example.com", "wrong");
        // The dialog is looked up in the screen's own child fragment manager, so it must be shown
        // from the login screen rather than the activity.
        await("error dialog", () -> screen.getChildFragmentManager().findFragmentByTag(EntitlementErrorDialogFragment.TAG) != null);
        DialogFragment error = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag(EntitlementErrorDialogFragment.TAG);
        assertNotNull(error);
        assertFalse(entitlementManager.isEntitled());
        // Dismissed and drained before the second submit, so the later steps do not run with this
        // dialog still shown.
        error.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        submit(screen, "reader@example.com", "secret");
        // isAdded turning false is the sign that the screen handed control back to the kiosk.
        await("login screen closed", () -> !screen.isAdded());
        assertFalse(screen.isAdded());
        assertTrue(entitlementManager.isEntitled());
        assertEquals("reader@example.com", entitlementManager.getAccountId());
        // The entitlement reaches the billing client asynchronously after login, so the purchase
        // state is waited for rather than asserted at once.
        await("entitled issue", () -> billing.isPurchased(issue));
        // The paid issue's download by alias must give a result now that the login has unlocked
        // it.
        assertNotNull(StorageManagementTest.download(activity.getApplication(), "weekly-2"));

        // MANUAL_LOGIN opens the screen for an account that is already logged in, where the same
        // button leads to the logout dialog.
        EntitlementLoginFragment account = EntitlementLoginFragment.newInstance(LoginMode.MANUAL_LOGIN);
        kiosk.showFragment(account);
        shadowOf(Looper.getMainLooper()).idle();
        account.requireView().findViewById(ViewIds.btn_entitlement_login_logout).performClick();
        await("logout dialog", () -> account.getChildFragmentManager().findFragmentByTag(EntitlementLogoutDialogFragment.TAG) != null);
        // The dialog is cast to AlertDialog to press its positive button, so the logout dialog
        // must build an AlertDialog.
        DialogFragment logout = (DialogFragment) account.getChildFragmentManager().findFragmentByTag(EntitlementLogoutDialogFragment.TAG);
        ((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The issue locks again asynchronously after the logout is confirmed, so the lock is
        // waited for.
        await("locked again", () -> !billing.isPurchased(issue));
        assertFalse(entitlementManager.isEntitled());
    }
}
