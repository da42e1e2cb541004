/*
 * Declares the component contract: a Builder takes an IssueStorytellingFactory module and then
 * builds the component, which injects a PromoFragment and exposes an EngineConfig and a
 * MetadataProvider.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.kiosk.purple.promo.IssueStorytellingFactory;
import com.raltalor.purple.android.kiosk.purple.promo.PromoFragment;
import com.raltalor.purple.storytellingengine.android.EngineConfig;

public interface AppComponent {

  interface Builder {

    AppComponent build();

    Builder withModule(IssueStorytellingFactory module);
  }

  void inject(PromoFragment promoFragment);

  EngineConfig getStorytellingEngine();

  MetadataProvider getKioskSubcomponent();
}
