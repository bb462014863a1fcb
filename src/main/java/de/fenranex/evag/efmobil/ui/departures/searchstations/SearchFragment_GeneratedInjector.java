/*
 * Declares the Hilt hook that fills a SearchFragment's injected dependencies.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
