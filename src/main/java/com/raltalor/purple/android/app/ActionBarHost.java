/*
 * Contract for an activity that owns the toolbar and status bar and can open pages, URLs and
 * fragments; ActionBarDelegate drives the bar-related methods from an ActionBarConfig.
 */
package com.raltalor.purple.android.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.content.PageState;

import java.util.List;

public interface ActionBarHost {

        void openFragments(List<String> fragmentKeys, Bundle bundle, TransitionType transitionType);

        void navigateTo(String url, Bundle bundle, TransitionType transitionType);

        void setSubtitle(String str);

        void setTitle(String str);

        void setOverlayActionBar(boolean z);

        /**
         * ActionBarHostExtensionsKt calls this with closeChildren false, newHistory true,
         * backButton false, forwardChildren true and keepPopupsOpen true.
         */
        void openPage(String title, boolean closeChildren, boolean newHistory, boolean backButton, boolean forwardChildren, boolean keepPopupsOpen);

        void openPageWithOptions(String title, boolean closeChildren, boolean newHistory, boolean backButton, boolean forwardChildren, boolean keepPopupsOpen, InAppBrowserOptions inAppBrowserOptions);

        void hideActionBar();

        void showActionBar();

        Toolbar getToolbar();

        /**
         * ActionBarDelegate passes showLogo first and the inverse of centeredLogo second.
         */
        void setLogoVisibility(boolean topBarVisibility, boolean topBarIsLeft);

        void setToolbarScrollingEnabled(boolean toolbarScrollingEnabled);

        void addConfigListener(PageState pageState);

        void hideStatusBar();

        void showStatusBar();

        void addFragment(Fragment fragment);
}
