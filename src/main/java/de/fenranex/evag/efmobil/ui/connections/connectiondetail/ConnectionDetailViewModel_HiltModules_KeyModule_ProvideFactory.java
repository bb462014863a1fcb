/*
 * Supplies the Boolean entry that KeyModule contributes for ConnectionDetailViewModel. get() boxes
 * provide(), which forwards to KeyModule.provide and therefore always returns true. create shares
 * one stateless instance.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectionDetailViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder makes the JVM create INSTANCE lazily and only once, on the first call to
  // create().
  private static final class InstanceHolder {
    private static final ConnectionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
