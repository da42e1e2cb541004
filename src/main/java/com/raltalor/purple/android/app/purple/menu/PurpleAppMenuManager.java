/*
 * Keeps the drawer menu as reactive streams: the entries are read once from the config file or the
 * raw default, cached, filtered, and pushed as an AppMenu to subscribers of observeMenu().
 * Separate subjects hold the selected entry and the current-issue state. showMenu() and
 * updateMenu() set the filter and republish; reset() drops the cache and the filter so the next
 * publish reads the config again.
 */
package com.raltalor.purple.android.app.purple.menu;

import android.app.Application;

import com.google.common.base.Optional;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.menu.AppMenu;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.menu.CurrentIssueState;
import com.raltalor.purple.android.app.purple.LicenseStringIds;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.commons.bundle.Navigation;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app menu of the drawer. Its entries come from the menu config, app_menu.xml in the app
 * resources (the navigation of type "app_menu"), else from the default in the raw resources. An
 * entry filter (e.g. the user's roles) decides which entries show.
 */
public class PurpleAppMenuManager implements AppMenuController {

    private static final Logger logger = LoggerFactory.getLogger(PurpleAppMenuManager.class);

    static final String MENU_CONFIG_FILE_NAME = "app_menu.xml";

    private final Application application;

    private final ResourceManager resourceManager;

    private final AppConfig appConfig;

    private final Serializer serializer;

    private final FileWatcher fileWatcher;

    /**
     * Holds no value until the first publish(); observeMenu() runs that publish if none has
     * happened yet.
     */
    private final BehaviorSubject<AppMenu> menu = BehaviorSubject.create();

    private final BehaviorSubject<Optional<AppMenuEntry>> selectedEntry = BehaviorSubject.createDefault(Optional.<AppMenuEntry>absent());

    /**
     * Starts hidden and inactive; setMenuVisible() changes only the first flag.
     */
    private final BehaviorSubject<CurrentIssueState> issueState = BehaviorSubject.createDefault(new CurrentIssueState(false, false));

    /**
     * Null means not read yet; getAllEntries() fills it on first use and reset() clears it.
     */
    private List<AppMenuEntry> allEntries;

    /**
     * Null lets every entry show.
     */
    private EntryFilter filter;

    public PurpleAppMenuManager(Application application, ResourceManager resourceManager, AppConfig appConfig, Serializer serializer, FileWatcher fileWatcher) {
        this.application = application;
        this.resourceManager = resourceManager;
        this.appConfig = appConfig;
        this.serializer = serializer;
        this.fileWatcher = fileWatcher;
    }

    /**
     * Synchronized so concurrent first calls read the config only once; reset() holds the same
     * lock while clearing the cache.
     */
    private synchronized List<AppMenuEntry> getAllEntries() {
        if (allEntries == null) {
            allEntries = readEntries();
        }
        return allEntries;
    }

    private List<AppMenuEntry> readEntries() {
        // A null result means there is no config file, and the raw default resource is read
        // instead.
        final File configFile = resourceManager.getFontFile(MENU_CONFIG_FILE_NAME);
        // try-with-resources closes whichever stream was opened, also when parsing fails.
        try (InputStream stream = configFile != null ? new FileInputStream(configFile) : application.getResources().openRawResource(LicenseStringIds.app_menu_default)) {
            // The false argument reads in non-strict mode, so unknown elements do not fail the
            // parse.
            final Navigation navigation = AppMenuMapperKt.toNavigation(serializer.read(AppMenuDto.class, stream, false));
            return navigation != null ? AppMenuMapperKt.toMenuItems(navigation) : Collections.<AppMenuEntry>emptyList();
        } catch (Exception e) {
            logger.warn("Could not read the app menu config: {}", e.getMessage(), e);
            fileWatcher.reportError(new FileWatcher.FileError(MENU_CONFIG_FILE_NAME, e));
            return Collections.emptyList();
        }
    }

    private void publish() {
        final List<AppMenuEntry> entries = new ArrayList<>();
        for (AppMenuEntry entry : getAllEntries()) {
            // Entries the filter matches are left out; with no filter every entry passes.
            if (filter == null || !filter.matches2(entry)) {
                entries.add(entry);
            }
        }
        menu.onNext(new AppMenu(null, entries, null));
    }

    @Override
    public void showMenu(EntryFilter filter) {
        this.filter = filter;
        publish();
    }

    @Override
    public Flowable<Optional<AppMenuEntry>> getEntries() {
        return selectedEntry.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public void setSelectedEntry(String targetUrl) {
        // A target URL that matches no entry publishes absent, which clears the selection.
        selectedEntry.onNext(Optional.fromNullable(findEntry(targetUrl)));
    }

    /**
     * Same as {@link #setSelectedEntry(String)}.
     */
    public void selectItemForUrl(String targetUrl) {
        setSelectedEntry(targetUrl);
    }

    @Override
    public synchronized void reset() {
        // Clearing the cache and filter before publishing makes the republished menu come from a
        // fresh read with no filter.
        allEntries = null;
        filter = null;
        selectedEntry.onNext(Optional.<AppMenuEntry>absent());
        publish();
    }

    @Override
    public void updateMenu(EntryFilter filter) {
        showMenu(filter);
    }

    @Override
    public void setMenuVisible(boolean visible) {
        // Shows or hides the current-issue item; the kiosk, which has no open issue, hides it.
        issueState.onNext(issueState.getValue().copy(visible, issueState.getValue().getActive()));
    }

    @Override
    public Flowable<AppMenu> observeMenu() {
        if (!menu.hasValue()) {
            publish();
        }
        return menu.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<CurrentIssueState> observeIssueState() {
        return issueState.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public AppMenuEntry findEntry(String targetUrl) {
        for (AppMenuEntry entry : getAllEntries()) {
            // Entries without a target URL never match, and the first match in config order wins;
            // null is returned when none matches.
            if (entry.getTargetUrl() != null && entry.getTargetUrl().equals(targetUrl)) {
                return entry;
            }
        }
        return null;
    }
}
