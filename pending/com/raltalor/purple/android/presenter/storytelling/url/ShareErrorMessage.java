package com.raltalor.purple.android.presenter.storytelling.url;

import kotlin.z.d.m_2;

/**
 * Provides the log message used when the share intent cannot be started.
 */
final class ShareErrorMessage extends m_2<Object> implements kotlin.z.c.a<Object> {

	public static final ShareErrorMessage INSTANCE = new ShareErrorMessage();

	ShareErrorMessage() {
		super(0);
	}

	@Override
	public final Object b() {
		return "No activity to handle the share intent";
	}
}
