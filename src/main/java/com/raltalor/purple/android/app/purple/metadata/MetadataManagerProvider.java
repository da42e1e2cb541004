/*
 * Dagger factory that builds a new MetadataManager on every get() or create() call. The factory
 * itself is one lazily created instance, held by the nested holder class.
 */
package com.raltalor.purple.android.app.purple.metadata;

import dagger.internal.Factory;

public final class MetadataManagerProvider implements Factory<MetadataManager> {

	private static final class SingletonHolder {
		private static final MetadataManagerProvider INSTANCE = new MetadataManagerProvider();
	}

	public static MetadataManagerProvider getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public static MetadataManager create() {
		return new MetadataManager();
	}

	@Override
	public MetadataManager get() {
		return create();
	}

}
