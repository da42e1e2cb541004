/*
 * Removes completely installed issues beyond a kept count, sparing those accessed most recently.
 * It listens to issue state changes: indexing stamps an issue's access time, uninstalling drops
 * the stamp and the open mark, and a completed install starts a cleanup pass when both the kiosk
 * configuration and the user setting allow it. buildCleanableIssues gathers candidates from the
 * current content and sorts them newest access first; startIssueCleanup skips the kept count and
 * requests an action for the rest unless they are marked open. Access times live in a private
 * preferences file and open issues in an in-memory set shared by these paths.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.analytics.IssueStateListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;
import com.raltalor.purple.android.kiosk.purple.model.Identifiable;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;
import com.raltalor.purple.android.thread.NamedThreadFactory;

import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class IssueCleanupManager implements IssueController, IssueStateListener {

    public static final Companion companion = new Companion(null);

    private final Application application;

    private final IssueStore issueContentManager;

    private final KioskConfiguration kioskConfigurationManager;

    private final SettingsStore settingsManager;

    private final PageStateRepository bookmarkManager;

    private final IssueActionsHost kioskManager;

    private final IssueApi downloadableIssueService;

    /**
     * Backed by one dedicated executor thread named CleanupManagerThread, on which cleanup
     * subscriptions start.
     */
    private Scheduler cleanupScheduler;

    /**
     * Holds one long per issue under the key from getAccessKey; when a key is absent,
     * getDownloadSize falls back to the issue's date.
     */
    private final SharedPreferencesDataService accessTimestampStore;

    /**
     * Issue ids currently open; cleanup never picks an issue listed here. A set: an issue marked
     * open again (by the kiosk's navigateTo and by the reader on each resume) is unmarked by its close.
     */
    private final Set<String> openIssues = new LinkedHashSet<String>();

    public IssueCleanupManager(Application application, IssueStore issueContentManager, KioskConfiguration kioskConfigurationManager, SettingsStore settingsManager, PageStateRepository bookmarkManager, IssueActionsHost kioskManager, IssueApi downloadableIssueService) {
        this.application = application;
        this.issueContentManager = issueContentManager;
        this.kioskConfigurationManager = kioskConfigurationManager;
        this.settingsManager = settingsManager;
        this.bookmarkManager = bookmarkManager;
        this.kioskManager = kioskManager;
        this.downloadableIssueService = downloadableIssueService;
        Resources resources = application.getResources();
        String DEBUG_LOG_NAME = "issue_cleanup_manager";
        // Access times are kept in their own private preferences file, apart from the settings
        // store.
        this.accessTimestampStore = new SharedPreferencesDataService(resources, this.application.getSharedPreferences(DEBUG_LOG_NAME, Context.MODE_PRIVATE));
        this.cleanupScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new NamedThreadFactory("CleanupManagerThread")));
        // Registration comes last, after every field the state callbacks use has been set.
        this.issueContentManager.addListener(this);
    }

    /**
     * Passes the id through toIssueId and appends _access; for example, an id that toIssueId turns
     * into abc gives the key abc_access.
     */
    private final String getAccessKey(String issueId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ContentIdExtensionsKt.toIssueId(issueId));
        stringBuilder.append("_access");
        return stringBuilder.toString();
    }

    /**
     * True only when the attributes map holds exactly the string true under channel; a missing key
     * or any other value gives false.
     */
    private final boolean isChannelEnabled(Identifiable identifiable) {
        return "true".equals(identifiable.getAttributes().get("channel"));
    }

    /**
     * Emits cleanup candidates: completely installed, not channel-enabled, not free, not
     * PromoPublication issues with no stored page states, ordered by access time newest first.
     * Each lookup stage uses concatMapMaybe, so lookups run one issue at a time in package order
     * until the sort, and a lookup that yields nothing drops that issue.
     */
    private final Flowable<Issue> buildCleanableIssues() {
        Flowable<ContentPackage> contentPackages =
                issueContentManager.observeContents(issueContentManager.getCurrentIssue())
                        .flattenAsFlowable(DatabaseToIterableMapper.INSTANCE);

        return contentPackages.concatMapMaybe(new Function<ContentPackage, MaybeSource<? extends Issue>>() {
            @Override
            public final MaybeSource<? extends Issue> apply(ContentPackage contentPackage) {
                // Package ids are converted to issue ids before fetching; a package whose fetch
                // completes empty is skipped.
                return downloadableIssueService.fetchIssue(ContentIdExtensionsKt.toIssueId(contentPackage.getId()));
            }
        }).filter(new Predicate<Issue>() {
            @Override
            public final boolean test(Issue issue) {
                // XOR with true negates the flag, so only issues whose info is not channel-enabled
                // pass.
                return (isChannelEnabled(issue.getInfo()) ^ true);
            }
        }).filter(NotPlaceholderFilter.INSTANCE).filter(NotHiddenFilter.INSTANCE).concatMapMaybe(new Function<Issue, MaybeSource<? extends Pair<Issue, IssueState>>>() {
            @Override
            public final MaybeSource<? extends Pair<Issue, IssueState>> apply(final Issue issue) {
                // Only the first emitted state is used, a snapshot rather than a live
                // subscription; if the state stream completes without one, the issue is dropped.
                return issueContentManager.observeIssueStateFor(issue)
                        .firstElement()
                        .map(new Function<IssueState, Pair<Issue, IssueState>>() {
                            @Override
                            public final Pair<Issue, IssueState> apply(IssueState state) {
                                return TuplesKt.to(issue, state);
                            }
                        });
            }
        }).filter(CompletelyInstalledFilter.INSTANCE).map(IssueFromStatusPairMapper.INSTANCE).concatMapMaybe(new Function<Issue, MaybeSource<? extends Pair<Issue, List<? extends PageState>>>>() {
            @Override
            public final MaybeSource<? extends Pair<Issue, List<? extends PageState>>> apply(final Issue issue) {
                // Page states are looked up by the issue's title and, as with the state, only the
                // first list is taken; a non-empty list keeps the issue out of cleanup.
                return bookmarkManager.observeByIssueId(issue.getTitle()).firstElement().map(new Function<List<? extends PageState>, Pair<Issue, List<? extends PageState>>>() {
                    @Override
                    public final Pair<Issue, List<? extends PageState>> apply(List<? extends PageState> pages) {
                        return TuplesKt.to(issue, pages);
                    }
                });
            }
        }).filter(EmptyIssueFilter.INSTANCE).map(IssueFromPairMapper.INSTANCE).toList().map(new Function<List<Issue>, List<? extends Issue>>() {
            @Override
            public final List<Issue> apply(List<Issue> issues) {
                // most recently accessed issues first
                return CollectionsKt.sortedWith(issues, new Comparator() {
                    @Override
                    public final int compare(Object first, Object second) {
                        // getDownloadSize yields the stored access time or the issue date, and
                        // putting second before first sorts descending: times 300, 100, 200 come
                        // out as 300, 200, 100. Each call also writes an info log line.
                        IssueCleanupManager issueCleanupManager = IssueCleanupManager.this;
                        Long secondAccess = Long.valueOf(issueCleanupManager.getDownloadSize((Issue) second));
                        issueCleanupManager = IssueCleanupManager.this;
                        return ComparisonsKt.compareValues(secondAccess, issueCleanupManager.getDownloadSize((Issue) first));
                    }
                });
            }
        }).flattenAsFlowable(ToIterableMapper.INSTANCE);
    }

    /**
     * Builds a new cleanup info dialog for the id on each call; nothing is cached here.
     */
    @Override
    public androidx.fragment.app.DialogFragment findFragment(String issueId) {
        return IssueCleanupInfoDialogFragment.Companion.newInstance(issueId);
    }

    /**
     * After removal, getDownloadSize falls back to the issue's date for this id.
     */
    private final void removeAccessTimestamp(final String issueId) {
        companion.getLogger().info(new RemoveAccessLog(issueId));
        accessTimestampStore.remove(getAccessKey(issueId));
    }

    /**
     * Once this is true, observeState emits false.
     */
    private void setInfoShown(boolean infoShown) {
        settingsManager.setBooleanById(StringResources.pref_kiosk_issue_cleanup_info_shown, infoShown);
    }

    /**
     * Starts one asynchronous cleanup pass and returns at once; any failure is logged and then
     * swallowed, so callers never see it.
     */
    private final void startIssueCleanup() {
        final class StartIssueCleanupLog extends Lambda<Object> implements Function0<Object> {

            @Override
            public final Object invoke() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("startIssueCleanup, openIssues: ");
                stringBuilder.append(openIssues);
                return stringBuilder.toString();
            }

            StartIssueCleanupLog() {
                super(0);
            }
        }

        companion.getLogger().debug(new StartIssueCleanupLog());
        // getProgress is read when the chain is built. Skip comes before the open-issue filter, so
        // open issues among the newest still count toward the kept number: with a count of 2 and
        // order A, B(open), C, D, only C and D are acted on.
        buildCleanableIssues()
                .subscribeOn(cleanupScheduler)
                // keep the configured number of most recently accessed issues
                .skip(getProgress())
                .filter(new Predicate<Issue>() {
                    @Override
                    public final boolean test(Issue issue) {
                        // An open issue past the kept count is spared in this pass but stays a
                        // candidate in later passes.
                        return openIssues.contains(issue.getId()) ^ true;
                    }
                })
                .doOnNext(DeleteIssueConsumer.INSTANCE)
                .flatMapCompletable(new Function<Issue, CompletableSource>() {
                    @Override
                    public final CompletableSource apply(Issue issue) {
                        // flatMapCompletable subscribes to each issue's action without waiting for
                        // earlier ones to finish; the first error ends the pass.
                        return kioskManager.setIssueAction(issue, true);
                    }
                })
                .doOnError(CleanupErrorConsumer.INSTANCE)
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Stores the current wall-clock time in milliseconds, overwriting any earlier value; a newer
     * time moves the issue toward the front of the sort and away from deletion.
     */
    public void updateAccessTimestamp(String issueId) {
        companion.getLogger().info(new UpdateAccessLog(issueId));
        accessTimestampStore.putLong(getAccessKey(issueId), System.currentTimeMillis());
    }

    /**
     * Number of newest candidates a cleanup pass keeps: the stored user setting, with the kiosk
     * configuration's default passed as the fallback.
     */
    @Override
    public int getProgress() {
        SettingsStore settingsStore = settingsManager;
        int maxIssueCountPref = StringResources.pref_kiosk_issue_cleanup_max_issue_count;
        Integer defaultMaxCount = kioskConfigurationManager.getAutodeleteIssuesDefaultMaxCount();
        return settingsStore.getIntById(maxIssueCountPref, defaultMaxCount);
    }

    /**
     * Only marks the info as shown, so observeState emits false from then on.
     */
    @Override
    public void reset() {
        setInfoShown(true);
    }

    /**
     * Unmarks the issue as open; has no effect if it is not marked.
     */
    @Override
    public void openIssue(String issueId) {
        companion.getLogger().debug(new IssueCloseLog(issueId));
        openIssues.remove(issueId);
    }

    /**
     * Acts on newState alone; oldState is not consulted. NOT_INSTALLED clears the open mark and
     * access time, INDEXING records an access, COMPLETELY_INSTALLED may start a pass, and other
     * states are ignored.
     */
    @Override
    public void onIssueStateChanged(String contentId, IssueState oldState, IssueState newState) {
        switch (newState.getInstallState()) {
            default:
                break;
            case NOT_INSTALLED: {
                // The content id is converted, so the open set and the timestamp key are addressed
                // by issue id.
                String issueId = ContentIdExtensionsKt.toIssueId(contentId);
                openIssues.remove(issueId);
                removeAccessTimestamp(issueId);
                break;
            }
            case INDEXING:
                updateAccessTimestamp(ContentIdExtensionsKt.toIssueId(contentId));
                break;
            case COMPLETELY_INSTALLED:
                // Both gates must hold: the configuration enables auto-delete and the user
                // setting, false when never stored, is on; each completed install starts its own
                // pass.
                if (isBusy() && isCleanupEnabled()) {
                    startIssueCleanup();
                    break;
                }
        }
    }

    @Override
    public androidx.fragment.app.DialogFragment getCurrentFragment() {
        return IssueController.Defaults.findFragment(this);
    }

    /**
     * Restores cleanup defaults: marks the info as shown, turns cleanup on and overwrites the
     * user's kept count with the configuration default.
     */
    @Override
    public void refresh() {
        reset();
        settingsManager.setBooleanById(StringResources.pref_kiosk_issue_cleanup_enabled, true);
        SettingsStore settingsStore = settingsManager;
        int maxIssueCountPref = StringResources.pref_kiosk_issue_cleanup_max_issue_count;
        Integer defaultMaxCount = kioskConfigurationManager.getAutodeleteIssuesDefaultMaxCount();
        settingsStore.setIntById(maxIssueCountPref, defaultMaxCount);
    }

    /**
     * Marks the issue open so cleanup spares it and stamps it as accessed now, which moves it to
     * the front of the sort.
     */
    @Override
    public void showError(String issueId) {
        companion.getLogger().debug(new IssueOpenLog(issueId));
        openIssues.add(issueId);
        updateAccessTimestamp(issueId);
    }

    /**
     * Emits true only when auto-delete is configured, the info has not been shown, and the
     * candidate count plus one reaches the configured default; for example, a default of 3 with
     * two candidates gives 2 + 1 = 3, so true. defer re-reads these flags on each subscription.
     */
    @Override
    public Single<Boolean> observeState() {
        Single<Boolean> single = Single.defer(new Callable<SingleSource<? extends Boolean>>() {
            @Override
            public final SingleSource<? extends Boolean> call() {
                boolean busy = isBusy();

                Object object;

                if (busy) {
                    if (!isInfoShown()) {
                        object = buildCleanableIssues()
                                .count()
                                .map(new Function<Long, Boolean>() {
                                    @Override
                                    public final Boolean apply(Long issueCount) {
                                        // Compares against the configuration default, not the
                                        // user's stored count from getProgress.
                                        Integer integer = kioskConfigurationManager.getAutodeleteIssuesDefaultMaxCount();
                                        long l = issueCount + 1;
                                        return l >= integer.intValue();
                                    }
                                });
                    } else {
                        object = Single.just(Boolean.FALSE);
                    }
                } else {
                    object = Single.just(Boolean.FALSE);
                }

                return (SingleSource<? extends Boolean>) object;
            }
        });

        return single;
    }

    /**
     * Reports only the kiosk configuration's auto-delete flag; isCleanupEnabled checks the user
     * setting separately.
     */
    @Override
    public boolean isBusy() {
        return kioskConfigurationManager.isAutodeleteIssuesEnabled();
    }

    /**
     * Returns the issue's stored access time, or its date when none is stored, and logs the value;
     * the sort comparator calls this twice per comparison.
     */
    @Override
    public long getDownloadSize(Issue issue) {
        long l = accessTimestampStore.getLong(getAccessKey(issue.getId()), issue.getDate());
        companion.getLogger().info(new AccessTimestampLog(issue, l));
        return l;
    }

    /**
     * User switch for cleanup, false when never stored; refresh sets it to true.
     */
    public boolean isCleanupEnabled() {
        return settingsManager.getBooleanById(StringResources.pref_kiosk_issue_cleanup_enabled, false);
    }

    /**
     * False when never stored; reset and refresh set it to true.
     */
    public boolean isInfoShown() {
        return settingsManager.getBooleanById(StringResources.pref_kiosk_issue_cleanup_info_shown, false);
    }

    /**
     * Holds the logger used by every log call in this package through companion.getLogger().
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
