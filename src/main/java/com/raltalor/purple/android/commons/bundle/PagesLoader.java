/*
 * Parses one pages XML file from content storage into a PKPages, using the bean factory to read
 * the bean definitions and build the last one as the array of pages.
 */
package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;
import com.raltalor.purple.android.content.ContentStorage;

import de.artifacts.purplekit.PKArray;
import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;

import java.io.InputStream;

public class PagesLoader extends AbstractBundleLoader<PKPages> {

  public PagesLoader(final ContentStorage contentSource, final PKBeanFactory pkBeanFactory) {
    super(contentSource, pkBeanFactory);
  }

  public PKPages loadPages(final String pagesXmlSource) throws Exception {
      try (final InputStream stream = contentSource.openStream(pagesXmlSource)) {
        final Beans beans = beanFactory.readBeans(stream);
        {
          // The last bean is taken as the pages array, and its id is set to the file name before
          // it is built; the cast fails if the built object is not a PKArray.
          beans.getLastBean().setId(pagesXmlSource);
          final PKArray pagesArray = (PKArray) beanFactory.createInstance(beans.getLastBean());
          final PKPage[] data = pagesArray.getData().toArray(new PKPage[pagesArray.getCount()]);
          return new PKPages(data);
        }
      }
  }
}
