/*
 * Supplies the Boolean map entry that KeyModule contributes for ConnectionsViewModel. get() boxes
 * the result of provide(), which delegates to KeyModule.provide and so always yields true. create
 * hands out one shared factory, because the factory has no state.
 */
package de.fenranex.evag.efmobil.ui.connections;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectionsViewModel_HiltModules.KeyModule.provide();
  }

  // This holder class creates the single factory only when create() first touches it, relying on
  // the JVM's lazy, thread-safe class initialization.
  private static final class InstanceHolder {
    private static final ConnectionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
