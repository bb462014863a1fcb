/*
 * Declares a single method for an injection component to fill StopDeparturesFragment's
 * dependencies.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures;

public interface StopDeparturesFragment_GeneratedInjector  {
  void injectStopDeparturesFragment(StopDeparturesFragment stopDeparturesFragment);
}
