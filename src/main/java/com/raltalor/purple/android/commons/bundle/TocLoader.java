/*
 * Parses one TOC XML file into a PKTOC. The bean named PKCONTENTCREATOR becomes the TOC's content
 * creator, and the last bean, given the file name as its id, is built as the array of entries.
 */
package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;
import com.raltalor.purple.android.content.ContentStorage;

import de.artifacts.purplekit.PKArray;
import de.artifacts.purplekit.PKContentCreator;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.io.InputStream;

public class TocLoader extends AbstractBundleLoader<PKTOC> {

  @SuppressWarnings("WeakerAccess")
  public TocLoader(final ContentStorage contentSource, final PKBeanFactory pkBeanFactory) {
    super(contentSource, pkBeanFactory);
  }

  public PKTOC loadToc(final String tocXmlSource) throws Exception {
      try (final InputStream stream = contentSource.openStream(tocXmlSource)) {
        final Beans beans = beanFactory.readBeans(stream);
        {
          // The content creator is built before the entries array; the stream stays open until
          // both are built and is closed by try-with-resources.
          final PKContentCreator contentCreator = (PKContentCreator) beanFactory.createInstance(beans.getBean(
                  "PKCONTENTCREATOR"));
            beans.getLastBean().setId(tocXmlSource);
            final PKArray tocArray = (PKArray) beanFactory.createInstance(beans.getLastBean());
            // The array is sized from the PKArray count; if the data holds more elements, toArray
            // allocates a larger array instead.
            final PKTOCEntry[] data = tocArray.getData().toArray(new PKTOCEntry[tocArray.getCount()]);
            final PKTOC toc = new PKTOC(data);
            toc.setContentCreator(contentCreator);

            return toc;
        }
      }
  }
}
