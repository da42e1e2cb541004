/*
 * Merges key/value metadata from every registered listener: callers add and remove listeners, and
 * getMetadata collects each listener's map into one new HashMap. The listener set is
 * copy-on-write, so listeners can register or unregister while another thread is merging.
 */
package com.raltalor.purple.android.app.purple.metadata;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.raltalor.purple.android.app.metadata.MetadataProvider;

public class MetadataManager implements MetadataProvider {

	private final Set<MetadataListener> listeners = new CopyOnWriteArraySet<MetadataListener>();

	private Set<MetadataListener> copyListeners() {
		return new HashSet<MetadataListener>(listeners);
	}

	@Override
	public void removeListener(MetadataListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void addListener(MetadataListener listener) {
		listeners.add(listener);
	}

	@Override
	public Map<String, String> getMetadata() {
		Map<String, String> result = new HashMap<String, String>();
		for (MetadataListener listener : copyListeners()) {
			// putAll overwrites existing keys, and the HashSet copy iterates in no fixed order, so
			// when two listeners share a key either value may win.
			result.putAll(listener.getMetadata());
		}
		return result;
	}
}
