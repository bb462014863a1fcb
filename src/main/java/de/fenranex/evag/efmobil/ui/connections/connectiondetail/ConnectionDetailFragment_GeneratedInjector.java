/*
 * Declares one method for injecting dependencies into a given ConnectionDetailFragment instance.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail;

public interface ConnectionDetailFragment_GeneratedInjector {
  void injectConnectionDetailFragment(ConnectionDetailFragment connectionDetailFragment);
}
