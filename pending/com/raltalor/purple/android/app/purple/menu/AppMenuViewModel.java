package com.raltalor.purple.android.app.purple.menu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModel;

import com.google.common.base.k_2;
import com.raltalor.purple.android.app.menu.AppMenu;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.menu.CurrentIssueState;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import io.reactivex.g_2;

import kotlin.f_2;
import kotlin.h_2;
import kotlin.z.d.l_2;

/**
 * Exposes the app menu, the active entry, the issue state and the search flag as one LiveData.
 */
public final class AppMenuViewModel extends ViewModel {
    static {
        new Companion((kotlin.z.d.g_2) null);
    }

    private final g_2<k_2<AppMenuEntry>> activeMenuEntry;
    private final AppConfig appConfigurationManager;
    private final AppMenuController appMenuManager;
    private final g_2<CurrentIssueState> currentIssueState;
    private final f_2 state$delegate;

    public AppMenuViewModel(AppMenuController appMenuManager, AppConfig appConfigurationManager) {
        l_2.e(appMenuManager, "appMenuManager");
        l_2.e(appConfigurationManager, "appConfigurationManager");
        this.appMenuManager = appMenuManager;
        this.appConfigurationManager = appConfigurationManager;
        this.activeMenuEntry = appMenuManager.getEntries();
        this.currentIssueState = this.appMenuManager.observeIssueState();
        // Lazily combines the menu, the active entry and the issue state into one observable state
        this.state$delegate = h_2.b(() -> {
            g_2 appMenu = this.appMenuManager.getAppMenu();
            // Emits a new state only after all three sources have emitted at least once, then
            // again whenever any of them emits.
            g_2 combined = g_2.i(appMenu, this.activeMenuEntry, this.currentIssueState, new io.reactivex.h0.h_2() {
                @Override
                public Object a(Object menu, Object activeEntry, Object issueState) {
                    // Search counts as enabled only if it is enabled and not hidden; both settings
                    // are read again on every emission, not cached.
                    boolean searchEnabled = AppMenuViewModel.this.appConfigurationManager.isSearchEnabled()
                            && !AppMenuViewModel.this.appConfigurationManager.isSearchHidden();
                    return new AppMenuState((AppMenu) menu, (k_2<AppMenuEntry>) activeEntry,
                            (CurrentIssueState) issueState, searchEnabled);
                }
            });
            return LiveDataReactiveStreams.fromPublisher(combined);
        });
    }

    /**
     * Returns the same lazily built LiveData on every call.
     */
    public final LiveData<AppMenuState> getState() {
        return (LiveData) this.state$delegate.getValue();
    }

    /**
     * Immutable snapshot for the view; equality covers all four fields, so equal snapshots can be
     * told apart from real changes.
     */
    public static final class AppMenuState {
        private final AppMenu appMenu;
        private final k_2<AppMenuEntry> activeMenuEntry;
        private final CurrentIssueState currentIssueState;
        private final boolean searchEnabled;

        public AppMenuState(AppMenu appMenu, k_2<AppMenuEntry> activeMenuEntry, CurrentIssueState currentIssueState, boolean searchEnabled) {
            // The three objects must not be null; only the flag can take either value.
            l_2.e(appMenu, "appMenu");
            l_2.e(activeMenuEntry, "activeMenuEntry");
            l_2.e(currentIssueState, "currentIssueState");
            this.appMenu = appMenu;
            this.activeMenuEntry = activeMenuEntry;
            this.currentIssueState = currentIssueState;
            this.searchEnabled = searchEnabled;
        }

        public final AppMenu getAppMenu() {
            return this.appMenu;
        }

        public final k_2<AppMenuEntry> getActiveMenuEntry() {
            return this.activeMenuEntry;
        }

        public final CurrentIssueState getCurrentIssueState() {
            return this.currentIssueState;
        }

        public final boolean getSearchEnabled() {
            return this.searchEnabled;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof AppMenuState) {
                    AppMenuState appMenuState = (AppMenuState) obj;
                    if (l_2.a(this.appMenu, appMenuState.appMenu) && l_2.a(this.activeMenuEntry, appMenuState.activeMenuEntry) && l_2.a(this.currentIssueState, appMenuState.currentIssueState) && this.searchEnabled == appMenuState.searchEnabled) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            AppMenu appMenu = this.appMenu;
            int issueStateHash = 0;
            // Standard 31 multiplier combine: ((menu*31 + entry)*31 + issue)*31 + flag, where a
            // true flag adds 1.
            int hashCode = (appMenu != null ? appMenu.hashCode() : 0) * 31;
            k_2<AppMenuEntry> activeMenuEntry = this.activeMenuEntry;
            int entryHash = (hashCode + (activeMenuEntry != null ? activeMenuEntry.hashCode() : 0)) * 31;
            CurrentIssueState currentIssueState = this.currentIssueState;
            if (currentIssueState != null) {
                issueStateHash = currentIssueState.hashCode();
            }
            int result = (entryHash + issueStateHash) * 31;
            boolean searchEnabled = this.searchEnabled;
            if (searchEnabled) {
                searchEnabled = true;
            }
            return result + (searchEnabled ? 1 : 0);
        }

        @Override
        public String toString() {
            return "AppMenuState(appMenu=" + this.appMenu + ", activeMenuEntry=" + this.activeMenuEntry + ", currentIssueState=" + this.currentIssueState + ", searchEnabled=" + this.searchEnabled + ")";
        }
    }

    public static final class Companion extends m.c {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.z.d.g_2 defaultConstructorMarker) {
            this();
        }
    }
}
