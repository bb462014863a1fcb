/*
 * Declares one method for injecting dependencies into a given DateFragment instance.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch;

public interface DateFragment_GeneratedInjector {
  void injectDateFragment(DateFragment dateFragment);
}
