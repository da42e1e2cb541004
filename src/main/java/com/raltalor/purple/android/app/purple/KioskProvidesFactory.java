/*
 * Supplies a BooleanStoreAttachable from the argument-free AppModule.provideAppController, and
 * rejects a null result. The factory needs no inputs and holds no state, so getInstance hands out
 * one shared instance.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.BooleanStoreAttachable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KioskProvidesFactory implements Factory<BooleanStoreAttachable> {
  @Override
  public BooleanStoreAttachable get() {
    return provideKiosk();
  }

  public static KioskProvidesFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static BooleanStoreAttachable provideKiosk() {
    return Preconditions.checkNotNull(AppModule.provideAppController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is initialized only on the first getInstance call, and JVM class
   * initialization runs once, so concurrent first calls still share one instance.
   */
  private static final class InstanceHolder {
    private static final KioskProvidesFactory INSTANCE = new KioskProvidesFactory();
  }
}
