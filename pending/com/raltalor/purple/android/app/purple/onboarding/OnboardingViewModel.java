package com.raltalor.purple.android.app.purple.onboarding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.migration.PersistentDataService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.q;

import kotlin.h_2;
import kotlin.z.d.l_2;
import kotlin.z.d.m_2;

/**
 * Supplies the configured onboarding url and records when onboarding should not be shown again.
 */
public final class OnboardingViewModel extends ViewModel {
    public static final Companion companion = new Companion(null);
    private final AppSettings configurationManager;
    private final StringResolver dynamicConfigManager;
    private final kotlin.f_2 onboardingUrl;
    private final PersistentDataService persistentDataService;

    public static final class Companion extends m.c {
        private Companion() {
            super();
        }

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }

    public OnboardingViewModel(PersistentDataService persistentDataService, AppSettings configurationManager, StringResolver dynamicConfigManager) {
        l_2.e(persistentDataService, "persistentDataService");
        l_2.e(configurationManager, "configurationManager");
        l_2.e(dynamicConfigManager, "dynamicConfigManager");
        this.persistentDataService = persistentDataService;
        this.configurationManager = configurationManager;
        this.dynamicConfigManager = dynamicConfigManager;
        final class OnboardingUrlFactory extends m_2<LiveData<String>> implements kotlin.z.c.a<LiveData<String>> {
            @Override
            public final LiveData<String> b() {
                // The url is read once when the lazy value is first requested; errors are logged
                // and only the latest value is kept for the LiveData.
                io.reactivex.g_2 flowable = q.just(OnboardingViewModel.getConfigurationManager(OnboardingViewModel.this).getOnboardingUrl())
                        .subscribeOn(io.reactivex.n0.a.c()).doOnError(OnboardingUrlErrorLogger.INSTANCE)
                        .toFlowable(BackpressureStrategy.LATEST);
                l_2.d(flowable, "Observable.just(configur\u2026kpressureStrategy.LATEST)");
                LiveData data = t.a(flowable);
                l_2.d(data, "LiveDataReactiveStreams.fromPublisher(this)");
                return data;
            }

            OnboardingUrlFactory() {
                super(0);
            }
        }
        this.onboardingUrl = h_2.b(new OnboardingUrlFactory());
    }

    public static final AppSettings getConfigurationManager(OnboardingViewModel viewModel) {
        return viewModel.configurationManager;
    }

    /**
     * With showAgain true nothing is stored, so onboarding can appear again.
     */
    public final void markOnboardingShown(boolean showAgain) {
        if (!showAgain) {
            String resolve = this.dynamicConfigManager.resolve("onboarding_version");
            if (resolve == null) {
                // Missing version still gets stored, under a placeholder, so the shown flag is
                // written anyway.
                resolve = "__unknown__";
            }
            this.persistentDataService.putStringFromResource(StringResources.pref_app_onboarding_shown_version, resolve);
        }
    }

    public final LiveData<String> getOnboardingUrl() {
        return (LiveData) this.onboardingUrl.getValue();
    }
}
