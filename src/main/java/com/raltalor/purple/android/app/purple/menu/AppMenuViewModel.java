package com.raltalor.purple.android.app.purple.menu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModel;

import com.google.common.base.Optional;
import com.raltalor.purple.android.app.menu.AppMenu;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.menu.CurrentIssueState;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import io.reactivex.Flowable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the app menu screen's state. The entry and issue-state streams are taken from
 * AppMenuController when the view model is built. On the first getState() call they are combined
 * with the menu stream into AppMenuState values, which are exposed as LiveData. AppMenuState
 * bundles the menu, the optional active entry, the issue state and a search flag read from
 * AppConfig, and its equality covers all four. The LiveData is created once, so every caller of
 * getState() receives the same object.
 */
public final class AppMenuViewModel extends ViewModel {
    static {
        new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    }

    private final Flowable<Optional<AppMenuEntry>> activeMenuEntry;
    private final AppConfig appConfigurationManager;
    private final AppMenuController appMenuManager;
    private final Flowable<CurrentIssueState> currentIssueState;
    private final Lazy state$delegate;

    public AppMenuViewModel(AppMenuController appMenuManager, AppConfig appConfigurationManager) {
        Intrinsics.checkNotNullParameter(appMenuManager, "appMenuManager");
        Intrinsics.checkNotNullParameter(appConfigurationManager, "appConfigurationManager");
        this.appMenuManager = appMenuManager;
        this.appConfigurationManager = appConfigurationManager;
        // Fetched once here from getEntries(), then reused by the lazy state block.
        this.activeMenuEntry = appMenuManager.getEntries();
        // Both of these streams are requested at construction, whereas observeMenu() is called
        // only inside the lazy block, on the first getState().
        this.currentIssueState = this.appMenuManager.observeIssueState();
        // Lazily combines the menu, the active entry and the issue state into one observable state
        this.state$delegate = LazyKt.lazy(() -> {
            Flowable appMenu = this.appMenuManager.observeMenu();
            // combineLatest emits nothing until each of the three flowables has emitted at least
            // once. After that, it emits a new state whenever any one of them emits, using the
            // latest values of the other two.
            Flowable combined = Flowable.combineLatest(appMenu, this.activeMenuEntry, this.currentIssueState, new io.reactivex.functions.Function3() {
                @Override
                public Object apply(Object menu, Object activeEntry, Object issueState) {
                    // Read from AppConfig on every combination, so a config change shows only once
                    // one of the three streams emits again. The flag is true only when kiosk
                    // search is enabled and search is not hidden.
                    boolean searchEnabled = AppMenuViewModel.this.appConfigurationManager.isKioskSearchEnabled()
                            && !AppMenuViewModel.this.appConfigurationManager.isSearchHidden();
                    return new AppMenuState((AppMenu) menu, (Optional<AppMenuEntry>) activeEntry,
                            (CurrentIssueState) issueState, searchEnabled);
                }
            });
            // The LiveData subscribes to the combined flowable while it has active observers and
            // cancels when it has none.
            return LiveDataReactiveStreams.fromPublisher(combined);
        });
    }

    public final LiveData<AppMenuState> getState() {
        // The first call runs the lazy block. Kotlin's default lazy is synchronized, so concurrent
        // first calls still create only one LiveData.
        return (LiveData) this.state$delegate.getValue();
    }

    /**
     * Snapshot emitted by getState(); every field is final.
     */
    public static final class AppMenuState {
        private final AppMenu appMenu;
        private final Optional<AppMenuEntry> activeMenuEntry;
        private final CurrentIssueState currentIssueState;
        private final boolean searchEnabled;

        public AppMenuState(AppMenu appMenu, Optional<AppMenuEntry> activeMenuEntry, CurrentIssueState currentIssueState, boolean searchEnabled) {
            // The three object fields must be non-null or these checks throw, so a missing active
            // entry must be Optional.absent(), not null.
            Intrinsics.checkNotNullParameter(appMenu, "appMenu");
            Intrinsics.checkNotNullParameter(activeMenuEntry, "activeMenuEntry");
            Intrinsics.checkNotNullParameter(currentIssueState, "currentIssueState");
            this.appMenu = appMenu;
            this.activeMenuEntry = activeMenuEntry;
            this.currentIssueState = currentIssueState;
            this.searchEnabled = searchEnabled;
        }

        public final AppMenu getAppMenu() {
            return this.appMenu;
        }

        public final Optional<AppMenuEntry> getActiveMenuEntry() {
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
                    if (Intrinsics.areEqual(this.appMenu, appMenuState.appMenu) && Intrinsics.areEqual(this.activeMenuEntry, appMenuState.activeMenuEntry) && Intrinsics.areEqual(this.currentIssueState, appMenuState.currentIssueState) && this.searchEnabled == appMenuState.searchEnabled) {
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
            // Combines the field hashes as ((menu*31 + entry)*31 + issueState)*31 + (searchEnabled
            // ? 1 : 0). For example, hashes 1, 2 and 3 with search enabled give 33, then 1023,
            // 1026, 31806 and finally 31807.
            int hashCode = (appMenu != null ? appMenu.hashCode() : 0) * 31;
            Optional<AppMenuEntry> activeMenuEntry = this.activeMenuEntry;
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

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
