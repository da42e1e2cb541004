/*
 * A stateless Dagger Factory for the Simple XML Serializer, shared through a lazily initialised
 * holder singleton; each get asks AppModule.provideSerializer for a serializer and throws a
 * NullPointerException if it returns null.
 */
package com.raltalor.purple.android.app.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.simpleframework.xml.Serializer;

public final class SerializerFactory implements Factory<Serializer> {
  @Override
  public Serializer get() {
    return provideSerializer();
  }

  public static SerializerFactory instance() {
    return InstanceHolder.INSTANCE;
  }

  public static Serializer provideSerializer() {
    return Preconditions.checkNotNull(AppModule.provideSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SerializerFactory INSTANCE = new SerializerFactory();
  }
}
