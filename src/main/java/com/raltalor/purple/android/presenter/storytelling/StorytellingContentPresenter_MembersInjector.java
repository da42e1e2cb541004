/*
 * Writes dependencies straight into the fields of a MultiIssuePresenterFragment, with one static
 * setter per field. The activity-level component calls each of them in turn from its
 * injectMembers. The setters do no checks, so a null argument is stored as null.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.menu.AppMenuController;

import javax.inject.Provider;

public final class StorytellingContentPresenter_MembersInjector {
    public StorytellingContentPresenter_MembersInjector(Provider<StorytellingFragmentFactory> storytellingEngineProvider, Provider<AppMenuController> menuProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<PresenterMode> presenterModeProvider, Provider<IssueStore> issueStoreProvider, Provider<ViewModelFactory<IssueListViewModel>> issueRepositoryProvider) {

    }

    /**
     * The target is MultiIssuePresenterFragment, and its fields must stay visible to this package
     * for these assignments to compile.
     */
    public static void setStorytellingEngine(MultiIssuePresenterFragment instance,
                                             StorytellingFragmentFactory storytellingFragmentFactory) {
        instance.storytellingFragmentFactory = storytellingFragmentFactory;
    }

    public static void setMenu(MultiIssuePresenterFragment instance, AppMenuController appMenuManager) {
        instance.appMenuManager = appMenuManager;
    }

    public static void setActionUrlManager(MultiIssuePresenterFragment instance,
                                           ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    public static void setPresenterMode(MultiIssuePresenterFragment instance, PresenterMode presenterMode) {
        instance.presenterMode = presenterMode;
    }

    public static void setIssueRepository(MultiIssuePresenterFragment instance, IssueStore issueRepository) {
        instance.issueRepository = issueRepository;
    }

    /**
     * Stores a wrapper around the view-model provider, not a view model instance.
     */
    public static void setViewModelLazy(MultiIssuePresenterFragment instance, ViewModelFactory<IssueListViewModel> viewModel) {
        instance.viewModelFactory = viewModel;
    }
}
