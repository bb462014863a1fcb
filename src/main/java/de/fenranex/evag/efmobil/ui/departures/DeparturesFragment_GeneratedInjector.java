/*
 * Declares the Hilt hook that fills a DeparturesFragment's injected dependencies.
 */
package de.fenranex.evag.efmobil.ui.departures;

public interface DeparturesFragment_GeneratedInjector {
  void injectDeparturesFragment(DeparturesFragment departuresFragment);
}
