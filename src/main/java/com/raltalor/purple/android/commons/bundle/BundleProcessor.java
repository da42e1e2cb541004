package com.raltalor.purple.android.commons.bundle;

/**
 * Base of the steps that turn the files of a content package into a {@link ContentBundle}.
 *
 * @param <I> what the step reads, e.g. the name of a bundle file
 * @param <R> what the step gives, e.g. {@link de.artifacts.purplekit.PKPages}
 */
public abstract class BundleProcessor<I, R> {
}
