/*
 * Builds a dependency graph in four nested levels. The root holds the Application and
 * PresenterMode. activityComponentBuilder() adds an Activity and PresenterDependencies, the next
 * getBuilder() adds ContentArgs and an id, and the last getBuilder() adds StorytellingArgs and an
 * IssuePagerFragment. Each level is an inner class, so it reads the providers of every enclosing
 * level directly instead of copying them. Providers wrapped in DoubleCheck give one instance per
 * component object, so a new activity-level component gets fresh copies while the root's fragment
 * factory is shared by all. The inject and attach methods write the resolved objects into fragment
 * fields.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.bundle.BundleLoader;
import com.raltalor.purple.android.app.purple.bundle.BundleLoaderFactory;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.di.ResourcesFactory;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.TrackingRegistry;
import com.raltalor.purple.android.presenter.storytelling.url.MultiPageShareDialogFragment;
import com.raltalor.purple.android.presenter.storytelling.url.MultiPageShareInjector;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerStorytellingComponent implements StorytellingComponent {

    /**
     * Kept as a plain final field as well as in modeProvider, because the injectors below read it
     * directly.
     */
    private final PresenterMode mode;

    /**
     * Memoized by DoubleCheck, so every nested component and every fragment injected under this
     * root receives the same StorytellingFragmentFactory.
     */
    private Provider<StorytellingFragmentFactory> presenterProvider;

    private Provider<PresenterMode> modeProvider;

    private Provider<Application> applicationProvider;

    /**
     * Derived from applicationProvider in initialize(); the view-level component reads it when it
     * builds the EngineConfig.
     */
    private Provider<Resources> resourcesProvider;

    /**
     * Reachable only through Builder.build(), which has already rejected a missing application or
     * mode.
     */
    private DaggerStorytellingComponent(Application application, PresenterMode mode) {
        this.mode = mode;
        initialize(application, mode);
    }

    public static StorytellingComponent.Builder builder() {
        return new Builder();
    }

    /**
     * applicationProvider must be assigned before resourcesProvider, because
     * ResourcesFactory.create receives the field's current value; swapping the two lines would
     * pass it null.
     */
    private void initialize(Application applicationParam, PresenterMode modeParam) {
        // StorytellingModuleFactory.create() returns a shared stateless factory, and the
        // DoubleCheck on top makes the resulting fragment factory a single instance for this root.
        this.presenterProvider = DoubleCheck.provider(StorytellingModuleFactory.create());
        // InstanceFactory returns the supplied object on each get(), so it needs no DoubleCheck
        // wrapper.
        this.modeProvider = InstanceFactory.create(modeParam);
        this.applicationProvider = InstanceFactory.create(applicationParam);
        this.resourcesProvider = ResourcesFactory.create(applicationProvider);
    }

    @Override
    public void inject(StorytellingContentPresenter app) {
    }

    @Override
    public PagerComponent.Builder activityComponentBuilder() {
        // Each call returns a new builder, so each build() yields a new activity-level component
        // with its own memoized providers.
        return new ActivityComponentBuilder();
    }

    /**
     * Both the activity and the module are required; calling a setter twice keeps the last value.
     */
    private final class ActivityComponentBuilder implements PagerComponent.Builder {

        private PresenterDependencies module;

        private Activity activity;

        @Override
        public PagerComponent.Builder activity(Activity activity) {
            this.setActivity(activity);
            return this;
        }

        public ActivityComponentBuilder setActivity(Activity activity) {
            // Rejects null at once with NullPointerException, so build() only has to catch values
            // that were never set.
            Preconditions.checkNotNull(activity);
            this.activity = activity;
            return this;
        }

        @Override
        public PagerComponent.Builder module(PresenterDependencies module) {
            this.setModule(module);
            return this;
        }

        public ActivityComponentBuilder setModule(PresenterDependencies module) {
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        @Override
        public PagerComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type when a
            // setter was skipped.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(module, PresenterDependencies.class);
            return new ActivityComponentImpl(module, activity);
        }
    }

    /**
     * Holds the activity-scoped providers; as an inner class it also reads presenterProvider,
     * mode, modeProvider and the other root fields.
     */
    private final class ActivityComponentImpl implements PagerComponent {

        private Provider<AppMenuController> menuProvider;

        private Provider<ActionUrlManager> actionUrlManagerProvider;

        /**
         * Supplies the IssueStore; ViewComponentImpl declares its own field with the same name, so
         * code there must write ActivityComponentImpl.this.analyticsProvider to reach this one.
         */
        private Provider<IssueStore> analyticsProvider;

        private Provider<ApplicationComponents> settingsProvider;

        private Provider<IssueApi> downloadServiceProvider;

        private Provider<Activity> activityProvider;

        private Provider<List<String>> issueIdsProvider;

        private Provider<String> initialIssueIdProvider;

        private Provider<IssueListViewModel> viewModelProvider;

        private Provider<PageStateRepository> notifierProvider;

        private Provider<ByteCache> appProvider;

        private Provider<PluginRegistry> searchProvider;

        /**
         * Supplies the PresenterContext; ViewComponentImpl also has a contentProvider field, which
         * hides this one, so it is reached there through ActivityComponentImpl.this.
         */
        private Provider<PresenterContext> contentProvider;

        private Provider<TrackingRegistry> readerProvider;

        private Provider<IssueController> stateProvider;

        private Provider<AppSettings> configProvider;

        private Provider<IssueActionsHost> networkProvider;

        private Provider<BillingClient> trackerProvider;

        private Provider<MetadataProvider> sessionProvider;

        private ActivityComponentImpl(PresenterDependencies moduleParam, Activity activityParam) {
            initialize(moduleParam, activityParam);
        }

        /**
         * Returns a new ViewModelFactory wrapper on each call, but every wrapper draws on the same
         * memoized viewModelProvider, so all of them see one IssueListViewModel per component.
         */
        private ViewModelFactory<IssueListViewModel> viewModelLazy() {
            return DoubleCheckLazyFactory.newInstance(viewModelProvider);
        }

        /**
         * Order matters, because each factory receives the current value of the provider fields it
         * depends on. settingsProvider comes before downloadServiceProvider, activityProvider
         * before the two activity-derived providers, and those three before viewModelProvider.
         * Moving a line above its inputs would hand a null provider to that factory.
         */
        private void initialize(final PresenterDependencies module, final Activity activity) {
            this.menuProvider = DoubleCheck.provider(AppMenuManagerFactory.create(module));
            this.actionUrlManagerProvider = DoubleCheck.provider(ActionUrlManagerFactory.create(module));
            this.analyticsProvider = DoubleCheck.provider(ProvideCatalogRepositoryFactory.create(module));
            this.settingsProvider = DoubleCheck.provider(ProvideAppContextFactory.create(module));
            // This single IssueApi instance is shared by the issue-list view model, the
            // fragment-level view state and the view-level pager view model.
            this.downloadServiceProvider = DoubleCheck.provider(ProvidePresenterFactory.create(module, settingsProvider));
            this.activityProvider = InstanceFactory.create(activity);
            // The list of ids and the starting id both come from the Activity through the module,
            // and they fix what IssueListViewModel loads.
            this.issueIdsProvider = DoubleCheck.provider(ProvideActivityLabelsFactory.create(module, activityProvider));
            this.initialIssueIdProvider = DoubleCheck.provider(ProvideActivityKeyFactory.create(module, activityProvider));
            // The view model is created at most once per component, and its constructor starts
            // loading issues, so that work begins on the first get() and not here.
            this.viewModelProvider = DoubleCheck.provider(IssueListViewModel_Factory.create(downloadServiceProvider, issueIdsProvider, initialIssueIdProvider));
            this.readerProvider = DoubleCheck.provider(ProvidedFragmentFactory.create(module));
            this.stateProvider = DoubleCheck.provider(ProvideKioskServiceFactory.create(module, settingsProvider));
            this.appProvider = DoubleCheck.provider(ProvidedAppFactory.create(module));
            this.searchProvider = DoubleCheck.provider(ComponentProviderFactory.create(module));
            this.contentProvider = DoubleCheck.provider(ProvidedStorageFactory.create(module));
            this.notifierProvider = DoubleCheck.provider(ReaderSettingsFactory.create(module));
            this.configProvider = DoubleCheck.provider(ConfigurationManagerFactory.create(module));
            this.networkProvider = DoubleCheck.provider(LicenseProvidesFactory.create(module));
            this.trackerProvider = DoubleCheck.provider(PresenterAppFactory.create(module));
            this.sessionProvider = DoubleCheck.provider(PresenterAppStateFactory.create(module));
        }

        @Override
        public void inject(MultiIssuePresenterFragment multiIssuePresenterFragment) {
            injectMembers(multiIssuePresenterFragment);
        }

        @Override
        public PresenterController.Builder getBuilder() {
            // Each call starts a fresh fragment-level component with its own memoized providers,
            // while it keeps sharing this component's providers.
            return new FragmentComponentBuilder();
        }

        /**
         * Resolves each dependency now, and the memoized providers return the same instances to
         * later injections from this component. The view model is handed over as a
         * ViewModelFactory around its provider, so this method does not call
         * viewModelProvider.get() itself.
         */
        private MultiIssuePresenterFragment injectMembers(MultiIssuePresenterFragment instance) {
            StorytellingContentPresenter_MembersInjector.setStorytellingEngine(
                    instance, presenterProvider.get());
            StorytellingContentPresenter_MembersInjector.setMenu(instance, menuProvider.get());
            StorytellingContentPresenter_MembersInjector.setActionUrlManager(
                    instance, actionUrlManagerProvider.get());
            // Uses the root's plain mode field, which is the same object modeProvider would
            // return.
            StorytellingContentPresenter_MembersInjector.setPresenterMode(instance, mode);
            StorytellingContentPresenter_MembersInjector.setIssueRepository(instance, analyticsProvider.get());
            StorytellingContentPresenter_MembersInjector.setViewModelLazy(instance, viewModelLazy());
            return instance;
        }

        /**
         * The id arrives through setName and the ContentArgs through setListener; build() requires
         * both.
         */
        private final class FragmentComponentBuilder implements PresenterController.Builder {

            private ContentArgs module;

            private String id;

            @Override
            public PresenterController.Builder setName(String id) {
                this.setId(id);
                return this;
            }

            public FragmentComponentBuilder setId(String id) {
                Preconditions.checkNotNull(id);
                this.id = id;
                return this;
            }

            @Override
            public PresenterController.Builder setListener(ContentArgs module) {
                this.setModule(module);
                return this;
            }

            public FragmentComponentBuilder setModule(ContentArgs module) {
                Preconditions.checkNotNull(module);
                this.module = module;
                return this;
            }

            @Override
            public PresenterController build() {
                Preconditions.checkBuilderRequirement(module, ContentArgs.class);
                Preconditions.checkBuilderRequirement(id, String.class);
                return new FragmentComponentImpl(module, id);
            }
        }

        /**
         * Fragment-level component; it reads activity-level providers such as analyticsProvider,
         * settingsProvider and downloadServiceProvider from its enclosing ActivityComponentImpl.
         */
        private final class FragmentComponentImpl implements PresenterController {

            private Provider<BundleLoader> pageProvider;

            private Provider<String> idProvider;

            private Provider<String> issueIdProvider;

            private Provider<String> articleIdProvider;

            private Provider<StorytellingPresenter> viewStateProvider;

            private FragmentComponentImpl(ContentArgs moduleParam, String idParam) {
                initialize(moduleParam, idParam);
            }

            private ViewModelFactory<StorytellingPresenter> lazyViewState() {
                return DoubleCheckLazyFactory.newInstance(viewStateProvider);
            }

            /**
             * pageProvider, idProvider, issueIdProvider and articleIdProvider must be assigned
             * before viewStateProvider, which receives their current values together with
             * providers from both enclosing levels.
             */
            private void initialize(final ContentArgs module, final String id) {
                // The loader is built from the ContentArgs plus a BundleLoaderFactory, and it is
                // memoized for this fragment-level component.
                this.pageProvider = DoubleCheck.provider(
                        ProvidedBundleLoaderFactory.create(module, BundleLoaderFactory.create()));
                this.idProvider = DoubleCheck.provider(BundleIdFactory.create(module));
                this.issueIdProvider = DoubleCheck.provider(ContentIdFactory.create(module));
                this.articleIdProvider = DoubleCheck.provider(ContentNameFactory.create(module));
                // Not wrapped in DoubleCheck, so this level adds no memoization of its own;
                // lazyViewState() passes it to a ViewModelFactory instead of resolving it.
                this.viewStateProvider = PagerViewModelFactory.create(modeProvider,
                        pageProvider, analyticsProvider, appProvider, readerProvider, downloadServiceProvider,
                        idProvider, issueIdProvider, articleIdProvider);
            }

            @Override
            public void attach(StorytellingIssueFragment fragmentView) {
                injectMembers(fragmentView);
            }

            /**
             * settingsProvider, readerProvider, stateProvider and searchProvider come from the
             * activity level and presenterProvider from the root, so fragments attached through
             * sibling fragment components receive the same instances of these.
             */
            private StorytellingIssueFragment injectMembers(StorytellingIssueFragment instance) {
                StorytellingFragment_MembersInjector.injectContentBundle(instance, settingsProvider.get());
                StorytellingFragment_MembersInjector.injectFragmentProvider(instance, readerProvider.get());
                StorytellingFragment_MembersInjector.injectContentCache(instance, stateProvider.get());
                StorytellingFragment_MembersInjector.injectPresenter(instance, lazyViewState());
                StorytellingFragment_MembersInjector.injectFactory(instance, presenterProvider.get());
                StorytellingFragment_MembersInjector.injectBundleLoader(instance, searchProvider.get());
                return instance;
            }

            @Override
            public StorytellingComponent2.Builder getBuilder() {
                return new ViewComponentBuilder();
            }

            /**
             * The StorytellingArgs and the IssuePagerFragment are both required before build().
             */
            private final class ViewComponentBuilder implements StorytellingComponent2.Builder {

                private StorytellingArgs module;

                private IssuePagerFragment arguments;

                @Override
                public StorytellingComponent2.Builder setModule(StorytellingArgs module) {
                    this.withModule(module);
                    return this;
                }

                public ViewComponentBuilder withModule(StorytellingArgs module) {
                    Preconditions.checkNotNull(module);
                    this.module = module;
                    return this;
                }

                @Override
                public StorytellingComponent2.Builder setFragment(IssuePagerFragment arguments) {
                    this.setArguments(arguments);
                    return this;
                }

                public ViewComponentBuilder setArguments(IssuePagerFragment arguments) {
                    Preconditions.checkNotNull(arguments);
                    this.arguments = arguments;
                    return this;
                }

                @Override
                public StorytellingComponent2 build() {
                    Preconditions.checkBuilderRequirement(module, StorytellingArgs.class);
                    Preconditions.checkBuilderRequirement(arguments, IssuePagerFragment.class);
                    return new ViewComponentImpl(module, arguments);
                }
            }

            /**
             * View-level component. Its own analyticsProvider and contentProvider hide the
             * activity-level fields of the same names, so those outer fields are reached through
             * ActivityComponentImpl.this.
             */
            private final class ViewComponentImpl implements StorytellingComponent2 {

                private Provider<PageScriptEngine> analyticsProvider;

                private Provider<StorytellingConfig> storageProvider;

                private Provider<IssuePagerFragmentViewModel> pagerViewModelProvider;

                private Provider<SharingManager> adapterProvider;

                private Provider<FileStore> engineProvider;

                private Provider<IssuePagerFragment> argumentsProvider;

                private Provider<EngineConfig> renderingProvider;

                private Provider<ContentStorage> contentProvider;

                private ViewComponentImpl(StorytellingArgs moduleParam, IssuePagerFragment argumentsParam) {
                    initialize(moduleParam, argumentsParam);
                }

                private ViewModelFactory<IssuePagerFragmentViewModel> lazyPagerViewModel() {
                    return DoubleCheckLazyFactory.newInstance(pagerViewModelProvider);
                }

                /**
                 * contentProvider must be set before engineProvider. engineProvider,
                 * analyticsProvider and argumentsProvider must be set before renderingProvider,
                 * because each factory receives the current field values.
                 */
                private void initialize(final StorytellingArgs module, final IssuePagerFragment arguments) {
                    this.analyticsProvider = DoubleCheck.provider(StorytellingBindingFactory.create());
                    // The qualifier selects the activity-level IssueStore provider; the
                    // unqualified analyticsProvider would be this component's PageScriptEngine
                    // provider, which has a different type.
                    this.contentProvider = DoubleCheck.provider(ProvideContentFactory.create(module, ActivityComponentImpl.this.analyticsProvider));
                    this.storageProvider = DoubleCheck.provider(ProvidePresenterConfigFactory
                            .create(module, applicationProvider));
                    // Takes the activity-level PresenterContext provider, not this level's
                    // ContentStorage provider, together with modeProvider from the root and
                    // notifierProvider from the activity level.
                    this.pagerViewModelProvider = DoubleCheck.provider(IssuePagerFragmentViewModelFactory.create(
                            storageProvider, ActivityComponentImpl.this.contentProvider,
                            downloadServiceProvider, modeProvider, notifierProvider));
                    this.adapterProvider = DoubleCheck.provider(StorytellingProvidesFactory.create(configProvider, networkProvider));
                    // The unqualified contentProvider here is this component's ContentStorage
                    // provider, assigned above.
                    this.engineProvider = DoubleCheck.provider(ProvideStorytellingContentFactory.create(module, contentProvider));
                    this.argumentsProvider = InstanceFactory.create(arguments);
                    // Draws on all three levels: applicationProvider and resourcesProvider from
                    // the root, settingsProvider from the activity level, and engineProvider,
                    // analyticsProvider and argumentsProvider from this one.
                    this.renderingProvider = DoubleCheck.provider(StorytellingPresenterFactory.create(module, applicationProvider,
                            engineProvider, analyticsProvider, resourcesProvider, settingsProvider, argumentsProvider));
                }

                @Override
                public MetadataProvider getAppComponent() {
                    // Returns the activity-level MetadataProvider, so every view component under
                    // one activity component yields the same instance.
                    return sessionProvider.get();
                }

                @Override
                public EngineConfig getStorytellingEngine() {
                    // Memoized per view component, so repeated calls return the same EngineConfig.
                    return renderingProvider.get();
                }

                @Override
                public void inject(IssuePagerFragment fragment) {
                    injectArguments(fragment);
                }

                /**
                 * Mixes all levels. presenterProvider and mode come from the root. The qualified
                 * contentProvider, readerProvider, actionUrlManagerProvider and trackerProvider
                 * come from the activity level. The unqualified analyticsProvider and
                 * contentProvider, storageProvider, adapterProvider and the pager view model come
                 * from this component.
                 */
                private IssuePagerFragment injectArguments(IssuePagerFragment instance) {
                    PagerFragment_MembersInjector.injectBundleLoader(instance, analyticsProvider.get());
                    PagerFragment_MembersInjector.injectFactory(instance, presenterProvider.get());
                    PagerFragment_MembersInjector.injectStorage(instance, ActivityComponentImpl.this.contentProvider.get());
                    PagerFragment_MembersInjector.injectContentCache(instance, contentProvider.get());
                    PagerFragment_MembersInjector.injectFragmentProvider(instance, readerProvider.get());
                    PagerFragment_MembersInjector.injectViewModelData(instance, storageProvider.get());
                    PagerFragment_MembersInjector.injectMode(instance, mode);
                    PagerFragment_MembersInjector.injectViewModel(instance, lazyPagerViewModel());
                    PagerFragment_MembersInjector.injectActionUrlManager(instance, actionUrlManagerProvider.get());
                    PagerFragment_MembersInjector.injectPagerAdapter(instance, adapterProvider.get());
                    PagerFragment_MembersInjector.injectReaderSettings(instance, trackerProvider.get());
                    return instance;
                }

                @Override
                public void injectPresenterState(MultiPageShareDialogFragment fragment) {
                    injectPresenter(fragment);
                }

                /**
                 * storageProvider and adapterProvider are memoized here, so a share dialog and the
                 * pager fragment injected by the same view component get the same
                 * StorytellingConfig and SharingManager.
                 */
                private MultiPageShareDialogFragment injectPresenter(MultiPageShareDialogFragment instance) {
                    MultiPageShareInjector.injectIssuePagerConfiguration(instance, storageProvider.get());
                    MultiPageShareInjector.injectSharingManager(instance, adapterProvider.get());
                    return instance;
                }
            }
        }
    }

    /**
     * Root builder; both setters reject null right away, and build() rejects values that were
     * never set.
     */
    private static final class Builder implements StorytellingComponent.Builder {

        private Application application;

        private PresenterMode mode;

        @Override
        public StorytellingComponent.Builder withApplication(Application application) {
            this.setApplication(application);
            return this;
        }

        public Builder setApplication(Application application) {
            Preconditions.checkNotNull(application);
            this.application = application;
            return this;
        }

        @Override
        public StorytellingComponent.Builder withMode(PresenterMode mode) {
            this.setMode(mode);
            return this;
        }

        public Builder setMode(PresenterMode mode) {
            Preconditions.checkNotNull(mode);
            this.mode = mode;
            return this;
        }

        @Override
        public StorytellingComponent build() {
            // Once built, the mode cannot change for this graph, because the component keeps it in
            // a final field and in an InstanceFactory.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(mode, PresenterMode.class);
            return new DaggerStorytellingComponent(application, mode);
        }
    }
}
