/*
 * Declares one method for injecting dependencies into a given TimeFragment instance.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch;

public interface TimeFragment_GeneratedInjector {
  void injectTimeFragment(TimeFragment timeFragment);
}
