/*
 * Base fragment for screens that can go back: selecting the toolbar home item calls navigateHome,
 * which pops the back stack for this fragment, and applyTitle pushes a title to the host activity
 * when that activity implements ActionBarHost.
 */
package com.raltalor.purple.android.di;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.BaseFragment;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.FragmentTransactions;

/**
 * Base fragment that navigates home on the home menu item and can set the title of its host activity.
 */
public abstract class NavigableActivity extends BaseFragment {

    public void navigateHome() {
        FragmentTransactions.popBackStackForFragment(this);
    }

    protected final void applyTitle(@NonNull final String title) {
        AppCompatActivity activity = ActivityUtils.requireAppCompatActivity(this);
        // A host that is not an ActionBarHost receives no title, and the call then has no effect.
        if (activity instanceof ActionBarHost) {
            ((ActionBarHost) activity).setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The check calls navigateHome rather than popping the stack itself, so a subclass
        // overriding navigateHome changes what the home item does.
        if (menuItem.getItemId() == android.R.id.home) {
            navigateHome();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
