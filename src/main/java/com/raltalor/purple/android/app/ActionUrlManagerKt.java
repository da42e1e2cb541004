/*
 * Static helper that hands a URL string to an ActionUrlManager together with an empty parameter
 * map.
 */
package com.raltalor.purple.android.app;

import java.util.Collections;

public final class ActionUrlManagerKt {
	public static boolean $default$handleActionUrl(ActionUrlManager actionUrl, final String url) {
		return actionUrl.handleActionUrl(url, Collections.emptyMap());
	}
}
