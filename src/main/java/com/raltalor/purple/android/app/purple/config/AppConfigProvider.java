package com.raltalor.purple.android.app.purple.config;

/**
 * Gives the status and resource code the config received from the server and the channel it
 * belongs to.
 */
public interface AppConfigProvider {

    com.raltalor.purple.android.app.config.AppConfig getAppConfig();

    String getChannelName();

    boolean isTestMode();
}
