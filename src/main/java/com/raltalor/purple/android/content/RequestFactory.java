/*
 * Declares one operation that turns a package bundle into an OkHttp request URL.
 */
package com.raltalor.purple.android.content;

import com.raltalor.purple.android.content.manager.database.PackageBundle;

import okhttp3.HttpUrl;

public interface RequestFactory {

    HttpUrl createRequest(PackageBundle packageBundle);

}
