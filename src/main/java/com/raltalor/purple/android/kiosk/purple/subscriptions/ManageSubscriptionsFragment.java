/*
 * Shows the manage-subscriptions screen and hosts a PaymentOptionsFragment as a child in the
 * payment options container. The child is added only on a fresh creation, so after a restore the
 * existing child is kept. The injected applicationComponents is read on start and on resume.
 * onStart selects the subscriptions menu entry and onResume tracks a ManageSubscriptionsEvent
 * view, and each step is skipped when its component returns null.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.PaymentOptionsFragment;

/**
 * Fragment displaying the manage subscription screen with available payment options
 */
public class ManageSubscriptionsFragment extends KioskFragmentBase {

  /**
   * Set by ManageSubscriptionsFragmentMembersInjector. onStart and onResume dereference it without
   * a null check, so injection must happen before the fragment starts.
   */
  ApplicationComponents applicationComponents;

  public static ManageSubscriptionsFragment newFragment() {
    ManageSubscriptionsFragment fragment = new ManageSubscriptionsFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_kiosk_manage_subscriptions, container, false);
  }

  @Override
  protected void inject(KioskComponent component) {
    component.injectManageSubscriptionsFragment(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    FragmentManager fragmentManager = getChildFragmentManager();
    Fragment paymentFragment = fragmentManager.findFragmentById(ViewIds.container_payment_options);
    // Both conditions prevent a second PaymentOptionsFragment. After a restore, the child manager
    // recreates the old child itself, and the lookup catches a call where a child is already in
    // the container.
    if (savedInstanceState == null && paymentFragment == null) {
      FragmentTransactions.replaceFragment(fragmentManager, ViewIds.container_payment_options, PaymentOptionsFragment.create(), false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Asks the host to include this fragment's menu items when it builds the options menu.
    setHasOptionsMenu(true);
  }

  @Override
  public ActionBarConfig getActionBarConfig() {
    return new ActionBarConfig(
        true,
        false,
        false,
        getString(StringResources.subscriptions),
        false,
        false,
        true,
        false
    );
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning from another screen or from the background tracks the
    // view again.
    IssueListener issueListener = applicationComponents.getIssueListener();
    if (issueListener != null) {
      issueListener.trackView(new com.raltalor.purple.android.kiosk.purple.analytics.events.view.ManageSubscriptionsEvent());
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    AppMenuController appMenuController = applicationComponents.getAppMenuController();
    if (appMenuController != null) {
      appMenuController.setSelectedEntry("purple://kiosk/subscriptions/open");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
