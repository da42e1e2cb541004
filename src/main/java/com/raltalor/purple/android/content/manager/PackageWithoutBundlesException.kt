package com.raltalor.purple.android.content.manager

/**
 * Thrown when a stored package has no bundles to index; the package is removed in that case.
 */
class PackageWithoutBundlesException(message: String) : IllegalStateException(message)
