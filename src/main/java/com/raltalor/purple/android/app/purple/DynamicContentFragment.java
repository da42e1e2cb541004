/*
 * Shows a web page in an in-app browser child fragment that is configured from the arguments
 * Bundle. newInstance writes the target URL, the action URL, an optional label and four display
 * flags. onCreate reads the action URL and either reattaches the close listener to an existing
 * browser child or loads a new one, and onAction reloads the page. On start, the action URL marks
 * the selected menu entry, and when the browser asks to close, the fragment triggers the
 * activity's back handling.
 */
package com.raltalor.purple.android.app.purple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Objects;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragment;
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragment.CloseListener;
import com.raltalor.purple.android.commons.view.ViewCallback;
import com.raltalor.purple.android.h.util.FragmentPredicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicContentFragment
	extends PurpleFragmentBase
	implements CloseListener, ViewCallback, FragmentPredicate
{

	private static final Logger LOG = LoggerFactory.getLogger(DynamicContentFragment.class);

	/**
	 * Identifies this screen for menu selection, reload logging and fragment matching. It is read
	 * from the arguments in onCreate.
	 */
	private String actionUrl;

	/**
	 * Set through DynamicContentFragmentInjector.injectMenuController, and it must be set before
	 * onStart reads it.
	 */
	AppMenuController menuController;

	@Override
	public void injectComponent(PurpleActivityComponent fragmentInjector)
	{
		fragmentInjector.injectDynamicContentFragment(this);
	}

	/**
	 * Always replaces whatever is in the web container with a new browser fragment, so calling it
	 * again, as onAction does, discards the old page. The label becomes null when absent. The
	 * status bar flag is passed before the controls flag.
	 */
	private void loadWebFragment()
	{
		Bundle args = getArguments();
		String url = args.getString("ARG_TARGET_URL");
		String label = args.containsKey("ARG_LABEL") ? args.getString("ARG_LABEL") : null;
		boolean titleBarFlag = args.getBoolean("ARG_TITLE_BAR");
		boolean logoFlag = args.getBoolean("ARG_APP_LOGO");
		boolean navigationFlag = args.getBoolean("ARG_CONTROLS");
		boolean statusBarFlag = args.getBoolean("ARG_STATUS_BAR");
		InAppBrowserFragment fragment = InAppBrowserFragment.newInstance(url, label, titleBarFlag, logoFlag, statusBarFlag, navigationFlag, false);
		fragment.setCloseListener(this);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(ViewIds.container_web_fragment, fragment);
		transaction.commit();
	}

	public static Fragment newInstance(String actionUrl, String targetUrl, String label, boolean showTitleBar, boolean showLogo, boolean showStatusBar, boolean showNavigation)
	{
		DynamicContentFragment fragment = new DynamicContentFragment();
		Bundle args = new Bundle();
		args.putString("ARG_TARGET_URL", targetUrl);
		args.putString("ARG_ACTION_URL", actionUrl);
		args.putBoolean("ARG_TITLE_BAR", showTitleBar);
		args.putBoolean("ARG_APP_LOGO", showLogo);
		args.putBoolean("ARG_CONTROLS", showNavigation);
		args.putBoolean("ARG_STATUS_BAR", showStatusBar);
		if (label != null)
		{
			args.putString("ARG_LABEL", label);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		actionUrl = args.getString("ARG_ACTION_URL");
		FragmentManager fragmentManager = getChildFragmentManager();
		Fragment f = fragmentManager.findFragmentById(ViewIds.container_web_fragment);
		// When the child manager already holds a browser fragment, for example one restored after
		// a configuration change, only the listener is reattached and the page is not loaded
		// again.
		if (f instanceof InAppBrowserFragment)
		{
			((InAppBrowserFragment) f).setCloseListener(this);
		}
		else
		{
			loadWebFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(LayoutIds.fragment_dynamic_content, container, false);
	}

	@Override
	public void close()
	{
		// Closing goes through the activity's back handling, so the activity decides what closing
		// does.
		getActivity().onBackPressed();
	}

	@Override
	public ActionBarConfig getActionBarConfig()
	{
		return null;
	}

	/**
	 * Matches on ARG_ACTION_URL alone, so two instances with the same action URL and different
	 * target URLs count as the same. The result is false if either fragment has no arguments, and
	 * two null action URLs compare equal.
	 */
	@Override
	public boolean shouldReplaceFragment(Fragment otherFragment)
	{
		Bundle thisArgs = getArguments();
		Bundle otherArgs = otherFragment.getArguments();
		boolean bothNonNull = thisArgs != null && otherArgs != null;
		return bothNonNull && Objects.equal(thisArgs.getString("ARG_ACTION_URL"), otherArgs.getString("ARG_ACTION_URL"));
	}

	@Override
	public void onAction()
	{
		LOG.debug("Reload requested for {}", actionUrl);
		loadWebFragment();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		menuController.setSelectedEntry(actionUrl);
	}

}
