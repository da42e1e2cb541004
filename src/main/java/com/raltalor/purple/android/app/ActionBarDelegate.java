/*
 * Applies a fragment's ActionBarConfig to its hosting activity. When the fragment starts (via
 * refresh) and whenever its child back stack empties, it fetches the config from the provider and
 * turns it into calls on the activity's ActionBarHost and AppMenuLockHost interfaces. register
 * must be called before back stack changes are seen, and unregister removes the listener again.
 */
package com.raltalor.purple.android.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionBarDelegate implements FragmentManager.OnBackStackChangedListener {

    private static final Logger logger = LoggerFactory.getLogger(ActionBarDelegate.class);
    private final ActionBarConfigProvider configProvider;
    private final Fragment fragment;

    public interface ActionBarConfigProvider {

        ActionBarConfig getActionBarConfig();
    }

    public ActionBarDelegate(Fragment fragment, ActionBarConfigProvider configProvider) {
        this.fragment = fragment;
        this.configProvider = configProvider;
    }

    private void applyConfig() {
        ActionBarConfig config = this.configProvider.getActionBarConfig();
        // A null config leaves the activity's bars and menu exactly as they are.
        if (config != null) {
            logger.debug("Got config: {}", config);
            AppCompatActivity activity = (AppCompatActivity) this.fragment.getActivity();
            if (activity instanceof ActionBarHost) {
                ActionBarHost actionBarHost = (ActionBarHost) activity;
                if (config.isShowActionBar()) {
                    actionBarHost.setOverlayActionBar(config.isOverlayActionBar());
                    // The host's second flag means the logo sits on the left, so it receives the
                    // inverse of centeredLogo.
                    actionBarHost.setLogoVisibility(config.isShowLogo(), !config.isCenteredLogo());
                    actionBarHost.showActionBar();
                    actionBarHost.setTitle(config.getTitle());
                    actionBarHost.setToolbarScrollingEnabled(config.isToolbarScrollingEnabled());
                } else {
                    actionBarHost.hideActionBar();
                }

                // Status bar visibility is applied whether or not the action bar is shown.
                if (config.isShowStatusBar()) {
                    actionBarHost.showStatusBar();
                } else {
                    actionBarHost.hideStatusBar();
                }
            }

            // Checked separately from ActionBarHost, so an activity may implement either interface
            // alone.
            if (activity instanceof AppMenuLockHost) {
                if (config.isLockAppMenu()) {
                    ((AppMenuLockHost) activity).lockAppMenu();
                } else {
                    ((AppMenuLockHost) activity).unlockAppMenu();
                }
            }
        }

    }

    public void register(Bundle savedInstanceState) {
        this.fragment.getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    public void unregister() {
        this.fragment.getChildFragmentManager().removeOnBackStackChangedListener(this);
    }

    public void refresh() {
        this.applyConfig();
    }

    public void onBackStackChanged() {
        FragmentManager manager = this.fragment.getChildFragmentManager();
        int backStackCount = manager.getBackStackEntryCount();
        // This fragment's own config takes over again only when the last child entry is popped;
        // while children remain on the stack nothing is reapplied.
        if (backStackCount == 0) {
            this.applyConfig();
        }

    }
}
