package com.raltalor.purple.android.kiosk.purple.entitlement;

/**
 * View contract driven by BaseEntitlementPresenter; it ties EntitlementFragment and
 * EntitlementPresenter together. The three setActionVisibility flags map to the
 * register, recovery and more links in that order.
 */
public interface EntitlementView {

    void showLoading();

    void hideLoading();

    void showGenericError();

    boolean isLinkAvailable(String linkName);

    void setAccountName(String accountId);

    void showLoggedOut();

    void showAccount();

    void setAccountEnabled(boolean enabled);

    void setSubscribeVisible(boolean visible);

    /**
     * Receives a maximum text length, not a resource id.
     */
    void setTitleResId(int textFieldMaxLength);

    void setSubscribeTextType(KioskEntitlementTextType subscribeTextType);

    /**
     * Receives the password maximum length, not a resource id.
     */
    void setMessageResId(int subscribeMaxLength);

    void setLoginTextType(KioskEntitlementTextType messageTextType);

    void setHeaderVisible(boolean headerVisible);

    void setLoginTextVisible(boolean visible);

    void setActionVisibility(boolean imprintVisible, boolean termsVisible, boolean privacyVisible);

    void resetLoginState();

    void setProgressVisible(boolean visible);

    String getUsername();

    String getPassword();

    void showApiError(EntitlementApiError error);

    void setConnected(boolean connected);

}
