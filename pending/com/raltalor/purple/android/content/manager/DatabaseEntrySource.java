package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.manager.database.Storage;

import io.reactivex.z;

import java.util.List;

/**
 * Emits the current list of stored entries.
 */
public interface DatabaseEntrySource {
  z<List<Storage>> observeEntries();
}
