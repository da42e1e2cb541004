/*
 * Supplies the onboarding page url and records when the user chooses not to see onboarding again.
 * The url comes from AppSettings' issue page url template and is exposed as LiveData, which is
 * built lazily on the first getOnboardingUrl call and then reused. markOnboardingShown stores the
 * current onboarding_version string in persistent data, but only when showAgain is false. The
 * fragment reads the url, and its close callback calls markOnboardingShown.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveDataReactiveStreams;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.migration.PersistentDataService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingViewModel extends ViewModel {
    public static final Companion companion = new Companion(null);
    private final AppSettings configurationManager;
    private final StringResolver dynamicConfigManager;
    /**
     * Lazy, so the url stream is built once per view model and every observer shares it.
     */
    private final kotlin.Lazy onboardingUrl;
    private final PersistentDataService persistentDataService;

    /**
     * Holds the logger that OnboardingUrlErrorLogger writes to.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
            super();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public OnboardingViewModel(PersistentDataService persistentDataService, AppSettings configurationManager, StringResolver dynamicConfigManager) {
        Intrinsics.checkNotNullParameter(persistentDataService, "persistentDataService");
        Intrinsics.checkNotNullParameter(configurationManager, "configurationManager");
        Intrinsics.checkNotNullParameter(dynamicConfigManager, "dynamicConfigManager");
        this.persistentDataService = persistentDataService;
        this.configurationManager = configurationManager;
        this.dynamicConfigManager = dynamicConfigManager;
        final class OnboardingUrlFactory extends Lambda<LiveData<String>> implements kotlin.jvm.functions.Function0<LiveData<String>> {
            @Override
            public final LiveData<String> invoke() {
                // The template is read on the calling thread when this lazy first runs, because it
                // is the argument to just. subscribeOn only moves the emission onto an io thread.
                // doOnError logs an error but does not consume it, so the error still travels
                // downstream.
                io.reactivex.Flowable flowable = Observable.just(OnboardingViewModel.getConfigurationManager(OnboardingViewModel.this).getIssuePageUrlTemplate())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnError(OnboardingUrlErrorLogger.INSTANCE)
                        .toFlowable(BackpressureStrategy.LATEST);
                Intrinsics.checkNotNullExpressionValue(flowable, "Observable.just(configur\u2026kpressureStrategy.LATEST)");
                // fromPublisher subscribes when the LiveData gains an active observer and cancels
                // when none remain. The single value is kept and handed to later observers.
                LiveData data = LiveDataReactiveStreams.fromPublisher(flowable);
                Intrinsics.checkNotNullExpressionValue(data, "LiveDataReactiveStreams.fromPublisher(this)");
                return data;
            }

            OnboardingUrlFactory() {
                super(0);
            }
        }
        this.onboardingUrl = LazyKt.lazy(new OnboardingUrlFactory());
    }

    /**
     * Static accessor that the nested url factory uses to reach the settings.
     */
    public static final AppSettings getConfigurationManager(OnboardingViewModel viewModel) {
        return viewModel.configurationManager;
    }

    public final void markOnboardingShown(boolean showAgain) {
        // Only an opt-out is recorded; with showAgain true nothing is written, so the stored
        // version stays as it was.
        if (!showAgain) {
            String resolve = this.dynamicConfigManager.resolve("onboarding_version");
            if (resolve == null) {
                // Fallback for when the onboarding_version key resolves to null, so the write
                // still happens with a non-null value.
                resolve = "__unknown__";
            }
            // Saving the current version marks this onboarding version as already seen.
            this.persistentDataService.putStringFromResource(StringResources.pref_app_onboarding_shown_version, resolve);
        }
    }

    public final LiveData<String> getOnboardingUrl() {
        return (LiveData) this.onboardingUrl.getValue();
    }
}
