/*
 * Declares one method for injecting dependencies into a given MainFragment instance.
 */
package de.fenranex.evag.efmobil.ui;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
