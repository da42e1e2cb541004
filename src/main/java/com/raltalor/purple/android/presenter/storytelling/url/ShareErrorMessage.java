/*
 * Message supplier passed to the logger's debug call when starting the share intent throws; it
 * always returns the same fixed text.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import kotlin.jvm.internal.Lambda;

final class ShareErrorMessage extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {

	public static final ShareErrorMessage INSTANCE = new ShareErrorMessage();

	ShareErrorMessage() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return "No activity to handle the share intent";
	}
}
