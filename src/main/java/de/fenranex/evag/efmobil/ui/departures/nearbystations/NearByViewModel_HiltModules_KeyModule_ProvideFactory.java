/*
 * Exposes the NearByViewModel key flag as a Dagger factory. get and provide both return the
 * KeyModule's value, true, and create hands out one shared instance held in a lazily loaded holder
 * class.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations;

import dagger.internal.Factory;

public final class NearByViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NearByViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NearByViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NearByViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NearByViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
