/*
 * Drives the storage settings under Robolectric. Each test starts the kiosk and downloads an issue
 * through the kiosk's own issue store, then acts on the storage screens of SettingsActivity. A
 * memory card is simulated by the static card folder: the shadowed ContextImpl adds it as a second
 * external files dir, and the application subclass resets it to none at start. A media-mounted
 * broadcast then makes the content manager list the card as a second storage. Background work is
 * waited on with await, which polls a condition, so each check only passes once the state it reads
 * has settled.
 */
package com.raltalor.purple.android.app.purple.settings;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.PurpleApplication;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentState;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.content.manager.database.ContentFilesKt;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Completable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The storage settings. A memory card that is mounted becomes a storage; the move screen refuses a move that does
 * not fit (its dialog) and moves a downloaded issue's files to the card and its package record with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageManagementTest.NewProcessApplication.class, shadows = StorageManagementTest.CardShadowContextImpl.class)
public class StorageManagementTest {

    /** The app as a new process starts it, with no memory card in. */
    public static class NewProcessApplication extends com.raltalor.purple.android.app.purple.NewProcessApplication {
        /**
         * Clearing card before super.onCreate makes each new application see only the primary
         * volume, because the static field would otherwise carry a card over from an earlier test
         * of this class.
         */
        @Override
        public void onCreate() {
            card = null;
            super.onCreate();
        }
    }

    /** The app's files folder on the memory card, once one is in. */
    static File card;

    /** The platform lists the app's folder on each mounted volume; Robolectric's only the primary one. */
    @Implements(className = "android.app.ContextImpl")
    public static class CardShadowContextImpl extends ShadowContextImpl {
        /**
         * The first entry Robolectric returns is kept as the primary volume, and the card folder
         * is appended when one is set. The result therefore has one entry, or two with the primary
         * first, which matches the tests reading storage 0 as internal and storage 1 as the card.
         */
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            File primary = super.getExternalFilesDirs(type)[0];
            return card == null ? new File[] {primary} : new File[] {primary, card};
        }
    }

    /**
     * Started once for the whole class, before any test starts the kiosk.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    /**
     * Depth-first search for the first view that has both the given class and the given id. A view
     * is checked before its children, and children are searched in index order. A view that is not
     * a ViewGroup fails the loop condition at once, so leaves end the recursion, and null comes
     * back when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, int id) {
        if (type.isInstance(view) && view.getId() == id) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The issue, downloaded as the kiosk downloads it. */
    public static ContentPackage download(Application app, String alias) throws InterruptedException {
        PurpleKioskContext kiosk = (PurpleKioskContext) ((PurpleApplication) app).getKioskModule();
        Issue issue = kiosk.getIssueApi().loadRemoteIssueByAlias(alias).blockingGet();
        ContentManager contentManager = AndroidContentManager.getOrCreate(app);
        // Selecting the issue in the issue store is the kiosk's own step that the test relies on
        // to get the download going; the content manager is not asked directly.
        kiosk.getIssueStore().selectIssue(issue);
        // The package record alone is not enough, so the wait also needs the bundle state of the
        // issue's version to be Completed. The package id is "weekly/" plus the alias, for example
        // "weekly/weekly-1".
        await("downloaded", () -> contentManager.getPackage("weekly/" + alias) != null
                && contentManager.getBundleState("weekly/" + alias, issue.getVersion()) instanceof ContentState.Completed);
        // Read again after the wait so the returned record is the one for the finished download.
        return contentManager.getPackage("weekly/" + alias);
    }

    /**
     * The settings with the move screen open, as a click on its entry opens it. (The main screen's switch cannot be
     * shown under this build: androidx.core's ColorStateListItem_android_lStar is missing from the generated R.)
     */
    private static SettingsActivity moveScreen(Application app) {
        // The activity is only created at first, so the move screen can be requested through
        // onPreferenceStartScreen before it starts. The request passes a bare PreferenceScreen
        // keyed like the move entry, which is what a click on that entry would pass.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).create();
        PreferenceScreen entry = new PreferenceManager(controller.get()).createPreferenceScreen(controller.get());
        entry.setKey(app.getString(R.string.pref_screen_storage_move));
        controller.get().onPreferenceStartScreen(new SettingsFragment(), entry);
        SettingsActivity settings = controller.start().resume().visible().get();
        // Idling runs the pending fragment transaction and layout, so the move screen's views
        // exist when callers search the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void contentMovesToAMountedCardWhereItFits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchTest.startKiosk();
        ContentManager contentManager = AndroidContentManager.getOrCreate(app);
        ContentPackage weekly = download(app, "weekly-1");
        // No card is set yet, so the only storage listed at index 0 is the internal one.
        Storage internal = contentManager.getStorages().blockingGet().get(0);
        File internalFiles = ContentFilesKt.getPathForContentPackageVersion(internal, weekly);
        // page-1.xml under the version's path on internal storage shows the download wrote its
        // files there before any move.
        assertTrue(new File(internalFiles, "page-1.xml").isFile());

        // The card folder is placed under the app's data dir, next to the cache dir, in the
        // platform's Android/data/<package>/files layout. Setting card makes the shadow report it
        // from here on.
        card = new File(app.getCacheDir().getParentFile(), "card/Android/data/" + app.getPackageName() + "/files");
        // ShadowEnvironment then reports this folder's volume as removable, as a real memory card
        // is.
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
        // Two storages from observeStorages confirm the mounted broadcast was handled; reading
        // index 1 before that would fail.
        await("card mounted", () -> contentManager.observeStorages().blockingGet().size() == 2);
        Storage memoryCard = contentManager.observeStorages().blockingGet().get(1);
        // A card whose folder is gone has no room: the move is refused with its dialog.
        assertTrue(kotlin.io.FilesKt.deleteRecursively(memoryCard.getFile()));
        SettingsActivity settings = moveScreen(app);
        Button move = find(settings.getWindow().getDecorView(), Button.class, R.id.btn_move_content);
        // The button's enabled state is set by background loading, so it is awaited before
        // clicking.
        await("move enabled", move::isEnabled);
        move.performClick();
        // Both checks matter: the refusal dialog must be showing, and the confirmation fragment
        // must never have been added, so no move started.
        await("not enough space", () -> settings.getSupportFragmentManager()
                .findFragmentByTag(MoveContentNotEnoughFreeSpaceDialogFragment.TAG) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(MoveContentDialogFragment.TAG));

        // Mounted again the card has room: the move is confirmed and runs.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
        // The destination spinner's adapter lists the storages, with the card at index 1. The
        // second click must wait until the screen sees free space on the card, because a click
        // before that would be refused again.
        StoragesAdapter storages = (StoragesAdapter) find(settings.getWindow().getDecorView(), Spinner.class, R.id.spinner_destination).getAdapter();
        await("card has room", () -> storages.getItem(1).getFreeSpace() > 0);
        move.performClick();
        await("move confirmation", () -> settings.getSupportFragmentManager().findFragmentByTag(MoveContentDialogFragment.TAG) != null);
        // The confirmation is taken from its own fragment by tag, so the positive button clicked
        // is that dialog's and not the refusal dialog's shown earlier.
        AlertDialog confirm = (AlertDialog) ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(MoveContentDialogFragment.TAG)).getDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The move counts as finished when the package record's storage id becomes the card's id.
        // The file checks after it show the files now sit under the card path and the internal
        // folder is gone, so they were moved, not copied.
        await("moved", () -> memoryCard.getId().equals(contentManager.getPackage("weekly/weekly-1").getStorageId()));
        assertTrue(new File(ContentFilesKt.getPathForContentPackageVersion(memoryCard, weekly), "page-1.xml").isFile());
        assertFalse(internalFiles.exists());
    }

    @Test
    public void deletingAllContentRemovesTheIssuesFromDiskAndDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchTest.startKiosk();
        ContentManager contentManager = AndroidContentManager.getOrCreate(app);
        ContentPackage weekly = download(app, "weekly-1");
        Storage internal = contentManager.getStorages().blockingGet().get(0);
        File files = ContentFilesKt.getPathForContentPackageVersion(internal, weekly);
        // The folder exists before deletion, so the later wait for it to be gone proves the
        // deletion removed it.
        assertTrue(files.isDirectory());

        // The storage's delete button asks with this dialog; its Delete runs the deletion.
        SettingsActivity settings = moveScreen(app);
        // The dialog is shown directly with the internal storage as its argument. Idling adds it,
        // so getLatestDialog returns it.
        DeleteContentDialogFragment.newInstance(internal).show(settings.getSupportFragmentManager(), DeleteContentDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The database record and the folder are awaited separately, since each is removed by
        // background work.
        await("deleted", () -> contentManager.getPackage(weekly.getId()) == null);
        await("files deleted", () -> !files.exists());
    }

    @Test
    public void aDeletionThatFailsClosesItsProgressDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchTest.startKiosk();
        ContentManager contentManager = AndroidContentManager.getOrCreate(app);
        download(app, "weekly-1");
        Storage internal = contentManager.getStorages().blockingGet().get(0);
        PurpleKioskContext kiosk = (PurpleKioskContext) ((PurpleApplication) app).getKioskModule();
        // Deleting the issue fails, as it does on an I/O error.
        IssueActionsHost failingDelete = new IssueActionsHost() {
            // Only removeIssueAction fails; the other actions complete, so the only error comes
            // from deleting the issue.
            public Completable refreshActions() { return Completable.complete(); }
            public Completable removeIssueAction(Issue issue) { return Completable.error(new IOException("I/O error")); }
            public void onDismiss() { }
            public Completable setIssueAction(Issue issue, boolean value) { return Completable.complete(); }
        };

        FragmentManager fragments = moveScreen(app).getSupportFragmentManager();
        // Registered before the dialog is shown, so the fragment's view-model factory is replaced
        // on attach, before the fragment builds its SettingsViewModel. The false flag limits the
        // callback to fragments of this manager and not nested ones. The cast holds only while the
        // progress dialog is the one fragment attached after registration.
        fragments.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                ((DeleteContentProgressDialogFragment) f).settingsViewModelFactory = new ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> type) {
                        // The view model gets the failing host together with the real content
                        // manager and issue API, so everything except the issue removal behaves as
                        // normal.
                        return type.cast(new SettingsViewModel(failingDelete, contentManager, kiosk.getIssueApi()));
                    }
                };
            }
        }, false);
        // showNow commits at once, so the fragment is attached and findable by its tag before the
        // wait starts. The wait then passes only once the dialog has been removed after the failed
        // deletion.
        DeleteContentProgressDialogFragment.Companion.newInstance(internal).showNow(fragments, DeleteContentProgressDialogFragment.TAG);
        await("progress dialog closed", () -> fragments.findFragmentByTag(DeleteContentProgressDialogFragment.TAG) == null);
    }

    @Test
    public void anIssueNotYetDownloadedToTheEndIsNotListedForMovingOrDeleting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchTest.startKiosk();
        ContentManager contentManager = AndroidContentManager.getOrCreate(app);
        PurpleKioskContext kiosk = (PurpleKioskContext) ((PurpleApplication) app).getKioskModule();
        // With downloads held back the issue is stored and its download queued, but not run.
        contentManager.setPaused(false);
        Issue issue = kiosk.getIssueApi().loadRemoteIssueByAlias("weekly-1").blockingGet();
        kiosk.getIssueStore().selectIssue(issue);
        // Incomplete means the content manager knows this version of the package but has not
        // completed it.
        await("queued", () -> contentManager.getBundleState("weekly/weekly-1", issue.getVersion()) instanceof ContentState.Incomplete);
        Storage internal = contentManager.getStorages().blockingGet().get(0);

        // Internal storage holds only this incomplete package, so an empty result shows that such
        // a package is left out of the list offered for moving and deleting.
        assertTrue(StorageSettingsUtilsKt.manageablePackages(contentManager, kiosk.getIssueApi(), internal).blockingGet().isEmpty());
    }
}
