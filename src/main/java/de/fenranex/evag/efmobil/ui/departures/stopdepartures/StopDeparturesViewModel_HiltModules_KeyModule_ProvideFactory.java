/*
 * Supplies KeyModule's marker value to Dagger. Both get() and the static provide() delegate to
 * StopDeparturesViewModel_HiltModules.KeyModule.provide(), which returns true. create() always
 * hands back one shared factory instance.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures;

import dagger.internal.Factory;

public final class StopDeparturesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StopDeparturesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StopDeparturesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised only when create() first reads INSTANCE, and JVM class
   * initialisation runs once, so the shared instance is built once, on first use.
   */
  private static final class InstanceHolder {
    private static final StopDeparturesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StopDeparturesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
