/*
 * Exposes KeyModule's true marker as a Dagger factory and hands out one shared, stateless
 * instance.
 */
package de.fenranex.evag.efmobil.ui.ticket;

import dagger.internal.Factory;

public final class TicketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TicketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once by the JVM on the first create() call, through the lazy holder class.
     */
    private static final TicketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
