package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.content.ContentStorage;

/**
 * @param <R> Result type of the loaded bundle file, e.g {@link de.artifacts.purplekit.PKPages} or
 *            {@link de.artifacts.purplekit.PKTOC}
 */
public abstract class AbstractBundleLoader<R> extends BundleProcessor<String, R> {

  protected final PKBeanFactory beanFactory;

  protected final ContentStorage contentSource;

  protected AbstractBundleLoader(final ContentStorage contentSource, final PKBeanFactory pkBeanFactory) {
    this.beanFactory = pkBeanFactory;
    this.contentSource = contentSource;
  }
}
