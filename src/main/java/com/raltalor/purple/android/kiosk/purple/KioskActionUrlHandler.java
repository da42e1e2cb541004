/*
 * Routes kiosk action URLs to screens. handleActionUrl matches the URL string against a fixed
 * sequence of patterns, gated by configuration flags, and then shows a fragment, starts a purchase
 * or browser, or begins an asynchronous issue lookup. Issue lookups run on the io scheduler, are
 * filtered by purchase state and deliver their result on the main thread. There, found, not-found
 * and error callbacks open the issue, show a not-found dialog or log the failure. Each open
 * request shows a progress dialog whose id is also its subscription key in the disposables map, so
 * onDialogResult can dispose the matching load when that dialog reports result code 0.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.common.base.Optional;
import com.raltalor.purple.android.OptionsFactory;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BooleanStore;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt;
import com.raltalor.purple.android.app.purple.DynamicContentFragment;
import com.raltalor.purple.android.app.purple.InAppBrowserActivity;
import com.raltalor.purple.android.app.purple.web.DisplayMode;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue;
import com.raltalor.purple.android.di.DialogResultListener;
import com.raltalor.purple.android.common.actionurl.ActionUrlPatterns;
import com.raltalor.purple.android.di.IntentLauncher;
import com.raltalor.purple.android.common.util.ProgressHandle;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.commons.view.ProgressDialogFragment;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.action.IssuePreviewAction;
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueOpenFailedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.purchases.IssuePurchaseFragment;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.rxkotlin.SubscribersKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import javax.inject.Provider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

/**
 * {@link ActionUrlHandler} for the kiosk.
 */
public final class KioskActionUrlHandler implements ActionUrlHandler, DialogResultListener {

    /**
     * Companion singleton whose inherited logger is shared by this handler and by the helper
     * callback classes in the package.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Source of every feature flag checked here; isConfigEnabled is treated as catalog mode
     * throughout.
     */
    private final KioskConfiguration kioskConfigurationManager;

    private final ApplicationComponents kioskContext;

    private final ActivityStackTracker purpleActivityTracker;

    private final ActionUrlManager actionUrlManager;

    private final KioskFragmentFactory kioskFragmentFactory;

    /**
     * Held as a Provider, so get() is called at each publication, details or purchase-screen
     * lookup.
     */
    private final Provider<KioskRepository> catalogRepositoryProvider;

    private final BillingClient purchasesManager;

    private final RequestParameters purpleManagerRequestUrlBuilder;

    private final IssueListener trackingService;

    /**
     * Used only to remove an issue id when openIssueOrContentItem refuses a visible, unpurchased
     * listable issue.
     */
    private final BooleanStore contentAccessChecker;

    private final IssueApi downloadableIssueService;

    /**
     * Open-request subscriptions keyed by the random id also given to their progress dialog. An
     * entry is removed in doFinally when its request ends, or in onDialogResult, which also
     * disposes it.
     */
    private final Map<String, Disposable> disposables;

    /**
     * Creates a new instance.
     *
     * @param kioskConfigurationManager      instance of {@link KioskConfiguration}.
     * @param kioskContext                   instance of {@link AppContext}.
     * @param purpleActivityTracker          instance of {@link ActivityStackTracker}.
     * @param actionUrlManager               instance of {@link ActionUrlManager}.
     * @param kioskFragmentFactory           instance of {@link KioskFragmentFactory}.
     * @param catalogRepositoryProvider      instance of {@link Provider} for a {@link KioskRepository}.
     * @param purchasesManager               instance of {@link PurchasesManager}.
     * @param purpleManagerRequestUrlBuilder instance of {@link RequestUrlBuilder}.
     * @param trackingService                instance of {@link IssueListener}.
     * @param contentAccessChecker           instance of {@link BooleanStore}.
     * @param downloadableIssueService       instance of {@link IssueApi}.
     */
    public KioskActionUrlHandler(KioskConfiguration kioskConfigurationManager, ApplicationComponents kioskContext, ActivityStackTracker purpleActivityTracker, ActionUrlManager actionUrlManager, KioskFragmentFactory kioskFragmentFactory, Provider<KioskRepository> catalogRepositoryProvider, BillingClient purchasesManager, RequestParameters purpleManagerRequestUrlBuilder, IssueListener trackingService, BooleanStore contentAccessChecker, IssueApi downloadableIssueService) {
        this.kioskConfigurationManager = kioskConfigurationManager;
        this.kioskContext = kioskContext;
        this.purpleActivityTracker = purpleActivityTracker;
        this.actionUrlManager = actionUrlManager;
        this.kioskFragmentFactory = kioskFragmentFactory;
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.purchasesManager = purchasesManager;
        this.purpleManagerRequestUrlBuilder = purpleManagerRequestUrlBuilder;
        this.trackingService = trackingService;
        this.contentAccessChecker = contentAccessChecker;
        this.downloadableIssueService = downloadableIssueService;
        // Starts empty; only openIssueByAlias, openIssueByExternalId and openIssueById add
        // entries.
        this.disposables = new LinkedHashMap<>();
    }

    /**
     * Adds this handler to the ActionUrlManager; the constructor does not do this itself.
     */
    public final void registerActionUrlHandler() {
        actionUrlManager.addActionUrlHandler(this);
    }

    /**
     * The progressId becomes the progress dialog's id through ProgressDialogToggle, matching the
     * disposables key the caller stores the subscription under.
     */
    @NonNull
    private ProgressHandle createProgressHandle(@NonNull String progressId) {
        Activity currentActivity = currentActivity();
        FragmentManager fragmentManager = null;
        // Only a FragmentActivity has a support fragment manager. Otherwise, or with no top
        // activity, fragmentManager stays null and the toggle inside the returned handle neither
        // shows nor hides anything.
        if (!(currentActivity instanceof FragmentActivity)) {
            currentActivity = null;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
        if (fragmentActivity != null) {
            fragmentManager = fragmentActivity.getSupportFragmentManager();
        }
        return new ProgressHandle(400, 0, new ProgressDialogToggle(fragmentManager, progressId));
    }

    /**
     * Returns whether catalog mode is enabled.
     *
     * @return {@code true} if catalog mode is enabled.
     */
    private boolean isCatalogMode() {
        // Same flag that handleActionUrl stores as catalogMode.
        return kioskConfigurationManager.isConfigEnabled();
    }

    /**
     * Returns the current activity.
     *
     * @return the current activity.
     */
    private Activity currentActivity() {
        // May return null; callers such as showIssueNotFoundDialog and the purchase branch check
        // for that.
        return purpleActivityTracker.getTopActivity();
    }

    /**
     * Opens an issue or issue item from an {@link com.raltalor.purple.android.kiosk.purple.model.Issue} object.
     *
     * @param issue             instance of {@link com.raltalor.purple.android.kiosk.purple.model.Issue}.
     * @param originalActionUrl used to extract potential target in action url.
     * @return {@code true} if the {@code issue} could be opened, {@code false} otherwise.
     */
    private boolean openIssueOrContentItem(@NonNull Issue issue, @Nullable Uri originalActionUrl) {
        // Access is checked only for Listable issues; any other Issue skips straight to building
        // the bundle.
        boolean isListable = issue instanceof Listable;
        boolean z2 = isListable && ((Listable) issue).isVisible();
        // z2 already requires Listable, so this is true only for a listable issue that is visible
        // and not purchased. For example, a visible, unpurchased listable issue returns false here
        // without any navigation.
        boolean accessDenied = z2 && (!isListable || !purchasesManager.isPurchased((Listable) issue));
        if (accessDenied) {
            // Drops the issue id from the access store before refusing to open the issue.
            contentAccessChecker.remove(issue.getId());
            return false;
        }
        // Channel issues get the channel bundle and all others the standard one. Both carry the
        // original action URL as a string, or null when none was given, so a target inside that
        // URL can be used.
        Bundle bundle = IssueExtensionsKt.isChannelIssue(issue) ? KioskUtils.channelBundle(issue, null, originalActionUrl != null ? originalActionUrl.toString() : null) : KioskUtils.createBundle(issue, null, originalActionUrl != null ? originalActionUrl.toString() : null);
        // The navigation result decides the return value, and the opened event is tracked only
        // after navigateTo reports success.
        if (kioskContext.navigateTo(issue.getId(), bundle, TransitionType.FADE)) {
            // Preview wrappers are unwrapped so that the opened event names the real issue: the
            // catalog preview's issue, or the preview's parent issue.
            if (issue instanceof CatalogPreviewIssue) {
                trackingService.trackEvent(new IssueOpenedEvent(((CatalogPreviewIssue) issue).getIssue()));
            } else if (issue instanceof PreviewIssue) {
                trackingService.trackEvent(new IssueOpenedEvent(((PreviewIssue) issue).getParentIssue()));
            } else {
                trackingService.trackEvent(new IssueOpenedEvent(issue));
            }
            return true;
        }
        return false;
    }

    /**
     * Opens an issue by alias.
     *
     * @param alias       the alias passed to open the issue.
     * @param originalUrl used to extract potential target in action url.
     */
    private void openIssueByAlias(@NonNull String alias, @Nullable Uri originalUrl) {
        String registerDisposable;
        // A fresh random id serves both as the progress dialog id and as this request's key in
        // disposables, so the cancel path in onDialogResult can find the subscription.
        registerDisposable = UUID.randomUUID().toString();
        ProgressHandle common = createProgressHandle(registerDisposable);
        // Shown before the lookup starts; the found, not-found and error callbacks each turn it
        // off again.
        common.setVisible(true);
        io.reactivex.Maybe issueMaybe;
        // In catalog mode the remote source is tried first, and the local database only when the
        // remote source completes empty; otherwise the order is reversed. An error from the first
        // source is not handled by switchIfEmpty and goes straight to IssueAliasErrorHandler.
        if (this.kioskConfigurationManager.isConfigEnabled()) {
            issueMaybe = this.downloadableIssueService.loadRemoteIssueByAlias(alias).switchIfEmpty(this.downloadableIssueService.findLocalIssueByAlias(alias));
        } else {
            issueMaybe = this.downloadableIssueService.findLocalIssueByAlias(alias).switchIfEmpty(this.downloadableIssueService.loadRemoteIssueByAlias(alias));
        }

        // Issues for which hasPurchase is false are dropped, making the Maybe empty. A found but
        // filtered issue therefore ends in the not-found dialog rather than the error handler.
        io.reactivex.Maybe retryWhen = issueMaybe.filter(new Predicate<Issue>() {
            @Override
            public final boolean test(Issue it) {
                return purchasesManager.hasPurchase(it);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public final void run() {
                // Runs on success, empty completion, error or disposal, so a finished request
                // leaves no entry behind. After a cancel, onDialogResult has already removed the
                // entry and this remove finds nothing.
                disposables.remove(registerDisposable);
            }
        });
        final class IssueFoundAction extends Lambda implements Function1 {
            IssueFoundAction() {
                super(1);
            }

            /**
             * Hides the progress first, then navigates with the target URI chosen in
             * handleActionUrl.
             */
            public void invoke(Issue issue) {
                common.setVisible(false);
                openIssueOrContentItem(issue, originalUrl);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Issue) o1);
                return Unit.INSTANCE;
            }
        }
        final class IssueNotFoundAction extends Lambda implements Function0 {
            IssueNotFoundAction() {
                super(0);
            }

            /**
             * Reached when both sources are empty or the issue was filtered out by hasPurchase. It
             * logs at info level, hides the progress and shows the not-found dialog.
             */
            public void onIssueNotFound() {
                final class IssueNotFoundMessage extends Lambda<Object> implements Function0<Object> {
                    IssueNotFoundMessage() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        return "Issue with alias '" + alias + "' could not be found for opening.";
                    }
                }

                Companion.getLogger().info(new IssueNotFoundMessage());
                common.setVisible(false);
                showIssueNotFoundDialog();
            }

            @Override
            public Object invoke() {
                onIssueNotFound();
                return Unit.INSTANCE;
            }
        }
        Map<String, Disposable> map = disposables;
        IssueFoundAction issueFoundAction = new IssueFoundAction();
        IssueNotFoundAction onMaybeIsEmpty = new IssueNotFoundAction();
        // subscribeBy takes onError, onComplete and onSuccess in that order. The returned
        // Disposable is stored under the request id so that onDialogResult can dispose it.
        map.put(registerDisposable, SubscribersKt.subscribeBy(retryWhen, new IssueAliasErrorHandler(alias, common), onMaybeIsEmpty, issueFoundAction));
    }

    /**
     * Opens an issue by external id.
     *
     * @param externalId  the external id passed to open the issue.
     * @param originalUrl original url passed.
     */
    private void openIssueByExternalId(@NonNull String externalId, @Nullable Uri originalUrl) {
        String registerDisposable = UUID.randomUUID().toString();
        io.reactivex.Maybe issueMaybe;
        ProgressHandle common = createProgressHandle(registerDisposable);
        common.setVisible(true);
        // Same source order as for aliases: remote first in catalog mode, local first otherwise.
        // The second source is used only when the first completes empty, and errors from either go
        // to IssueExternalErrorHandler.
        if (kioskConfigurationManager.isConfigEnabled()) {
            issueMaybe = downloadableIssueService.loadRemoteIssueByExternalId(externalId).switchIfEmpty(downloadableIssueService.findLocalIssueByExternalId(externalId));
        } else {
            issueMaybe = downloadableIssueService.findLocalIssueByExternalId(externalId).switchIfEmpty(downloadableIssueService.loadRemoteIssueByExternalId(externalId));
        }

        // As with aliases, an issue rejected by hasPurchase turns into the not-found path below.
        io.reactivex.Maybe observeOn = issueMaybe.filter(new Predicate<Issue>() {
            @Override
            public final boolean test(Issue it) {
                return purchasesManager.hasPurchase(it);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public final void run() {
                disposables.remove(registerDisposable);
            }
        });

        final class IssueFoundAction extends Lambda implements Function1 {
            IssueFoundAction() {
                super(1);
            }

            public void invoke(Issue issue) {
                common.setVisible(false);
                openIssueOrContentItem(issue, originalUrl);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Issue) o1);
                return Unit.INSTANCE;
            }
        }
        IssueFoundAction issueFoundAction = new IssueFoundAction();
        final class NotFoundAction extends Lambda implements Function0 {
            NotFoundAction() {
                super(0);
            }

            public void onIssueNotFound() {
                final class ExternalNotFoundMessage extends Lambda<Object> implements Function0<Object> {
                    ExternalNotFoundMessage() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        return "Issue with external id '" + externalId + "' could not be found for opening.";
                    }
                }
                Companion.getLogger().info(new ExternalNotFoundMessage());
                common.setVisible(false);
                // originalUrl may be null, in which case there is no fallback and the not-found
                // dialog is shown.
                String queryParameter = null;
                if (originalUrl != null) {
                    queryParameter = originalUrl.getQueryParameter("fallback_url");
                }
                // A missing or blank fallback_url, such as "  ", leads to the not-found dialog.
                // Only a non-blank value reaches the code below, which also means originalUrl is
                // non-null from here on.
                if ((queryParameter != null && !kotlin.text.StringsKt.isBlank(queryParameter)) ? false : true) {
                    showIssueNotFoundDialog();
                    return;
                }
                final Activity activity = currentActivity();
                // target=_blank opens the fallback URL through IntentLauncher from the top
                // activity; with no activity the URL is only logged.
                if (Intrinsics.areEqual("_blank", originalUrl.getQueryParameter("target"))) {
                    if (activity != null) {
                        IntentLauncher.openUrl(activity, queryParameter, 268435456);
                        return;
                    } else {
                        Companion.getLogger().info(new NoActivityMessage(queryParameter));
                        return;
                    }
                }
                // Any other target opens the fallback as a page by title, and only when the top
                // activity is an ActionBarHost; otherwise nothing follows the log entry.
                if (activity instanceof ActionBarHost) {
                    com.raltalor.purple.android.app.ActionBarHostExtensionsKt.openPageByTitle((ActionBarHost) activity, queryParameter);
                }
            }

            @Override
            public Object invoke() {
                onIssueNotFound();
                return Unit.INSTANCE;
            }
        }
        NotFoundAction onMaybeIsEmpty = new NotFoundAction();
        // The subscription is stored under the same id as the progress dialog, so cancelling that
        // dialog disposes this lookup.
        disposables.put(registerDisposable, SubscribersKt.subscribeBy(observeOn, new IssueExternalErrorHandler(externalId, common), onMaybeIsEmpty, issueFoundAction));
    }

    /**
     * Opens an issue by {@code id}.
     *
     * @param id          the id passed to open the issue.
     * @param originalUrl original url passed.
     */
    private void openIssueById(@NonNull String id, @Nullable Uri originalUrl) {
        String registerDisposable = UUID.randomUUID().toString();
        io.reactivex.Maybe issueMaybe;
        ProgressHandle common = createProgressHandle(registerDisposable);
        common.setVisible(true);
        if (kioskConfigurationManager.isConfigEnabled()) {
            // In catalog mode the remote list lookup for the single id goes first. Its errors are
            // logged by ErrorLogger and replaced with an empty list, so a remote failure falls
            // through to the local fetchIssue instead of reaching the error handler. firstElement
            // takes the first returned issue, or completes empty for an empty list.
            issueMaybe = downloadableIssueService.loadRemoteIssues(CollectionsKt.listOf(id)).doOnError(ErrorLogger.INSTANCE).onErrorReturnItem(CollectionsKt.emptyList()).flattenAsFlowable(EntitlementListToIterable.INSTANCE).firstElement().switchIfEmpty(downloadableIssueService.fetchIssue(id));
        } else {
            // Outside catalog mode the local fetchIssue goes first and the remote list is used
            // only when it is empty. Here remote errors are not replaced and end in
            // IssueIdErrorHandler.
            issueMaybe = downloadableIssueService.fetchIssue(id).switchIfEmpty(downloadableIssueService.loadRemoteIssues(CollectionsKt.listOf(id)).flattenAsFlowable(ElementListToIterable.INSTANCE).firstElement());
        }

        // Same purchase filter as the other open paths; a rejected issue reaches the not-found
        // callback.
        io.reactivex.Maybe observeOn = issueMaybe.filter(new Predicate<Issue>() {
            @Override
            public final boolean test(Issue it) {
                return purchasesManager.hasPurchase(it);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public final void run() {
                disposables.remove(registerDisposable);
            }
        });
        final class IssueFoundAction extends Lambda implements Function1 {
            IssueFoundAction() {
                super(1);
            }

            public void invoke(Issue issue) {
                common.setVisible(false);
                openIssueOrContentItem(issue, originalUrl);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Issue) o1);
                return Unit.INSTANCE;
            }
        }
        IssueFoundAction issueFoundAction = new IssueFoundAction();
        final class IssueNotFoundAction extends Lambda implements Function0 {
            IssueNotFoundAction() {
                super(0);
            }

            /**
             * Unlike the alias and external-id paths, a missing id is also reported as an
             * open-failed tracking event before the dialog appears.
             */
            public void onIssueNotFound() {
                final class IssueIdNotFoundMessage extends Lambda<Object> implements Function0<Object> {
                    IssueIdNotFoundMessage() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        return "Issue with id '" + id + "' could not be found for opening.";
                    }
                }

                Companion.getLogger().info(new IssueIdNotFoundMessage());
                common.setVisible(false);
                trackIssueOpenFailed(id);
                showIssueNotFoundDialog();
            }

            @Override
            public Object invoke() {
                onIssueNotFound();
                return Unit.INSTANCE;
            }
        }
        IssueNotFoundAction onMaybeIsEmpty = new IssueNotFoundAction();
        Map<String, Disposable> map = disposables;
        IssueIdErrorHandler onError = new IssueIdErrorHandler(id, common);
        // Stored under the request id like the other open requests, so a cancelled progress dialog
        // disposes it.
        map.put(registerDisposable, SubscribersKt.subscribeBy(observeOn, onError, onMaybeIsEmpty, issueFoundAction));
    }

    /**
     * Shows an issue details screen.
     *
     * @param issueDatabaseModel the {@link com.raltalor.purple.android.kiosk.purple.model.database.Issue}
     *                           to display the issue details screen for
     */
    private void showIssueDetails(@NonNull com.raltalor.purple.android.kiosk.purple.model.database.Issue issueDatabaseModel) {
        // Details are shown only with the kiosk enabled and outside catalog mode; otherwise the
        // request is answered with the not-found dialog. showIssueDetailsById relies on this
        // check, since it does not test the flags itself.
        if (!kioskConfigurationManager.isKioskEnabled() || isCatalogMode()) {
            showIssueNotFoundDialog();
            return;
        }
        // The preview action is handed to the issues list fragment, which is what shows the
        // details.
        IssuePreviewAction previewAction = new IssuePreviewAction(issueDatabaseModel);
        kioskContext.showFragment(KioskPublicationIssuesFragment.createWithAction(previewAction));
    }

    /**
     * Shows an issue details screen.
     *
     * @param alias the alias to display the issue details screen for
     */
    private void showIssueDetailsByAlias(@NonNull String alias) {
        if (!kioskConfigurationManager.isKioskEnabled() || isCatalogMode()) {
            showIssueNotFoundDialog();
            return;
        }
        // The issue is looked up by slug in the catalog repository.
        // defaultIfEmpty(Optional.absent()) makes a missing issue arrive as an absent Optional in
        // the success callback, so the not-found branch runs instead of a silent completion.
        io.reactivex.Maybe observeOn = catalogRepositoryProvider.get().loadIssueBySlug(alias).map(IssueOptionalMapper.INSTANCE).defaultIfEmpty(Optional.absent()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        final class AliasFoundAction extends Lambda implements Function1 {
            AliasFoundAction() {
                super(1);
            }

            public void invoke(Optional<IssueEntity> optionalIssue) {
                IssueEntity issueEntity = optionalIssue.orNull();
                // A preview is replaced by its parent issue. Any other entity type, or an absent
                // value (orNull gives null), falls through to the not-found dialog and an info
                // log.
                if (issueEntity instanceof PreviewIssue) {
                    issueEntity = ((PreviewIssue) issueEntity).getParentIssue();
                }
                if (issueEntity instanceof com.raltalor.purple.android.kiosk.purple.model.database.Issue) {
                    showIssueDetails((com.raltalor.purple.android.kiosk.purple.model.database.Issue) issueEntity);
                    return;
                }

                showIssueNotFoundDialog();
                final class AliasNotFoundMessage extends Lambda<Object> implements Function0<Object> {
                    AliasNotFoundMessage() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        return "Issue with alias '" + alias + "' could not be found for opening issue details.";
                    }
                }
                Companion.getLogger().info(new AliasNotFoundMessage());
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Optional) o1);
                return Unit.INSTANCE;
            }
        }
        IssueAliasErrorLogger onError = new IssueAliasErrorLogger(alias);
        // Completion is a no-op, since defaultIfEmpty always yields a value. The Disposable is not
        // stored, so this lookup cannot be cancelled through onDialogResult.
        SubscribersKt.subscribeBy(observeOn, onError, () -> Unit.INSTANCE, new AliasFoundAction());
    }

    /**
     * Shows an issue details screen.
     *
     * @param id the id to display the issue details screen for
     */
    private void showIssueDetailsById(@NonNull String id) {
        // There is no defaultIfEmpty here. If fetchIssue completes empty, only the no-op
        // completion runs, and neither details nor a not-found dialog appear.
        io.reactivex.Maybe observeOn = downloadableIssueService.fetchIssue(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        final class IdFoundAction extends Lambda implements Function1 {
            IdFoundAction() {
                super(1);
            }

            public void invoke(Issue issue) {
                com.raltalor.purple.android.kiosk.purple.model.database.Issue issueDatabaseModel;

                // A preview maps to its parent and a database issue is used directly. Any other
                // Issue type leaves null, which leads to the failure tracking and the not-found
                // dialog below.
                if (issue instanceof PreviewIssue) {
                    issueDatabaseModel = ((PreviewIssue) issue).getParentIssue();
                } else if (issue instanceof com.raltalor.purple.android.kiosk.purple.model.database.Issue) {
                    issueDatabaseModel = (com.raltalor.purple.android.kiosk.purple.model.database.Issue) issue;
                } else {
                    issueDatabaseModel = null;
                }
                if (issueDatabaseModel != null) {
                    showIssueDetails(issueDatabaseModel);
                    return;
                }

                // Tracked before the dialog, as in openIssueById's not-found path.
                trackIssueOpenFailed(id);
                showIssueNotFoundDialog();
                final class IdNotFoundMessage extends Lambda<Object> implements Function0<Object> {
                    IdNotFoundMessage() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        return "Issue with id '" + id + "' could not be found for opening issue details.";
                    }
                }
                Companion.getLogger().info(new IdNotFoundMessage());
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Issue) o1);
                return Unit.INSTANCE;
            }
        }
        IssueDetailErrorLogger onError = new IssueDetailErrorLogger(id);
        SubscribersKt.subscribeBy(observeOn, onError, () -> Unit.INSTANCE, new IdFoundAction());
    }

    /**
     * Shows an issue's purchase screen.
     *
     * @param issueId the issueId to display the purchase screen for
     */
    private void showIssuePurchaseScreen(@NonNull String issueId) {
        // Same kiosk and catalog-mode gate as the details screen; outside it only the not-found
        // dialog is shown.
        if (!kioskConfigurationManager.isKioskEnabled() || isCatalogMode()) {
            showIssueNotFoundDialog();
            return;
        }
        // The issue is loaded by id from the catalog repository, and an empty result becomes an
        // absent Optional, as in the alias details lookup.
        io.reactivex.Maybe observeOn = catalogRepositoryProvider.get().loadIssue(issueId).map(IssueOptionalMapper2.INSTANCE).defaultIfEmpty(Optional.absent()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        final class PurchaseFoundAction extends Lambda implements Function1 {
            PurchaseFoundAction() {
                super(1);
            }

            public void invoke(Optional<IssueEntity> optionalIssueById) {
                IssueEntity issueEntity = optionalIssueById.orNull();
                if (issueEntity instanceof PreviewIssue) {
                    issueEntity = ((PreviewIssue) issueEntity).getParentIssue();
                }
                // Only a database issue, possibly unwrapped from a preview, opens the purchase
                // fragment; anything else shows the not-found dialog.
                if (issueEntity instanceof com.raltalor.purple.android.kiosk.purple.model.database.Issue) {
                    kioskContext.showFragment(IssuePurchaseFragment.newInstanceForIssue((com.raltalor.purple.android.kiosk.purple.model.database.Issue) issueEntity));
                    return;
                }

                showIssueNotFoundDialog();
                final class PurchaseNotFoundMessage extends Lambda<Object> implements Function0<Object> {
                    PurchaseNotFoundMessage() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        return "Issue with id " + issueId + " could not be found for opening issue purchase screen.";
                    }
                }
                Companion.getLogger().info(new PurchaseNotFoundMessage());
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Optional) o1);
                return Unit.INSTANCE;
            }
        }
        PurchaseScreenErrorHandler onError = new PurchaseScreenErrorHandler(issueId);
        // Not stored in disposables and shows no progress, so it runs to completion unless it
        // fails.
        SubscribersKt.subscribeBy(observeOn, onError, () -> Unit.INSTANCE, new PurchaseFoundAction());
    }

    /**
     * Opens another publication.
     *
     * @param publicationId the id of the publication to open.
     */
    private void openPublication(String publicationId) {
        // No flag is checked before loading; the channel and kiosk flags are checked only once the
        // publication's kind is known.
        io.reactivex.Maybe observeOn = catalogRepositoryProvider.get().loadArticle(publicationId).map(PublicationOptionalMapper.INSTANCE).defaultIfEmpty(Optional.absent()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        final class PublicationFoundAction extends Lambda implements Function1 {
            PublicationFoundAction() {
                super(1);
            }

            public void invoke(Optional<Publication> optionalPublication) {
                Publication publication = optionalPublication.orNull();
                // A missing publication is only logged as a warning, and no dialog is shown.
                if (publication == null) {
                    Companion.getLogger().warn("Publication with id {} could not be found.", publicationId);
                    return;
                }

                // Channel sections open the factory's issue fragment only when channels are
                // enabled. Other publications open the issues list only when the kiosk is enabled.
                // With the matching flag off, nothing is shown.
                if (KioskUtils.isChannelSection(publication)) {
                    if (kioskConfigurationManager.isChannelsEnabled()) {
                        kioskContext.showFragment(kioskFragmentFactory.createIssueFragment(publicationId));
                    }
                } else if (kioskConfigurationManager.isKioskEnabled()) {
                    kioskContext.showFragment(KioskPublicationIssuesFragment.createForPublication(publicationId));
                }
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Optional) o1);
                return Unit.INSTANCE;
            }
        }

        PublicationErrorHandler onError = new PublicationErrorHandler(publicationId);
        // The completion callback is a no-op, because defaultIfEmpty always delivers a value.
        SubscribersKt.subscribeBy(observeOn, onError, () -> Unit.INSTANCE, new PublicationFoundAction());
    }

    /**
     * Displays an message indicating that the requested {@code issue} could not be found.
     */
    private void showIssueNotFoundDialog() {
        Activity activity = currentActivity();
        // Without a top activity nothing is shown, so the not-found result then stays silent apart
        // from any log entry.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.raltalor.purple.android.app.purple.R.style.AlertDialogFragmentTheme);
            builder.setTitle(com.raltalor.purple.android.app.purple.R.string.dialog_issue_not_found_title);
            // With a null listener the OK button only dismisses the dialog.
            builder.setPositiveButton(com.raltalor.purple.android.app.purple.R.string.ok, null);
            builder.show();
        }
    }

    /**
     * Tracks the failed open request.
     *
     * @param id the id used for the request.
     */
    private void trackIssueOpenFailed(@NonNull String id) {
        trackingService.trackEvent(new IssueOpenFailedEvent(id));
    }

    @Override
    public void onDialogResult(DialogFragment dialogFragment, int resultCode) {
        Companion.getLogger().info(new DialogDismissMessage(dialogFragment, resultCode));
        // A result code of 0 from a progress dialog disposes the load whose disposables key equals
        // that dialog's id. Any other code, or any other dialog type, leaves running requests
        // untouched.
        if ((dialogFragment instanceof ProgressDialogFragment) && resultCode == 0) {
            Disposable disposable = disposables.remove(((ProgressDialogFragment) dialogFragment).getDialogId());
            // The entry is null when the request already finished and doFinally removed it.
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Method handling generic action URL logic.
     */
    @Override
    public boolean handleActionUrl(@NonNull ActionUrl actionUrl) {
        // Patterns are matched against the full URL string, so the query and fragment are part of
        // what each pattern sees.
        Uri uri = actionUrl.getUri();
        String actionUrlString = uri.toString();
        // All matchers are created up front but consulted only in the order of the checks below.
        // The first branch that returns ends routing, so a URL matching several patterns is
        // handled by the earliest one.
        Matcher altMatcher = ActionUrlPatterns.PATTERN_OPEN_ISSUE.matcher(actionUrlString);
        Matcher altAndPageMatcher = ActionUrlPatterns.PATTERN_OPEN_ISSUE_AND_PAGE.matcher(actionUrlString);
        Matcher externalIdMatcher = ActionUrlPatterns.PATTERN_OPEN_ISSUE_BY_EXTERNAL_ID.matcher(actionUrlString);
        Matcher issueDetailMatcher = ActionUrlPatterns.PATTERN_OPEN_ISSUE_DETAIL.matcher(actionUrlString);
        Matcher purchaseScreenMatcher = ActionUrlPatterns.PATTERN_OPEN_ISSUE_PURCHASE.matcher(actionUrlString);
        Matcher purchaseMatcher = ActionUrlPatterns.PATTERN_PURCHASE.matcher(actionUrlString);
        Matcher homeMatcher = ActionUrlPatterns.PATTERN_OPEN_HOME.matcher(actionUrlString);
        Matcher publicationMatcher = ActionUrlPatterns.PATTERN_OPEN_PUBLICATION.matcher(actionUrlString);
        // Derived flags: with catalog mode on, magazines and bookshelf are off whatever their own
        // settings are. Settings stay reachable only if the subscription custom UI is enabled.
        boolean catalogMode = kioskConfigurationManager.isConfigEnabled();
        boolean hasMagazines = kioskConfigurationManager.isChannelsEnabled() && !catalogMode;
        boolean hasBookshelf = kioskConfigurationManager.isKioskEnabled() && !catalogMode;
        boolean hasLogin = kioskConfigurationManager.isEntitlementEnabled();
        boolean enabledCatalogSettings = !catalogMode || kioskConfigurationManager.isSubscriptionCustomUiEnabled();
        if (enabledCatalogSettings && ActionUrlPatterns.PATTERN_OPEN_SETTINGS.matcher(actionUrlString).matches()) {
            kioskContext.showFragment(kioskFragmentFactory.createEmptyFragment());
            return true;
        }

        if (hasMagazines && ActionUrlPatterns.PATTERN_OPEN_MAGAZINES.matcher(actionUrlString).matches()) {
            kioskContext.showFragment(kioskFragmentFactory.createDefaultFragment());
            return true;
        }

        if (hasBookshelf && ActionUrlPatterns.PATTERN_OPEN_BOOKSHELF.matcher(actionUrlString).matches()) {
            kioskContext.showFragment(KioskPublicationIssuesFragment.createDefault());
            return true;
        }

        // If the home URL differs, ignoring case, from the configured initial screen URL, the
        // initial screen URL is sent to the manager and its result returned. If the two are equal,
        // routing continues to the later patterns, so the same URL is not handed back to the
        // manager.
        if (homeMatcher.matches()) {
            String homeUrl = kioskConfigurationManager.getInitialScreenUrl();
            if (!kotlin.text.StringsKt.equals(actionUrlString, homeUrl, true)) {
                return actionUrlManager.handleActionUrl(homeUrl);
            }
        }

        // group(1) is the publication id; publications are not opened in catalog mode.
        if (publicationMatcher.matches() && !catalogMode) {
            String idText = publicationMatcher.group(1);
            openPublication(idText);
            return true;
        }

        if (hasBookshelf && issueDetailMatcher.matches()) {
            // The captured part is either an alias form matched by PATTERN_BY_ALIAS, whose group
            // is URL-decoded, or it is used unchanged as an issue id.
            String idOrAlias = issueDetailMatcher.group(1);
            Matcher aliasMatcher = ActionUrlPatterns.PATTERN_BY_ALIAS.matcher(idOrAlias);
            if (aliasMatcher.matches()) {
                String alias = Uri.decode(aliasMatcher.group(1));
                showIssueDetailsByAlias(alias);
            } else {
                showIssueDetailsById(idOrAlias);
            }
            return true;
        }

        if (hasBookshelf && purchaseScreenMatcher.matches()) {
            String issueId = purchaseScreenMatcher.group(1);
            // group returns null when the first group took no part in the match; the URL is then
            // reported as unhandled.
            if (issueId != null) {
                showIssuePurchaseScreen(issueId);
                return true;
            }
            return false;
        }

        // Purchase URLs count as handled even without an activity: the product id is logged and
        // true is returned.
        if (purchaseMatcher.matches()) {
            String productId = purchaseMatcher.group(1);
            Activity activity = currentActivity();
            if (activity != null) {
                BillingClient manager = purchasesManager;
                manager.launchPurchaseFlow(activity, productId);
            } else {
                Companion.getLogger().warn("No activity available for purchase: {}", productId);
            }
            return true;
        }

        // Login patterns are considered only when entitlement is enabled. Otherwise these URLs
        // fall through to the later patterns or end up unhandled.
        if (hasLogin) {
            if (ActionUrlPatterns.PATTERN_OPEN_LOGIN.matcher(actionUrlString).matches()) {
                kioskContext.showFragment(kioskFragmentFactory.createLoginFragment(LoginMode.MANUAL_LOGIN));
                return true;
            }

            Matcher oAuthLoginMatcher = ActionUrlPatterns.PATTERN_START_OAUTH_LOGIN.matcher(actionUrlString);
            if (oAuthLoginMatcher.matches()) {
                if (kioskConfigurationManager.isEntitlementCustomUiEnabled()) {
                    String successTarget = uri.getQueryParameter("success_url");
                    // The login URL is the base URL plus the path segments entitlement, oauth and
                    // login, followed by the shared request parameters. success_url is copied as
                    // successURL when non-empty; for example, success_url=x appends successURL=x
                    // last.
                    Uri.Builder builder = Uri.parse(kioskConfigurationManager.getBaseUrl()).buildUpon().appendPath("entitlement").appendPath("oauth").appendPath("login");
                    purpleManagerRequestUrlBuilder.appendParams(builder);
                    if (!TextUtils.isEmpty(successTarget)) {
                        builder.appendQueryParameter("successURL", successTarget);
                    }
                    IntentLauncher.openUrl(currentActivity(), builder.build().toString(), 268435456, 1073741824);
                } else {
                    // Still returns true below, so the request counts as handled although nothing
                    // opens.
                    Companion.getLogger().warn("Ignoring oauth login request for app without oauth entitlement");
                }
                return true;
            }
        }

        // Checked before the open-issue patterns; the external id is URL-decoded before the
        // lookup.
        if (externalIdMatcher.matches()) {
            String externalId = Uri.decode(externalIdMatcher.group(1));
            openIssueByExternalId(externalId, uri);
            return true;
        }

        if (altMatcher.matches()) {
            String matcherGroup;
            Uri targetUri;
            // With the page variant, the whole URI is passed on as the target. With the plain
            // form, it is passed only when it has a non-empty fragment, so a URL ending in #p5
            // keeps its URI while one without a fragment passes null.
            if (altAndPageMatcher.matches()) {
                matcherGroup = altAndPageMatcher.group(1);
                targetUri = uri;
            } else {
                matcherGroup = altMatcher.group(1);
                targetUri = TextUtils.isEmpty(uri.getFragment()) ? null : uri;
            }
            // An alias form opens by alias with the target chosen above; any other value is
            // treated as an id.
            Matcher aliasMatcher = ActionUrlPatterns.PATTERN_BY_ALIAS.matcher(matcherGroup);
            if (aliasMatcher.matches()) {
                String alias = Uri.decode(aliasMatcher.group(1));
                openIssueByAlias(alias, targetUri);
                return true;
            }
            // "current" is not opened here. It falls through to the dynamic content check and, if
            // that does not match, to false. openIssueById receives the full URI whether or not it
            // has a fragment.
            if (!Intrinsics.areEqual("current", matcherGroup)) {
                openIssueById(matcherGroup, uri);
                return true;
            }
        }

        if (ActionUrlPatterns.PATTERN_OPEN_DYNAMIC_CONTENT.matcher(actionUrlString).matches()) {
            // Options are parsed from the action URL. The destructured components give the path,
            // title, display mode and the title bar, logo, controls and status bar switches;
            // component7 is not used.
            OptionsFactory.Options options = OptionsFactory.parseOptions$default(OptionsFactory.INSTANCE, actionUrl, false, false, 6, null);
            String path = options.component1();
            String title = options.component2();
            DisplayMode mode = options.component3();
            boolean titleBar = options.component4();
            boolean appLogo = options.component5();
            boolean controls = options.component6();
            boolean statusBar = options.component8();
            // The path is encoded with slashes kept, so "docs/a b" becomes "docs/a%20b". The
            // original encoded query and fragment are copied unchanged onto a URI with scheme
            // resource and authority dynamic.
            String resourceUrl = new Uri.Builder().scheme("resource").authority("dynamic").encodedPath(Uri.encode(path, "/")).encodedQuery(uri.getEncodedQuery()).encodedFragment(uri.getEncodedFragment()).build().toString();
            switch (mode) {
                // Embedded mode shows the content in a fragment that receives both the original
                // URL and the resource URL.
                case EMBEDDED: {
                    Fragment fragment = DynamicContentFragment.newInstance(uri.toString(), resourceUrl, title, titleBar, appLogo, statusBar, controls);
                    kioskContext.showFragment(fragment);
                    break;
                }
                case MODAL: {
                    // Modal mode starts the in-app browser activity from the top activity; without
                    // one, the URL is reported as unhandled after a warning.
                    Activity activity = purpleActivityTracker.getTopActivity();
                    if (activity != null) {
                        activity.startActivity(InAppBrowserActivity.createIntent(activity, resourceUrl, title, titleBar, appLogo, statusBar, controls, false));
                        break;
                    }
                    Companion.getLogger().warn("No activity available to open new activity");
                    return false;
                }
                default:
                    // Any other display mode value throws instead of being ignored.
                    throw new NoWhenBranchMatchedException();
            }
            return true;
        }

        // Reached when no pattern with its required flags applied, which leaves the URL to other
        // handlers.
        return false;
    }

    /**
     * Companion object providing the logger.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        /**
         * Called by the static Companion field with null; it only delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
