/*
 * Static helpers that write the storytelling configuration and the sharing manager straight into a
 * share dialog's public fields, one field per method. The dialog's getters for these fields throw
 * until the matching method has run.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import com.raltalor.purple.android.presenter.storytelling.StorytellingConfig;

public final class MultiPageShareInjector {

	public MultiPageShareInjector(final javax.inject.Provider<StorytellingConfig> issuePagerConfigurationProvider, final javax.inject.Provider<SharingManager> sharingManagerProvider) {
	}

	public static final void injectIssuePagerConfiguration(final MultiPageShareDialogFragment instance, final StorytellingConfig issuePagerConfiguration) {
		instance.issuePagerConfiguration = issuePagerConfiguration;
	}
	public static final void injectSharingManager(final MultiPageShareDialogFragment instance, final SharingManager sharingManager) {
		instance.sharingManager = sharingManager;
	}
}
