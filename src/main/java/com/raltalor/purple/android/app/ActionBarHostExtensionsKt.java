/*
 * Static shortcuts that open a page on an ActionBarHost with a fixed flag set: closeChildren
 * false, newHistory true, backButton false, forwardChildren true and keepPopupsOpen true. The
 * options variant also passes a new InAppBrowserOptions.
 */
package com.raltalor.purple.android.app;

public final class ActionBarHostExtensionsKt {
	public static void openPageWithDefaultOptions(ActionBarHost $this$openPageWithOptions, String target, boolean closeChildren, boolean newHistory, boolean backButton, boolean forwardChildren, boolean keepPopupsOpen) {
		$this$openPageWithOptions.openPageWithOptions(target, false, true, false, true, true,
				new InAppBrowserOptions());
	}

	public static void openPageByTitle(ActionBarHost $this$openPage, String title) {
		$this$openPage.openPage(title, false, true, false, true, true);
	}
}
