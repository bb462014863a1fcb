/*
 * Declares a single method for an injection component to fill NewsFragment's dependencies.
 */
package de.fenranex.evag.efmobil.ui.news;

public interface NewsFragment_GeneratedInjector  {
  void injectNewsFragment(NewsFragment newsFragment);
}
