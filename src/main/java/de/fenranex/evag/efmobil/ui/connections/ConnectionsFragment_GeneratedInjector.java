/*
 * Declares one method for injecting dependencies into a given ConnectionsFragment instance.
 */
package de.fenranex.evag.efmobil.ui.connections;

public interface ConnectionsFragment_GeneratedInjector {
  void injectConnectionsFragment(ConnectionsFragment connectionsFragment);
}
