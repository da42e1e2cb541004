package com.raltalor.purple.android.kiosk.purple.entitlement;

/**
 * Marker type that ties EntitlementFragment and EntitlementPresenter to the same view contract.
 */
public interface EntitlementView extends EntitlementView2 {}
