/*
 * Produces a device identifier that is exposed as app metadata. getName resolves it once and
 * caches it in a field under the object's lock, and getMetadata returns it under the key
 * device_id. Resolution prefers the system ANDROID_ID, then a value saved in persistent
 * preferences, then a new random id that is saved for later runs. init returns a Completable that
 * registers this object as a metadata listener when subscribed.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;
import android.provider.Settings;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.migration.PersistentDataService;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

public class DeviceIdProvider
	implements AppInitializer, MetadataProvider.MetadataListener
{

	private final Application application;

	private final PersistentDataService preferences;

	private final MetadataProvider listener;

	private String deviceId;

	DeviceIdProvider(Application application, PersistentDataService preferences, MetadataProvider listener)
	{
		this.application = application;
		this.preferences = preferences;
		this.listener = listener;
	}

	/**
	 * 64 random bits written in base 16 without padding. The string holds at most 16 hex digits
	 * and is shorter when the leading bits are zero.
	 */
	private static String generateRandomId()
	{
		SecureRandom random = new SecureRandom();
		BigInteger bigInteger = new BigInteger(64, random);
		return bigInteger.toString(16);
	}

	/**
	 * Rejects null, one fixed value and anything shorter than 15 characters. For example, a
	 * 16-character id passes and a 12-character one is treated as missing.
	 */
	private static boolean isInvalidId(CharSequence id)
	{
		return id == null || "9774d56d682e549c".equals(id) || id.length() < 15;
	}

	private String readStoredId()
	{
		return preferences.getStringFromResource(StringIds.pref_device_id, null);
	}

	private void storeId(String id)
	{
		preferences.putStringFromResource(StringIds.pref_device_id, id);
	}

	// Falls back from the system ANDROID_ID to a stored id and finally to a newly generated, persisted one.
	private String resolveDeviceId()
	{
		String id = Settings.Secure.getString(application.getContentResolver(), "android_id");
		if (isInvalidId(id))
		{
			id = readStoredId();
			if (isInvalidId(id))
			{
				id = generateRandomId();
				storeId(id);
			}
		}
		return id;
	}

	/**
	 * Synchronized so that concurrent first calls resolve, and possibly store, the id only once.
	 * Later calls return the cached field.
	 */
	@Override
	public synchronized String getName()
	{
		if (deviceId == null)
		{
			deviceId = resolveDeviceId();
		}
		return deviceId;
	}

	@Override
	public io.reactivex.Completable init()
	{
		return io.reactivex.Completable.fromAction(() -> {
			if (listener != null)
			{
				listener.addListener(DeviceIdProvider.this);
			}
		});
	}

	@Override
	public Map<String, String> getMetadata()
	{
		return Collections.singletonMap("device_id", getName());
	}

}
