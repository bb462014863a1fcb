/*
 * Declares one method through which a component injects a HiltApplication instance.
 */
package de.fenranex.evag.efmobil.di;

public interface HiltApplication_GeneratedInjector {
  void injectHiltApplication(HiltApplication hiltApplication);
}
