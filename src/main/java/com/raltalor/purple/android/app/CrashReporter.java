/*
 * Process-wide error and warning logger. Each message is prefixed with a UTC timestamp and written
 * to the local logger. It is also sent to Firebase Crashlytics when an Application has been set
 * and Firebase is initialised for it. Both log methods are synchronized on the single instance.
 */
package com.raltalor.purple.android.app;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter extends mu.KLogging {

	public static final CrashReporter INSTANCE = new CrashReporter();
	/**
	 * Stays null until setApplication is called, and while it is null every report goes to the
	 * local log only.
	 */
	private static Application application;
	private CrashReporter() {}

	private final String currentTimestamp() {
		// Minute precision in UTC with a literal Z suffix; Locale.ENGLISH keeps the digits ASCII
		// whatever the device locale.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.ENGLISH);
		dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		final String timestamp = dateFormatter.format(new Date());
		Intrinsics.checkNotNullExpressionValue(timestamp, "SimpleDateFormat(\"yyyy-M\u2026TC\")\n    }.format(Date())");
		return timestamp;
	}

	private final boolean hasFirebaseApps(final Application application) {
		if (application != null) {
			Collection apps = com.google.firebase.FirebaseApp.getApps(application);
			Intrinsics.checkNotNullExpressionValue(apps, "FirebaseApp.getApps(application)");
			if (!apps.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private final boolean isCrashlyticsAvailable(final Application application) {
		// Short-circuits: with no Firebase apps registered, FirebaseApp.getInstance is never
		// reached.
		return this.hasFirebaseApps(application) && com.google.firebase.FirebaseApp.getInstance().get(FirebaseCrashlytics.class) != null;
	}

	public final synchronized void logError(final String warning, final Exception e) {
		Intrinsics.checkNotNullParameter(warning, "warning");
		Intrinsics.checkNotNullParameter(e, "e");
		final String message = currentTimestamp() + " " + warning;
		// The message goes through a lambda, so the logger builds it only if the error level is
		// enabled.
		getLogger().error(e, new ErrorLogMessage(message));
		if (isCrashlyticsAvailable(application)) {
			final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");
			crashlytics.log(message);
			// The message is logged as a breadcrumb before the exception is recorded.
			crashlytics.recordException(e);
		}
	}

	public final synchronized void logWarning(final String warning) {
		Intrinsics.checkNotNullParameter(warning, "warning");
		final String message = currentTimestamp() + " " + warning;
		getLogger().warn(new WarningLogMessage(message));
		if (isCrashlyticsAvailable(application)) {
			final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.log(message);
		}
	}
	public final void setApplication(final Application application) {
		CrashReporter.application = application;
	}
}
